/*
 * Shows a detail page for one artist or venue. onCreateView works out an entity type and id from
 * the arguments, queues background jobs for upcoming, on-demand and past shows, the profile, the
 * following state, the following list and a feature menu, then sets up the blurred collapsing
 * header. Results come back as EventBus events handled on the main thread; each handler fills its
 * section of the page. Three shared values link the show handlers: eventIndex counts empty lists,
 * and upcomingList and onDmdList are stored for later margin choices. railFollowedArtistId and
 * isFollowing link the follow button to the replies that update its label.
 */
package com.sollerio.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.birbit.android.jobqueue.TagConstraint;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.job.DeleteFollowingJob;
import com.sollerio.job.GetArtistDetailListJob;
import com.sollerio.job.GetArtistDetailPastListJob;
import com.sollerio.job.GetEntitiesTypeJob;
import com.sollerio.job.GetFeatureMenuListJob;
import com.sollerio.job.GetFollowingJob;
import com.sollerio.job.GetFollowingListJob;
import com.sollerio.job.GetVenueDetailListJob;
import com.sollerio.job.PostFollowingJob;
import com.sollerio.listener.OnBackPressedListener;
import com.sollerio.model.response.details.DetailsModel;
import com.sollerio.model.response.feature.Datum;
import com.sollerio.model.response.feature.Entity;
import com.sollerio.model.response.following.request.Data;
import com.sollerio.model.response.search.Artist;
import com.sollerio.ui.MainActivity;
import com.sollerio.ui.adapter.ArtistOnDemandShowsAdapter;
import com.sollerio.ui.adapter.ArtistPastShowsAdapter;
import com.sollerio.ui.adapter.ArtistUpcomingShowsAdapter;
import com.sollerio.ui.adapter.FeatureMenuAdapter;
import com.sollerio.util.ReadMoreSpannable;
import com.sollerio.util.Util;

import eightbitlab.com.blurview.BlurAlgorithm;
import eightbitlab.com.blurview.BlurView;

import io.noties.markwon.Markwon;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.commonmark.node.Node;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view and its state are built once; returning from the back stack reuses them, so the jobs
 * are not queued again. Back presses from MainActivity are sent to doBack while this fragment is
 * the registered listener.
 */
public class ArtistDetailFragment extends Fragment implements OnBackPressedListener {

