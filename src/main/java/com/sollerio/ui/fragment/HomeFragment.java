/*
 * Runs the home browse screen. It shows a vertical feed built by BrowseAdapter and a landscape
 * preview with its own ExoPlayer, and it handles audio focus and watch-list toggling. Data is
 * loaded by background jobs on Root's job manager, and the results come back as EventBus events to
 * the onEvent overloads. The home feed goes from TicketEvent to createJWT, then through an
 * optional user-stats request and CursorStatEvent, and ends at featureEvent. Genre pages go from
 * callGenre to ATOZEvent to featureOnDemandEvent to setOnDemand. The flags isApiCalling,
 * isDemandApiCalling, isGenreCalling and isFeaturedCalling, plus static lists on Util, pick the
 * branch each handler takes. On every resume it also signs in to Firebase Auth and replays
 * unfinished orders saved in the Realtime Database.
 */
package com.sollerio.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.auth0.jwt.algorithms.Algorithm;
import com.birbit.android.jobqueue.TagConstraint;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.klaviyo.analytics.Klaviyo;
import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.job.DeleteReservationListJob;
import com.sollerio.job.DeleteWatchListJob;
import com.sollerio.job.GetByGenreListJob;
import com.sollerio.job.GetCheckoutDetailJob;
import com.sollerio.job.GetContinueJob;
import com.sollerio.job.GetFeatureListJob;
import com.sollerio.job.GetFeatureOnDemandListJob;
import com.sollerio.job.GetFollowingListJob;
import com.sollerio.job.GetProfileJob;
import com.sollerio.job.GetReservationDetailJob;
import com.sollerio.job.GetUserStatsJob;
import com.sollerio.job.GetWatchListJob;
import com.sollerio.job.PostOrderJob;
import com.sollerio.job.PostWatchListEventJob;
import com.sollerio.listener.OnProfilePicUpdateListener;
import com.sollerio.listener.VideoPauseListener;
import com.sollerio.model.response.DataItem;
import com.sollerio.model.response.OrderRequestModel;
import com.sollerio.model.response.feature.Datum;
import com.sollerio.model.response.feature.Entity;
import com.sollerio.model.response.feature.FeatureModel;
import com.sollerio.model.response.following.request.Data;
import com.sollerio.model.response.profile.ProfileModel;
import com.sollerio.model.response.video.ReservationsRequestModel;
import com.sollerio.model.response.videopreview.VideoPreviews;
import com.sollerio.ui.MainActivity;
import com.sollerio.ui.VideoDetailActivity;
import com.sollerio.ui.adapter.BrowseAdapter;
import com.sollerio.ui.custom.AudioFocusUtils;
import com.sollerio.ui.custom.BillingManager;
import com.sollerio.util.Util;

import eightbitlab.com.blurview.BlurAlgorithm;
import eightbitlab.com.blurview.BlurView;

import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroid;
import io.sentry.protocol.User;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements VideoPauseListener so a host can pause and resume the feed videos owned by
 * BrowseAdapter through videoPause and videoResume, without touching the preview player.
 */
public class HomeFragment extends Fragment implements VideoPauseListener {

