/*
 * Plays one event's stream under a custom control overlay. It also provides bottom sheets for
 * quality, captions and user reports, tabs for tracks and chat, and periodic progress reports.
 * init binds views, sheets and the player, then queues background jobs for the stream, the details
 * and the saved cursor. Their replies arrive as sticky EventBus events; each is handled once, and
 * onDataReady fills the screen only after both the stream and detail replies are in. Player events
 * then drive the controller, the time display and a repeating stat loop. closeStream sends a last
 * report and leaves flags in Util for the home screen.
 */
package com.sollerio.ui;

import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Rational;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.ButterKnife;

import com.auth0.jwt.algorithms.Algorithm;
import com.bitmovin.analytics.api.AnalyticsConfig;
import com.bitmovin.player.PlayerView;
import com.bitmovin.player.api.PlaybackConfig;
import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerBuilder;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.source.SourceConfig;
import com.bumptech.glide.Glide;
import com.github.rubensousa.previewseekbar.PreviewBar;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.JsonElement;
import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.job.GetEventDetailJob;
import com.sollerio.job.GetEventStreamJob;
import com.sollerio.job.GetStatsJob;
import com.sollerio.listener.PlayerControllerListener;
import com.sollerio.listener.VideoCaptionChangeListener;
import com.sollerio.model.response.CursorResponse;
import com.sollerio.model.response.SignalsDelArtistMsgPojo;
import com.sollerio.model.response.SignalsDelMsgPojo;
import com.sollerio.model.response.SignalsPojo;
import com.sollerio.model.response.eventdetails.FeatureModel;
import com.sollerio.model.response.feature.Datum;
import com.sollerio.model.response.feature.MarkersItem;
import com.sollerio.model.response.feature.Storyboards;
import com.sollerio.model.response.feature.TimelineSegment;
import com.sollerio.model.response.video.Channels;
import com.sollerio.ui.adapter.PlayerTabbedAdapter;
import com.sollerio.ui.adapter.SubtitleAdapter;
import com.sollerio.ui.adapter.VideoQualityAdapter;
import com.sollerio.ui.custom.AudioFocusUtils;
import com.sollerio.ui.custom.CircleImage;
import com.sollerio.ui.custom.ContentMarker;
import com.sollerio.ui.custom.LinearLayoutThatDetectsSoftKeyboard;
import com.sollerio.ui.custom.SegmentedSeekBar;
import com.sollerio.ui.fragment.ChatFragment;
import com.sollerio.util.TrackImageUtil;
import com.sollerio.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The player. Plays what events/{uid}/stream answers for the "EVENT_ID" extra, with custom
 * controls, quality and caption sheets, the tracks and chat tabs, chat signals, and progress
 * reports to the beacon API.
 */
public class VideoDetailActivity extends AppCompatActivity implements VideoCaptionChangeListener, PlayerControllerListener {

    /**
     * Seconds between two progress reports while playing; also sent as "i".
     */
    private static final int STAT_INTERVAL = 10;
    /**
     * Seconds moved by one tap on rewind or forward; onClick clamps the target to the range from 0
     * to the duration.
     */
    private static final int SEEK_STEP = 10;
    /**
     * How long a visible controller stays before hiding itself. The delay is scheduled only while
     * the player is playing.
     */
    private static final long CONTROLLER_TIMEOUT_MS = 4000;

    /**
     * Views filled by ButterKnife.bind in onCreate. Each is null until that call, so no method may
     * touch them before init runs.
     */
    MediaRouteButton mediaRouteButton;
    PlayerView playerView;
    LinearLayout captionView;
    FrameLayout fullScreenBtn;
    FrameLayout fullscreenExitBtn;
    FrameLayout commentBtn;
    FrameLayout backButton;
    FrameLayout playView;
    FrameLayout holderBackView;
    FrameLayout previewLayout;
    ViewFlipper volumeFlipper;
    FrameLayout exoCastBtn;
    RelativeLayout customController;
    RelativeLayout playerCenterView;
    RelativeLayout controllerTop;
    LinearLayout playerTimeView;
    LinearLayout rightView;
    LinearLayout liveView;
    LinearLayout chatMsgVisibilityView;
    RelativeLayout container;
    LinearLayout titleView;
    LinearLayout layoutRewatch;
    LinearLayout trickLayout;
    TextView trickTitle;
    RelativeLayout viewContainer;
    RelativeLayout topView;
    RelativeLayout eventEnddedView;
    RelativeLayout videoInfoView;
    RelativeLayout bottomLayout;
    RelativeLayout infoView;
    RelativeLayout bgGredient;
    LinearLayout coverview;
    LinearLayout artistMessageView;
    LinearLayout previewView;
    RelativeLayout alertView;
    ImageView placeHolderView;
    ImageView castImage;
    TextView videoTitleView;
    TextView artistAlertMsg;
    TextView videoHeaderView;
    TextView artistVideo;
    TextView exoDuration;
    TextView saperator;
    TextView exoPosition;
    TextView previewTitle;
    TextView userName;
    ImageView commentIcon;
    ImageView imageView;
    ImageView spinner;
    CircleImage userImgView;
    CircleImage artistView;
    ImageButton playCircle;
    ImageView subtitleIcon;
    SegmentedSeekBar segmentedSeekBar;
    ProgressBar progressBar;
    View bottomSheet;
    View bottomQualitySheet;
    View bottomSettingSheet;
    View bg;
    RelativeLayout settingView;
    FrameLayout playerSettingView;
    FrameLayout pip_frame_lay;
    ImageButton btn_pause;
    ImageButton exoRewind;
    ImageButton exoForward;
    ImageButton btn_play;
    LinearLayout tabsView;
    CardView cardView;
    ProgressBar loader;
    TextView playerErrorMsg;
    LinearLayout playerErrorView;
    TextView rewatchView;
    RelativeLayout quality_view;
    LinearLayout rewatchAvailabilityView;
    LinearLayout videoRewatchAvailable;
    View infoGradient;
    TabLayout tabLayout;
    ViewPager2 viewPager;