    @BindView(R.id.btn_back_view)
    ImageButton backButton;
    @BindView(R.id.image_artist)
    ImageView artistImage;
    @BindView(R.id.img_logo)
    ImageView logoImage;
    @BindView(R.id.artist_name)
    TextView artistName;
    @BindView(R.id.about_view)
    TextView aboutView;
    @BindView(R.id.view_organization)
    TextView organizationView;
    @BindView(R.id.artist_overview)
    TextView artistOverview;
    @BindView(R.id.ondemand_view)
    TextView demandTitlView;
    @BindView(R.id.no_event_view)
    LinearLayout noEventView;
    @BindView(R.id.view_no_scheduled)
    TextView noScheduledView;
    @BindView(R.id.view_upcoming)
    TextView upcomingTitleView;
    @BindView(R.id.past_event_view)
    TextView pastEventTitleView;
    @BindView(R.id.recycler_upcoming_shows)
    RecyclerView upcomingRecycler;
    @BindView(R.id.recycler_ondemand_shows)
    RecyclerView onDemandRecycler;
    @BindView(R.id.recycler_past_shows)
    RecyclerView onPastRecycler;
    @BindView(R.id.recycler_similar_artist)
    RecyclerView similarArtistRecycler;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.more_view)
    LinearLayout moreView;
    @BindView(R.id.following_view)
    LinearLayout followingView;
    @BindView(R.id.upcomingshow_view)
    LinearLayout upcomingshow_view;
    @BindView(R.id.option_view)
    LinearLayout optionView;
    @BindView(R.id.no_event_msg_view)
    TextView noEventMsgView;
    @BindView(R.id.follow_title_view)
    TextView followTitleView;
    @BindView(R.id.related_artist_view)
    TextView relatedNameView;
    @BindView(R.id.bar_progress)
    ProgressBar progressBar;
    @BindView(R.id.bio_view)
    LinearLayout bioView;
    @BindView(R.id.demand_view)
    LinearLayout onDemandView;
    @BindView(R.id.past_view)
    LinearLayout pastView;
    @BindView(R.id.show_more)
    TextView showMoreView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.layout_parent)
    RelativeLayout parentLayout;
    @BindView(R.id.blur_view)
    BlurView blurView;
    @BindView(R.id.plus_icon)
    ImageView plusIcon;
    @BindView(R.id.parent_view)
    CoordinatorLayout layout;
    @BindView(R.id.top_blurr_view)
    LinearLayout topblurrView;
    @BindView(R.id.feature_menu_recycler)
    RecyclerView featureMenuRecyclerView;
    @BindView(R.id.more_description)
    TextView moreDescription;
    @BindView(R.id.bio_gradient)
    LinearLayout bioGradient;
    /**
     * Bio TextView last passed to addClickablePartTextViewResizable; the "more" click restores its
     * full text from its tag.
     */
    private TextView tv;
    /**
     * Root view kept across onCreateView calls so that the inflation, binding and job queueing
     * happen only once.
     */
    private View view;
    /**
     * Profile page URL from EntitiesTypeEvent; it stays null until that event arrives and is then
     * used in share().
     */
    private String artistUrl;
    /**
     * "artist", "venue" or the raw "type" argument. Job keys are built from it as entityType + "."
     * + id (for example "artist.42"), and the entity and following jobs use the plural entityType
     * + "s".
     */
    private String entityType = "";
    /**
     * Stays "" if resolution in onCreateView throws before an id is assigned.
     */
    private String id = "";
    private String token;
    private List<Entity> similarEventArtist;
    /**
     * Chooses between a delete and a post job when the follow button is clicked.
     */
    private boolean isFollowing;
    private String type;
    private Datum datumModel;
    private Artist artistModel;
    private ArtistOnDemandShowsAdapter demandShowsAdapter;
    private Entity entity;
    private Data followingItems;
    /**
     * index picks an entry in datumModel's entity list; pos picks a lineup member. Both come from
     * Bundle.getInt, so they are 0 when the argument is missing.
     */
    private int index, pos;
    private DetailsModel onDmdList, upcomingList;
    /**
     * Set to true in onCreateView before any event can be handled; every data handler checks it
     * before touching views.
     */
    private boolean isAPiCallingDone;
    /**
     * Id of the entity whose follow state was last changed here. Follow and unfollow replies
     * update the button only when this equals id.
     */
    private String railFollowedArtistId = "";
    // Number of consecutive empty show lists; 3 means nothing to show at all
    private int eventIndex;

    /**
     * Nothing here runs when view already exists, so arguments are read only on the first call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view == null) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_artist_details, container, false);
            ButterKnife.bind(this, view);
            setHasOptionsMenu(false);
            token = Util.getToken();
            Bundle bundle = getArguments();

            // Stored in railFollowedArtistId so follow replies are accepted for this page before
            // the user has clicked anything.
            if (bundle.getString("followedArtistId") != null) {
                railFollowedArtistId = bundle.getString("followedArtistId");
            }

            // Each argument is read in its own try. A failed cast then leaves only that one field
            // null and does not skip the others.
            try {
                artistModel = ((Artist) getArguments().getSerializable("ARTIST"));
            } catch (Exception e) {
                Util.showErrorLog(e);
            }
            try {
                entity = ((Entity) getArguments().getSerializable("PORTRAIT"));
            } catch (Exception e) {
                Util.showErrorLog(e);
            }

            try {
                datumModel = ((Datum) getArguments().getSerializable("FEATURE"));
            } catch (Exception e) {
                Util.showErrorLog(e);
            }

            // Copies the entities into a separate list, so later edits to this list do not change
            // datumModel's list.
            if (datumModel != null && datumModel.getEntities() != null) {
                similarEventArtist = new ArrayList<>();
                similarEventArtist.addAll(datumModel.getEntities());
            }

            type = bundle.getString("type");

            try {
                ((MainActivity) requireActivity()).setOnBackPressedListener(this);
            } catch (Exception e) {
                Util.showErrorLog(e);
            }


            ((MainActivity) requireActivity()).updateNavigationSelection(5);
            // Any failed lookup below in the id resolution is caught at the end of the block and
            // only logged. entityType and id then keep whatever was assigned so far.
            index = bundle.getInt("position");


            // Set before the jobs are queued, so the handlers already accept events when the first
            // result is delivered.
            isAPiCallingDone = true;
            String medium = bundle.getString("medium");
            pos = bundle.getInt("lineup");
            try {
                // A stored deep-link id wins over every other source, and its key is cleared so
                // the next detail page does not reuse it. Otherwise a non-null "medium" resolves
                // the entity by type: for artists it takes a lineup member when a lineup exists,
                // and for venues it takes the entity id on "browse" or the venue id otherwise.
                // Example: type "artist", datumModel without its own lineup, entity at index 2
                // with a lineup, pos 1 → id = entity 2's lineup entry 1's id.
                if (!TextUtils.isEmpty(Util.getStringValue("deep_id"))) {
                    id = Util.getStringValue("deep_id");
                    Util.clearKey("deep_id");
                    entityType = bundle.getString("entityType");
                } else if (medium != null) {
                    // A null type throws here, and the outer catch logs it.
                    if (type.equalsIgnoreCase("artist")) {
                        entityType = "artist";
                        if (datumModel != null) {
                            if (datumModel.getLineup() != null)
                                id = datumModel.getLineup().get(pos).getId();
                            else if (datumModel.getEntities().get(index).getLineup() == null)
                                id = datumModel.getEntities().get(index).getId();
                            else
                                id = datumModel.getEntities().get(index).getLineup().get(pos).getId();
                        } else if (entity != null) {
                            pos = bundle.getInt("lineup");
                            if (entity.getLineup() != null)
                                id = entity.getLineup().get(bundle.getInt("lineup")).getId();
                            else
                                id = entity.getId();

                        } else
                            id = bundle.getString("id");
                    } else {
                        entityType = "venue";
                        if (medium.equalsIgnoreCase("browse")) {
                            if (entity != null)
                                id = entity.getId();
                        } else {
                            if (entity != null)
                                id = entity.getVenue_id();
                            else if (datumModel != null) {
                                if (datumModel.getEntities() != null)
                                    id = datumModel.getEntities().get(index).getVenue_id();
                                else
                                    id = datumModel.getVenue_id();
                            }
                        }
                    }
                } else if (datumModel != null) {
                    entityType = type;
                    if (entity != null)
                        id = entity.getId();
                    else
                        id = datumModel.getEntities().get(index).getId();

                } else {
                    entityType = "artist";
                    id = artistModel.getId();
                }
            } catch (Exception e) {
                Util.showErrorLog(e.getMessage());
            }

            // The no-events message differs for venues; it is shown only once checkForNoEvents
            // finds all three show lists empty.
            if (entityType.equals("venue"))
                noEventMsgView.setText(getResources().getString(R.string.label_no_venue_events));
            else
                noEventMsgView.setText(getResources().getString(R.string.label_no_events));


            // These three jobs feed ArtistDetailsEvent, VenueDetailsEvent and
            // ArtistDetailsPastEvent in this class; the past handler also reads the lists stored
            // by the other two.
            Root.getInstance().getJobManager().addJobInBackground(new GetArtistDetailListJob(10, 1, "upcoming", entityType + "." + id));
            Root.getInstance().getJobManager().addJobInBackground(new GetVenueDetailListJob(10, 1, "on_demand", entityType + "." + id));
            Root.getInstance().getJobManager().addJobInBackground(new GetArtistDetailPastListJob(entityType + "." + id, "past"));

            // The handlers are sticky subscriptions, so results already posted as sticky events
            // are delivered when onStart registers the fragment. Each handler removes its event so
            // it is not delivered again on the next onStart.
            Root.getInstance().getJobManager().addJobInBackground(new GetEntitiesTypeJob(entityType + "s", id));
            Root.getInstance().getJobManager().addJobInBackground(new GetFollowingJob(entityType + "s", id, token));
            Root.getInstance().getJobManager().addJobInBackground(new GetFollowingListJob(token, false));
            Root.getInstance().getJobManager().addJobInBackground(new GetFeatureMenuListJob("artist_" + id));

            // The window background is used to clear each blur frame, so transparent areas blur
            // against the window colour rather than black.
            Drawable windowBackground = requireActivity().getWindow().getDecorView().getBackground();

            BlurAlgorithm blurAlgorithm = Util.getBlurAlgorithm(Root.getInstance().getContext());
            blurView.setupWith(layout, blurAlgorithm)
                    .setFrameClearDrawable(windowBackground)
                    .setBlurRadius(25f);


            // Runs after the views are bound, because the scroll listener works on them.
            parallaxView();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Sets the bound Toolbar as the action bar with no up arrow and an empty action-bar title; the
     * name is shown through the collapsing layout title and artistName. The title comes from the
     * portrait entity, then datumModel, then the organization text. When neither model is present,
     * that text is still the layout's initial value, because EntitiesTypeEvent has not filled it
     * yet.
     */
    private void parallaxView() {
        ((MainActivity) requireActivity()).setSupportActionBar(toolbar);
        blurView.setAlpha(1.0F);
        if (((MainActivity) requireActivity()).getSupportActionBar() != null)
            Objects.requireNonNull(((MainActivity) requireActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(false);
        if (entity != null)
            toolbarLayout.setTitle(entity.getName());
        else if (datumModel != null)
            toolbarLayout.setTitle(datumModel.getName());
        else
            toolbarLayout.setTitle(organizationView.getText().toString());
        Objects.requireNonNull(((MainActivity) requireActivity()).getSupportActionBar()).setTitle("");
        // Fade the title and animate the back button as the header collapses
        appBar.addOnOffsetChangedListener((AppBarLayout layout, int verticalOffset) -> {
            try {
                // Float division, so a zero scroll range gives infinity or NaN here instead of
                // throwing; the result drives the blur alpha at the end of the listener.
                float percentage = layout.getY() / layout.getTotalScrollRange();


                if (layout.getTotalScrollRange() - Math.abs(verticalOffset) == 0) {
                    artistName.setAlpha(1);
                    backButton.setVisibility(View.GONE);
                } else if (layout.getTotalScrollRange() - Math.abs(verticalOffset) <= 50) {
                    artistName.setAlpha(1);
                    backButton.setVisibility(View.GONE);
                } else if (layout.getTotalScrollRange() - Math.abs(verticalOffset) <= 60) {
                    artistName.setAlpha(1);
                    backButton.setAlpha(.1f);
                    backButton.setVisibility(View.VISIBLE);

                } else if (layout.getTotalScrollRange() - Math.abs(verticalOffset) <= 280) {
                    artistName.setAlpha((float) 0.90);
                    backButton.setVisibility(View.VISIBLE);
                    backButton.setBackground(getActivity() != null ? getActivity().getDrawable(R.drawable.ic_anim_back_7) : Root.getInstance().getContext().getDrawable(R.drawable.ic_anim_back_7));
                    backButton.setAlpha(.2f);

                } else if (layout.getTotalScrollRange() - Math.abs(verticalOffset) <= 320) {
                    artistName.setAlpha((float) 0.80);
                    backButton.setVisibility(View.VISIBLE);
                    backButton.setBackground(getActivity() != null ? getActivity().getDrawable(R.drawable.ic_anim_back_6) : Root.getInstance().getContext().getDrawable(R.drawable.ic_anim_back_6));
                    backButton.setAlpha(.3f);
                } else if (layout.getTotalScrollRange() - Math.abs(verticalOffset) <= 360) {
                    artistName.setAlpha((float) 0.70);
                    backButton.setBackground(getActivity() != null ? getActivity().getDrawable(R.drawable.ic_anim_back_5) : Root.getInstance().getContext().getDrawable(R.drawable.ic_anim_back_5));
                    backButton.setAlpha(.4f);
                } else if (layout.getTotalScrollRange() - Math.abs(verticalOffset) <= 380) {
                    artistName.setAlpha((float) 0.60);
                    backButton.setAlpha(.5f);
                    backButton.setBackground(getActivity() != null ? getActivity().getDrawable(R.drawable.ic_anim_back_4) : Root.getInstance().getContext().getDrawable(R.drawable.ic_anim_back_4));
                } else if (layout.getTotalScrollRange() - Math.abs(verticalOffset) <= 400) {
                    artistName.setAlpha((float) 0.50);
                    backButton.setAlpha(.6f);
                    backButton.setBackground(getActivity() != null ? getActivity().getDrawable(R.drawable.ic_anim_back_3) : Root.getInstance().getContext().getDrawable(R.drawable.ic_anim_back_3));
                } else if (layout.getTotalScrollRange() - Math.abs(verticalOffset) <= 440) {
                    artistName.setAlpha((float) 0.40);
                    backButton.setAlpha(.7f);
                    backButton.setBackground(getActivity() != null ? getActivity().getDrawable(R.drawable.ic_anim_back_2) : Root.getInstance().getContext().getDrawable(R.drawable.ic_anim_back_2));
                } else if (layout.getTotalScrollRange() - Math.abs(verticalOffset) <= 460) {
                    artistName.setAlpha((float) 0.30);
                    backButton.setAlpha(.8f);
                    backButton.setBackground(getActivity() != null ? getActivity().getDrawable(R.drawable.ic_anim_back_1) : Root.getInstance().getContext().getDrawable(R.drawable.ic_anim_back_1));
                } else if (layout.getTotalScrollRange() - Math.abs(verticalOffset) <= 480) {
                    artistName.setAlpha((float) 0.20);
                    backButton.setAlpha(.9f);
                    backButton.setBackground(getActivity() != null ? getActivity().getDrawable(R.drawable.ic_anim_back) : Root.getInstance().getContext().getDrawable(R.drawable.ic_anim_back));
                } else if (layout.getTotalScrollRange() - Math.abs(verticalOffset) <= 500) {
                    backButton.setAlpha(1);
                    backButton.setVisibility(View.VISIBLE);
                    if (entity != null) {
                        if (type.equalsIgnoreCase("artist")) {
                            if (entity.getLineup() != null) {
                                if (entity.getLineup().get(pos).getName().length() > 30)
                                    artistName.setAlpha((float) 0.20);
                                else artistName.setAlpha((float) 0.00);
                                artistName.setText(entity.getLineup().get(pos).getName());
                            } else if (entity.getOrganizationName() != null) {
                                if (entity.getOrganizationName().length() > 30)
                                    artistName.setAlpha((float) 0.20);
                                else artistName.setAlpha((float) 0.00);
                                artistName.setText(entity.getOrganizationName());
                            } else {
                                artistName.setText(entity.getName());
                                if (entity.getName().length() > 30)
                                    artistName.setAlpha((float) 0.20);
                                else artistName.setAlpha((float) 0.00);
                            }
                        } else {
                            if (entity.getVenueName() != null) {
                                artistName.setText(entity.getVenueName());
                            } else {
                                artistName.setText(entity.getName());
                            }
                        }
                    } else if (datumModel != null) {
                        if (type.equalsIgnoreCase("artist")) {
                            if (datumModel.getEntities() != null)
                                artistName.setText(datumModel.getEntities().get(index).getName());
                            else if (datumModel.getLineup() != null)
                                artistName.setText(datumModel.getLineup().get(pos).getName());
                            else
                                artistName.setText(datumModel.getName());
                        } else {
                            if (datumModel.getVenueName() != null) {
                                artistName.setText(datumModel.getVenueName());
                            } else {
                                artistName.setText(datumModel.getEntities().get(index).getName());
                            }
                        }
                    } else {
                        artistName.setText(artistModel != null ? artistModel.getName() : organizationView.getText());
                    }
                } else {
                    artistName.setAlpha((float) 0.00);
                    backButton.setBackground(requireActivity().getDrawable(R.drawable.ic_anim_back));
                }
                // Negates the ratio, so a bar moved upward (negative Y) gives a positive blur
                // alpha.
                blurView.setAlpha(-1 * percentage);
            } catch (Exception e) {
                Util.showErrorLog(e);
            }
        });

    }

    /**
     * Nested scrolling is off so the horizontal rows do not take vertical scroll from the
     * coordinator layout. A non-empty list resets the shared empty counter to 0; an empty one adds
     * 1. Example: upcoming, on-demand and past all arrive empty → counter 1, 2, 3 → no-events view
     * shown. A non-empty list arriving last resets it to 0 and hides the view. The adapter is
     * attached even when empty.
     */
    private void initUpcomingShows(DetailsModel onUpcomingList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        upcomingRecycler.setLayoutManager(layoutManager);
        upcomingRecycler.setNestedScrollingEnabled(false);
        ArtistUpcomingShowsAdapter artistUpcomingShowsAdapter = new ArtistUpcomingShowsAdapter();
        if (onUpcomingList.getData().size() > 0) {
            upcomingshow_view.setVisibility(View.VISIBLE);
            upcomingTitleView.setVisibility(View.VISIBLE);
            artistUpcomingShowsAdapter.setUpcomingList(onUpcomingList, this);
            eventIndex = 0;
        } else {
            ++eventIndex;
        }
        checkForNoEvents();
        if (entity != null)
            artistUpcomingShowsAdapter.setEntity(entity);
        upcomingRecycler.setAdapter(artistUpcomingShowsAdapter);


    }

    /**
     * The on-demand title gets a 30 top margin when upcoming data has already arrived non-empty,
     * and 16 otherwise; a null upcomingList counts as empty here.
     */
    private void initOnDemandShows(DetailsModel onDmdList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        onDemandRecycler.setLayoutManager(layoutManager);
        onDemandRecycler.setNestedScrollingEnabled(false);
        demandShowsAdapter = new ArtistOnDemandShowsAdapter();
        if (onDmdList.getData().size() > 0) {
            onDemandView.setVisibility(View.VISIBLE);
            demandShowsAdapter.setUpcomingList(onDmdList, this);
            eventIndex = 0;
        } else {
            ++eventIndex;
            demandTitlView.setVisibility(View.GONE);
            onDemandView.setVisibility(View.GONE);
        }
        checkForNoEvents();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (upcomingList != null && upcomingList.getData().size() != 0)
            params.setMargins((int) getResources().getDimension(R.dimen.margin_16), (int) getResources().getDimension(R.dimen.margin_30), 0, 0);
        else
            params.setMargins((int) getResources().getDimension(R.dimen.margin_16), (int) getResources().getDimension(R.dimen.margin_16), 0, 0);
        demandTitlView.setLayoutParams(params);
        onDemandRecycler.setAdapter(demandShowsAdapter);

    }

    /**
     * The adapter is attached before its list is set, so notifyDataSetChanged is needed to show
     * the rows.
     */
    private void initOnPastShows(DetailsModel onPastList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        onPastRecycler.setLayoutManager(layoutManager);
        onPastRecycler.setNestedScrollingEnabled(false);
        ArtistPastShowsAdapter artistPastShowsAdapter = new ArtistPastShowsAdapter();
        onPastRecycler.setAdapter(artistPastShowsAdapter);

        if (onPastList.getData().size() > 0) {
            showMoreView.setVisibility(View.GONE);
            pastView.setVisibility(View.VISIBLE);
            artistPastShowsAdapter.setUpcomingList(onPastList, this);
            artistPastShowsAdapter.notifyDataSetChanged();
            eventIndex = 0;
        } else {
            ++eventIndex;
            pastEventTitleView.setVisibility(View.GONE);
            pastView.setVisibility(View.GONE);
        }
        // Reads upcomingList and onDmdList without null checks, so it needs both earlier events to
        // have been handled. Otherwise the exception goes to the caller's catch, and the final
        // checkForNoEvents call is skipped. The past title gets a 30 top margin if either earlier
        // list is non-empty, 16 if only the past list is, and 0 if all are empty.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (upcomingList.getData().size() != 0 && onDmdList.getData().size() != 0)
            params.setMargins((int) getResources().getDimension(R.dimen.margin_16), (int) getResources().getDimension(R.dimen.margin_30), 0, 0);
        else if (upcomingList.getData().size() != 0)
            params.setMargins((int) getResources().getDimension(R.dimen.margin_16), (int) getResources().getDimension(R.dimen.margin_30), 0, 0);
        else if (onDmdList.getData().size() != 0)
            params.setMargins((int) getResources().getDimension(R.dimen.margin_16), (int) getResources().getDimension(R.dimen.margin_30), 0, 0);
        else if (onPastList.getData().size() != 0)
            params.setMargins((int) getResources().getDimension(R.dimen.margin_16), (int) getResources().getDimension(R.dimen.margin_16), 0, 0);
        else params.setMargins((int) getResources().getDimension(R.dimen.margin_16), 0, 0, 0);
        pastEventTitleView.setLayoutParams(params);
        checkForNoEvents();
    }

    /**
     * Exactly 3 shows the view, so the view appears only after three empty results in a row with
     * no non-empty list between them.
     */
    private void checkForNoEvents() {
        if (eventIndex == 3)
            noEventView.setVisibility(View.VISIBLE);
        else
            noEventView.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events are handled only while the fragment is
        // started.
        Root.getInstance().getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Root.getInstance().getEventBus().unregister(this);
        // Tells Glide this fragment has stopped, so image loads tied to it pause.
        Glide.with(this).onStop();
    }

    /**
     * The first call saves the untruncated text in the tag; the "more" click later restores it
     * from there. The measuring waits for a global layout pass, because getLayout and getLineCount
     * are only valid after layout, and the listener removes itself first so it runs once. maxLine
     * 0 keeps only the first line. A text longer than maxLine lines is cut at the end of line
     * maxLine and shows the "more" control and the gradient. Anything shorter is kept whole and
     * hides them.
     */
    private void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {

        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                String text;
                int lineEndIndex = 0;

                ViewTreeObserver obs = tv.getViewTreeObserver();
                obs.removeGlobalOnLayoutListener(this);
                if (maxLine == 0) {
                    lineEndIndex = tv.getLayout().getLineEnd(0);
                    // For the first line only, the "more" control and the gradient are hidden, so
                    // the cut text has no way to expand.
                    text = tv.getText().subSequence(0, lineEndIndex) + " ";
                    moreDescription.setVisibility(View.GONE);
                    bioGradient.setVisibility(View.GONE);
                } else if (maxLine > 0 && tv.getLineCount() > maxLine) {
                    try {
                        // getLineEnd is zero-based, so maxLine - 1 is the last kept line. Example:
                        // maxLine 14 on a 20-line bio cuts at the end of line index 13.
                        lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                        text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                        try {
                            moreDescription.setVisibility(View.VISIBLE);
                            bioGradient.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            Util.showErrorLog(e);
                        }
                    } catch (Exception e) {
                        // A failed measurement blanks the text rather than leaving the layout
                        // listener in an unknown state.
                        text = "";
                        Util.showErrorLog(e);
                    }
                } else {
                    try {
                        moreDescription.setVisibility(View.GONE);
                        bioGradient.setVisibility(View.GONE);
                        lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                        text = tv.getText().subSequence(0, lineEndIndex) + " ";
                    } catch (Exception e) {
                        text = "";
                        Util.showErrorLog(e);
                    }
                }
                // The sequence ends with setParsedMarkdown, so what stays on screen is the Markwon
                // rendering of the cut text, set last.
                tv.setText(text);
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                Node node = markwon.parse(text);
                Spanned spanned = markwon.render(node);
                tv.setText(
                        addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex, expandText,
                                viewMore), TextView.BufferType.SPANNABLE);
                markwon.setParsedMarkdown(tv, spanned);

            }
        });

    }


    /**
     * One Markwon instance, built from the application context, renders both the full bio and the
     * cut bio.
     */
    final Markwon markwon = Markwon.create(Root.getInstance().getContext());

    /**
     * Also records tv for the "more" click. The span covers the first occurrence of spanableText.
     * With the empty string passed by this class, contains is true and indexOf is 0, so the span
     * is zero-length at index 0 and its click does nothing.
     */
    private SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv,
                                                                     final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);
        this.tv = tv;
        if (str.contains(spanableText)) {
            ssb.setSpan(new ReadMoreSpannable(false) {
                @Override
                public void onClick(View widget) {

                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;

    }

    /**
     * The back button pops this fragment and clears the back listener, so MainActivity stops
     * sending back presses here.
     */
    @OnClick({R.id.btn_back_view, R.id.more_view, R.id.following_view, R.id.show_more, R.id.more_description})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_view:
                getParentFragmentManager().popBackStack();
                ((MainActivity) requireActivity()).setOnBackPressedListener(null);
                break;
            case R.id.more_view:
                share();
                break;
            case R.id.following_view:
                // Records which entity the request is for, so the reply handlers update the button
                // only for this page.
                railFollowedArtistId = id;
                if (isFollowing) {
                    Root.getInstance().getJobManager().addJobInBackground(new DeleteFollowingJob(entityType + "s", id, token));
                } else
                    Root.getInstance().getJobManager().addJobInBackground(new PostFollowingJob(entityType + "s", id, token));
                break;
            case R.id.show_more:
                showMoreView.setVisibility(View.GONE);
                pastEventTitleView.setVisibility(View.VISIBLE);
                pastView.setVisibility(View.VISIBLE);
                break;
            case R.id.more_description:
                // tv is set only after a bio has passed through makeTextViewResizable. This code
                // makes the "more" control visible only in the truncating branch of that same
                // pass.
                tv.setLayoutParams(tv.getLayoutParams());
                tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                tv.invalidate();

                bioGradient.setVisibility(View.GONE);
                moreDescription.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * The subject quotes the organization name shown on the page, and the body adds the profile
     * URL on a new line. The analytics event is sent after the chooser is started, so a failure in
     * starting it skips the analytics event.
     */
    private void share() {
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            String shareSub = getResources().getString(R.string.check_out) + " " + "\"" + organizationView.getText() + "\" on " + getResources().getString(R.string.app_name);
            String shareBody = shareSub + "\n" + (artistUrl);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, null));
            Bundle bundle = new Bundle();
            bundle.putString("page_title", organizationView.getText().toString());
            bundle.putString("item_id", id);
            bundle.putString("user_id", Util.getStringValue("USERID"));
            bundle.putString("page_location", artistUrl);
            bundle.putString("item_list_name", "Share Event");
            Util.setGAAnalytics("share_event", bundle);
        } catch (IllegalStateException e) {
            Util.showErrorLog(e);
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }


    /**
     * Null until a successful FollowingArtistEvent arrives.
     */
    public Data getFollowingItems() {
        return followingItems;
    }

    /**
     * Replaces followingItems only on success with a model, so a failed reply keeps the previous
     * list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.FollowingArtistEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.getModel() != null && event.isSuccess()) {
            try {
                followingItems = new Data();
                followingItems = event.getModel().getData();
            } catch (Exception e) {
                Util.showErrorLog(e);
            }
        }
    }

    /**
     * This subscription is not sticky, so a result posted before onStart registration is not
     * received here. A non-empty menu hides the show recyclers, their titles and the no-events
     * view, but not their enclosing containers. It then lists the menu entries vertically after
     * Util.filterByCardTypes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.featureMenuEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.getModel() != null && event.isSuccess()) {
            if (event.getModel().getData().size() > 0) {
                onDemandRecycler.setVisibility(View.GONE);
                upcomingRecycler.setVisibility(View.GONE);
                onPastRecycler.setVisibility(View.GONE);
                demandTitlView.setVisibility(View.GONE);
                upcomingTitleView.setVisibility(View.GONE);
                pastEventTitleView.setVisibility(View.GONE);
                noEventView.setVisibility(View.GONE);

                FeatureMenuAdapter adapter = new FeatureMenuAdapter();
                adapter.setList(Util.filterByCardTypes(event.getModel().getData()));
                adapter.setHomeObject(null);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

                featureMenuRecyclerView.setLayoutManager(layoutManager);
                featureMenuRecyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * Fills the portrait and logo (each only when its URL is present), the share URL, the display
     * name and the bio. The bio is shown as Markdown and then cut to 14 lines with an empty expand
     * label. Without a bio, the about title and bio section are hidden.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.EntitiesTypeEvent event) throws ParseException {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.isSuccess()) {
            if (isAPiCallingDone) {
                if (event.getModel().getData().getPortraitUrl() != null) {
                    Util.showImage(getContext(), event.getModel().getData().getPortraitUrl(), artistImage, "/upload/t_mobile_card_vertical", R.drawable.placeholder_vertical);
                }
                if (event.getModel().getData().getLogoUrl() != null)
                    Util.showLogoImage(getContext(), event.getModel().getData().getLogoUrl(), logoImage, "/upload/t_mobile_logo");

                artistUrl = event.getModel().getData().getUrl();
                organizationView.setText(event.getModel().getData().getName());

                if (event.getModel().getData().getBio() != null) {
                    artistOverview.setText(event.getModel().getData().getBio());

                    markwon.setMarkdown(artistOverview, event.getModel().getData().getBio());
                    artistOverview.setMovementMethod(LinkMovementMethod.getInstance());
                    makeTextViewResizable(artistOverview, 14, "", true);
                } else {
                    aboutView.setVisibility(View.GONE);
                    bioView.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Stores the upcoming list before building its row; initOnDemandShows and initOnPastShows read
     * it for their margins.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.ArtistDetailsEvent event) throws ParseException {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.isSuccess()) {
            if (isAPiCallingDone) {
                upcomingList = event.getModel();
                initUpcomingShows(event.getModel());
            }
        }
    }

    /**
     * Stored before use, because initOnPastShows reads onDmdList for its title margin.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.VenueDetailsEvent event) throws ParseException {
        Root.getInstance().getEventBus().removeStickyEvent(event);

        if (event.isSuccess()) {
            if (isAPiCallingDone) {
                onDmdList = event.getModel();
                initOnDemandShows(event.getModel());
            }
        }
    }

    /**
     * The catch also covers initOnPastShows throwing when the upcoming or on-demand list has not
     * been stored yet.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.ArtistDetailsPastEvent event) throws ParseException {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.isSuccess()) {
            if (isAPiCallingDone) {
                try {
                    initOnPastShows(event.getModel());
                } catch (Exception e) {
                    Util.showErrorLog(e);
                }
            }
        }
    }

    /**
     * The follow button is shown only for artists, while the options row is shown for any entity.
     * Only a following=true reply changes the label; otherwise the button keeps its layout
     * defaults. For artists the share view gets a left margin so it sits beside the follow button.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.FollowingEvent event) throws ParseException {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        followingView.setVisibility(entityType.equalsIgnoreCase("artist") ? View.VISIBLE : View.GONE);
        optionView.setVisibility(View.VISIBLE);

        if (event.getModel().getData().isFollowing()) {
            isFollowing = true;
            followTitleView.setText(getResources().getString(R.string.following));
            followTitleView.setTextColor(getResources().getColor(R.color.colorFullBlack));
            plusIcon.setBackground(getResources().getDrawable(R.drawable.ic_right));

        }
        if (entityType.equalsIgnoreCase("artist")) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) moreView.getLayoutParams();
            params.leftMargin = (int) getResources().getDimension(R.dimen.margin_8);
            moreView.setLayoutParams(params);
        }

    }

    /**
     * Shows the follow button whatever the entity type. The label returns to "follow" only on
     * success for the id recorded at click time.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.DeleteFollowingEvent event) throws ParseException {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        followingView.setVisibility(View.VISIBLE);
        optionView.setVisibility(View.VISIBLE);
        if (event.isSuccess() && railFollowedArtistId.equals(id)) {
            isFollowing = false;
            followTitleView.setTextColor(getResources().getColor(R.color.colorFullBlack));
            followTitleView.setText(getResources().getString(R.string.follow));
            plusIcon.setBackground(getResources().getDrawable(R.drawable.ic_plus));

        }

    }

    /**
     * Marks the page as followed only when the reply succeeded, carries a model and is for the id
     * recorded at click time.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.RequestFollowingEvent event) throws ParseException {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.isSuccess() && event.getModel() != null && railFollowedArtistId.equals(id)) {
            isFollowing = true;
            followTitleView.setText(getResources().getString(R.string.following));
            followTitleView.setTextColor(getResources().getColor(R.color.colorFullBlack));
            plusIcon.setBackground(getResources().getDrawable(R.drawable.ic_right));

        }
    }

    /**
     * Pops only when attached and something is on the back stack; otherwise the press does nothing
     * here and the listener stays registered.
     */
    @Override
    public void doBack() {
        if (isAdded() && getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
            ((MainActivity) requireActivity()).setOnBackPressedListener(null);
        }
    }

    /**
     * Clears the stored views and lists so they can be collected; System.gc only requests a
     * collection. With TagConstraint.ALL, only jobs that carry every one of the five listed tags
     * are cancelled, and the result callback does nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        similarArtistRecycler = null;
        upcomingRecycler = null;
        onDemandRecycler = null;
        onPastRecycler = null;
        toolbarLayout = null;
        similarEventArtist = null;
        onDmdList = null;
        upcomingList = null;
        System.gc();

        Root.getInstance().getJobManager().cancelJobsInBackground(result -> {
        }, TagConstraint.ALL, "artist-list", "venue-list", "artist-detail-list", "entities-type", "following");


    }


}
