/*
 * Renders a feed of rows, each drawn in one of seven layouts chosen from the row's card type, and
 * most rows hold their own horizontal list adapter. setList stores the model, picks a random
 * entity index from the first row and exposes the first three rows. addMoreData then appends three
 * rows at a time, and every position indexes both dataList and featureModel's data. A row of video
 * type at position 0 hosts a ViewPager2 carousel. A Handler-posted runnable advances its pages
 * while a ClipDrawable animation fills the matching dot. onPause/onResume, startVideo/stopVideo
 * and releaseVideo keep that timer, the dot animation and the pager's playback in step. Binding
 * reads the fields filled by the setters as they stand at that moment, so they need to be set
 * before the rows they feed are bound.
 */
package com.sollerio.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sollerio.R;
import com.sollerio.listener.OnResumeListener;
import com.sollerio.model.response.DataItem;
import com.sollerio.model.response.feature.Datum;
import com.sollerio.model.response.feature.Entity;
import com.sollerio.model.response.feature.FeatureModel;
import com.sollerio.model.response.following.request.Data;
import com.sollerio.model.response.videopreview.VideoPreviews;
import com.sollerio.ui.MainActivity;
import com.sollerio.ui.fragment.AToZRailFragment;
import com.sollerio.ui.fragment.EventCardFragment;
import com.sollerio.ui.fragment.HomeFragment;
import com.sollerio.ui.fragment.NativeScheduleFragment;
import com.sollerio.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BrowseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnResumeListener {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and in the
     * ViewHolder constructor; PORTRAIT and STANDARD inflate the same layout but look up and bind
     * different views.
     */
    public static final int VIEW_TYPE_PORTRAIT = 0;
    public static final int VIEW_TYPE_STANDARD = 1;
    public static final int VIEW_TYPE_HERO = 2;
    public static final int VIEW_TYPE_CIRCLE = 3;
    public static final int VIEW_TYPE_VIDEO = 4;
    public static final int VIEW_TYPE_CONTINUE_WATCHING = 5;
    public static final int VIEW_TYPE_GENRE = 6;
    /**
     * Carries the auto-rotate runnable. releaseVideo sets it to null and each use here checks for
     * null, so after a release no timer is scheduled until setList creates a new Handler.
     */
    private Handler handler = new Handler();
    private Runnable autoRotateRunnable;
    /**
     * Milliseconds each carousel slide stays up: 10 s to start with, switched between 30 s and 10
     * s by restartAutoRotateTimer. animateDot reads it as the fill duration, so a dot finishes
     * filling when the page is due to change.
     */
    private long autoRotateDelay = 10000L;
    /**
     * featureModel supplies every row. videoPreviews, set by setPreviewResponse, supplies the
     * carousel's pages: its first row's entity count sizes the dots, and its entities' video
     * previews decide image or video slides.
     */
    private FeatureModel featureModel, videoPreviews;
    private Data followingArtists;
    private List<Entity> venueList;
    private ViewPagerContentAdapter pagerAdapter;
    private VideoPreviews preview;
    private Context context;
    private List<Datum> watchingList;
    private boolean isHeroAvailable, isAtoZRail;
    private boolean isOnDemandSelected;
    private Activity activity;
    private List<DataItem> progressList;
    private int playerIndex;
    private HomeFragment homeFragment;
    /**
     * heroIndex steers bottom margins across successive hero binds. randomIndex is the entity of
     * row 0 opened when that hero card is tapped, and is also the entity probed for a preview in
     * getItemViewType.
     */
    private int heroIndex, randomIndex;
    private String medium, genreName;
    /**
     * isManuallySwiped is raised on every page selection and cleared 100 ms later, and the rotate
     * runnable skips advancing while it is raised. checkPlayerState pairs stopVideo with
     * startVideo so each runs its timer half only once per cycle. isVideoPreview records whether
     * the current slide parsed a preview.
     */
    private boolean isGenreCalling, isManuallySwiped, checkPlayerState, isVideoPreview;
    private int currentPage = 0;
    /**
     * dots are the background indicator images; innerDot are the overlays stacked on them, whose
     * clip level animates to show progress. Both are sized to the page count before createDots
     * fills them.
     */
    private ImageView[] dots, innerDot;
    private ObjectAnimator innerExpandAnimator;
    /**
     * Set by onPause to the part of the current delay not yet used. Example: delay 10000, pause
     * 4000 ms after lastAutoRotateTime gives 6000, which onResume then waits instead of a full
     * delay.
     */
    private long remainingAutoRotateTime;
    /**
     * Stamped whenever the timer is scheduled or fires; onPause measures elapsed time from it.
     */
    private long lastAutoRotateTime;
    private ExoPlayer player;
    /**
     * The rows currently shown, always a leading run of featureModel.getData(), so position i
     * means the same row in both lists.
     */
    private List<Datum> dataList = new ArrayList<>();

    /**
     * Batch size for both the initial load and each addMoreData call.
     */
    public final int VISIBLE_THRESHOLD = 3;
    /**
     * Raised by the caller while it waits for more rows; addMoreData lowers it whenever it gets
     * past its early return.
     */
    public boolean isLoadingMore = false;

    public boolean isLoadingMore() {
        return isLoadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        isLoadingMore = loadingMore;
    }

    /**
     * Replaces the model and resets the paging and carousel state. featureModel.getData() must
     * have a first row with at least one entity: get(0) needs a row, and nextInt needs a bound
     * above zero. No notify call is made here.
     */
    public void setList(FeatureModel featureModel, Activity activity, HomeFragment homeFragment) {
        this.featureModel = featureModel;
        this.activity = activity;
        this.homeFragment = homeFragment;
        heroIndex = 0;
        // The bound comes from row 0 whatever its card type; with 5 entities randomIndex falls in
        // 0..4, so it always fits row 0's entity list.
        int heroEntitiesSize = featureModel.getData().get(0).getEntities().size();
        Random randomData = new Random();
        randomIndex = randomData.nextInt(heroEntitiesSize);
        dataList = new ArrayList<>();
        // A fresh Handler replaces the one releaseVideo may have nulled, so the carousel timer can
        // be scheduled again.
        handler = new Handler();
        // Zero makes the next bind of row 0 rebuild the carousel.
        playerIndex = 0;

        // Load the first batch of items
        loadInitialData();
    }

    /**
     * Copies the first min(3, rowCount) rows: 8 rows give 3 and 2 rows give 2.
     */
    private void loadInitialData() {

        int itemsToLoad = Math.min(VISIBLE_THRESHOLD, featureModel.getData().size());
        dataList.addAll(featureModel.getData().subList(0, itemsToLoad));

    }

    /**
     * Appends the next batch and reports it as an insertion. Example with 8 rows: 3 shown gives
     * newData = min(6, 8) = 6 and inserts positions 3..5. The next call inserts 6..7 as a count of
     * 2. After that, dataList.size() equals 8 and the method returns at once, leaving
     * isLoadingMore as it was.
     */
    public void addMoreData() {

        if (featureModel == null || dataList.size() >= featureModel.getData().size()) {
            return;
        }

        int currentSize = dataList.size();
        int newData = Math.min(currentSize + VISIBLE_THRESHOLD, featureModel.getData().size());

        if (currentSize < newData) {

            dataList.addAll(featureModel.getData().subList(currentSize, newData));

            // The range starts at the old size, so only new positions are announced and existing
            // holders stay bound.
            notifyItemRangeInserted(currentSize, newData - currentSize);

            setLoadingMore(false);
        }
        setLoadingMore(false);

    }

    public void setAToZList(boolean isAtoZRail) {
        this.isAtoZRail = isAtoZRail;
    }

    public void setGenreTitle(String genreName) {
        this.genreName = genreName;
    }

    public void setProgressList(List<DataItem> progressList) {
        this.progressList = progressList;
    }

    /**
     * Both flags are read only by the STANDARD branch of onBindViewHolder. With no hero and a
     * genre call, that branch moves title margins and hides the genre title.
     */
    public void checkIfHeroAvailable(boolean isAvailable, boolean isGenreCall) {
        isHeroAvailable = isAvailable;
        isGenreCalling = isGenreCall;
    }

    /**
     * Must be set before a "hero" row binds, since the carousel build reads its first row's
     * entities.
     */
    public void setPreviewResponse(FeatureModel response) {
        videoPreviews = response;
    }

    public void setVenuesList(List<Entity> list) {
        venueList = list;
    }

    public void setMedium(String tag) {
        medium = tag;
    }

    public void setContinueWatchingList(List<Datum> watchingList) {
        this.watchingList = watchingList;
    }

    public void setFollowingList(Data following) {
        followingArtists = following;
    }

    /**
     * Handed on to each StandardAdapter created for a STANDARD row.
     */
    public void checkStatus(boolean isOnDemand) {
        isOnDemandSelected = isOnDemand;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Captured from the parent on every create and reused by binding, dot creation and the
        // click handlers. Those handlers cast it to AppCompatActivity and MainActivity, so the
        // list has to live in that activity.
        context = parent.getContext();
        final View view;
        switch (viewType) {
            case VIEW_TYPE_PORTRAIT:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_standard_recycler, parent, false);
                break;
            case VIEW_TYPE_STANDARD:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_standard_recycler, parent, false);
                break;
            case VIEW_TYPE_HERO:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_hero, parent, false);
                break;
            case VIEW_TYPE_CIRCLE:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_circle_recycler, parent, false);
                break;
            case VIEW_TYPE_VIDEO:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_pager, parent, false);
                break;
            case VIEW_TYPE_CONTINUE_WATCHING:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_continue_watching, parent, false);
                break;
            case VIEW_TYPE_GENRE:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_genre_recycler, parent, false);
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_standard_recycler, parent, false);
                break;
        }
        // The holder looks up only the views its type uses; the rest stay null, so each bind
        // branch touches only its own type's fields.
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Every holder comes from onCreateViewHolder, which only builds this ViewHolder class.
        ViewHolder viewHolder = (ViewHolder) holder;
        // getItemViewType is evaluated again for each branch test. For "hero" rows, each
        // evaluation also re-parses a preview and rewrites isVideoPreview.
        if (getItemViewType(position) == VIEW_TYPE_CONTINUE_WATCHING) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            viewHolder.watchingRecyclerView.setLayoutManager(linearLayoutManager);
            // watchingList must be non-null here. This step only turns the title and list on; with
            // an empty list their visibility is whatever the layout or an earlier bind left.
            if (watchingList.size() > 0) {
                viewHolder.watchingRecyclerView.setVisibility(View.VISIBLE);
                viewHolder.watchingTitleView.setVisibility(View.VISIBLE);
            }
            ContinueWatchingAdapter adapter = new ContinueWatchingAdapter();
            adapter.setContinueWatchingList(watchingList, activity);
            adapter.setProgressList(progressList);
            viewHolder.watchingRecyclerView.setAdapter(adapter);
        } else if (getItemViewType(position) == VIEW_TYPE_GENRE) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            viewHolder.genreRecyclerView.setLayoutManager(linearLayoutManager);

            // A genre row with no entities hides both its list and its title instead of showing an
            // empty strip.
            viewHolder.genreRecyclerView.setVisibility(featureModel.getData().get(position).getEntities().isEmpty() ? View.GONE : View.VISIBLE);
            viewHolder.genreTitleView.setVisibility(featureModel.getData().get(position).getEntities().isEmpty() ? View.GONE : View.VISIBLE);
            viewHolder.genreTitleView.setText(context.getResources().getString(R.string.explore_more_genres));
            
            GenreAdapter adapter = new GenreAdapter();
            adapter.setHomeObject(homeFragment);
            adapter.setList(featureModel.getData().get(position).getEntities(), activity);
            viewHolder.genreRecyclerView.setAdapter(adapter);
            // The extra bottom margin goes only to the last row of featureModel's full data, not
            // of dataList, so it appears once every row has been loaded, and never on a "hero"
            // row.
            if (featureModel.getData().size() - 1 == position &&
                    !featureModel.getData().get(position).getCardType().equalsIgnoreCase("hero")) {
                if (viewHolder.genreRecyclerView != null) {
                    int paddingBottomEnd = (int) context.getResources().getDimension(R.dimen.margin_200);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.genreRecyclerView.getLayoutParams();
                    params.bottomMargin = paddingBottomEnd;
                }
            }
        } else if (getItemViewType(position) == VIEW_TYPE_STANDARD) {
            if (featureModel != null) {
                RecyclerView.Adapter adapter;
                // Card type "landscape" gets a LandscapeAdapter. Any other standard row gets a
                // StandardAdapter, which also receives the following list, the home fragment, the
                // on-demand flag and the fixed medium "browse".
                if (featureModel.getData().get(position).getCardType().equalsIgnoreCase("landscape")) {
                    adapter = new LandscapeAdapter();
                    ((LandscapeAdapter) adapter).setList(featureModel.getData().get(position).getEntities());
                } else {
                    adapter = new StandardAdapter();
                    ((StandardAdapter) adapter).setList(featureModel.getData().get(position).getEntities());
                    ((StandardAdapter) adapter).setFollowingList(followingArtists);
                    ((StandardAdapter) adapter).setHomeObject(homeFragment);
                    ((StandardAdapter) adapter).checkStatus(isOnDemandSelected);
                    ((StandardAdapter) adapter).setMedium("browse");
                }

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                viewHolder.standardRecyclerView.setLayoutManager(linearLayoutManager);
                viewHolder.standardRecyclerView.setAdapter(adapter);
            }
            // See-all shows only when the row has non-empty CTA text, and its label is that text
            // or "".
            viewHolder.seeAllView.setVisibility(featureModel != null && featureModel.getData().get(position).getCtaText() != null && !TextUtils.isEmpty(featureModel.getData().get(position).getCtaText()) ? View.VISIBLE : View.GONE);
            viewHolder.seeAllTextView.setText(featureModel.getData().get(position).getCtaText() != null ? featureModel.getData().get(position).getCtaText() : "");
            // In A-Z mode this overrides the CTA rule: only rows whose name contains "A-Z" show
            // see-all, with the fixed see_all string.
            if (isAtoZRail) {
                if (featureModel.getData().get(position).getName().contains("A-Z")) {
                    viewHolder.seeAllView.setVisibility(View.VISIBLE);
                    viewHolder.seeAllTextView.setText(context.getResources().getString(R.string.see_all));
                } else {
                    viewHolder.seeAllView.setVisibility(View.GONE);
                }
            }
            viewHolder.standardTitleView.setVisibility(View.VISIBLE);
            viewHolder.standardTitleView.setText(featureModel.getData().get(position).getName().trim());

            // With no hero in a genre call, row 0's card title gets margin_75 on top and the genre
            // title margin_25, while other rows reset the card title's top margin to 0. The genre
            // title is then hidden though its text is still set.
            if (!isHeroAvailable && isGenreCalling) {

                //first position
                if (position == 0) {
                    RelativeLayout.LayoutParams genreTitleParams = (RelativeLayout.LayoutParams) viewHolder.genreTitleView.getLayoutParams();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.cardTitleView.getLayoutParams();
                    genreTitleParams.topMargin = (int) context.getResources().getDimension(R.dimen.margin_25);
                    params.topMargin = (int) context.getResources().getDimension(R.dimen.margin_75);
                    viewHolder.cardTitleView.setLayoutParams(params);
                    viewHolder.genreTitleView.setLayoutParams(genreTitleParams);
                } else {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.cardTitleView.getLayoutParams();
                    params.topMargin = 0;
                    viewHolder.cardTitleView.setLayoutParams(params);
                }
                viewHolder.genreTitleView.setVisibility(View.GONE);
                viewHolder.genreTitleView.setText(genreName);
            } else {
                // Otherwise only row 0 gets the margin_2 top margin on the row's root view.
                RecyclerView.LayoutParams standardViewParams = (RecyclerView.LayoutParams) viewHolder.standardView.getLayoutParams();
                if (position == 0) {
                    standardViewParams.topMargin = (int) context.getResources().getDimension(R.dimen.margin_2);
                }
                viewHolder.standardView.setLayoutParams(standardViewParams);
            }

            // The CTA URL is matched in a fixed order: featured path, then browse path, then
            // series path, then A-Z mode, then any URL containing "schedule". A matching URL on an
            // A-Z row therefore wins over the A-Z screen. Each URL branch removes its prefix with
            // replaceAll to get the slug; for example, a series URL ending "abc" becomes
            // "series-abc".
            viewHolder.seeAllView.setOnClickListener(v -> {

                if (featureModel.getData().get(position).getCtaUrl() != null && featureModel.getData().get(position).getCtaUrl().contains("https://streaming.example/featured/")) {
                    String slug = featureModel.getData().get(position).getCtaUrl().replaceAll("https://streaming.example/featured/", "");
                    homeFragment.callOnDemandForGenre(slug, featureModel.getData().get(position).getName().trim());
                } else if (featureModel.getData().get(position).getCtaUrl() != null && featureModel.getData().get(position).getCtaUrl().contains("https://streaming.example/browse/")) {
                    String slug = featureModel.getData().get(position).getCtaUrl().replaceAll("https://streaming.example/browse/", "");
                    homeFragment.callGenre(slug, slug);
                } else if (featureModel.getData().get(position).getCtaUrl() != null && featureModel.getData().get(position).getCtaUrl().contains("https://streaming.example/series/")) {
                    String slug = "series-" + featureModel.getData().get(position).getCtaUrl().replaceAll("https://streaming.example/series/", "");
                    homeFragment.callOnDemandForGenre(slug, featureModel.getData().get(position).getName().trim());
                } else if (isAtoZRail) {

                    // The row object goes to the fragment directly and its title through the
                    // arguments Bundle. The fragment then replaces frame_container under tag
                    // "native" on the back stack.
                    AToZRailFragment aToZRailFragment = new AToZRailFragment();
                    FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                    aToZRailFragment.getData(featureModel.getData().get(position));
                    Bundle bundle = new Bundle();
                    bundle.putString("title", featureModel.getData().get(position).getName());
                    aToZRailFragment.setArguments(bundle);
                    fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right).replace(R.id.frame_container, aToZRailFragment, "native").addToBackStack("native").commit();
                    ((MainActivity) context).getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.full_transparent));

                } else if (featureModel.getData().get(position).getCtaUrl() != null && featureModel.getData().get(position).getCtaUrl().contains("schedule")) {

                    NativeScheduleFragment nativeScheduleFragment = new NativeScheduleFragment();
                    FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                    fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right).replace(R.id.frame_container, nativeScheduleFragment, "native").addToBackStack("native").commit();
                    // Attached to the fragment manager, not to this fragment. It calls
                    // showBack(true) once the NativeScheduleFragment's view exists, and again on
                    // any later view creation of that fragment class the manager reports.
                    fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                        @Override
                        public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                            if (f instanceof NativeScheduleFragment) {
                                ((NativeScheduleFragment) f).showBack(true);
                            }
                        }
                    }, false);
                    ((MainActivity) context).getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.full_transparent));

                }
            });
            // Recomputed on every bind: the last non-hero row gets margin_200 and every other row
            // margin_16. A recycled holder therefore never keeps a previous row's value.
            if (viewHolder.standardRecyclerView != null) {
                int paddingEnd = featureModel.getData().size() - 1 == position &&
                        !featureModel.getData().get(position).getCardType().equalsIgnoreCase("hero")
                        ? (int) context.getResources().getDimension(R.dimen.margin_200)
                        : (int) context.getResources().getDimension(R.dimen.margin_16);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.standardRecyclerView.getLayoutParams();
                params.bottomMargin = paddingEnd;
                viewHolder.standardRecyclerView.setLayoutParams(params);
            }
        } else if (getItemViewType(position) == VIEW_TYPE_PORTRAIT) {
            // Entity type "artist" uses PortraitAdapter. Anything else is treated as venues and
            // gets the venue list set through setVenuesList.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            viewHolder.standardRecyclerView.setLayoutManager(linearLayoutManager);

            if (featureModel.getData().get(position).getEntitiesType().equalsIgnoreCase("artist")) {
                PortraitAdapter adapter = new PortraitAdapter();
                adapter.setFeatureList(featureModel.getData().get(position));
                viewHolder.standardRecyclerView.setAdapter(adapter);
            } else {
                VenueAdapter adapter = new VenueAdapter();
                adapter.setFeatureList(featureModel.getData().get(position));
                adapter.setArtistList(featureModel.getData().get(position).getEntities(), venueList);
                viewHolder.standardRecyclerView.setAdapter(adapter);
            }
            viewHolder.standardTitleView.setText(featureModel.getData().get(position).getName().trim());
            if (featureModel.getData().size() - 1 == position &&
                    !featureModel.getData().get(position).getCardType().equalsIgnoreCase("hero")) {
                if (viewHolder.standardRecyclerView != null) {
                    int paddingEnd = (int) context.getResources().getDimension(R.dimen.margin_200);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.standardRecyclerView.getLayoutParams();
                    params.bottomMargin = paddingEnd;
                    viewHolder.standardRecyclerView.setLayoutParams(params);
                }
            }
        } else if (getItemViewType(position) == VIEW_TYPE_HERO) {
            // Bottom margins depend on heroIndex. Trace with "wide" rows at 0, 3 and 5 out of 6
            // rows. Binding row 0 sets bottom 0 and makes heroIndex 1. Binding row 3 sees
            // heroIndex 1, leaves the bottom margin as the params already hold it, and makes
            // heroIndex 2. Binding row 5, the last row, also leaves it and resets heroIndex to 0.
            setHeroData(viewHolder, position);
            // Add margin to the view
            int topMargin = (int) context.getResources().getDimension(R.dimen.margin_40);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.heroView.getLayoutParams();
            params.topMargin = topMargin;
            if (position == 0) {
                params.bottomMargin = 0;
                heroIndex = heroIndex + 1;
            } else if ((heroIndex == 1|| featureModel.getData().size() - 1 == position)) {
                heroIndex = featureModel.getData().size() - 1 == position ? 0 : heroIndex + 1;
            } else {
                params.bottomMargin = 0;
            }

            viewHolder.heroView.setLayoutParams(params);

            // Row 0 opens the entity chosen at random in setList; every other hero row opens its
            // first entity.
            viewHolder.heroView.setOnClickListener(v -> {
                if (position == 0) {
                    showEventCard(position, randomIndex);
                } else {
                    showEventCard(position, 0);
                }
            });
        } else if (getItemViewType(position) == VIEW_TYPE_CIRCLE) {
            // The following list reaches the circle adapter 150 ms after binding, through a new
            // Handler on the current thread's looper. A full notify then redraws it.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            viewHolder.circleRecycler.setLayoutManager(linearLayoutManager);
            SimilarArtistDetailAdapter adapter = new SimilarArtistDetailAdapter();
            adapter.checkType(featureModel.getData().get(position).getEntitiesType());
            adapter.setFilterList(featureModel.getData().get(position).getEntities());
            new Handler().postDelayed(() -> {
                adapter.setFollowingListItems(followingArtists);
                adapter.notifyDataSetChanged();
            }, 150);
            adapter.setFeatureList(featureModel.getData().get(position));
            adapter.setTag(medium);
            viewHolder.circleRecycler.setNestedScrollingEnabled(false);
            viewHolder.circleRecycler.setAdapter(adapter);
            viewHolder.circleTitleView.setText(featureModel.getData().get(position).getName());
            // Same last-row bottom margin as the other row types, applied to the circle list.
            if (featureModel.getData().size() - 1 == position &&
                    !featureModel.getData().get(position).getCardType().equalsIgnoreCase("hero")) {
                if (viewHolder.circleRecycler != null) {
                    int paddingEnd = (int) context.getResources().getDimension(R.dimen.margin_200);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.circleRecycler.getLayoutParams();
                    params.bottomMargin = paddingEnd;
                    viewHolder.circleRecycler.setLayoutParams(params);
                }
            }
        } else if (getItemViewType(position) == VIEW_TYPE_VIDEO) {

            // The carousel is built on the first bind of row 0, and again when row 0 lands on a
            // holder whose pager has none. playerIndex counts every bind of that row, and only
            // releaseVideo sets it back to 0, so later rebinds of the same holder keep the
            // existing pager, dots and timer.
            if (position == 0) {
                if (playerIndex == 0 || viewHolder.viewPager.getAdapter() == null) {

                    // Before rebuilding, the old rotate chain is removed and the old pager's
                    // player released, so two timers or players never run for the carousel.
                    if (handler != null) {
                        handler.removeCallbacks(autoRotateRunnable);
                    }
                    if (pagerAdapter != null) {
                        pagerAdapter.releaseVideo();
                    }

                    // Page count comes from the first preview row. With one page there are no
                    // dots, the title sits at the bottom and no timer starts; the dots, animation
                    // and timer appear only when there is more than one page.
                    int size = videoPreviews.getData().get(0).getEntities().size();
                    dots = new ImageView[size];
                    innerDot = new ImageView[size];
                    pagerAdapter = new ViewPagerContentAdapter();
                    if (size > 1) {
                        createDots(viewHolder, size);
                        pagerAdapter.setTitleAtBottom(false);
                    } else {
                        viewHolder.dotLayout.setVisibility(View.GONE);
                        pagerAdapter.setTitleAtBottom(true);
                    }

                    try {
                        Gson gson = new Gson();
                        // position is 0 here, so this probes the first entity. The toJson/fromJson
                        // round trip turns whatever getVideoPreviews returns into a VideoPreviews.
                        // Any exception, such as a missing list entry, marks the first slide as an
                        // image.
                        String json = gson.toJson(videoPreviews.getData().get(0).getEntities().get(position).getVideoPreviews());
                        preview = gson.fromJson(json, VideoPreviews.class);
                        isVideoPreview = true;
                    } catch (Exception e) {
                        isVideoPreview = false;
                        Util.showErrorLog(e.getMessage());
                    }

                    pagerAdapter.checkVideoPreview(isVideoPreview);
                    // The pager gets featureModel, not videoPreviews, plus this adapter and the
                    // home fragment. The preview parsed above is set separately just after.
                    pagerAdapter.setData(featureModel, context, 0, this, homeFragment);
                    pagerAdapter.setVideoPreviews(preview);
                    viewHolder.viewPager.setAdapter(pagerAdapter);
                    viewHolder.viewPager.setOffscreenPageLimit(1);
                    viewHolder.viewPager.setNestedScrollingEnabled(false);

                    // ViewPager2 keeps its pages in an internal RecyclerView as its first child.
                    // Dropping that list's item animator makes the notifyItemChanged posted on
                    // page selection rebind without a change animation.
                    RecyclerView recyclerView = (RecyclerView) viewHolder.viewPager.getChildAt(0);
                    if (recyclerView != null) {
                        recyclerView.setItemAnimator(null);
                    }

                    if (size > 1) {
                        // Starts filling the first dot to match the page shown at build time.
                        animateDot(0);
                    }
                    // Set a callback to update dot indicator when the page changes
                    viewHolder.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

                        private int scrollState;
                        private boolean isManualScroll = false;
                        private int previousPosition = -1;

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                            // While dragging on page 0 at zero offset, the pager is moved to the
                            // last page without animation.
                            if (scrollState == ViewPager2.SCROLL_STATE_DRAGGING) {   //This is to ignore the programmed scroll when the ViewPager "jumps" from Last to first page
                                if (viewHolder.viewPager.getCurrentItem() == 0) {
                                    if (positionOffset == 0 && positionOffsetPixels == 0) {
                                        viewHolder.viewPager.setCurrentItem(size - 1, false);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            super.onPageScrollStateChanged(state);
                            scrollState = state;
                            int curItem = viewHolder.viewPager.getCurrentItem();

                            if (state == ViewPager2.SCROLL_STATE_DRAGGING && !isManualScroll) {
                                // When a drag starts on the last page and the recorded previous
                                // page is past it, jump to page 0. isManualScroll stops this from
                                // repeating until the pager goes idle.
                                if (curItem == (size - 1) && curItem < previousPosition) {
                                    isManualScroll = true;
                                    viewHolder.viewPager.setCurrentItem(0, false);
                                }
                            }
                            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                                isManualScroll = false;
                            }
                            // Recorded after the drag check above, so that check compares against
                            // the page from the previous state change.
                            previousPosition = viewHolder.viewPager.getCurrentItem();

                            // Works the same way for a current item equal to the page count: it
                            // jumps to page 0 without animation.
                            if (curItem == size && previousPosition == curItem) {
                                isManualScroll = true;
                                viewHolder.viewPager.setCurrentItem(0, false);
                            }
                        }

                        @Override
                        public void onPageSelected(int position) {
                            super.onPageSelected(position);
                            isManuallySwiped = true;
                            // Folds the page index onto the dot and entity range: with 4 entities,
                            // page 5 maps to index 1.
                            int updatedPos = position % size;

                            if (size > 1) {
                                try {
                                    for (int i = 0; i < size; i++) {
                                        // Every dot is reset to inactive with 4 px side margins
                                        // before the selected one is made active. The first dot
                                        // then gets the wider 8 px end margin that createDots
                                        // gives it.
                                        dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.inactive_dot));
                                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dots[i].getLayoutParams();
                                        layoutParams.setMargins(4, 0, 4, 0); // Reset margins to default value
                                        dots[i].setLayoutParams(layoutParams);
                                    }
                                    dots[updatedPos].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.active_dot));
                                    if (updatedPos == 0) {
                                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dots[updatedPos].getLayoutParams();
                                        layoutParams.setMargins(4, 0, 8, 0); // Set margins for the first dot
                                        dots[updatedPos].setLayoutParams(layoutParams);
                                    }

                                    // Moves the filling animation to the newly selected dot.
                                    animateDot(position % size);


                                } catch (Exception e) {
                                    // An out-of-range index or a missing dot is logged here
                                    // instead of breaking page selection.
                                    Util.showErrorLog(e);
                                }
                            }

                            // The new slide is unpaused and checked for a preview, which also
                            // refreshes the preview field before it is handed to the pager. The
                            // rebind of that page is posted so it runs after this callback has
                            // returned.
                            pagerAdapter.setPlayerPaused(false);
                            isVideoPreview = checkImageOrVideo(updatedPos);
                            pagerAdapter.checkVideoPreview(isVideoPreview);
                            if (isVideoPreview) {
                                pagerAdapter.setVideoPreviews(preview);
                            }
                            new Handler(Looper.getMainLooper()).post(() -> pagerAdapter.notifyItemChanged(updatedPos));

                            if (size > 1) {
                                // The restart runs after isVideoPreview has been updated for the
                                // new slide, so the delay becomes 30 s for a video slide and 10 s
                                // for an image one.
                                restartAutoRotateTimer();
                            }
                            // Reset smooth scroll indicator when user finishes swiping
                            new Handler(Looper.getMainLooper()).postDelayed(() -> isManuallySwiped = false, 100);
                        }

                    });

                    if (size > 1) {
                        startAutoRotateTimer(viewHolder, size);
                    }

                }
                playerIndex++;
            }
        }
    }

    /**
     * Hides every overlay, then, on the selected dot's next message-loop turn, shows its overlay
     * and animates the clip layer's level from 0 to 10000, the fully shown level, at a linear
     * pace. The duration is read when the posted block runs. Because onPageSelected calls
     * restartAutoRotateTimer right after this, the block already sees that restart's new delay.
     */
    public void animateDot(int position) {
        for (ImageView view : innerDot) {
            view.setVisibility(View.INVISIBLE);
        }

        try {
            dots[position].post(() -> {
                innerDot[position].setVisibility(View.VISIBLE);
                final Drawable drawable = innerDot[position].getDrawable();
                if (drawable instanceof LayerDrawable) {
                    LayerDrawable layerDrawable = (LayerDrawable) drawable;
                    // Layer 1 of layer_list_with_clip is taken to be the ClipDrawable that shows
                    // progress.
                    ClipDrawable clipDrawable = (ClipDrawable) layerDrawable.getDrawable(1);
                    if (clipDrawable != null) {
                        // Cancelling the previous animator also fires its onAnimationEnd, which
                        // empties the old dot's clip, so only one dot shows progress at a time.
                        if (innerExpandAnimator != null && innerExpandAnimator.isRunning()) {
                            innerExpandAnimator.cancel();
                            innerExpandAnimator = null; // Reset before creating new instance
                        }
                        innerExpandAnimator = ObjectAnimator.ofInt(clipDrawable, "level", 0, 10000);
                        innerExpandAnimator.setDuration(autoRotateDelay); // Explicitly set duration
                        innerExpandAnimator.setInterpolator(new LinearInterpolator());
                        innerExpandAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // A finished or cancelled fill goes back to empty, ready for the
                                // next time that dot is selected.
                                clipDrawable.setLevel(0);
                            }
                        });
                        innerExpandAnimator.start();
                    } else {
                        Log.e("AnimationError", "ClipDrawable is null");
                    }
                }
                // Update current page
                currentPage = position;
            });
        } catch (Exception e) {
            Util.showErrorLog(e.getMessage());
        }
    }

    /**
     * Saves how much of the current delay is left, clamped at 0, pauses the dot fill and stops the
     * pending tick. Example: delay 30000 and a pause 12000 ms after the last stamp leave 18000.
     */
    public void onPause() {
        checkPlayerState = false;
        long elapsedTime = System.currentTimeMillis() - lastAutoRotateTime;
        remainingAutoRotateTime = autoRotateDelay - elapsedTime;

        // Ensure remaining time is not negative
        if (remainingAutoRotateTime < 0) remainingAutoRotateTime = 0;

        if (innerExpandAnimator != null && innerExpandAnimator.isRunning()) {
            innerExpandAnimator.pause();
        }

        if (handler != null) {
            handler.removeCallbacks(autoRotateRunnable);
        }
    }

    /**
     * Waits only the saved remainder when there is one. With none left, or without a handler, it
     * does a full restart, which also recomputes the delay. A paused dot animation continues from
     * where it stopped.
     */
    public void onResume() {
        checkPlayerState = true;

        // Restart the auto-rotation with the remaining time
        if (remainingAutoRotateTime > 0 && handler != null) {
            handler.postDelayed(autoRotateRunnable, remainingAutoRotateTime);
        } else {
            restartAutoRotateTimer();
        }

        if (innerExpandAnimator != null && innerExpandAnimator.isPaused()) {
            innerExpandAnimator.resume();
        }
    }

    // Method to check whether the most visible child view is an image card or a player card
    private boolean checkImageOrVideo(int updatedPosition) {
        boolean isPlayer = false;
        try {
            Gson gson = new Gson();
            String json = gson.toJson(videoPreviews.getData().get(0).getEntities().get(updatedPosition).getVideoPreviews());
            preview = gson.fromJson(json, VideoPreviews.class);
            isPlayer = true;

        } catch (Exception e) {
            Util.showErrorLog(e.getMessage());
        }
        return isPlayer;
    }


    /**
     * The runnable keeps the holder and page count it was built with. Each tick, unless a swipe
     * just happened, it moves to the next page without animation, wrapping at the end: with 4
     * pages, page 1 goes to 2 and page 3 goes to 0. It then re-stamps the time and reposts itself
     * with the current delay, so the chain runs until removeCallbacks stops it.
     */
    private void startAutoRotateTimer(ViewHolder viewHolder, int numOfPages) {
        // Set up the auto-rotation runnable
        autoRotateRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isManuallySwiped) {
                    // Only auto-rotate if user hasn't manually swiped
                    int nextPage = ((viewHolder.viewPager).getCurrentItem() + 1) % numOfPages; // Circular
                    if ((viewHolder.viewPager).getCurrentItem() == numOfPages - 1) {
                        viewHolder.viewPager.setCurrentItem(0, false);
                    } else {
                        viewHolder.viewPager.setCurrentItem(nextPage, false);
                    }
                    // Set the adapter to the ViewPager to trigger recreation of ViewPagerContentAdapter
                    ((viewHolder.viewPager)).setAdapter(pagerAdapter);
                }

                // Update last auto-rotate time
                lastAutoRotateTime = System.currentTimeMillis();

                // Repeat after the set delay
                if (handler != null) {
                    handler.postDelayed(this, autoRotateDelay);
                }
            }
        };

        // Initialize last auto-rotate time
        lastAutoRotateTime = System.currentTimeMillis();

        // Start the auto-rotation timer
        if (handler != null) {
            handler.postDelayed(autoRotateRunnable, autoRotateDelay);
        }
    }

    /**
     * Starts a full new wait from now. Removing the pending tick first keeps a single chain
     * running. With no handler, neither the stamp nor the post happens.
     */
    private void restartAutoRotateTimer() {
        // Adjust the delay based on whether the current slide is a video or image
        autoRotateDelay = isVideoPreview ? 30000L : 10000L;

        // Remove existing callbacks to prevent multiple chains
        if (handler != null) {
            handler.removeCallbacks(autoRotateRunnable);

            // Reset the last auto-rotate time
            lastAutoRotateTime = System.currentTimeMillis();

            // Start the timer again after the adjusted delay
            handler.postDelayed(autoRotateRunnable, autoRotateDelay);
        }
    }

    /**
     * Builds one FrameLayout per page, holding a background dot and, centred on it, a progress
     * overlay hidden with GONE. dots and innerDot must already be allocated with at least size
     * slots. Every background starts as active_dot until onPageSelected resets them.
     */
    private void createDots(ViewHolder holder, int size) {
        // Remove existing views to prevent duplication
        holder.dotLayout.removeAllViews();

        for (int i = 0; i < size; i++) {
            // Container for both the background dot and the progress dot
            FrameLayout dotContainer = new FrameLayout(context);
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);


            // Background dot
            dots[i] = new ImageView(context);
            dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.active_dot));
            FrameLayout.LayoutParams activeDotParams = new FrameLayout.LayoutParams(
                    (int) context.getResources().getDimension(R.dimen.hero_indicator_width1), (int) context.getResources().getDimension(R.dimen.hero_indicator_height));
            if (i == 0) {
                activeDotParams.setMargins(4, 0, 8, 0); // Margin for the first dot
            } else {
                activeDotParams.setMargins(4, 0, 4, 0); // Default margin for other dots
            }

            dotContainer.setLayoutParams(containerParams);
            dots[i].setLayoutParams(activeDotParams);
            dotContainer.addView(dots[i]);

            // Active dot with ClipDrawable
            innerDot[i] = new ImageView(context);
            innerDot[i].setImageResource(R.drawable.layer_list_with_clip); // LayerDrawable for active state

            FrameLayout.LayoutParams clippedDotParams = new FrameLayout.LayoutParams(
                    (int) context.getResources().getDimension(R.dimen.hero_indicator_width1), (int) context.getResources().getDimension(R.dimen.hero_indicator_height));
            clippedDotParams.gravity = Gravity.CENTER;

            innerDot[i].setLayoutParams(clippedDotParams);
            innerDot[i].setVisibility(View.GONE);

            dotContainer.addView(innerDot[i]);

            holder.dotLayout.addView(dotContainer);
        }
    }

    /**
     * Resumes pager playback. If the timer was stopped by onStopVideo, it also resumes the timer
     * once. Trace from false: stop pauses and sets true, and a second stop does nothing. Start
     * resumes and sets false, and a second start does nothing. Nothing happens before a carousel
     * has been built.
     */
    public void startVideo() {
        if (pagerAdapter != null) {
            pagerAdapter.startVideo(); // Resume playback
            if (checkPlayerState) {
                onResume();
                checkPlayerState = false;
            }
        }
    }

    public void stopVideo() {
        onStopVideo();
    }

    /**
     * Only marks the pager as paused; unlike stopVideo it leaves the rotate timer and dot fill
     * running.
     */
    public void stopPagerVideo() {
        if (pagerAdapter != null) {
            pagerAdapter.setPlayerPaused(true);// Mark playback as paused
        }
    }

    /**
     * Pauses pager playback and, only when the timer is not already stopped, runs onPause once and
     * marks it stopped for startVideo.
     */
    private void onStopVideo() {
        if (pagerAdapter != null) {
            pagerAdapter.stopVideo(); // pause playback
            if (!checkPlayerState) {
                onPause();
                checkPlayerState = true;
            }
        }
    }

    /**
     * Releases the pager's player and resets playerIndex so the next bind of row 0 rebuilds the
     * carousel. It also ends the rotate chain. pagerAdapter itself is kept, so later start and
     * stop calls still reach it.
     */
    public void releaseVideo() {
        if (pagerAdapter != null) {
            pagerAdapter.releaseVideo();
        }
        playerIndex = 0;
        // Remove any pending callbacks and drop the handler reference
        if (handler != null) {
            handler.removeCallbacks(autoRotateRunnable);
            handler = null;  // Set to null to ensure it won't be used again
        }
    }

    /**
     * After this, getItemViewType answers STANDARD for every row and addMoreData returns at once,
     * while dataList and its count are left as they are. System.gc only requests a collection.
     */
    public void releaseObjects() {
        venueList = null;
        videoPreviews = null;
        featureModel = null;
        activity = null;
        System.gc();
    }

    /**
     * heroIndex here is the entity index within the row and shadows the field. The dialog receives
     * the row position and that entity's id after two Util flags are cleared, the home video is
     * paused and the entity's logo is preloaded.
     */
    void showEventCard(int position, int heroIndex) {
        Util.checkdirection = false;
        Util.isNavClick = false;
        homeFragment.videoPause();
        Util.showPreLoadImage(context, featureModel.getData().get(position).getEntities().get(heroIndex).getPresentation().getLogoUrl(), "/upload/t_mobile_logo");
        EventCardFragment eventCardFragment = new EventCardFragment();
        eventCardFragment.newInstance(position, featureModel.getData().get(position).getEntities().get(heroIndex).getId());
        eventCardFragment.setHomeFragment(homeFragment);
        eventCardFragment.setFollowingList(followingArtists);
        eventCardFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "DialogFragment");
    }

    /**
     * Fills the hero card from the row's first entity. Any exception, including Color.parseColor
     * rejecting a badge colour, is logged, and every later step is skipped, the event name
     * included.
     */
    private void setHeroData(ViewHolder viewHolder, int position) {
        try {
            if ((featureModel.getData().get(position).getEntities() != null) && (featureModel.getData().get(position).getEntities().size() != 0)) {
                // On-demand statuses hide the date row and raise the title. They show on_sale_end
                // when present, or else the stream start time; other statuses show the date row
                // with the stream start time.
                if (featureModel.getData().get(position).getEntities().get(0).getStatus().equalsIgnoreCase("on_demand") ||
                        featureModel.getData().get(position).getEntities().get(0).getStatus().equalsIgnoreCase("on_sale_ondemand")) {
                    if (featureModel.getData().get(position).getEntities().get(0).getOn_sale_end() != null) {
                        viewHolder.viewEventDateDot.setVisibility(View.VISIBLE);
                        viewHolder.dateView.setVisibility(View.GONE);
                        setTitleMargin(viewHolder);
                        // Both branches show the same on-demand time; a SUB value of "none"
                        // additionally hides the purchase-before text.
                        if (!Util.getStringValue("SUB").equalsIgnoreCase("none")) {
                            Util.showHeroOnDemandTime("", featureModel.getData().get(position).getEntities().get(0).getOn_sale_end(), viewHolder.eventDate, viewHolder.viewEventDateTime);
                        } else {
                            viewHolder.viewPurchaseBeforeView.setVisibility(View.GONE);
                            Util.showHeroOnDemandTime("", featureModel.getData().get(position).getEntities().get(0).getOn_sale_end(), viewHolder.eventDate, viewHolder.viewEventDateTime);
                        }
                    } else {
                        viewHolder.dateView.setVisibility(View.GONE);
                        setTitleMargin(viewHolder);
                        viewHolder.viewEventDateDot.setVisibility(View.VISIBLE);
                        Util.showLocalTime("", featureModel.getData().get(position).getEntities().get(0).getEventStreamStartsAt(), viewHolder.eventDate, viewHolder.viewEventDateTime);
                    }
                } else {
                    viewHolder.eventDate.setVisibility(View.VISIBLE);
                    viewHolder.dateView.setVisibility(View.VISIBLE);
                    viewHolder.viewEventDateDot.setVisibility(View.VISIBLE);
                    Util.showLocalTime("", featureModel.getData().get(position).getEntities().get(0).getEventStreamStartsAt(), viewHolder.eventDate, viewHolder.viewEventDateTime);
                }
            }
            if ((featureModel.getData().get(position).getEntities() != null) && (featureModel.getData().get(position).getEntities().size() != 0) && (featureModel.getData().get(position).getEntities().get(0).getPresentation().getLogoUrl() != null))
                Util.showLogoImage(context, featureModel.getData().get(position).getEntities().get(0).getPresentation().getLogoUrl(), viewHolder.heroLogoImage, "/upload/t_mobile_logo");

            if ((featureModel.getData().get(position).getEntities() != null) && (featureModel.getData().get(position).getEntities().size() != 0) && (featureModel.getData().get(position).getEntities().get(0).getPresentation().getSponsorship_logo_url() != null)) {
                Util.showLogoImage(context, featureModel.getData().get(position).getEntities().get(0).getPresentation().getSponsorship_logo_url(), viewHolder.eventSponsorshipLogo, "/upload/t_mobile_logo");
            } else {
                viewHolder.eventSponsorshipLogo.setVisibility(View.GONE);
            }

            // With a badge label, the badge is tinted with the background colour drawn over it and
            // given the text colour; both colours go through Color.parseColor.
            if ((featureModel.getData().get(position).getEntities() != null) && (featureModel.getData().get(position).getEntities().size() != 0) && (featureModel.getData().get(position).getEntities().get(0).getPresentation().getBadge_label() != null)) {
                viewHolder.eventBadge.setVisibility(View.VISIBLE);
                viewHolder.eventBadge.getBackground().setColorFilter(Color.parseColor(featureModel.getData().get(position).getEntities().get(0).getPresentation().getBadgeBgColor()), PorterDuff.Mode.SRC_OVER);
                viewHolder.eventBadge.setText(featureModel.getData().get(position).getEntities().get(0).getPresentation().getBadge_label());
                viewHolder.eventBadge.setTextColor(Color.parseColor(featureModel.getData().get(position).getEntities().get(0).getPresentation().getBadgeFgColor()));
            } else {
                viewHolder.eventBadge.setVisibility(View.GONE);
            }

            if ((featureModel.getData().get(position).getEntities() != null) && (featureModel.getData().get(position).getEntities().size() != 0) && (featureModel.getData().get(position).getEntities().get(0).getPresentation().getPortrait_url() != null)) {
                String imageUrl = featureModel.getData().get(position).getEntities().get(0).getPresentation().getPortrait_url();
                Util.showImage(context, imageUrl, viewHolder.heroImage, "/upload/t_mobile_card_vertical", R.drawable.placeholder_vertical);
            }
            viewHolder.eventName.setText(featureModel.getData().get(position).getEntities().get(0).getEventName());
            viewHolder.eventName.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }

    /**
     * Sets a margin_30 bottom margin on the event name's existing layout params object.
     */
    private void setTitleMargin(ViewHolder viewHolder) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.eventName.getLayoutParams();
        int margin = (int) context.getResources().getDimension(R.dimen.margin_30);
        params.bottomMargin = margin;
    }

    /**
     * Maps card-type strings exactly, so matching is case-sensitive here, unlike the
     * equalsIgnoreCase checks used in binding. Unknown types, and every row once featureModel is
     * null, become STANDARD.
     */
    @Override
    public int getItemViewType(int position) {
        if (featureModel != null) {
            switch (featureModel.getData().get(position).getCardType()) {
                case "portrait":
                    return VIEW_TYPE_PORTRAIT;
                case "wide":
                    return VIEW_TYPE_HERO;
                case "circle":
                    return VIEW_TYPE_CIRCLE;
                case "continue":
                    return VIEW_TYPE_CONTINUE_WATCHING;
                case "genre":
                    return VIEW_TYPE_GENRE;
                // Always yields the VIDEO layout. The probe only sets isVideoPreview, using the
                // preview row at this same position and the randomly chosen entity, and leaves the
                // flag unchanged when videoPreviews is null.
                case "hero":
                    // Check whether the hero entity carries a parsable video preview
                    try {
                        if (videoPreviews != null) {
                            Gson gson = new Gson();
                            String json = gson.toJson(videoPreviews.getData().get(position).getEntities().get(randomIndex).getVideoPreviews());
                            gson.fromJson(json, VideoPreviews.class);
                            isVideoPreview = true;
                        }
                    } catch (Exception e) {
                        isVideoPreview = false;
                    }
                    return VIEW_TYPE_VIDEO;
                default:
                    return VIEW_TYPE_STANDARD;
            }
        } else {
            return VIEW_TYPE_STANDARD;
        }
    }

    @Override
    public int getItemCount() {
        // Follows dataList, so rows past the loaded prefix stay out of the list until addMoreData
        // exposes them.
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Called through OnResumeListener; resumes the carousel by way of startVideo.
     */
    @Override
    public void doResume() {
        startVideo();
    }


    public void allowFeatureClick(boolean allow) {

    }

    public void allowOnDemandClick(boolean allow) {

    }

    /**
     * Holds the views for every layout, but the constructor fills only those of its own type.
     * onCreateViewHolder passes only the seven codes returned by getItemViewType, so the default
     * case is reached only by some other code.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView watchingTitleView;
        RecyclerView watchingRecyclerView;

        TextView viewPurchaseBeforeView;

        TextView eventBadge;

        ImageView eventSponsorshipLogo;

        TextView genreTitleView;
        LinearLayout seeAllView;

        TextView seeAllTextView;

        CardView heroView;

        TextView titleView;

        TextView eventName;

        RelativeLayout cardTitleView;

        LinearLayout dateView;

        TextView eventDate;

        TextView viewEventDateDot;

        TextView viewEventDateTime;

        ImageView heroLogoImage;

        ImageView heroImage;

        ImageView nextUpImage;

        RecyclerView standardRecyclerView;

        RelativeLayout standardView;

        TextView standardTitleView;

        RecyclerView circleRecycler;

        TextView circleTitleView;

        RelativeLayout nextUpLayout;

        ViewPager2 viewPager;

        LinearLayout dotLayout;

        RecyclerView genreRecyclerView;

        public ViewHolder(@NonNull View view, int viewType) {
            super(view);
            ButterKnife.bind(this, view);
            // STANDARD is the only type that also finds the see-all, genre-title and root views
            // used by the STANDARD bind branch; PORTRAIT finds only its title, card title, next-up
            // layout and list.
            switch (viewType) {
                case VIEW_TYPE_PORTRAIT:
                    standardTitleView = view.findViewById(R.id.standard_title_view);
                    cardTitleView = view.findViewById(R.id.titleview);
                    nextUpLayout = view.findViewById(R.id.layout_nextup);
                    standardRecyclerView = view.findViewById(R.id.standard_recycler);
                    break;

                case VIEW_TYPE_HERO:
                    heroImage = view.findViewById(R.id.iv_hero);
                    heroLogoImage = view.findViewById(R.id.image_hero_logo);
                    eventName = view.findViewById(R.id.view_event_name);
                    eventDate = view.findViewById(R.id.view_event_date);
                    viewEventDateDot = view.findViewById(R.id.view_event_date_dot);
                    viewEventDateTime = view.findViewById(R.id.view_event_date_time);
                    heroView = view.findViewById(R.id.wide_view);
                    eventSponsorshipLogo = view.findViewById(R.id.event_sponsorship_logo);
                    eventBadge = view.findViewById(R.id.event_badge);
                    dateView = view.findViewById(R.id.date_view);
                    viewPurchaseBeforeView = view.findViewById(R.id.view_purchase_before_view);
                    break;

                case VIEW_TYPE_CIRCLE:
                    circleRecycler = view.findViewById(R.id.circle_recycler);
                    circleTitleView = view.findViewById(R.id.circle_title_view);
                    break;
                case VIEW_TYPE_STANDARD:
                    titleView = view.findViewById(R.id.event_name);
                    nextUpImage = view.findViewById(R.id.img_standared);
                    standardRecyclerView = view.findViewById(R.id.standard_recycler);
                    standardTitleView = view.findViewById(R.id.standard_title_view);
                    cardTitleView = view.findViewById(R.id.titleview);
                    genreTitleView = view.findViewById(R.id.genre_title_view);
                    seeAllView = view.findViewById(R.id.see_all_view);
                    seeAllTextView = view.findViewById(R.id.seeall_txt_view);
                    standardView = view.findViewById(R.id.standard_view);
                    break;
                case VIEW_TYPE_VIDEO:
                    viewPager = view.findViewById(R.id.viewPager);
                    dotLayout = view.findViewById(R.id.dotLayout);
                    break;
                case VIEW_TYPE_CONTINUE_WATCHING:
                    watchingRecyclerView = view.findViewById(R.id.watching_recycler);
                    watchingTitleView = view.findViewById(R.id.watching_title_view);
                    break;
                case VIEW_TYPE_GENRE:
                    genreRecyclerView = view.findViewById(R.id.genre_recycler);
                    genreTitleView = view.findViewById(R.id.genre_title_view);
                    break;
                default:
                    throw new IllegalArgumentException("Invalid view type: " + viewType);
            }
        }
    }

}