    /**
     * Read from the "EVENT_ID" extra. It stays null if the extra is missing, and sendStat then
     * never reports.
     */
    private String eventId;
    /**
     * Taken from the stream reply's status ("live", ignoring case). onPlayerReady and resume also
     * consult the source's own live flag, and the result chooses between live and replay
     * behaviour.
     */
    private boolean isLive;
    private String token;
    private Player player;
    private FeatureModel streamModel;
    private FeatureModel detailModel;
    /**
     * Each of the two API replies is accepted only once. onDataReady does its work only when both
     * flags are true, and loadEvent clears both for a retry.
     */
    private boolean isStreamDone;
    private boolean isDetailDone;
    private boolean isFullscreen;
    private boolean isMuted;
    /**
     * True from scrub start to scrub stop. During that time updateTime leaves the bars alone and
     * hideController refuses to hide the overlay.
     */
    private boolean isSeeking;
    /**
     * Makes closeStream run once, whichever comes first: back, an exit button, or closing the
     * picture-in-picture window.
     */
    private boolean isExiting;
    /**
     * Set at the end of onPlayerReady. resume needs both this flag and a positive cursor, because
     * the cursor reply may arrive before or after the source is ready.
     */
    private boolean isPlayerReady;
    /**
     * Position in seconds at which to resume a replay; 0 means nothing pending. resume resets it
     * after seeking, so one cursor reply causes at most one seek.
     */
    private double resumeCursor;
    /**
     * The chat user chosen in showReportPopup, kept for the block action of the report sheet.
     */
    private String reportCuid;
    /**
     * Landscape image of the first lineup artist. It is also handed to the tabs adapter, and it
     * keeps its earlier value when a reply has no lineup.
     */
    private String artistAvatar;
    /**
     * True when the reply carried chat channels. It decides the chat tab, the fullscreen comment
     * button and the "go to chat" hint.
     */
    private boolean isChatVisible;
    private PlayerTabbedAdapter playerTabbedAdapter;
    private TrackImageUtil trackImageUtil;
    /**
     * Built from markers in the same order. markerIndexAt takes the last entry whose time is not
     * after a position, which gives the current chapter when the times ascend.
     */
    private final List<ContentMarker> contentMarkers = new ArrayList<>();
    /**
     * Replaced only when the chosen playback section has markers; otherwise it keeps its earlier
     * contents, empty at first.
     */
    private List<MarkersItem> markers = new ArrayList<>();
    private final VideoQualityAdapter videoQualityAdapter = new VideoQualityAdapter();
    private final SubtitleAdapter subtitleAdapter = new SubtitleAdapter();
    private BottomSheetBehavior<View> reportSheetBehavior;
    private BottomSheetBehavior<View> qualitySheetBehavior;
    private BottomSheetBehavior<View> settingSheetBehavior;
    private TextView qualityValue;
    private TextView sheetTitle;
    private RecyclerView recyclerQuality;
    /**
     * Main-thread handler shared by the controller timeout, the stat loop, the keyboard listener
     * and storyboard results. onDestroy clears all of them in one call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as a single instance so removeCallbacks can cancel a pending hide.
     */
    private final Runnable hideControllerRunnable = this::hideController;
    /**
     * Sends a report, then posts itself again. Once posted, it repeats until pause, finish, exit
     * or destroy removes it.
     */
    private final Runnable statRunnable = new Runnable() {
        @Override
        public void run() {
            sendStat();
            // 10 × 1000 = 10000 ms between two reports.
            handler.postDelayed(this, STAT_INTERVAL * 1000L);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_detail);
        // The screen stays on as long as this window is visible, even while playback is paused.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setStatusBarColor(ContextCompat.getColor(Root.getInstance().getContext(), R.color.colorFullBlack));
        // Bound after setContentView: the binding searches the decor view.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Token used by the stream and detail jobs.
        token = Util.getToken();
        // Flags read by other screens. closeStream and onDestroy set isPlayerOpened back to false.
        Util.isPlayerOpened = true;
        Util.isNavClick = false;
        try {
            // A missing bundle or a value that is not a String throws here. The exception is only
            // logged, so eventId stays null and init carries on.
            eventId = (String) getIntent().getExtras().getSerializable("EVENT_ID");
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
        qualityValue = findViewById(R.id.quality_value);
        sheetTitle = findViewById(R.id.sheet_title);
        recyclerQuality = findViewById(R.id.recycler_quality);
        RecyclerView recyclerSubtitle = findViewById(R.id.recycler_subtitle);
        recyclerQuality.setLayoutManager(new LinearLayoutManager(this));
        recyclerQuality.setAdapter(videoQualityAdapter);
        recyclerSubtitle.setLayoutManager(new LinearLayoutManager(this));
        recyclerSubtitle.setAdapter(subtitleAdapter);
        // Rows picked in either list call back into changeVideoQuality or changeVideoCaption on
        // this activity.
        videoQualityAdapter.setListener(this);
        subtitleAdapter.setListener(this);

        // Report, quality and setting sheets. bg is the dim layer behind them, and a tap on it
        // closes every sheet.
        reportSheetBehavior = initSheet(bottomSheet);
        qualitySheetBehavior = initSheet(bottomQualitySheet);
        settingSheetBehavior = initSheet(bottomSettingSheet);
        bg.setOnClickListener(v -> hideSheets());

        // The player starts in portrait size: 16:9 of the screen width.
        setPlayerHeight(false);
        initControls();
        initCast();
        // The player must exist before any reply arrives, because the stream reply loads the
        // source into it and setupTabs hands it to the tabs adapter.
        createPlayer();
        loadEvent();
        getCursor();
    }

    /** Asks the beacon API where this event was left, signed as the event card signs its calls. */
    private void getCursor() {
        // The subject here is the event id, whereas sendStat signs with the stored user id.
        signBeacon(eventId);
        // A cursor left over from an earlier request is dropped, so only this request's reply can
        // trigger a seek.
        Root.getInstance().getEventBus().removeStickyEvent(Event.CursorEvent.class);
        Root.getInstance().getJobManager().addJobInBackground(new GetStatsJob());
    }

    private BottomSheetBehavior<View> initSheet(View sheet) {
        // Hideable with the collapsed state skipped, so each sheet is either expanded or hidden.
        // Every sheet starts hidden.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        behavior.setHideable(true);
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // bg hides only after the last open sheet hides. Going from settings to quality
                // hides one sheet while opening another, and the dim layer must stay.
                if (newState == BottomSheetBehavior.STATE_HIDDEN && !isAnySheetOpen()) {
                    bg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        return behavior;
    }

    private void initControls() {
        // A tap on the video shows the controller or hides it.
        playerView.setOnClickListener(v -> toggleController());
        customController.setOnClickListener(v -> hideController());
        // Fullscreen is left first so the tabs under the player are on screen, then the chat tab
        // is selected.
        commentBtn.setOnClickListener(v -> {
            exitFullscreen();
            selectChatTab();
        });
        // The seek bar places the preview frame itself; it is shown only with storyboard tiles.
        segmentedSeekBar.attachPreviewView(previewLayout);
        segmentedSeekBar.setPreviewAnimationEnabled(false);
        // Off until onStoryboardLoaded receives thumbnails.
        segmentedSeekBar.setPreviewEnabled(false);
        segmentedSeekBar.addOnScrubListener(new PreviewBar.OnScrubListener() {
            @Override
            public void onScrubStart(PreviewBar previewBar) {
                // Marks the scrub so that time updates and the auto-hide leave the bar and overlay
                // alone.
                isSeeking = true;
                segmentedSeekBar.setSeeking(true);
                showControllerWhileSeek();
            }

            @Override
            public void onScrubMove(PreviewBar previewBar, int progress, boolean fromUser) {
                // Only drags by the user update the preview; setProgress calls from updateTime do
                // not.
                if (fromUser) {
                    showSeekPreview(progress);
                }
            }

            @Override
            public void onScrubStop(PreviewBar previewBar) {
                isSeeking = false;
                segmentedSeekBar.setSeeking(false);
                if (player != null) {
                    // The bar counts whole seconds, set by setMax in onPlayerReady, and the player
                    // is sought to that second.
                    player.seek(previewBar.getProgress());
                }
                hideControllerWhileSeek();
            }
        });
        // Shrinks the info part while the chat keyboard is up, so the chat keeps its room.
        // keyboard_view, the full-height LinearLayoutThatDetectsSoftKeyboard of the layout, measures it.
        ((LinearLayoutThatDetectsSoftKeyboard) findViewById(R.id.keyboard_view)).setListener(isShowing -> {
            int visibility = isShowing ? View.GONE : View.VISIBLE;
            // The comparison skips redundant work. The change is posted so it runs after the
            // listener's call has returned.
            if (videoInfoView.getVisibility() != visibility) {
                handler.post(() -> videoInfoView.setVisibility(visibility));
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The chat tab is found by its title, because its position depends on whether a
                // tracks tab exists. Reaching it hides the hint.
                if (playerTabbedAdapter != null && isChatVisible
                        && getString(R.string.chat).equals(playerTabbedAdapter.getTabTitle(position))) {
                    chatMsgVisibilityView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initCast() {
        try {
            CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), mediaRouteButton);
        } catch (Exception e) {
            // No cast context on this device: the button stays inert.
            Util.showErrorLog(e);
        }
    }

    private void createPlayer() {
        // Util.isProdApi picks the production or staging analytics key from resources, the same
        // switch that signBeacon uses for its key.
        String analyticsKey = getResources().getString(Util.isProdApi ? R.string.bitmovin_prod_analytics : R.string.bitmovin_stage_analytics);
        PlayerConfig playerConfig = new PlayerConfig();
        PlaybackConfig playbackConfig = new PlaybackConfig();
        // With autoplay on, a loaded source starts playing as soon as it is ready, without a tap.
        playbackConfig.setAutoplayEnabled(true);
        playerConfig.setPlaybackConfig(playbackConfig);
        player = new PlayerBuilder(Root.getInstance().getContext())
                .setPlayerConfig(playerConfig)
                .configureAnalytics(new AnalyticsConfig(analyticsKey))
                .build();
        playerView.setPlayer(player);
        // The custom controller replaces the player's own UI.
        playerView.setUiVisible(false);

        // The source became playable; onPlayerReady sets up the screen for it.
        player.on(PlayerEvent.Ready.class, event -> onPlayerReady());
        player.on(PlayerEvent.Playing.class, event -> {
            showPauseButton(true);
            // Restarts the auto-hide of a controller already shown.
            if (customController.getVisibility() == View.VISIBLE) {
                showController();
            }
            // Removing first means repeated Playing events never stack two loops. The first report
            // goes out one interval after playback starts.
            handler.removeCallbacks(statRunnable);
            handler.postDelayed(statRunnable, STAT_INTERVAL * 1000L);
        });
        player.on(PlayerEvent.Paused.class, event -> {
            showPauseButton(false);
            handler.removeCallbacks(statRunnable);
            // Pausing stops the loop and reports once right away, so the paused position is
            // recorded.
            sendStat();
        });
        // Each time update moves the bars and the position text unless a scrub is in progress.
        player.on(PlayerEvent.TimeChanged.class, event -> updateTime(event.getTime()));
        player.on(PlayerEvent.PlaybackFinished.class, event -> {
            handler.removeCallbacks(statRunnable);
            sendStat();
            showPauseButton(false);
            // A finished live show switches to the ended view. A finished replay keeps the
            // controller up, with the play button shown.
            if (isLive) {
                showEnded();
            } else {
                showController();
            }
        });
        // Flipper child 1 is the muted icon and child 0 the unmuted one, the same indices onClick
        // uses.
        player.on(PlayerEvent.Muted.class, event -> volumeFlipper.setDisplayedChild(1));
        player.on(PlayerEvent.Unmuted.class, event -> volumeFlipper.setDisplayedChild(0));
        player.on(PlayerEvent.VideoPlaybackQualityChanged.class, event -> {
            if (event.getNewVideoQuality() != null) {
                // The label comes from the new quality's height, mapped through the quality
                // adapter.
                qualityValue.setText(videoQualityAdapter.getQualityLabel(event.getNewVideoQuality().getHeight()));
            }
        });
        player.on(SourceEvent.SubtitleChanged.class, event ->
                subtitleIcon.setAlpha(event.getNewSubtitleTrack() != null ? 1f : 0.5f));
    }

    private void loadEvent() {
        // Cleared so that a retry accepts fresh replies to the jobs queued below.
        isStreamDone = false;
        isDetailDone = false;
        playerErrorView.setVisibility(View.GONE);
        holderBackView.setVisibility(View.VISIBLE);
        // The spinner stays until the player is ready or an error is shown.
        showLoader();
        // Replies left over from another screen's request must not be taken for this one.
        Root.getInstance().getEventBus().removeStickyEvent(Event.StreamEventDetail.class);
        Root.getInstance().getEventBus().removeStickyEvent(Event.EventDetailsEvent.class);
        // Both jobs run in the background; their results come back through the onEvent handlers.
        Root.getInstance().getJobManager().addJobInBackground(new GetEventStreamJob(eventId, token));
        Root.getInstance().getJobManager().addJobInBackground(new GetEventDetailJob(token, eventId));
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Registered here and unregistered in onStop. Sticky replies posted while the activity
            // was stopped are delivered on the next register.
            Root.getInstance().getEventBus().register(this);
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
        // The player view is told about each lifecycle step in turn.
        playerView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        playerView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // In picture-in-picture the activity is paused but still shown, so it keeps playing.
        if (!isInPictureInPictureMode()) {
            // Only a real leave pauses the player; in picture-in-picture it keeps playing.
            playerView.onPause();
            if (player != null) {
                player.pause();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering means replies arriving while stopped wait as sticky events instead of
        // reaching this activity.
        playerView.onStop();
        try {
            Root.getInstance().getEventBus().unregister(this);
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the controller timeout, the stat loop and any pending storyboard result, so none
        // of them runs after the player is released.
        handler.removeCallbacksAndMessages(null);
        AudioFocusUtils.abandonAudioFocus();
        if (player != null) {
            // Released and set to null. The null checks elsewhere then turn late clicks and
            // reports into no-ops.
            player.destroy();
            player = null;
        }
        playerView.onDestroy();
        Util.isPlayerOpened = false;
    }

    // ---- API replies ----

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.StreamEventDetail event) {
        // Removed right away so the same reply is not delivered again on a later register.
        Root.getInstance().getEventBus().removeStickyEvent(event);
        // Any further reply is ignored until loadEvent clears the flag.
        if (isStreamDone) {
            return;
        }
        isStreamDone = true;
        String url = null;
        if (event.isSuccess() && event.getModel() != null && event.getModel().getData() != null) {
            streamModel = event.getModel();
            // The event's own status tells a live show from a replay, whichever screen started this one.
            isLive = "live".equalsIgnoreCase(streamModel.getData().getStatus());
            // The URL is taken only from a successful reply with data; otherwise it stays null.
            url = getStreamUrl(streamModel.getData());
        }
        // Only the stream reply decides what plays: no answer, no playback.
        if (TextUtils.isEmpty(url)) {
            showError(getString(R.string.player_no_access));
        } else {
            // Autoplay starts playback once the source is ready, and the Ready event then reaches
            // onPlayerReady.
            player.load(SourceConfig.fromUrl(url));
        }
        // Called on failure too, so titles and images can still come from the detail reply.
        onDataReady();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.EventDetailsEvent event) {
        // Removed from the bus first, as for the stream reply.
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (isDetailDone) {
            return;
        }
        // A failed detail reply still counts as done, so onDataReady is not held back waiting for
        // it.
        isDetailDone = true;
        if (event.isSuccess() && event.getModel() != null && event.getModel().getData() != null) {
            detailModel = event.getModel();
        }
        onDataReady();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.CursorEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        // The cursor is applied only through resume. If the player is not ready yet, the value
        // waits in resumeCursor.
        if (event.isSuccess() && event.getModel() != null) {
            resumeCursor = event.getModel().getCursor();
            resume();
        }
    }

    /** A replay goes on from its saved cursor once both the source and the cursor are in. */
    private void resume() {
        // Example: a cursor of 125.0 arrives first, so it is stored and this returns. At Ready,
        // isPlayerReady is true, the player seeks to 125.0 and the field is reset to 0.
        if (!isPlayerReady || resumeCursor <= 0) {
            return;
        }
        // A live show never seeks to a cursor. Both the reply's status and the source's own flag
        // must say the show is not live.
        if (!isLive && !player.isLive()) {
            player.seek(resumeCursor);
        }
        resumeCursor = 0;
    }

    private String getStreamUrl(Datum data) {
        // playback.streamUrl is preferred and the top-level streamUrl is the fallback. The
        // fallback may itself be empty, which the caller turns into the no-access error.
        if (data.getPlayback() != null && !TextUtils.isEmpty(data.getPlayback().getStreamUrl())) {
            return data.getPlayback().getStreamUrl();
        }
        return data.getStreamUrl();
    }

    /**
     * Runs once both replies are in. The stream reply is preferred for the chat, markers and the
     * last signal; the details fill in what it lacks.
     */
    private void onDataReady() {
        // Whichever reply arrives second gets past this check.
        if (!isStreamDone || !isDetailDone) {
            return;
        }
        Datum stream = streamModel != null ? streamModel.getData() : null;
        Datum detail = detailModel != null ? detailModel.getData() : null;
        // The detail reply wins for titles, images and the rewatch line, and the stream reply
        // fills in when details are missing.
        Datum info = detail != null ? detail : stream;
        // Neither reply had data. Only the loader hides, and an error view shown by the stream
        // handler stays up.
        if (info == null) {
            loader.setVisibility(View.GONE);
            return;
        }
        setEventData(info);

        // For chat and for playback separately, the stream reply is used when it has that section,
        // and info otherwise.
        Datum chatSource = stream != null && stream.getChat() != null ? stream : info;
        Datum playbackSource = stream != null && stream.getPlayback() != null ? stream : info;
        if (playbackSource.getPlayback() != null && playbackSource.getPlayback().getMarkers() != null) {
            markers = playbackSource.getPlayback().getMarkers();
        }
        setMarkers();
        setupTabs(chatSource.getChat() != null ? chatSource.getChat().getChannels() : null);
        // Only the stream reply's last signal can set the live state on entry; for example,
        // "ended" shows the ended view at once.
        if (stream != null) {
            applyLiveState(stream.getLastSignal());
        }
        if (playbackSource.getPlayback() != null) {
            // With no playback section, null still reaches onStoryboardLoaded, so the tracks list
            // gets its markers.
            loadStoryboard(playbackSource.getPlayback().getStoryboards());
        } else {
            loadStoryboard(null);
        }
    }

    private void setEventData(Datum data) {
        videoTitleView.setText(data.getEventName());
        videoHeaderView.setText(data.getEventName());
        String artists = "";
        if (data.getLineup() != null && !data.getLineup().isEmpty()) {
            // Only the first lineup entry is used, for both the name and the avatar.
            artists = data.getLineup().get(0).getName();
            artistAvatar = data.getLineup().get(0).getLandscapeUrl();
        }
        // With no artist name, the organization name is shown instead.
        artistVideo.setText(!TextUtils.isEmpty(artists) ? artists : data.getOrganizationName());
        // The poster is loaded only while the placeholder is still visible; onPlayerReady hides
        // the placeholder.
        if (data.getPresentation() != null && !TextUtils.isEmpty(data.getPresentation().getPosterUrl())
                && placeHolderView.getVisibility() == View.VISIBLE) {
            Util.showImage(this, data.getPresentation().getPosterUrl(), placeHolderView, "/upload/t_mobile_card_landscape", R.drawable.placeholder);
        }
        if (!TextUtils.isEmpty(artistAvatar)) {
            Util.showImage(this, artistAvatar, artistView, "/upload/t_mobile_avatar", R.drawable.placeholder_circle);
        }
        // Replays show until when they can be watched again.
        if (!isLive && !TextUtils.isEmpty(data.getWatchUntil())) {
            layoutRewatch.setVisibility(View.VISIBLE);
            Util.showEventTime(getString(R.string.rewatch_available), data.getWatchUntil(), rewatchView);
        } else {
            layoutRewatch.setVisibility(View.GONE);
        }
    }

    private void setMarkers() {
        // Rebuilt from markers every time. The segments carry the same times in the same order, so
        // bar segments and contentMarkers line up by index.
        contentMarkers.clear();
        List<TimelineSegment> segments = new ArrayList<>();
        for (MarkersItem marker : markers) {
            contentMarkers.add(new ContentMarker(marker.getTime(), marker.getTitle()));
            segments.add(new TimelineSegment(marker.getTime()));
        }
        segmentedSeekBar.setSegments(segments);
    }

    private void setupTabs(Channels channels) {
        // The loader hides even when this method returns early.
        loader.setVisibility(View.GONE);
        // Set up once; a retry only reloads the stream.
        if (playerTabbedAdapter != null) {
            return;
        }
        isChatVisible = channels != null;
        // The tracks tab exists only when there is at least one marker.
        boolean isTracksAvailable = !markers.isEmpty();
        // With neither tab available, the whole tab area is hidden and no adapter is created.
        if (!isChatVisible && !isTracksAvailable) {
            tabsView.setVisibility(View.GONE);
            return;
        }
        // A replay does not bring back the artist's last live message.
        playerTabbedAdapter = new PlayerTabbedAdapter(this,
                isChatVisible ? channels.getMainSubscribe() : null,
                isChatVisible ? channels.getArtist() : null,
                isChatVisible ? channels.getMainPublish() : null,
                isChatVisible ? channels.getSignals() : null,
                isChatVisible ? channels.getUser() : null,
                artistAvatar, isChatVisible, isTracksAvailable, !isLive);
        viewPager.setAdapter(playerTabbedAdapter);
        // Tab labels come from the adapter, so tab titles and pages always agree.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(playerTabbedAdapter.getTabTitle(position))).attach();
        // The adapter gets the player so its tabs can act on it.
        playerTabbedAdapter.setPlayer(player);
        tabsView.setVisibility(View.VISIBLE);
        // With both tabs the chat is second: a hint leads to it.
        chatMsgVisibilityView.setVisibility(isChatVisible && isTracksAvailable ? View.VISIBLE : View.GONE);
    }

    private void selectChatTab() {
        if (playerTabbedAdapter == null || !isChatVisible) {
            return;
        }
        for (int i = 0; i < playerTabbedAdapter.getItemCount(); i++) {
            if (getString(R.string.chat).equals(playerTabbedAdapter.getTabTitle(i))) {
                viewPager.setCurrentItem(i);
            }
        }
        // The hint is hidden whether or not a chat tab was found.
        chatMsgVisibilityView.setVisibility(View.GONE);
    }

    /**
     * Reads the storyboard json (tile_width, tile_height and tiles of start/x/y) off the main
     * thread, then hands the tracks list its markers with the thumbnails.
     */
    private void loadStoryboard(Storyboards storyboards) {
        // Both the json URL and the jpg URL are needed. Without either, no thumbnails are loaded,
        // but onStoryboardLoaded still runs, so the tracks tab gets its markers.
        if (storyboards == null || TextUtils.isEmpty(storyboards.getJson()) || TextUtils.isEmpty(storyboards.getJpg())) {
            onStoryboardLoaded(null);
            return;
        }
        // The network request and JSON parsing run on a plain background thread, never on the main
        // thread.
        new Thread(() -> {
            TrackImageUtil util = null;
            try {
                Request request = new Request.Builder().url(storyboards.getJson()).build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        JSONObject json = new JSONObject(response.body().string());
                        JSONArray tiles = json.getJSONArray("tiles");
                        ArrayList<Long> tracking = new ArrayList<>();
                        ArrayList<String> xs = new ArrayList<>();
                        ArrayList<String> ys = new ArrayList<>();
                        for (int i = 0; i < tiles.length(); i++) {
                            JSONObject tile = tiles.getJSONObject(i);
                            // Each tile's start is cut to whole seconds, and its x and y go to
                            // TrackImageUtil as strings. Example: a tile {start: 12.5, x: 160, y:
                            // 0} becomes 12, "160" and "0".
                            tracking.add((long) tile.getDouble("start"));
                            xs.add(String.valueOf(tile.getInt("x")));
                            ys.add(String.valueOf(tile.getInt("y")));
                        }
                        // Built only after every tile has parsed. A missing key or an unsuccessful
                        // response leaves util null.
                        util = new TrackImageUtil(Root.getInstance().getContext(), storyboards.getJpg(),
                                String.valueOf(json.getInt("tile_width")), String.valueOf(json.getInt("tile_height")),
                                tracking, xs, ys);
                    }
                }
            } catch (Exception e) {
                // Network and JSON failures are only logged, and the screen carries on with no
                // previews.
                Util.showErrorLog(e);
            }
            // Copied into an effectively final local so the posted lambda can capture it.
            TrackImageUtil loaded = util;
            // Switches back to the main thread before any field or view is touched.
            handler.post(() -> onStoryboardLoaded(loaded));
        }).start();
    }

    private void onStoryboardLoaded(TrackImageUtil util) {
        trackImageUtil = util;
        // Scrub previews appear only when thumbnails were loaded.
        segmentedSeekBar.setPreviewEnabled(util != null);
        if (playerTabbedAdapter != null) {
            // Sent even when util is null, so the tracks list always shows its markers.
            playerTabbedAdapter.setList(markers);
        }
    }

    /**
     * The storyboard thumbnails, or null when the event has none. TracksFragment reads it.
     */
    public TrackImageUtil getTrackImageUtil() {
        // Returns null until onStoryboardLoaded runs, and also when loading failed.
        return trackImageUtil;
    }

    // ---- player state on screen ----

    private void onPlayerReady() {
        // The loader, placeholder, back overlay and big play button are no longer needed once the
        // source is ready.
        hideLoader();
        holderBackView.setVisibility(View.GONE);
        placeHolderView.setVisibility(View.GONE);
        playCircle.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // The show counts as live if either the reply's status or the source itself says so.
        boolean live = isLive || player.isLive();
        liveView.setVisibility(live ? View.VISIBLE : View.GONE);
        playerTimeView.setVisibility(live ? View.GONE : View.VISIBLE);
        // INVISIBLE rather than GONE keeps the layout's spacing while seeking is hidden for live
        // shows.
        segmentedSeekBar.setVisibility(live ? View.INVISIBLE : View.VISIBLE);
        exoRewind.setVisibility(live ? View.INVISIBLE : View.VISIBLE);
        exoForward.setVisibility(live ? View.INVISIBLE : View.VISIBLE);
        // The duration is cut to whole seconds, and both bars use it as their maximum. Example:
        // 3725.6 s gives a max of 3725.
        int duration = (int) player.getDuration();
        segmentedSeekBar.setMax(duration);
        progressBar.setMax(duration);
        Util.updateRemainingTime(duration, exoDuration);
        if (player.getVideoQuality() != null) {
            qualityValue.setText(videoQualityAdapter.getQualityLabel(player.getVideoQuality().getHeight()));
        }
        // Audio focus is set up only once a source is ready, using the current mute state and
        // volume icon.
        AudioFocusUtils.setAudioManager((AudioManager) getSystemService(Context.AUDIO_SERVICE));
        AudioFocusUtils.createAudioFocusRequest(player, isMuted, volumeFlipper);
        AudioFocusUtils.requestAudioFocus();
        // isPlayerReady is set last, so resume applies a cursor that arrived earlier.
        showController();
        isPlayerReady = true;
        resume();
    }

    private void updateTime(double time) {
        // While scrubbing, the bar follows the finger, not playback.
        if (isSeeking) {
            return;
        }
        int seconds = (int) time;
        segmentedSeekBar.setProgress(seconds);
        progressBar.setProgress(seconds);
        Util.updateRemainingTime(seconds, exoPosition);
        // Highlights the chapter that contains the current second.
        segmentedSeekBar.setCurrentSegmentIndex(markerIndexAt(seconds));
    }

    private int markerIndexAt(int seconds) {
        // Returns -1 before the first marker or when there are none. Example: markers at 0, 60 and
        // 300 with seconds = 120 give 1.
        int index = -1;
        for (int i = 0; i < contentMarkers.size(); i++) {
            if (contentMarkers.get(i).getTime() <= seconds) {
                index = i;
            }
        }
        return index;
    }

    private void showSeekPreview(int progress) {
        Util.updateRemainingTime(progress, exoPosition);
        Util.updateRemainingTime(progress, previewTitle);
        int index = markerIndexAt(progress);
        segmentedSeekBar.setCurrentSegmentIndex(index);
        // The chapter title shows only inside a chapter; hideControllerWhileSeek hides it again.
        if (index >= 0) {
            trickTitle.setText(contentMarkers.get(index).getTitle());
            trickLayout.setVisibility(View.VISIBLE);
        }
        if (trackImageUtil != null) {
            // The thumbnail helper draws the frame for the scrubbed second into the preview image.
            trackImageUtil.setImageView(imageView);
            trackImageUtil.loadPreview(progress);
        }
    }

    private void showPauseButton(boolean isPlaying) {
        // Exactly one of play and pause is visible at a time.
        btn_pause.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        btn_play.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
    }

    public void showLoader() {
        // Loads the spinner gif into its view on each call. It stays visible until hideLoader
        // runs.
        Glide.with(Root.getInstance().getContext()).asGif().load(R.drawable.spinner).into(spinner);
        spinner.setVisibility(View.VISIBLE);
    }

    private void hideLoader() {
        spinner.setVisibility(View.GONE);
    }

    /**
     * The error view covers the player and hides the controller; showController then refuses to
     * reopen it.
     */
    private void showError(String message) {
        hideLoader();
        playerErrorMsg.setText(message);
        playerErrorView.setVisibility(View.VISIBLE);
        holderBackView.setVisibility(View.VISIBLE);
        customController.setVisibility(View.GONE);
    }

    /**
     * Pauses and swaps the controller and alert for the ended view, which also blocks
     * showController.
     */
    private void showEnded() {
        if (player != null) {
            player.pause();
        }
        customController.setVisibility(View.GONE);
        alertView.setVisibility(View.GONE);
        eventEnddedView.setVisibility(View.VISIBLE);
    }

    private void toggleController() {
        if (customController.getVisibility() == View.VISIBLE) {
            hideController();
        } else {
            showController();
        }
    }

    @Override
    public void showController() {
        // No controller over the error view or the ended view, and none in picture-in-picture.
        if (playerErrorView.getVisibility() == View.VISIBLE || eventEnddedView.getVisibility() == View.VISIBLE
                || isInPictureInPictureMode()) {
            return;
        }
        customController.setVisibility(View.VISIBLE);
        // The thin progress bar and the controller are never shown together.
        progressBar.setVisibility(View.GONE);
        // Any earlier timeout is cancelled first, so the full delay restarts from now.
        handler.removeCallbacks(hideControllerRunnable);
        // Stays while paused; hides itself while playing.
        if (player != null && player.isPlaying()) {
            // While paused nothing is scheduled, so the controller stays until tapped.
            handler.postDelayed(hideControllerRunnable, CONTROLLER_TIMEOUT_MS);
        }
    }

    @Override
    public void hideController() {
        handler.removeCallbacks(hideControllerRunnable);
        // The pending hide is cancelled even when the scrub keeps the controller up.
        if (isSeeking) {
            return;
        }
        customController.setVisibility(View.GONE);
        // The thin bar is shown only for a source with a positive duration.
        progressBar.setVisibility(player != null && player.getDuration() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showControllerWhileSeek() {
        // During a scrub only the seek row stays visible; the center buttons and top bar turn
        // invisible.
        handler.removeCallbacks(hideControllerRunnable);
        customController.setVisibility(View.VISIBLE);
        playerCenterView.setVisibility(View.INVISIBLE);
        controllerTop.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideControllerWhileSeek() {
        // Restores the parts hidden for the scrub, then shows the controller again, which restarts
        // its timeout while playing.
        playerCenterView.setVisibility(View.VISIBLE);
        controllerTop.setVisibility(View.VISIBLE);
        trickLayout.setVisibility(View.GONE);
        showController();
    }

    /**
     * Portrait: 16:9 of the screen width. Fullscreen: the whole screen.
     */
    private void setPlayerHeight(boolean full) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewContainer.getLayoutParams();
        layoutParams.height = full ? ViewGroup.LayoutParams.MATCH_PARENT
                : getResources().getDisplayMetrics().widthPixels * 9 / 16;
        viewContainer.setLayoutParams(layoutParams);
    }

    private void enterFullscreen() {
        isFullscreen = true;
        // SENSOR_LANDSCAPE allows either landscape direction.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // The layout switches right away rather than waiting for the rotation to arrive.
        applyFullscreen(true);
    }

    private void exitFullscreen() {
        isFullscreen = false;
        // Portrait is locked again while leaving fullscreen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        applyFullscreen(false);
    }

    private void applyFullscreen(boolean full) {
        setPlayerHeight(full);
        topView.setVisibility(full ? View.GONE : View.VISIBLE);
        fullScreenBtn.setVisibility(full ? View.GONE : View.VISIBLE);
        fullscreenExitBtn.setVisibility(full ? View.VISIBLE : View.GONE);
        // The in-player title shows only in fullscreen. INVISIBLE keeps its space in the layout
        // otherwise.
        titleView.setVisibility(full ? View.VISIBLE : View.INVISIBLE);
        // The comment button shows only in fullscreen, and only when there is a chat.
        commentBtn.setVisibility(full && isChatVisible ? View.VISIBLE : View.GONE);
        // Fullscreen hides the status and navigation bars; the sticky immersive flag makes them
        // come back only briefly after a swipe.
        getWindow().getDecorView().setSystemUiVisibility(full
                ? View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // While in picture-in-picture, configuration changes must not switch the layout.
        if (isInPictureInPictureMode()) {
            return;
        }
        // The new orientation decides the layout: landscape means fullscreen and portrait means
        // the normal layout.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullscreen = true;
            applyFullscreen(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullscreen = false;
            applyFullscreen(false);
        }
    }

    // ---- picture-in-picture ----

    private void enterPip() {
        // Picture-in-picture exists from API 26; on older devices the button does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        Util.isPipEnabled = true;
        // Open sheets are closed so they are not shown in the small window.
        hideSheets();
        // The window uses the same 16:9 ratio as the player.
        enterPictureInPictureMode(new PictureInPictureParams.Builder().setAspectRatio(new Rational(16, 9)).build());
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, @NonNull Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        if (isInPictureInPictureMode) {
            // Only the video is left, stretched to the whole PiP window.
            customController.setVisibility(View.GONE);
            holderBackView.setVisibility(View.GONE);
            topView.setVisibility(View.GONE);
            setPlayerHeight(true);
        } else if (getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
            // The PiP window was closed (the activity is already stopped): leave the show.
            closeStream();
            // MainActivity can react right away instead of waiting for its next resume.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("PIP_CLOSED"));
            finish();
        } else {
            // Expanded back to the full screen.
            Util.isPipEnabled = false;
            // Restores the fullscreen or portrait layout that was active before
            // picture-in-picture.
            applyFullscreen(isFullscreen);
        }
    }

    // ---- clicks (routed by VideoDetailActivity_ViewBinding) ----

    void onClick(View view) {
        // Every clickable view bound to this handler is dispatched by its id.
        switch (view.getId()) {
            case R.id.exo_fullscreen_icon:
                enterFullscreen();
                break;
            case R.id.exo_fullscreen_exit_button:
                exitFullscreen();
                break;
            case R.id.exo_cast_btn:
                // The visible cast frame passes its click on to the MediaRouteButton set up in
                // initCast.
                mediaRouteButton.performClick();
                break;
            case R.id.liveView:
                // Back to the live edge.
                if (player != null) {
                    player.play();
                }
                break;
            case R.id.image_placeholder:
            case R.id.play_circle:
            case R.id.exo_play:
                if (player != null) {
                    player.play();
                }
                // The controller is shown after each play, pause or seek, so its timeout restarts.
                showController();
                break;
            case R.id.player_pause:
                if (player != null) {
                    player.pause();
                }
                showController();
                break;
            case R.id.image_cast:
                toggleController();
                break;
            case R.id.exo_rewind:
                if (player != null) {
                    // Example: at 6 s, rewind goes to max(0, 6 − 10) = 0.
                    player.seek(Math.max(0, player.getCurrentTime() - SEEK_STEP));
                }
                showController();
                break;
            case R.id.exo_forward:
                if (player != null) {
                    // Example: at 3720 of 3725 s, forward goes to min(3725, 3730) = 3725.
                    player.seek(Math.min(player.getDuration(), player.getCurrentTime() + SEEK_STEP));
                }
                showController();
                break;
            case R.id.player_btn_mute:
                // isMuted is also passed to createAudioFocusRequest in onPlayerReady.
                isMuted = true;
                if (player != null) {
                    player.mute();
                }
                volumeFlipper.setDisplayedChild(1);
                break;
            case R.id.player_btn_unmute:
                isMuted = false;
                if (player != null) {
                    player.unmute();
                }
                volumeFlipper.setDisplayedChild(0);
                // Unmuting requests audio focus again.
                AudioFocusUtils.requestAudioFocus();
                break;
            case R.id.exo_pip_view:
                enterPip();
                break;
            case R.id.player_setting_view:
                openSheet(settingSheetBehavior);
                break;
            case R.id.quality_view:
                showQualityList();
                break;
            case R.id.captions_view:
                showCaptionList();
                break;
            case R.id.back_view:
                // Goes back from the quality or caption list to the settings sheet.
                settingSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                qualitySheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            case R.id.cancel_view:
                reportSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            case R.id.layout_report:
                reportSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                Util.showToast(this, getString(R.string.player_user_reported));
                break;
            case R.id.layout_block:
                // The stored cuid is blocked before the sheet closes; an empty cuid stores
                // nothing.
                blockUser(reportCuid);
                reportSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                Util.showToast(this, getString(R.string.player_user_blocked));
                break;
            case R.id.join_view:
                selectChatTab();
                break;
            case R.id.player_retry:
                // Retrying reloads only the stream and details. Tabs already built by setupTabs
                // stay.
                loadEvent();
                break;
            case R.id.msg_close_image:
                artistMessageView.setVisibility(View.GONE);
                break;
            case R.id.image_view_close:
                hideAlert();
                break;
            case R.id.exo_btn_back:
            case R.id.btn_back_view:
            case R.id.btn_back_holedr_view:
            case R.id.exit_show:
                exitPlayer();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes open sheets first, then leaves fullscreen, and only then exits.
        if (isAnySheetOpen()) {
            hideSheets();
        } else if (isFullscreen) {
            exitFullscreen();
        } else {
            exitPlayer();
        }
    }

    private void exitPlayer() {
        closeStream();
        finish();
        // Set right after finish so the exit uses these animations: the screen slides down.
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down);
    }

    /**
     * Last progress report, then the flags MainActivity reads on its next resume (or on
     * PIP_CLOSED) to reopen the event card and refresh home.
     */
    private void closeStream() {
        if (isExiting) {
            return;
        }
        isExiting = true;
        handler.removeCallbacks(statRunnable);
        // The last report goes out before the flags are set.
        sendStat();
        // MainActivity reads these flags, as the doc comment above describes.
        Util.isStreamExit = true;
        Util.eventId = eventId;
        Util.isStreamPage = true;
        Util.isPlayerOpened = false;
    }

    // ---- sheets ----

    private boolean isAnySheetOpen() {
        // Any sheet that is not fully hidden counts as open.
        return reportSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN
                || qualitySheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN
                || settingSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN;
    }

    private void openSheet(BottomSheetBehavior<View> behavior) {
        // The controller hides and the dim layer appears before the sheet expands.
        hideController();
        bg.setVisibility(View.VISIBLE);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void hideSheets() {
        reportSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        qualitySheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        settingSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // bg is hidden at once as well as through the callbacks, in case no state change fires.
        bg.setVisibility(View.GONE);
    }

    private void showQualityList() {
        if (player == null) {
            return;
        }
        List<VideoQuality> qualities = player.getAvailableVideoQualities();
        videoQualityAdapter.setList(qualities);
        // indexOf gives -1 when the current quality is not in the list, and max turns that into 0,
        // selecting the first row.
        videoQualityAdapter.setSelectedTitle(Math.max(0, qualities.indexOf(player.getVideoQuality())));
        videoQualityAdapter.notifyDataSetChanged();
        // Quality and captions share one sheet; the visible list and the title are swapped per
        // use.
        sheetTitle.setText(R.string.player_quality);
        recyclerQuality.setVisibility(View.VISIBLE);
        captionView.setVisibility(View.GONE);
        // The settings sheet is hidden so the list opens in its place.
        settingSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        openSheet(qualitySheetBehavior);
    }

    private void showCaptionList() {
        if (player == null) {
            return;
        }
        List<SubtitleTrack> tracks = player.getAvailableSubtitles();
        int selected = 0;
        // The selection defaults to 0 when no subtitle is on or no id matches.
        for (int i = 0; i < tracks.size(); i++) {
            if (player.getSubtitle() != null && tracks.get(i).getId().equals(player.getSubtitle().getId())) {
                selected = i;
            }
        }
        subtitleAdapter.setList(tracks);
        subtitleAdapter.setSelectedTitle(selected);
        subtitleAdapter.notifyDataSetChanged();
        sheetTitle.setText(R.string.player_captions);
        recyclerQuality.setVisibility(View.GONE);
        captionView.setVisibility(View.VISIBLE);
        settingSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        openSheet(qualitySheetBehavior);
    }

    @Override
    public void changeVideoQuality(VideoQuality quality, int position, String qualityLabel) {
        if (player != null) {
            // The player switches by quality id, and the label shows at once without waiting for
            // the change event.
            player.setVideoQuality(quality.getId());
        }
        qualityValue.setText(qualityLabel);
        hideSheets();
    }

    @Override
    public void changeVideoCaption(SubtitleTrack track, int position) {
        if (player != null) {
            // The player switches by track id; the SubtitleChanged event then updates the caption
            // icon.
            player.setSubtitle(track.getId());
        }
        hideSheets();
    }

    // ---- chat (called by ChatFragment, PubSubPnCallback and ChatAdapter) ----

    /**
     * The artist's latest message. May be called from the chat's threads.
     */
    public void isArtistVisible(boolean visible, String msg) {
        // View work is moved to the UI thread because callers may be on chat threads.
        runOnUiThread(() -> {
            artistAlertMsg.setText(msg);
            // The artist message shows only when asked for and the text is non-empty.
            artistMessageView.setVisibility(visible && !TextUtils.isEmpty(msg) ? View.VISIBLE : View.GONE);
        });
    }

    public void isMsgVisible(boolean visible) {
        // The hint shows only when there is a chat.
        runOnUiThread(() -> chatMsgVisibilityView.setVisibility(visible && isChatVisible ? View.VISIBLE : View.GONE));
    }

    public void hideAlert() {
        runOnUiThread(() -> alertView.setVisibility(View.GONE));
    }

    public void showReportPopup(String sender, String cuid, String type, String avatar) {
        // Kept for a later block from this sheet.
        reportCuid = cuid;
        userName.setText(sender);
        // An avatar is loaded only for the "artist" type; everyone else gets the placeholder.
        if ("artist".equalsIgnoreCase(type) && !TextUtils.isEmpty(avatar)) {
            Util.showImage(this, avatar, userImgView, "/upload/t_mobile_avatar", R.drawable.placeholder_circle);
        } else {
            userImgView.setImageResource(R.drawable.placeholder_circle);
        }
        openSheet(reportSheetBehavior);
    }

    /**
     * Adds the user to the preference set BLOCK_USER_ID, which the chat reads to drop their
     * messages.
     */
    private void blockUser(String cuid) {
        // An empty or missing cuid blocks no one.
        if (TextUtils.isEmpty(cuid)) {
            return;
        }
        // The stored set is copied into a new one before adding, so the set returned by Util is
        // not modified.
        Set<String> blocked = new HashSet<>();
        Set<String> stored = Util.getSet("BLOCK_USER_ID");
        if (stored != null) {
            blocked.addAll(stored);
        }
        blocked.add(cuid);
        Util.saveSet("BLOCK_USER_ID", blocked);
    }

    /**
     * A signal of the signals channel: "ls" (live state), "chat_message_deleted" (timetoken of a
     * removed chat message) or "STATUS_DELETED" (the artist's message was removed). Called on the
     * chat's thread.
     */
    public void stateManagement(JsonElement message) throws IOException, JSONException {
        // Each key is optional; a missing key gives a pojo built with null.
        JSONObject json = new JSONObject(message.toString());
        SignalsPojo liveState = new SignalsPojo(json.has("ls") ? json.getString("ls") : null);
        SignalsDelMsgPojo deletedMsg = new SignalsDelMsgPojo(json.has("chat_message_deleted") ? json.getString("chat_message_deleted") : null);
        SignalsDelArtistMsgPojo deletedArtistMsg = new SignalsDelArtistMsgPojo(json.has("STATUS_DELETED") ? json.getString("STATUS_DELETED") : null);
        runOnUiThread(() -> {
            // applyLiveState ignores null and empty values, so a message without "ls" leaves the
            // state as it was.
            applyLiveState(liveState.getSignal());
            if (deletedMsg.getSignal() != null) {
                ChatFragment chatFragment = findChatFragment();
                if (chatFragment != null) {
                    // The chat list is refreshed only when the chat fragment exists.
                    chatFragment.refreshList(deletedMsg.getSignal());
                }
            }
            if (deletedArtistMsg.getSignal() != null) {
                // The artist message is hidden on removal, whatever its visibility was.
                artistMessageView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * "ended" closes the show, "live" clears any alert, anything else shows the alert.
     */
    private void applyLiveState(String state) {
        // A null or empty state changes nothing.
        if (TextUtils.isEmpty(state)) {
            return;
        }
        if (state.equalsIgnoreCase("ended")) {
            // Example: "Ended" (any case) pauses playback and shows the ended view.
            showEnded();
        } else if (state.equalsIgnoreCase("live")) {
            // "live" clears both the alert and the ended view.
            alertView.setVisibility(View.GONE);
            eventEnddedView.setVisibility(View.GONE);
        } else {
            alertView.setVisibility(View.VISIBLE);
        }
    }

    private ChatFragment findChatFragment() {
        // Returns the first ChatFragment among the fragments currently added, or null when there
        // is none.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChatFragment) {
                return (ChatFragment) fragment;
            }
        }
        return null;
    }

    // ---- progress to the beacon API ----

    /**
     * Reports the position (cur) and duration (pld) of this event (vid) in this session (sid),
     * signed with a JWT for the user and the event.
     */
    private void sendStat() {
        // Nothing is sent without an event id or before a positive duration is known, that is,
        // before a source is ready.
        if (player == null || TextUtils.isEmpty(eventId) || player.getDuration() <= 0) {
            return;
        }
        // Each report is signed with the stored "USERID" as subject.
        signBeacon(Util.getStringValue("USERID"));
        try {
            // Position and duration are sent in whole seconds. Example: 125.9 of 3725.6 s sends
            // "125" and "3725", with the state, the live or vod flag, the interval and the session
            // id.
            Root.getInstance().getApiBeaconFactoryV3().getApi()
                    .getAddStat(String.valueOf((long) player.getCurrentTime()), String.valueOf((long) player.getDuration()),
                            "bitmovin", Build.MODEL, Build.VERSION.RELEASE, player.isPlaying() ? "playing" : "paused",
                            "android", isLive ? "live" : "vod", STAT_INTERVAL, eventId, Util.sessionUUID)
                    .enqueue(new Callback<CursorResponse>() {
                        @Override
                        public void onResponse(Call<CursorResponse> call, retrofit2.Response<CursorResponse> response) {
                            // Failures are only logged and never retried; the next report comes on
                            // the next tick.
                            if (!response.isSuccessful()) {
                                Util.showErrorLog("addstat " + response.code());
                            }
                        }

                        @Override
                        public void onFailure(Call<CursorResponse> call, Throwable t) {
                            Util.showErrorLog(t.getMessage());
                        }
                    });
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }

    /** Signs the beacon calls that follow with a JWT for the subject and this event. */
    private void signBeacon(String subject) {
        // The HMAC256 key comes from string resources, chosen by Util.isProdApi like the analytics
        // key in createPlayer.
        Algorithm algorithm = Algorithm.HMAC256(getResources().getString(Util.isProdApi ? R.string.jwt_secret_key : R.string.jwt_stage_secret_key));
        // The token covers the subject and this event.
        Util.getJWTToken(algorithm, subject, eventId);
        Util.isStreamOnDemand = true;
    }
}