    /**
     * How many rows before the end of the list the scroll listener in setupRecyclerView asks the
     * adapter for more rows.
     */
    private final static int VISIBLE_THRESHOLD = 3;
    /**
     * Set by callOnDemandForGenre and cleared by setDisableFeature. While it is true and
     * onDemandData holds rows, onViewCreated shows the cached genre list instead of reloading.
     * setOnDemand also copies genreName into the header only when it is true.
     */
    private boolean isFeaturedCalling;
    @BindView(R.id.recycler_browse)
    RecyclerView browseRecycler;
    @BindView(R.id.preview_scroll)
    NestedScrollView previewScroll;
    @BindView(R.id.preview_image)
    ImageView previewImage;
    @BindView(R.id.event_title_text)
    TextView eventTitleText;
    @BindView(R.id.info_view)
    LinearLayout infoView;
    @BindView(R.id.preview_logo)
    ImageView previewLogo;
    @BindView(R.id.audio_view)
    LinearLayout audioView;
    /**
     * Child 0 is shown while the preview is muted and child 1 while it has sound. Every mute or
     * unmute path switches the child to keep the icon in step with the player volume.
     */
    @BindView(R.id.exo_flipper_volume)
    ViewFlipper volumeFlipper;
    /**
     * Hosts the preview ExoPlayer that loadVideo creates. It is separate from the videos
     * BrowseAdapter plays inside feed cards.
     */
    @BindView(R.id.preview_player)
    PlayerView playerView;
    @BindView(R.id.layout_preview)
    LinearLayout landscapeView;
    @BindView(R.id.container)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.success_msg_view)
    LinearLayout successMsgView;
    @BindView(R.id.alert_msg)
    TextView alertMsg;
    @BindView(R.id.checkout_ticket)
    TextView checkoutTicket;
    @BindView(R.id.plus_icon)
    ImageView plusIcon;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.header_view)
    RelativeLayout headerView;
    @BindView(R.id.spinner)
    ImageView spinner;
    /**
     * Blurs the coordinator content behind the top bar, and its alpha follows the scroll offset.
     * clearBlurrEffect sets this field to null, so every later use checks for null first.
     */
    @BindView(R.id.blur_view)
    BlurView topBlurView;
    @BindView(R.id.top_bar)
    RelativeLayout topBar;

    @BindView(R.id.logo_view)
    ImageView logoView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.dolby_view)
    TextView dolbyView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rewatch_view)
    TextView rewatchView;
    @BindView(R.id.description_view)
    TextView descriptionView;
    @BindView(R.id.view_event_name)
    TextView viewEventName;
    @BindView(R.id.play_ondemand)
    ImageView playOndemand;
    @BindView(R.id.top_view)
    RelativeLayout topView;
    /**
     * True when the last scroll pass found a card_view on screen. checkVideoStatus uses it to
     * decide whether to restart feed video, and checkScrollContent exposes it.
     */
    private boolean isVideoPlaying;
    private OnProfilePicUpdateListener picUpdateListener;
    /**
     * Starts true with no preview player. loadVideo sets it false, releasePlayer sets it true, and
     * the scroll listener also toggles it. When it is true, callers restart the adapter's feed
     * video.
     */
    private boolean isPlayerReleased = true;
    /**
     * Auth token sent to every job. It is refreshed from Util.getToken in onViewCreated and
     * setOnDemand.
     */
    private String token = "";
    /**
     * Whether the previewed eventId is in Util.items. The my_shows_view click uses it to choose
     * between PostWatchListEventJob and DeleteWatchListJob.
     */
    private boolean isEventAdded;
    private String eventId;
    private Data followingArtists;
    private String eventLogoUrl;
    private BrowseAdapter browseAdapter;
    /**
     * Comma-separated event ids of the on-demand tickets kept by the TicketEvent handler.
     * createJWT trims its trailing comma before sending it.
     */
    private StringBuilder builder;
    private AudioManager audioManager;

    private boolean isApiCalling;
    private String genreName;
    private String slug;
    /**
     * Continue-watching tickets. When it is non-null, featureEvent inserts a "continue" row and
     * hands this list to the adapter.
     */
    private List<Datum> detailsModel;
    /**
     * User stats matched to detailsModel by event id, with null where a ticket had no stat. The
     * adapter receives it as the progress list.
     */
    private List<DataItem> dataItems;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * One database instance shared by checkIncompleteOrder, the order listener and removeListener,
     * so attach and detach act on the same references.
     */
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    private BillingManager billingManager;

    /**
     * Last on-demand response. When it is null, setOnDemand requests the generic on-demand list
     * instead of rendering.
     */
    private FeatureModel onDemandData;
    private List<Datum> onDemandListItems;
    /**
     * Holds the genre's A–Z data as a single "standard" row. It is appended after the on-demand
     * rows, or shown alone when there are none.
     */
    private List<Datum> aToZListTemp;
    private boolean isDemandApiCalling;
    private boolean isGenreCalling;
    private String titleView;
    private String watchUntil;
    private StringBuilder dolbyBuilder;
    /**
     * Pending orders for the replay chain. onDataChange adds only while the list is empty, so each
     * checkIncompleteOrder pass handles at most one order, and the order handlers read index 0.
     */
    private ArrayList<OrderRequestModel> orderList;
    /**
     * Id of the order being replayed. It is set in the DelReservationEvent handler and later used
     * to delete that order's database record after PostOrderEvent succeeds.
     */
    private String itemId;
    private boolean isPurchased;
    /**
     * Passed by pull-to-refresh to refreshScreen. When true, the full home feed reloads; when
     * false, the cached genre list is shown again. Genre entry points set it false.
     */
    private boolean isRefreshedRequired = true;
    private ExoPlayer player;
    private boolean isMuted = false;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The stable and fullscreen layout flags, together with a transparent status bar, let the
        // content draw under the status bar so the blurred top bar can overlay the header image.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.full_transparent));
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binds every @BindView field and @OnClick handler. All later lifecycle methods and event
        // handlers assume these views exist.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only a host that implements OnProfilePicUpdateListener gets avatar callbacks. Otherwise
        // the field stays null and the ProfileEvent handler skips the call.
        if (context instanceof OnProfilePicUpdateListener) {
            picUpdateListener = (OnProfilePicUpdateListener) context;
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        firebaseAnalytics = FirebaseAnalytics.getInstance(Root.getInstance().getContext());
        logoView.setOnClickListener(clickedView -> {
        });
        // Set before any load so the first featureEvent is accepted, because that handler ignores
        // results while isApiCalling is false.
        isApiCalling = true;
        browseAdapter = new BrowseAdapter();
        Drawable windowBackground = getActivity().getWindow().getDecorView().getBackground();
        BlurAlgorithm algorithm = Util.getBlurAlgorithm(Root.getInstance().getContext());
        // The blur samples the coordinator layout. The window background is drawn first on each
        // frame, so transparent regions do not smear earlier frames, and the radius is 25.
        topBlurView.setupWith(coordinatorLayout, algorithm)
                .setFrameClearDrawable(windowBackground)
                .setBlurRadius(25f);
        audioManager = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);
        // AudioFocusUtils keeps this manager for its later requestAudioFocus and abandonAudioFocus
        // calls, which take no manager argument.
        AudioFocusUtils.setAudioManager(audioManager);
        // Three paths. A cached genre view with on-demand rows is shown again. With no cached A–Z
        // list, the screen loads from a deep link or from scratch. Otherwise the cached A–Z list
        // is shown.
        if (isFeaturedCalling && onDemandData != null && onDemandData.getData().size() > 0) {
            showAToZList();
        } else if (Util.aToZList == null || Util.aToZList.size() == 0) {
            token = Util.getToken();

            // A genre deep link uses deep_id as both slug and title. Both keys are cleared at
            // once, so the deep link is not replayed the next time the view is created.
            if (!TextUtils.isEmpty(Util.getStringValue("deep_page")) && Util.getStringValue("deep_page").equalsIgnoreCase("genre")) {
                callGenre(Util.getStringValue("deep_id"), Util.getStringValue("deep_id"));
                Util.clearKey("deep_page");
                Util.clearKey("deep_id");
            } else if (!TextUtils.isEmpty(Util.getStringValue("deep_page")) && Util.getStringValue("deep_page").equalsIgnoreCase("schedule")) {
                // Fetch the watch list before opening the schedule deep link
                Root.getInstance().getJobManager().addJobInBackground(new GetWatchListJob(token));
            } else if (Util.aToZList == null || Util.aToZList.size() == 0) {
                // This repeats the outer check, so the branch is the normal cold load. It queues
                // the continue, watch-list and following-list jobs, and the spinner stays until
                // featureEvent calls hideShimmer.
                token = Util.getToken();
                Root.getInstance().getJobManager().addJobInBackground(new GetContinueJob(token));
                Root.getInstance().getJobManager().addJobInBackground(new GetWatchListJob(token));
                Root.getInstance().getJobManager().addJobInBackground(new GetFollowingListJob(token, false));
                showLoader();
                billingManager = new BillingManager(Root.getInstance().getContext());
                billingManager.startConnection();
                // Prefers the id that ProfileEvent put in Util.STGUSERID and falls back to the
                // saved USERID, then tags the Klaviyo profile with that id and the saved email.
                String userId = Util.STGUSERID != null && !Util.STGUSERID.isEmpty() ? Util.STGUSERID :
                        Util.getStringValue("USERID");
                Klaviyo.INSTANCE.setExternalId(userId).setEmail(Util.getStringValue("EMAIL"));
            }
            // Every loading path resets the scroll on the next layout, fetches the profile, and
            // blocks touches on the list until featureEvent calls enableScroll.
            resetScrollPosition();
            Root.getInstance().getJobManager().addJobInBackground(new GetProfileJob(token));
            disableScroll();
        } else {
            showAToZList();
        }

        // Installs the toolbar and the blur-alpha scroll listener on every path, cached or
        // loading.
        parallaxView();
        swipe_refresh_layout.setOnRefreshListener(() ->
        {
            // Hides the built-in refresh indicator at once. refreshScreen shows its own GIF
            // spinner while it reloads.
            swipe_refresh_layout.setRefreshing(false);
            refreshScreen(isRefreshedRequired);
        });
        billingManager = new BillingManager(Root.getInstance().getContext());
        billingManager.startConnection();
        topBar.setOnClickListener(clickedView -> {
        });
    }

    /**
     * Leaves genre mode for the next refresh: pull-to-refresh reloads the home feed, and
     * onViewCreated no longer restores the cached genre view.
     */
    public void setDisableFeature() {
        isFeaturedCalling = false;
        isRefreshedRequired = true;
    }

    public void setHeaderVisibility() {
        topBar.setVisibility(View.VISIBLE);
        headerView.setVisibility(View.GONE);
    }

    /**
     * Switches to the genre header with an empty title, which setOnDemand later fills from
     * genreName. It stops feed videos, hides the list and queues the on-demand job.
     * isDemandApiCalling makes featureOnDemandEvent render the result.
     */
    public void callOnDemandForGenre(String slug, String title) {
        isFeaturedCalling = true;
        isGenreCalling = true;
        eventTitleText.setText("");
        topBar.setVisibility(View.GONE);
        headerView.setVisibility(View.VISIBLE);
        isApiCalling = true;
        isRefreshedRequired = false;
        Util.isGenrePage = true;
        isDemandApiCalling = true;
        browseAdapter.releaseVideo();
        browseAdapter.checkStatus(false);
        resetScrollPosition();
        swipe_refresh_layout.setVisibility(View.INVISIBLE);
        Root.getInstance().getJobManager().addJobInBackground(new GetFeatureOnDemandListJob(slug, title));
    }

    public void callOnDemand() {
        callOnDemandList();
    }

    /**
     * Clears the cached on-demand and A–Z state and puts the adapter into a non-A–Z mode with
     * feature clicks off. The list stays hidden until a later handler makes the swipe layout
     * visible.
     */
    private void callOnDemandList() {
        resetScrollPosition();
        isApiCalling = true;
        isDemandApiCalling = true;
        Util.isGenrePage = true;
        onDemandData = new FeatureModel();
        Util.aToZList = new ArrayList<>();
        aToZListTemp = new ArrayList<>();
        browseAdapter.releaseVideo();
        browseAdapter.setAToZList(false);
        browseAdapter.checkStatus(true);
        browseAdapter.allowFeatureClick(false);
        swipe_refresh_layout.setVisibility(View.INVISIBLE);
    }

    /**
     * Stores slug and title before callAToZ, because both the job and the ATOZEvent handler read
     * the slug field. The flags are set on the main thread after the job is queued, which is still
     * before any main-thread result handler can run.
     */
    public void callGenre(String slug, String title) {
        topBar.setVisibility(View.GONE);
        headerView.setVisibility(View.VISIBLE);
        resetScrollPosition();
        this.slug = slug;
        this.genreName = title;
        this.titleView = title;
        title = capitalizeFirstLetter(title);
        eventTitleText.setText(title);
        aToZListTemp = new ArrayList<>();
        Util.aToZList = new ArrayList<>();
        onDemandData = null;
        callAToZ();
        isApiCalling = true;
        isRefreshedRequired = false;
        Util.isGenrePage = true;
        isGenreCalling = true;
        isDemandApiCalling = true;
        browseAdapter.releaseVideo();
        browseAdapter.checkStatus(false);
        showLoader();
    }

    /**
     * Upper-cases the first character and lower-cases the rest. For example "ROCK music" gives
     * "Rock music". Null or empty input is returned unchanged.
     */
    String capitalizeFirstLetter(String original) {
        if (original == null || original.isEmpty()) {
            return original;
        }
        return original.substring(0, 1).toUpperCase() + original.substring(1).toLowerCase();
    }

    /**
     * Relies on this.slug being set by callGenre just before.
     */
    private void callAToZ() {
        Root.getInstance().getJobManager().addJobInBackground(new GetByGenreListJob(slug));
    }

    /**
     * Reloads the home feed starting from GetContinueJob. Unlike refreshScreen, it does not
     * refetch the watch list or the following list.
     */
    public void callFeature() {
        resetScrollPosition();
        Util.aToZList = new ArrayList<>();
        resetScrollPosition();
        isApiCalling = true;
        browseAdapter.releaseVideo();
        Root.getInstance().getJobManager().addJobInBackground(new GetContinueJob(token));
        browseAdapter.checkStatus(false);
        showLoader();
    }

    /**
     * Hides the swipe layout, and with it the list, then plays the spinner GIF. hideShimmer undoes
     * both.
     */
    @SuppressLint("CheckResult")
    public void showLoader() {
        swipe_refresh_layout.setVisibility(View.GONE);
        Glide.with(Root.getInstance().getContext())
                .asGif()
                .load(R.drawable.spinner)
                .into(spinner);
        spinner.setVisibility(View.VISIBLE);
    }

    /**
     * The sign-out banner is shown once because the flag is cleared here, and showAlert hides it
     * after three seconds.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Util.isLogout) {
            successMsgView.setVisibility(View.VISIBLE);
            alertMsg.setText(getResources().getString(R.string.you_have_successfully_signed_out));
            showAlert();
            Util.isLogout = false;
        }
        checkVideoStatus();
    }

    /**
     * Returns true and does nothing while the event card sheet, which callEventDetail shows under
     * the tag "DialogFragment", is visible. Otherwise it may restart feed video, starts the
     * sign-in and order check, resumes the preview, and returns false. When the fragment is
     * detached it returns false at once.
     */
    public boolean checkVideoStatus() {
        if (!isAdded()) {
            return false;
        }
        BottomSheetDialogFragment bottomSheet =
                (BottomSheetDialogFragment) getParentFragmentManager().findFragmentByTag("DialogFragment");
        boolean isRendered = (bottomSheet != null && bottomSheet.isVisible());
        if (isRendered) {
            return true;
        }
        if (browseAdapter != null && isVideoPlaying) {
            // Feed video restarts only when a card was on screen, no full player is open, and no
            // preview player is live.
            if (!Util.isPlayerOpened && isPlayerReleased) {
                browseAdapter.startVideo();
            }
        }

        // Runs on every resume that is not blocked by the sheet, so each resume signs in again and
        // re-attaches the order listener.
        FirebaseAuth(Util.homeScreenInstance);
        startVideo();

        return false;
    }

    /**
     * Only the adapter's videos pause here. The preview player is paused in onStop through
     * stopVideo.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (browseAdapter != null) {
            browseAdapter.onPause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop. Events posted while the fragment is
        // stopped reach it on the next start only if they were posted sticky.
        Root.getInstance().getEventBus().register(this);
    }

    /**
     * Resumes the preview if one exists. In picture-in-picture mode the preview is forced silent
     * and shows the muted icon. Audio focus is requested only when the player is playing with
     * volume above zero, so a silent preview never takes focus.
     */
    public void startVideo() {
        if (player != null) {
            player.play();
            if (Util.isPipEnabled) {
                volumeFlipper.setDisplayedChild(0);
                player.setVolume(0);
            }
        }
        if (player != null && player.isPlaying() && player.getVolume() > 0) {
            // Request audio focus when the player is playing and volume is greater than 0
            AudioFocusRequest audioFocusRequest =
                    AudioFocusUtils.createAudioFocusRequest(
                            player, isMuted, volumeFlipper);
            audioManager.requestAudioFocus(audioFocusRequest);
            AudioFocusUtils.requestAudioFocus();
        }
    }

    /**
     * Pauses without releasing, so startVideo can resume the same player later.
     */
    public void stopVideo() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * isMuted is recorded even when no player exists, because loadVideo and startVideo pass it
     * into the next focus request.
     */
    public void videoMute() {
        if (player != null) {
            player.setVolume(0);
        }
        isMuted = true;
        abandonAudio();
    }

    /**
     * The unmuted icon is shown and the flag cleared even when there is no player. Only the volume
     * change depends on the player.
     */
    public void videoUnMute() {
        if (player != null)
            player.setVolume(1);
        // Request audio focus when playing the player
        AudioFocusUtils.requestAudioFocus();
        volumeFlipper.setDisplayedChild(1);
        isMuted = false;
    }

    /**
     * The completion listener is tied to Util.homeScreenInstance, so the activity's lifecycle
     * governs the callback. It calls checkIncompleteOrder whether the sign-in succeeded or failed,
     * because the task result is never read.
     */
    private void FirebaseAuth(Activity activity) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("service.account@example.com", "YOUR_FIREBASE_PASSWORD")
                .addOnCompleteListener(activity, task -> {
                    checkIncompleteOrder();
                });
    }

    /**
     * Adapter resources are released first. On the A–Z page the back stack is popped and the A–Z
     * data dropped. A true argument clears genre state and reloads the three home jobs; false
     * shows the cached genre list again. The argument shadows the field and is stored only when
     * true.
     */
    public void refreshScreen(boolean isRefreshedRequired) {
        releaseBrowseAdapterResources();
        if (Util.isAToZPage) {
            getParentFragmentManager().popBackStack();
            Util.aToZList = new ArrayList<>();
            aToZListTemp = new ArrayList<>();
        }
        if (isRefreshedRequired) {
            this.isRefreshedRequired = true;
            Util.isGenrePage = false;
            isGenreCalling = false;
            onDemandData = null;
            Util.aToZList = new ArrayList<>();
            if (browseAdapter != null) {
                browseAdapter.releaseVideo();
                browseAdapter.checkStatus(false);
                browseAdapter.allowOnDemandClick(false);
                browseAdapter.setAToZList(false);
            }
            isApiCalling = true;
            disableScroll();
            showLoader();
            Root.getInstance().getJobManager().addJobInBackground(new GetContinueJob(token));
            Root.getInstance().getJobManager().addJobInBackground(new GetWatchListJob(token));
            Root.getInstance().getJobManager().addJobInBackground(new GetFollowingListJob(token, false));
        } else {
            showAToZList();
        }

    }

    /**
     * The work is deferred to the next global layout, so it applies after the list has new
     * content. The listener removes itself, so each call acts once. Blur alpha 0 matches scroll
     * offset 0 in the parallax listener.
     */
    public void resetScrollPosition() {
        // Wait for the RecyclerView to be laid out
        try {
            if (browseRecycler != null && appBar != null) {
                browseRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        browseRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        appBar.setExpanded(true, true);
                        browseRecycler.scrollToPosition(0);
                        if (topBlurView != null) {
                            topBlurView.setAlpha(0f);
                        }
                    }
                });
            }
        }catch (Exception e){
            Util.showErrorLog(e);
        }
    }

    /**
     * Handler() binds to the calling thread's looper, which is the main thread from onResume. The
     * banner is hidden after 3000 ms.
     */
    private void showAlert() {
        Handler handler = new Handler();
        handler.postDelayed(() -> successMsgView.setVisibility(View.GONE), 3000);

    }

    /**
     * The host must be MainActivity, because every cast here throws otherwise. The toolbar becomes
     * the action bar with no up arrow and an empty title.
     */
    private void parallaxView() {
        ((MainActivity) requireActivity()).setSupportActionBar(toolbar);
        if (((MainActivity) requireActivity()).getSupportActionBar() != null)
            Objects.requireNonNull(((MainActivity) requireActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(false);
        Objects.requireNonNull(((MainActivity) requireActivity()).getSupportActionBar()).setTitle("");

        browseRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The blur fades in over the first 500 px of scroll and is clamped to 0–1. For
                // example, offset 250 gives alpha 0.5, and offset 800 gives 1.
                float alpha = Math.max(0, Math.min(1, (float) recyclerView.computeVerticalScrollOffset() / 500));
                if (topBlurView != null) {
                    topBlurView.setAlpha(alpha);
                }
            }
        });

    }

    /**
     * Only records the event id and opens the event card. It does not fill the landscape preview
     * views.
     */
    public void showPreview(Entity model) {

        eventId = model.getId();
        callEventDetail();

    }

    /**
     * When not purchased: a "more info" label, play, info and rewatch hidden, and a badge margin
     * of margin_35. When purchased: a "play" label, and if SUB is "none" the rewatch date is shown
     * with the badge margin reduced to margin_8.
     */
    @SuppressLint("SetTextI18n")
    private void setEventData(boolean isPurchased, Entity mModel) {
        int margin = (int) getResources().getDimension(R.dimen.margin_35);

        if (!isPurchased) {
            checkoutTicket.setText(getResources().getString(R.string.more_info));
            playOndemand.setVisibility(View.GONE);
            infoView.setVisibility(View.GONE);
            rewatchView.setVisibility(View.GONE);
            setDolbyMargin(margin);
        } else {
            infoView.setVisibility(View.VISIBLE);
            playOndemand.setVisibility(View.VISIBLE);
            checkoutTicket.setText(getResources().getString(R.string.play));
            if (Util.getStringValue("SUB").equalsIgnoreCase("none")) {
                rewatchView.setVisibility(View.VISIBLE);
                setRewatch();
                margin = (int) getResources().getDimension(R.dimen.margin_8);
                setDolbyMargin(margin);
            } else {
                setDolbyMargin(margin);
                rewatchView.setVisibility(View.GONE);
            }

        }
        if (mModel.getEventDescription() != null) {
            descriptionView.setText(mModel.getEventDescription());
        }

        if (mModel.getPresentation() != null)
            if (mModel.getPresentation().getLogoUrl() != null) {
                Util.showLogoImage(Root.getInstance().getContext(), mModel.getPresentation().getLogoUrl(),
                        previewLogo, "/upload/t_mobile_logo");
            }

        viewEventName.setText(mModel.getEventName());

        setEventTags(mModel);
        // Stops at the first watch-list item with a matching id and shows the check icon. Each
        // non-match before it sets the plus icon. An empty Util.items leaves isEventAdded and the
        // icon as they were, and failures such as a null id are only logged.
        try {
            for (int i = 0; i < Util.items.size(); i++) {
                if (Util.items.get(i).getId().equalsIgnoreCase(mModel.getId())) {
                    isEventAdded = true;
                    plusIcon.setBackground(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.ic_right, null));
                    break;
                } else {
                    isEventAdded = false;
                    plusIcon.setBackground(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.ic_plus, null));
                }
            }

            coordinatorLayout.stopNestedScroll();
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }

    /**
     * Assumes dolbyView sits in a parent with margin layout params. Setting the params back
     * triggers a relayout with the new top margin.
     */
    private void setDolbyMargin(int margin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dolbyView.getLayoutParams();
        params.topMargin = margin;
        dolbyView.setLayoutParams(params);
    }

    /**
     * The previews object goes through Gson to get a typed VideoPreviews, and its high-quality URL
     * is played with sound on. Any exception, such as a missing preview, falls back to the poster
     * image.
     */
    private void playThumbnailVideo(Entity mModel) {
        try {
            String responseString = new Gson().toJson(mModel.getVideoPreviews());
            VideoPreviews fileObj = new Gson().fromJson(responseString,
                    VideoPreviews.class);

            Uri videoUrl = Uri.parse(fileObj.getHigh());

            playerView.setVisibility(View.VISIBLE);
            audioView.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.GONE);
            volumeFlipper.setDisplayedChild(1);
            loadVideo(videoUrl.toString());
            videoUnMute();

        } catch (Exception e) {
            showPreviewBg(mModel);
        }
    }

    /**
     * Does nothing when watchUntil is null. Otherwise Util.showLocalTime formats the date into
     * rewatchView using the rewatch_until string.
     */
    @SuppressLint("SetTextI18n")
    private void setRewatch() {
        if (watchUntil != null) {
            Util.showLocalTime(getResources().getString(R.string.rewatch_until), watchUntil,
                    rewatchView, null);
        }
    }

    /**
     * Each recognised badge appends its label, and unknown badges add nothing. After the last
     * badge is processed, the global label is appended whether or not that last badge was
     * recognised. An empty or missing badge list leaves dolbyView's earlier text unchanged.
     */
    @SuppressLint("SetTextI18n")
    private void setEventTags(Entity mModel) {
        try {
            if (mModel.getPresentation() != null)
                if (mModel.getPresentation().getContentBadges() != null) {
                    // A new builder per call, so badges from a previously previewed event do not
                    // carry over.
                    dolbyBuilder = new StringBuilder();
                    for (int i = 0; i < mModel.getPresentation().getContentBadges().size(); i++) {
                        switch (mModel.getPresentation().getContentBadges().get(i)) {

                            case "dolby_atmos":
                                setChipVisibility(getResources().getString(R.string.atmos), false);
                                break;
                            case "dolby_digital":
                                setChipVisibility(getResources().getString(R.string.digital), false);

                                break;
                            case "dolby_digital_plus":
                                setChipVisibility(getResources().getString(R.string.digital_plus), false);

                                break;
                            case "dolby_truehd":
                                setChipVisibility(getResources().getString(R.string.truehd), false);

                                break;
                            case "dolby_vision":
                                setChipVisibility(getResources().getString(R.string.vision), false);

                                break;
                            case "dts":
                                setChipVisibility(getResources().getString(R.string.dts), false);

                                break;
                            case "8k":
                                setChipVisibility(getResources().getString(R.string._8k), false);

                                break;
                            case "surround_sound_5_1":
                                setChipVisibility(getResources().getString(R.string._5_1), false);

                                break;
                            case "surround_sound_6_1":
                                setChipVisibility(getResources().getString(R.string._6_1), false);

                                break;
                            case "surround_sound_7_1":
                                setChipVisibility(getResources().getString(R.string._7_1), false);

                                break;
                            case "1080p":
                                setChipVisibility(getResources().getString(R.string.hd), false);

                                break;
                            case "CC":
                                setChipVisibility(getResources().getString(R.string.cc), false);

                                break;
                            case "4k":
                                setChipVisibility(getResources().getString(R.string._4k), false);

                                break;
                            case "dts_hd":
                                setChipVisibility(getResources().getString(R.string.dts_hd), false);

                                break;
                            case "dts_x":
                                setChipVisibility(getResources().getString(R.string.dts_x), false);

                                break;
                            case "hdr":
                                setChipVisibility(getResources().getString(R.string.hdr), false);

                                break;
                        }
                        if (i == (mModel.getPresentation().getContentBadges().size() - 1)) {
                            setChipVisibility(getResources().getString(R.string.global), true);
                        }
                    }
                }
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }

    /**
     * Each label is appended as " label ∙" and the view re-rendered. The final call removes its
     * trailing bullet. For badges 4k and hdr with labels A, B and global G, the text ends as " A ∙
     * B ∙ G ", with a trailing space.
     */
    private void setChipVisibility(String tagName, boolean isLast) {
        dolbyBuilder.append(" ").append(tagName).append(" \u2219");
        if (isLast && dolbyBuilder.length() > 0) {
            dolbyBuilder.deleteCharAt(dolbyBuilder.length() - 1);
        }
        dolbyView.setText(Html.fromHtml(dolbyBuilder.toString(), Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Hides the player and audio controls and loads the poster through Util.showImage with a
     * landscape card transform and the placeholder drawable.
     */
    private void showPreviewBg(Entity mModel) {
        playerView.setVisibility(View.GONE);
        audioView.setVisibility(View.GONE);
        if (mModel.getPresentation() != null)
            Util.showImage(Root.getInstance().getContext(),
                    mModel.getPresentation().getPosterUrl(),
                    previewImage, "/upload/t_mobile_card_landscape", R.drawable.placeholder);
    }

    /**
     * Builds a new player on each call with extension renderers off, zoomed to fill, and looping
     * forever. Focus is requested before prepare and again once the player reports STATE_READY.
     */
    private void loadVideo(String url) {
        isPlayerReleased = false;
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(Root.getInstance().getContext())
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
        player = new ExoPlayer.Builder(Root.getInstance().getContext(), renderersFactory).build();
        playerView.setPlayer(player);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        MediaItem mediaItem = MediaItem.fromUri(url);
        player.setMediaItem(mediaItem);
        // create the audio focus request
        AudioFocusRequest audioFocusRequest =
                AudioFocusUtils.createAudioFocusRequest(player, isMuted, volumeFlipper);
        // request audio focus
        audioManager.requestAudioFocus(audioFocusRequest);
        player.prepare();
        player.play();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (playbackState == Player.STATE_READY) {
                    // The player is ready, request audio focus
                    if (player != null) {
                        AudioFocusUtils.requestAudioFocus();
                    }
                }
            }
        });
    }

    /**
     * Replaces frame_container with the schedule under the tag "native" and adds a back stack
     * entry, so back returns here using the reverse slide animations.
     */
    private void showSchedule() {
        Fragment fragment = new NativeScheduleFragment();
        ((AppCompatActivity) requireContext()).getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right,
                        R.anim.slide_out_left, R.anim.slide_in_left,
                        R.anim.slide_out_right)
                .replace(R.id.frame_container, fragment, "native")
                .addToBackStack("native")
                .commit();
    }

    public int getPreviewVisibility() {
        return previewScroll.getVisibility();
    }

    /**
     * Feed video restarts only when no preview player is live.
     */
    public void setPreviewVisibility(int visibility) {
        previewScroll.setVisibility(visibility);
        if (isPlayerReleased) {
            browseAdapter.startVideo();
        }
    }

    @OnClick({R.id.info_view, R.id.cancel_view, R.id.audio_view, R.id.access_view,
            R.id.item_schedule, R.id.btn_back_view, R.id.my_shows_view, R.id.item_search, R.id.image_search})
    public void onClick(View v) {
        // Dispatches every bound click. Watch-list and purchase changes become visible only when
        // their events arrive.
        switch (v.getId()) {
            case R.id.info_view:
                callEventDetail();
                break;
            case R.id.cancel_view:
                // Checks isPlayerReleased before releasing, so feed video restarts only if no
                // preview was playing. The preview is then released and focus abandoned.
                Util.fadeOutLayout(previewScroll);
                if (isPlayerReleased) {
                    browseAdapter.startVideo();
                }
                releasePlayer();
                abandonAudio();

                break;
            case R.id.audio_view:
                // Toggles based on the player's current volume. With no player the else branch
                // runs and only the muted flag and icon change.
                if (player != null && player.getVolume() == 0) {
                    volumeFlipper.setDisplayedChild(1);
                    videoUnMute();
                } else {
                    volumeFlipper.setDisplayedChild(0);
                    videoMute();
                }
                break;
            case R.id.item_search:
            case R.id.image_search:
                loadFragment(new SearchFragment());
                break;
            case R.id.access_view:
                // A purchased event pauses the preview and opens VideoDetailActivity with
                // EVENT_ID, flagged as coming from landscape. Otherwise the event card opens.
                if (isPurchased) {
                    stopVideo();
                    Util.isFromLandscape = true;
                    Intent intent = new Intent(Root.getInstance().getContext(), VideoDetailActivity.class);
                    Bundle args = new Bundle();
                    args.putSerializable("EVENT_ID", eventId);
                    intent.putExtras(args);
                    startActivity(intent);
                    requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    callEventDetail();
                }
                break;
            case R.id.item_schedule:
                loadFragment(new NativeScheduleFragment());
                break;

            case R.id.btn_back_view:
                // Leaves the A–Z page and forces a full home reload with the home top bar
                // restored.
                Util.isAToZPage = false;
                refreshScreen(true);
                setHeaderVisibility();
                showLoader();
                break;
            case R.id.my_shows_view:
                // Chooses add or remove from isEventAdded. The icon and Util.items are updated
                // later by the matching event handlers.
                if (!isEventAdded) {
                    Root.getInstance().getJobManager().addJobInBackground(new PostWatchListEventJob(token, eventId));
                } else {
                    Root.getInstance().getJobManager().addJobInBackground(new DeleteWatchListJob(token, eventId));
                }
                break;
        }
    }


    /**
     * Delegates to AudioFocusUtils, which holds the manager and request set up earlier.
     */
    public void abandonAudio() {
        // Abandon the audio focus
        AudioFocusUtils.abandonAudioFocus();
    }


    /**
     * Releases the preview first so it does not keep playing behind the sheet. The sheet's tag
     * "DialogFragment" is the one checkVideoStatus looks up.
     */
    private void callEventDetail() {
        releasePlayer();

        Util.fadeOutLayout(previewScroll);
        Util.showPreLoadImage(Root.getInstance().getContext(), eventLogoUrl, "/upload/t_mobile_logo");
        EventCardFragment bottomSheetFragment = new EventCardFragment();
        bottomSheetFragment.newInstance(0, eventId);
        bottomSheetFragment.setFollowingList(followingArtists);
        bottomSheetFragment.show(((AppCompatActivity) requireContext()).getSupportFragmentManager(), "DialogFragment");
    }


    /**
     * Clears the logout banner before replacing with the tag "home". A commit after state has been
     * saved throws IllegalStateException, which is logged here instead of crashing.
     */
    private void loadFragment(Fragment fragment) {
        try {
            Util.isLogout = false;
            successMsgView.setVisibility(View.GONE);
            ((AppCompatActivity) requireActivity()).getSupportFragmentManager().beginTransaction().
                    setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                    .replace(R.id.frame_container, fragment, "home")
                    .addToBackStack(null).commit();
        } catch (IllegalStateException e) {
            Util.showErrorLog(e);
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }

    /**
     * Unregisters from the bus, stops Glide requests, and pauses both the feed videos and the
     * preview. Nothing is released, so onStart and onResume can continue playback.
     */
    @Override
    public void onStop() {
        super.onStop();
        Root.getInstance().getEventBus().unregister(this);
        Glide.with(this).onStop();
        if (browseAdapter != null) {
            browseAdapter.stopVideo();
        }
        stopVideo();
    }

    /**
     * Detaches from both queries that checkIncompleteOrder attached. Both are built from the
     * current USERID value.
     */
    private void removeListener() {
        if (valueEventListener != null) {
            database.getReference("localSaveOrder").child("Android")
                    .child(Util.getStringValue("USERID"))
                    .removeEventListener(valueEventListener);
            database.getReference().orderByChild(Util.getStringValue("USERID"))
                    .equalTo(0)
                    .removeEventListener(valueEventListener);
        }
    }

    /**
     * Cancels queued jobs matched against the three tags with TagConstraint.ALL, and the callback
     * ignores the result.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        removeListener();
        if (browseAdapter != null) {
            browseAdapter.releaseVideo();
        }
        if (billingManager != null)
            billingManager.endConnection();

        Root.getInstance().getJobManager().cancelJobsInBackground(result -> {
                },
                TagConstraint.ALL, "ticket-list",
                "get-watch-list", "following-artist");
    }

    /**
     * Setting player to null makes startVideo, stopVideo and the mute methods skip player calls,
     * and the flag lets feed video restart.
     */
    public void releasePlayer() {
        // Release the ExoPlayer instance
        if (player != null) {
            player.release();
            player = null;
        }
        isPlayerReleased = true;
    }

    /**
     * Sets the view field to null after hiding it. The parallax listener and resetScrollPosition
     * check for null before setting alpha.
     */
    public void clearBlurrEffect() {
        if (topBlurView != null) {
            topBlurView.setVisibility(View.GONE);
            topBlurView.clearAnimation();
            topBlurView = null;
        }
    }

    ValueEventListener valueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            for (DataSnapshot data : snapshot.getChildren()) {
                // Only the first eligible child is turned into a pending order. Later children in
                // the same snapshot are skipped once orderList has one entry.
                if (orderList.size() < 1) {
                    {
                        String eventName = (String) data.child("eventName").getValue();
                        String id = (String) data.child("id").getValue();
                        String order_id = (String) data.child("order_id").getValue();
                        String payment_id = (String) data.child("payment_id").getValue();
                        String token = (String) data.child("token").getValue();
                        String vendor = (String) data.child("vendor").getValue();
                        try {
                            // Retry counter, incremented before checking. A stored value of 2
                            // becomes 3 and the order is replayed. A stored value of 5 becomes 6
                            // and the order is skipped. A child with no numOfTry fails the
                            // unboxing and is only logged.
                            long numOfTry = (long) data.child("numOfTry").getValue() + 1;

                            if (numOfTry < 6) {
                                // The new count is written before the replay starts, so each
                                // attempt is counted even if later jobs fail.
                                database.getReference("localSaveOrder").child("Android").
                                        child(Util.getStringValue("USERID")).child(data.getKey())
                                        .child("numOfTry").setValue(numOfTry);

                                OrderRequestModel model = new OrderRequestModel();
                                model.setOrder_id(order_id);
                                model.setEventName(eventName);
                                model.setId(id);
                                model.setToken(token);
                                model.setVendor(vendor);
                                model.setPayment_id(payment_id);
                                orderList.add(model);

                                // Uses the fragment's token, not the token read from the snapshot.
                                // removeListener follows at once, so the numOfTry write does not
                                // fire this listener again and increment twice.
                                Root.getInstance().getJobManager().addJobInBackground(
                                        new DeleteReservationListJob(HomeFragment.this.token));
                                removeListener();
                            }
                        } catch (Exception e) {
                            Util.showErrorLog(e);
                        }
                    }

                }
            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
            // A cancelled or denied read is only logged, and orderList stays empty, so the order
            // handlers do nothing.
            Util.showErrorLog(error.getMessage());
        }
    };

    /**
     * Starts a new pending list and detaches first, so repeated resumes do not stack duplicate
     * listeners.
     */
    private void checkIncompleteOrder() {
        try {
            orderList = new ArrayList<>();
            removeListener();
            database.getReference("localSaveOrder").child("Android")
                    .child(Util.getStringValue("USERID"))
                    .addValueEventListener(valueEventListener);
            database.getReference().orderByChild(Util.getStringValue("USERID"))
                    .equalTo(0)
                    .addValueEventListener(valueEventListener);
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }

    /**
     * First step of the order replay. After the reservation list is deleted, it fetches the
     * reservation detail for the pending order's item id. A null id stops the chain.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.DelReservationEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.isSuccess()) {
            if (orderList.size() > 0) {
                itemId = orderList.get(0).getId();
                if (itemId != null) {
                    ReservationsRequestModel reservationsRequestModel =
                            new ReservationsRequestModel();
                    reservationsRequestModel.setItem_id(itemId);
                    Root.getInstance().getJobManager().addJobInBackground(
                            new GetReservationDetailJob(token, reservationsRequestModel));
                }
            }
        }
    }

    /**
     * Second step. Once the reservation detail succeeds, it requests checkout details while an
     * order is still pending.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.ReservationEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.isSuccess()) {
            if (orderList.size() > 0) {
                Root.getInstance().getJobManager().
                        addJobInBackground(new GetCheckoutDetailJob(token));
            }
        }
    }

    /**
     * Third step. It posts the saved order id, payment id and token. The vendor comes from the app
     * resources, not from the saved record.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.CheckoutEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.isSuccess()) {
            if (event.getModel() != null) {
                if (orderList.size()>0){
                    OrderRequestModel model = new OrderRequestModel();
                    model.setOrder_id(orderList.get(0).getOrder_id());
                    model.setVendor(Root.getInstance().getContext().getResources().getString(R.string.vendor));
                    model.setPayment_id(orderList.get(0).getPayment_id());
                    model.setToken(orderList.get(0).getToken());
                    Root.getInstance().getJobManager().addJobInBackground(new PostOrderJob(token, model));
                }
            }
        }

    }

    /**
     * Last step. On success it deletes the replayed order's database record by itemId and clears
     * the saved in-app order id.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.PostOrderEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.isSuccess()) {
            Util.deleteFromFirebase(Util.homeScreenInstance, database, itemId);
            Util.clearKey("inapp_orderid");
        }
    }

    /**
     * Saves the profile fields to preferences. USERID and the beacon base URL are persisted only
     * when Util.isProdApi is true, while STGUSERID and BEACON_URL are always set in memory. The
     * avatar callback fires only for a non-empty URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.ProfileEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.isSuccess()) {
            try {
                ProfileModel model = event.getModel();
                Util.saveString("FULLNAME", model.getData().getFullName());
                Util.STGUSERID = model.getData().getId();
                if (Util.isProdApi) {
                    Util.saveString("USERID", model.getData().getId());
                    Util.saveString("BEACON_BASE_URL", model.getData().getBeacon_base_url());
                }

                Util.saveString("FIRST_NAME", model.getData().getFirst_name());
                Util.saveString("LAST_NAME", model.getData().getLast_name());
                Util.BEACON_URL = model.getData().getBeacon_base_url();
                Util.saveString("SUB", model.getData().getSub());
                Util.saveString("PROFILEURL", model.getData().getAvatarUrl());
                Util.saveString("USERNAME", model.getData().getDisplayName());
                Util.saveString("EMAIL", model.getData().getEmail());
                firebaseAnalytics.setUserId(model.getData().getId());
                if (picUpdateListener != null)
                    if (model.getData().getAvatarUrl() != null) {
                        if (!TextUtils.isEmpty(model.getData().getAvatarUrl())) {
                            picUpdateListener.onProfilePicUpdate();
                        }
                    }

                // Attaches the user id to the Sentry scope, then initialises Sentry with 20% trace
                // sampling, 50% event sampling, at most 30 breadcrumbs and a queue of 50.
                Sentry.configureScope(scope -> {
                    User user = new User();
                    user.setId(model.getData().getId());
                    scope.setUser(user);
                });
                SentryAndroid.init(requireContext(), options -> {
                            options.setDsn(getString(R.string.sentry_dns));
                            options.setTracesSampleRate(0.2);
                            options.setSampleRate(0.5);
                            options.setMaxBreadcrumbs(30);
                            options.setDebug(false);
                            options.setMaxQueueSize(50);
                        }
                );
            } catch (Exception e) {
                Util.showErrorLog(e);
            }
        }
    }

    /**
     * Returns the first character of the first whitespace-separated word: "ann lee" gives "a". A
     * null name, or a first word that is empty, throws inside the try and returns null.
     */
    private String getProfileName(String fullName) {
        try {
            String[] name = fullName.split("\\s+");
            return name[0].charAt(0) + "";
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
        return null;
    }

    /**
     * Marks the stream as on-demand and sends the comma-joined ticket ids to GetUserStatsJob. The
     * CursorStatEvent handler later matches the returned stats.
     */
    private void getCursor() {
        Util.isStreamOnDemand = true;
        Root.getInstance().getJobManager().
                addJobInBackground(new GetUserStatsJob(builder.toString()));
    }

    /**
     * Picks the production or stage key resource from Util.isProdApi for HMAC256.
     */
    private void createJWT() {
        String secretKey = "";
        Algorithm algorithmHS;
        if (Util.isProdApi) {
            secretKey = getResources().getString(R.string.jwt_secret_key);
            algorithmHS = Algorithm.HMAC256(secretKey);
        } else {
            secretKey = getResources().getString(R.string.jwt_stage_secret_key);
            algorithmHS = Algorithm.HMAC256(secretKey);
        }

        // With ids, it drops the trailing comma ("e1,e2," becomes "e1,e2"), calls Util.getJWTToken
        // with USERID and the ids, then requests stats. Without ids, it skips stats and loads the
        // feature list directly.
        if (!TextUtils.isEmpty(builder)) {
            builder = builder.deleteCharAt(builder.length() -
                    1);
            Util.getJWTToken(algorithmHS, Util.getStringValue("USERID"),
                    builder.toString());
            getCursor();
        } else {
            Util.isStreamOnDemand = false;
            Root.getInstance().getJobManager().addJobInBackground(new GetFeatureListJob());
        }
    }

    /**
     * Vertical layout. The adapter's loading-more flag is reset so the first scroll near the end
     * can request rows.
     */
    private void setupRecyclerView() {

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        browseRecycler.setLayoutManager(manager);

        browseRecycler.setHasFixedSize(true);
        browseAdapter.setLoadingMore(false);
        Rect scrollBounds = new Rect();
        int margin = 100;
        scrollBounds.top = margin;
        scrollBounds.bottom = 200;
        browseRecycler.getHitRect(scrollBounds);

        browseRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load more items when scrolling reaches the end of the list
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // Example: with 20 items the threshold is 17. If the first visible position is 14
                // with 3 children, 14 + 3 ≥ 17 triggers a load. The flag blocks repeats until the
                // adapter clears it.
                if (!browseAdapter.isLoadingMore()) {
                    int threshold = totalItemCount - VISIBLE_THRESHOLD;
                    if (firstVisibleItemPosition + visibleItemCount >= threshold) {
                        // Load more data
                        browseAdapter.setLoadingMore(true); // Disable further loading
                        // Add more data in a posted runnable
                        recyclerView.post(() -> browseAdapter.addMoreData());
                    }
                }

                // Play the video only while a card view is visible
                isVideoPlaying = false;
                // getLocalVisibleRect is true when any part of the card is on screen. The first
                // such card starts the adapter's video and ends the scan.
                for (int i = 0; i < visibleItemCount; i++) {

                    View view = layoutManager.getChildAt(i);
                    if (view != null && view.getId() == R.id.card_view) {
                        if (view.getLocalVisibleRect(scrollBounds)) {
                            isVideoPlaying = true;
                            isPlayerReleased = true;
                            browseAdapter.startVideo();
                            break;
                        } else {
                            isVideoPlaying = false;
                        }
                    }
                }

                // With no card on screen, both the card video and the pager video stop.
                if (!isVideoPlaying) {
                    browseAdapter.stopVideo();
                    browseAdapter.stopPagerVideo();
                    isPlayerReleased = false;
                }

            }
        });
    }

    public boolean checkScrollContent() {
        return isVideoPlaying;
    }

    /**
     * Keeps watch-list items whose status is upcoming, live or ON_DEMAND, ignoring case.
     * setEventData checks the previewed event's id against this list. The schedule deep-link check
     * runs after the update, and also when the event carried no model.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.GetWatchListEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.getModel() != null) {
            if (event.isSuccess()) {
                List<com.sollerio.model.response.watchlist.response.DataItem> upcomingList = new ArrayList<>();

                List<com.sollerio.model.response.watchlist.response.DataItem> dataList =
                        new ArrayList<>(event.getModel().getData());
                for (com.sollerio.model.response.watchlist.response.DataItem data : dataList) {
                    String status = data.getStatus();
                    if ("upcoming".equalsIgnoreCase(status) || "live".equalsIgnoreCase(status) || "ON_DEMAND".equalsIgnoreCase(status)) {
                        upcomingList.add(data);
                    }
                }

                if (browseAdapter != null) {
                    // Util.items is replaced only when an adapter exists. Otherwise the previous
                    // list stays.
                    Util.items = new ArrayList<>();
                    Util.items.addAll(upcomingList);
                }
            }
        }
        if (!TextUtils.isEmpty(Util.getStringValue("deep_page")) && Util.getStringValue("deep_page").equalsIgnoreCase("schedule")) {
            Util.clearKey("deep_page");
            showSchedule();
        }

    }

    /**
     * Results are ignored unless isApiCalling is true, and the flag is cleared after one render,
     * so a repeated result does not rebuild the list. Scrolling and the spinner are restored even
     * on failure.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.featureEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        setupRecyclerView();
        resetScrollPosition();
        if (event.isSuccess() && isApiCalling && event.getModel() != null) {
            try {

                if (browseRecycler != null) {
                    browseRecycler.setVisibility(View.VISIBLE);

                    FeatureModel modelData = new FeatureModel();
                    List<Datum> eventList = new ArrayList<>(event.getModel().getData());

                    // Inserts a continue row at index 1, after the first row: [hero, A, B] becomes
                    // [hero, continue, A, B]. An empty feature list makes this insert throw, which
                    // the catch logs, and the list is not rendered.
                    if (detailsModel != null) {
                        List<Datum> datumList = new ArrayList<>();
                        Datum datum = new Datum();
                        datum.setCardType("continue");
                        datumList.add(datum);
                        eventList.addAll(1, datumList);

                        modelData.setData(Util.filterByCardTypes(eventList));
                        browseAdapter.setContinueWatchingList(detailsModel);
                        browseAdapter.setProgressList(dataItems);
                    } else {
                        modelData.setData(Util.filterByCardTypes(event.getModel().getData()));
                    }
                    if (event.getModel() != null) {
                        browseAdapter.setPreviewResponse(event.getModel());
                    }
                    browseAdapter.checkIfHeroAvailable(true, false);
                    browseAdapter.setList(modelData, getActivity(), this);
                    browseRecycler.setAdapter(browseAdapter);
                    browseAdapter.setAToZList(false);
                    browseRecycler.setItemAnimator(null);
                    isApiCalling = false;

                }

            } catch (Exception e) {
                Util.showErrorLog(e);
            }
        }
        enableScroll();
        hideShimmer();

    }

    /**
     * A touch listener that consumes every event, so the list cannot scroll while data loads.
     */
    private void disableScroll() {
        // Disable touch events to prevent scrolling
        browseRecycler.setOnTouchListener((v, event) -> true);
    }

    /**
     * Touches come back 1200 ms later through a listener that consumes nothing.
     */
    private void enableScroll() {
        // Enable touch events after the delay has passed
        new Handler().postDelayed(() -> browseRecycler.setOnTouchListener((v, event) -> false), 1200);
    }

    /**
     * Releases the adapter first, then stores the response and a copy of its rows. The rows are
     * rendered only while isDemandApiCalling is true. On failure, it shows the A–Z list alone if
     * there is one, otherwise an empty genre page.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.featureOnDemandEvent event) {

        releaseBrowseAdapterResources();
        Root.getInstance().getEventBus().removeStickyEvent(event);
        hideShimmer();
        if (event.isSuccess() && event.getModel() != null) {
            browseRecycler.setVisibility(View.VISIBLE);
            browseAdapter.setLoadingMore(false);
            try {
                onDemandData = event.getModel();
                onDemandListItems = new ArrayList<>(onDemandData.getData());
                if (isDemandApiCalling) {
                    genreName = event.getTitle();
                    setOnDemand(event.getModel());
                }
            } catch (Exception e) {
                Util.showErrorLog(e);
            }
        } else {
            if (Util.aToZList != null && Util.aToZList.size() > 0) {
                showATOZWithNoOnDemand();
            } else {
                onDemandData = null;
                browseRecycler.setVisibility(View.GONE);
                isGenreCalling = false;
                eventTitleText.setText("");
            }
            swipe_refresh_layout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Combines the rows to show. The cached on-demand rows come first, and the genre's A–Z row is
     * appended after them. A genre with both shows on-demand rows followed by "<Genre> A-Z".
     */
    private void setOnDemand(FeatureModel model) {

        hideShimmer();
        setupRecyclerView();

        if (onDemandData != null) {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(RecyclerView.VERTICAL);
            browseRecycler.setLayoutManager(manager);
            browseAdapter.setLoadingMore(false);
            browseRecycler.setHasFixedSize(true);
            FeatureModel modelData = new FeatureModel();
            List<Entity> eventList = new ArrayList<>();
            List<Datum> datumList = new ArrayList<>();
            if (onDemandListItems != null && onDemandListItems.size() > 0) {
                datumList.addAll(onDemandListItems);
            } else {
                List<Datum> mDataList = new ArrayList<>(model.getData());
                mDataList.stream().filter(item -> item.getCardType().equalsIgnoreCase("standard")).forEach(item -> {
                    eventList.addAll(item.getEntities());
                    item.setEntities(eventList);
                });
                modelData.setData(Util.filterByCardTypes(mDataList));
            }

            if (aToZListTemp != null && aToZListTemp.size() > 0) {
                datumList.addAll(aToZListTemp);
            }
            modelData.setData(Util.filterByCardTypes(datumList));

            // The hero layout is used only when the first row after filtering is a hero card. An
            // empty result gives false.
            boolean isHero = !modelData.getData().isEmpty() &&
                    modelData.getData().get(0).getCardType().equalsIgnoreCase("hero");

            if (model != null) {
                browseAdapter.setPreviewResponse(model);
            }
            browseAdapter.checkIfHeroAvailable(isHero, isGenreCalling);
            browseAdapter.setList(modelData, getActivity(), this);
            if (isFeaturedCalling) eventTitleText.setText(genreName);
            browseAdapter.setGenreTitle(genreName);
            browseRecycler.setAdapter(browseAdapter);
            swipe_refresh_layout.setVisibility(View.VISIBLE);
            // Clears the pending flag so a later on-demand result does not re-render, then
            // refreshes the token and the following list, but only when a token exists.
            isDemandApiCalling = false;
            token = Util.getToken();
            if (token != null && !token.isEmpty())
                Root.getInstance().getJobManager().addJobInBackground(new GetFollowingListJob(token, false));
        } else {
            // With no cached data, it requests the generic "on-demand" list, whose result comes
            // back through featureOnDemandEvent.
            showLoader();
            Root.getInstance().getJobManager().addJobInBackground(new GetFeatureOnDemandListJob("on-demand", ""));
        }
    }

    /**
     * Shows the genre header with titleView capitalised. It renders on-demand plus A–Z rows when
     * on-demand data is cached, the A–Z row alone otherwise, or hides the list when both are
     * missing.
     */
    public void showAToZList() {
        topBar.setVisibility(View.GONE);
        headerView.setVisibility(View.VISIBLE);
        String title = capitalizeFirstLetter(titleView);
        eventTitleText.setText(title);

        isGenreCalling = true;
        browseAdapter.setAToZList(true);
        browseRecycler.setVisibility(View.VISIBLE);
        if (onDemandData != null) {
            setOnDemand(onDemandData);
        } else {
            if (Util.aToZList != null && Util.aToZList.size() > 0) {
                showATOZWithNoOnDemand();
            } else {
                browseRecycler.setVisibility(View.GONE);
                isGenreCalling = false;
            }

            hideShimmer();
        }

    }

    /**
     * Renders only the A–Z row, with no hero, in A–Z mode. When aToZListTemp is empty the model's
     * data is never set.
     */
    private void showATOZWithNoOnDemand() {
        FeatureModel modelData = new FeatureModel();
        if (aToZListTemp != null && !aToZListTemp.isEmpty())
            modelData.setData(Util.filterByCardTypes(aToZListTemp));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        browseRecycler.setLayoutManager(manager);
        browseAdapter.checkIfHeroAvailable(false, isGenreCalling);
        browseAdapter.setAToZList(true);
        browseAdapter.setList(modelData, getActivity(), this);
        browseAdapter.setGenreTitle(genreName);
        browseRecycler.setAdapter(browseAdapter);
        swipe_refresh_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Also resets the saved "isSoundOff" preference to false every time adapter media is released.
     */
    private void releaseBrowseAdapterResources() {
        Util.saveBoolean("isSoundOff", false);
        if (browseAdapter != null) {
            browseAdapter.releaseVideo();
            browseAdapter.releaseObjects();
        }
    }

    /**
     * The spinner is checked for null here, while the swipe layout is assumed to be bound.
     */
    private void hideShimmer() {
        if (spinner != null)
            spinner.setVisibility(View.GONE);
        swipe_refresh_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Wraps the genre response as one standard row named after the slug with " A-Z" appended. It
     * always requests the "genre-" + slug on-demand list, even on failure, so featureOnDemandEvent
     * can merge the two or fall back.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.ATOZEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.isSuccess() && event.getModel() != null) {
            Util.aToZList = new ArrayList<>();
            Util.aToZList.add(event.getModel());
            aToZListTemp = new ArrayList<>();
            Datum datum = new Datum();
            datum.setCardType("standard");
            datum.setName(Util.capitalizeFirstLetter(slug) + " A-Z");
            datum.setEntities(Util.aToZList.get(0).getData());
            aToZListTemp.add(datum);
            browseAdapter.setAToZList(true);
        }
        Root.getInstance().getJobManager().addJobInBackground(new GetFeatureOnDemandListJob("genre-" + slug, ""));
    }

    /**
     * Keeps ON_DEMAND tickets that pass the watch-status check, turns them into continue cards,
     * and collects their ids as "e1,e2,". A failed result skips stats and loads the feature list
     * directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.TicketEvent event) {
        Util.saveBoolean("isSoundOff", false);
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.isSuccess() && event.getModel() != null) {
            builder = new StringBuilder();
            detailsModel = new ArrayList<>();
            List<Datum> datumList = new ArrayList<>(event.getModel().getData());
            for (Datum eventData : datumList) {
                String status = eventData.getStatus();

                if ("ON_DEMAND".equalsIgnoreCase(status)) {
                    if (!"expired".contains(eventData.getWatch_status())) {
                        eventData.setCardType("continue");
                        detailsModel.add(eventData);
                        builder.append(eventData.getEventId()).append(",");
                    }
                }
            }
            createJWT();
        } else {
            Util.isStreamOnDemand = false;
            Root.getInstance().getJobManager().addJobInBackground(new GetFeatureListJob());
        }
    }

    /**
     * Matches stats to tickets by event id, ignoring case. Each ticket gets its stat, or null when
     * the last stat compared did not match. The feature list is requested in every case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.CursorStatEvent event) {
        if (event.getModel() != null && event.isSuccess()) {
            if (detailsModel != null && detailsModel.size() > 0) {
                Root.getInstance().getEventBus().removeStickyEvent(event);
                dataItems = new ArrayList<>();
                boolean isNull = false;
                for (int i = 0; i < detailsModel.size(); i++) {
                    for (int j = 0; j < event.getModel().getData().size(); j++) {
                        if (detailsModel.get(i).getEventId().
                                equalsIgnoreCase(event.getModel().getData().get(j).getEventId())) {
                            dataItems.add(event.getModel().getData().get(j));
                            isNull = false;
                            break;
                        } else {
                            isNull = true;
                        }
                    }
                    if (isNull) {
                        dataItems.add(null);
                    }
                }
            }
        }
        Util.isStreamOnDemand = false;
        Root.getInstance().getJobManager().addJobInBackground(new GetFeatureListJob());
    }

    /**
     * On success it shows a toast, resets the icon and flag, and removes the event from Util.items
     * by exact id match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.DeleteWatchListEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.isSuccess()) {
            Util.showToast(requireContext(), getResources().getString(R.string.label_removed_shows));
            plusIcon.setBackground(getResources().getDrawable(R.drawable.ic_plus));
            Util.items.removeIf(dataItem -> dataItem.getId().equals(eventId));
            isEventAdded = false;
        }
    }

    /**
     * Adds a stub item carrying only the id. That is enough for setEventData's id check to show
     * the event as added.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.PostWatchListEventEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.isSuccess()) {
            plusIcon.setBackground(getResources().getDrawable(R.drawable.ic_right));
            com.sollerio.model.response.watchlist.response.DataItem dataItem = new com.sollerio.model.response.watchlist.response.DataItem();
            dataItem.setId(eventId);
            Util.items.add(dataItem);
            isEventAdded = true;

            Util.showToast(requireContext(), getResources().getString(R.string.label_added_shows));
        }
    }

    /**
     * Keeps the artists for the event card, which callEventDetail passes to the sheet, and gives
     * them to the adapter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    public void onEvent(Event.FollowingArtistEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.getModel() != null) {
            if (event.isSuccess()) {

                followingArtists = event.getModel().getData();
                browseAdapter.setFollowingList(event.getModel().getData());

            }
        }
    }


    /**
     * Only removes the sticky event so it is not delivered again on the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onEvent(Event.FollowingEvent event) throws ParseException {
        Root.getInstance().getEventBus().removeStickyEvent(event);
    }


    /**
     * Releases adapter media, audio focus, the billing connection, the blur view and the preview
     * player. It also drops the stats list and calls System.gc, which only hints to the runtime.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        releaseBrowseAdapterResources();
        abandonAudio();
        if (billingManager != null)
            billingManager.endConnection();
        clearBlurrEffect();
        releasePlayer();

        dataItems = null;
        System.gc();
    }

    /**
     * VideoPauseListener callback. It pauses only the adapter's feed video.
     */
    @Override
    public void videoPause() {
        browseAdapter.stopVideo();
    }

    /**
     * VideoPauseListener callback. It resumes only the adapter's feed video.
     */
    @Override
    public void videoResume() {
        browseAdapter.startVideo();
    }
}
