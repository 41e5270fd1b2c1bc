/*
 * Plays one live HLS stream in a Bitmovin player, with tap-to-show overlay controls, a mute
 * toggle, fullscreen switching and a Google Cast handoff. onCreateView binds the views and builds
 * the player, and the player's Ready event then takes audio focus and hides the spinner. A Cast
 * session listener is registered in onResume and removed in onPause. When a session connects, it
 * pauses local playback and loads the same stream on the receiver, and when the session ends,
 * local playback resumes. Fullscreen follows screen orientation through onConfigurationChanged.
 * While in fullscreen, the fragment is the activity's back-press handler, so Back leaves
 * fullscreen first.
 */
package com.sollerio.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bitmovin.analytics.api.AnalyticsConfig;
import com.bitmovin.player.PlayerView;
import com.bitmovin.player.api.PlaybackConfig;
import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerBuilder;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.buffer.BufferConfig;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.source.SourceConfig;
import com.bumptech.glide.Glide;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.listener.OnBackPressedListener;
import com.sollerio.ui.MainActivity;
import com.sollerio.ui.custom.AudioFocusUtils;
import com.sollerio.util.Util;

import java.util.Timer;
import java.util.TimerTask;

public class LiveTvFragment extends Fragment implements OnBackPressedListener {

    @BindView(R.id.playerView)
    PlayerView playerView;
    @BindView(R.id.exo_flipper_volume)
    ViewFlipper volumeFlipper;
    @BindView(R.id.exo_fullscreen_exit_button)
    FrameLayout exoFullScreenExitButton;
    @BindView(R.id.exo_fullscreen_button)
    FrameLayout exoFullScreenButton;
    @BindView(R.id.media_route_button)
    MediaRouteButton mediaRouteButton;
    @BindView(R.id.controllerview)
    ConstraintLayout controllerView;
    @BindView(R.id.spinner)
    ImageView spinner;

    /**
     * The same address feeds both the local player source and the Cast MediaInfo, so local and
     * remote playback show the same stream.
     */
    private final String videoUrl = "https://stream.example/live/playlist.m3u8";

    /**
     * Milliseconds after the last tap before the polling hide task hides the controls; with the
     * 100 ms polling period the overlay disappears between about 3000 and 3100 ms after a tap.
     */
    private static final int UI_HIDE_TIME = 3000;
    /**
     * Wall-clock time of the latest toggle tap; the hide task reads it on the Timer thread.
     */
    private long lastUiInteraction;
    /**
     * One Timer per view creation; startUiHiderTask cancels any earlier task before it schedules a
     * new one on it.
     */
    private Timer uiHideTimer;
    private TimerTask uiHideTask;
    /**
     * The fragment's record of whether the overlay is shown; setControlsVisible(false) also clears
     * it, so a timer-driven hide keeps it in step with the view.
     */
    private boolean controlsVisible;
    /**
     * Flipped by the volume toggle, and passed to AudioFocusUtils when the focus request is built
     * on Ready.
     */
    private boolean isMuted;
    private AudioFocusRequest audioFocusRequest;
    private AudioManager audioManager;
    private Player player;
    private CastContext mCastContext;
    /**
     * The current Cast session, or null; it is set at startup, on resume and by the listener, and
     * cleared when a session ends or no connected session is found on resume.
     */
    private CastSession mCastSession;
    private SessionManagerListener<CastSession> mSessionManagerListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Asks the framework to reapply system window insets to the decor view so the new layout
        // is fitted to them.
        requireActivity().getWindow().getDecorView().requestFitSystemWindows();
        View view = inflater.inflate(R.layout.fragment_live_tv, container, false);
        // Binding has to come before initViews, because every step there uses the bound view
        // fields.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        Util.clearKey("deep_page");
        // The player is created before the listeners below, so toggleControls and the mute toggle
        // find a non-null player.
        loadLiveVideo();
        uiHideTimer = new Timer();
        playerView.setOnClickListener(v -> toggleControls());
        exoFullScreenExitButton.setOnClickListener(view -> exitFullscreen());
        exoFullScreenButton.setOnClickListener(view -> enterFullscreen());
        // Cast state is read once here. Later changes arrive only through the listener that
        // onResume registers. Without Google Play services there is no Cast context and the
        // screen plays locally only.
        try {
            mCastContext = CastContext.getSharedInstance(requireContext());
            mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
        // The listener object is created even when mCastContext is null; in that case it is never
        // registered.
        setupCastListener();
        CastButtonFactory.setUpMediaRouteButton(requireContext(), mediaRouteButton);

        // Child 0 is shown while sound is on and child 1 while muted; the flag flips after the
        // volume change, so a tap while unmuted sets volume 0 and shows child 1.
        volumeFlipper.setOnClickListener(v -> {
            if (isMuted) {
                videoUnMute();
                volumeFlipper.setDisplayedChild(0);
            } else {
                videoMute();
                volumeFlipper.setDisplayedChild(1);
            }
            isMuted = !isMuted;
        });
        // The spinner stays up until the player's Ready event calls hideLoader.
        showLoader();
    }

    private void loadLiveVideo() {
        // Util.isProdApi picks the analytics key resource: the production key when true, the
        // staging key otherwise.
        String analytics_key = getResources().getString(Util.isProdApi ? R.string.bitmovin_prod_analytics : R.string.bitmovin_stage_analytics);
        Uri videoUri = Uri.parse(videoUrl);
        // The player is built on Root's application context rather than the fragment's, and it is
        // destroyed in onDestroyView.
        player = new PlayerBuilder(Root.getInstance().getContext())
                .setPlayerConfig(createPlayerConfig())
                .configureAnalytics(new AnalyticsConfig(analytics_key))
                .build();
        player.load(SourceConfig.fromUrl(videoUri.toString()));
        playerView.setPlayer(player);
        // Bitmovin's own UI is hidden; the custom controllerView overlay takes its place.
        playerView.setUiVisible(false);
        // On finish, the player seeks to 0 and plays again; the null check covers the event
        // arriving after onDestroyView has cleared the player.
        player.on(PlayerEvent.PlaybackFinished.class, event -> {
            if (player != null) {
                player.seek(0d);
                player.play();
            }
        });

        // Autoplay is disabled in createPlayerConfig, so this handler only shows the view,
        // requests focus with the current mute flag and hides the spinner; startVideo and the Cast
        // listener start playback.
        player.on(PlayerEvent.Ready.class, readyEvent -> {
            playerView.setVisibility(View.VISIBLE);
            audioManager = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);
            AudioFocusUtils.setAudioManager(audioManager);
            audioFocusRequest = AudioFocusUtils.createAudioFocusRequest(player, isMuted, null);
            AudioFocusUtils.requestAudioFocus();
            hideLoader();
        });
    }

    private void setupCastListener() {
        // Only started and resumed (connect) and ended, start-failed and resume-failed
        // (disconnect) act; the transitional callbacks below are left empty.
        mSessionManagerListener = new SessionManagerListener<CastSession>() {

            @Override
            public void onSessionEnded(CastSession session, int error) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                onApplicationConnected(session);
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                onApplicationConnected(session);
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionEnding(CastSession session) {
            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {
            }

            @Override
            public void onSessionStarting(CastSession session) {
            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) {
            }

            // With a connected session and a live player, the position in seconds becomes
            // milliseconds, e.g. 12.5 s gives 12500, and is sent to the receiver. Both branches
            // make the same two calls; the playing branch only pauses first.
            private void onApplicationConnected(CastSession castSession) {
                mCastSession = castSession;
                if (mCastSession.isConnected() && player != null) {
                    long playbackPosition = (long) (player.getCurrentTime() * 1000);
                    if (player.isPlaying()) {
                        player.pause();
                        loadRemoteMedia(playbackPosition);
                        setCoverArtStatus();
                        return;
                    }
                    loadRemoteMedia(playbackPosition);
                    setCoverArtStatus();
                }
            }


            // Shows the local view again, then resumes the existing player or rebuilds one through
            // loadLiveVideo if onDestroyView released it.
            private void onApplicationDisconnected() {
                playerView.setVisibility(View.VISIBLE);
                mCastSession = null;
                if (player != null) {
                    player.play();
                } else {
                    loadLiveVideo();
                }
            }
        };
    }

    public void showLoader() {
        // Loads the spinner GIF through Glide on the application context each time it is called.
        Glide.with(Root.getInstance().getContext()).asGif().load(R.drawable.spinner).into(spinner);
        spinner.setVisibility(View.VISIBLE);
    }

    private void hideLoader() {
        if (spinner != null) {
            spinner.setVisibility(View.GONE);
        }
    }

    /**
     * The receiver gets the same stream URL, typed as a live HLS stream (application/x-mpegURL),
     * with movie-type metadata.
     */
    private MediaInfo buildMediaInfo() {
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        String subtitle = "";
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, subtitle);
        return new MediaInfo.Builder(videoUrl)
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setContentType("application/x-mpegURL")
                .setMetadata(movieMetadata)
                .build();
    }

    /**
     * Returns without action if there is no session or no remote media client; otherwise it pauses
     * local playback and asks the receiver to load and autoplay from the given millisecond
     * position.
     */
    private void loadRemoteMedia(long position) {
        if (mCastSession == null) {
            return;
        }
        final RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        remoteMediaClient.load(new MediaLoadRequestData.Builder()
                .setMediaInfo(buildMediaInfo())
                .setAutoplay(true)
                .setCurrentTime(position).build());
    }

    /**
     * Pauses the local player only if it is playing; it is called after a remote load and on
     * resume with a connected session.
     */
    private void setCoverArtStatus() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * The listener is removed here and added again in onResume, so Cast events reach the fragment
     * only while it is resumed; changes made in between are caught by the session re-read in
     * onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mCastContext != null) {
            mCastContext.getSessionManager().removeSessionManagerListener(mSessionManagerListener, CastSession.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (mCastContext != null) {
                mCastContext.getSessionManager().addSessionManagerListener(mSessionManagerListener, CastSession.class);
                mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
            }
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
        // With a connected session, local playback stays paused; otherwise the session is cleared
        // and the local player resumes.
        if (null != mCastSession && mCastSession.isConnected()) {
            setCoverArtStatus();
        } else {
            onCastDisconnected();
            startVideo();
        }
    }

    private void onCastDisconnected() {
        playerView.setVisibility(View.VISIBLE);
        mCastSession = null;
    }

    /**
     * Local playback pauses when the fragment stops and restarts in onResume when no Cast session
     * is connected.
     */
    @Override
    public void onStop() {
        super.onStop();
        Root.getInstance().getEventBus().unregister(this);
        Glide.with(this).onStop();
        stopVideo();
    }

    public void stopVideo() {
        if (player != null) {
            player.pause();
        }
    }

    public void startVideo() {
        if (player != null) {
            player.play();
        }
    }

    /**
     * A tap here toggles the overlay controls and leaves the volume unchanged. It also records
     * the tap time for the auto-hide timer.
     */
    private void toggleControls() {
        if (player != null) {
            lastUiInteraction = System.currentTimeMillis();
            if (controlsVisible) {
                startUiHiderTask();
                setControlsVisible(false);
                controlsVisible = false;
            } else {
                // setControlsVisible(true) starts the polling hide task, so the overlay hides
                // itself about 3 s after this tap unless another tap comes first.
                setControlsVisible(true);
                controlsVisible = true;
            }
        }
    }

    /**
     * The new task runs at once and then every 100 ms on the Timer thread, hiding the controls
     * once more than UI_HIDE_TIME has passed since lastUiInteraction; a tap at t=0 is hidden by
     * the first run after t=3000.
     */
    private void startUiHiderTask() {
        stopUiHiderTask();
        uiHideTask = new TimerTask() {
            @Override
            public void run() {
                if ((System.currentTimeMillis() - lastUiInteraction) > UI_HIDE_TIME) {
                    setControlsVisible(false);
                }
            }
        };
        uiHideTimer.scheduleAtFixedRate(uiHideTask, 0, 100);
    }

    /**
     * This can run on the Timer thread, so the visibility change and the task cancel are posted to
     * the UI thread; with no attached activity the view is left unchanged.
     */
    private void setControlsVisible(boolean isVisible) {
        final Activity activity = getActivity();
        int targetVisibility;
        if (isVisible) {
            startUiHiderTask();
            targetVisibility = View.VISIBLE;
        } else {
            targetVisibility = View.INVISIBLE;
            controlsVisible = false;
            if (activity != null) {
                activity.runOnUiThread(this::stopUiHiderTask);
            }
        }
        int finalTargetVisibility = targetVisibility;
        if (activity != null) {
            activity.runOnUiThread(() -> controllerView.setVisibility(finalTargetVisibility));
        }
    }

    /**
     * Cancelling stops future runs; nulling the field lets a second call do nothing.
     */
    private void stopUiHiderTask() {
        if (uiHideTask != null) {
            uiHideTask.cancel();
            uiHideTask = null;
        }
    }

    private void videoMute() {
        if (player != null) {
            // The player's volume runs from 0 to 100: 0 silences it here, and videoUnMute sets it
            // back to 100.
            player.setVolume(0);
        }
    }

    private void videoUnMute() {
        if (player != null) {
            player.setVolume(100);
        }
    }

    /**
     * Forces landscape, swaps the fullscreen buttons, hides app navigation, stretches the overlay
     * to fill its parent and moves the Cast button, then registers for back presses so doBack can
     * leave fullscreen. If the orientation change comes back through onConfigurationChanged, this
     * runs again; every step sets fixed state, so the result is the same.
     */
    private void enterFullscreen() {
        // Set fullscreen mode
        if (getActivity() != null) {
            // The status bar is hidden only on Android 11 (API 30) and up; older versions get only
            // the orientation and layout changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().getInsetsController().hide(WindowInsets.Type.statusBars());
            }
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        exoFullScreenButton.setVisibility(View.GONE);
        exoFullScreenExitButton.setVisibility(View.VISIBLE);
        Util.homeScreenInstance.hideNavigation();
        ViewGroup.LayoutParams controllerParams = controllerView.getLayoutParams();
        controllerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        controllerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        controllerView.setLayoutParams(controllerParams);
        controllerView.setVisibility(View.VISIBLE);
        MediaRouteButton mediaRouteButton = requireView().findViewById(R.id.media_route_button);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaRouteButton.getLayoutParams();
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.margin_22);
        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.margin_24);
        mediaRouteButton.setLayoutParams(layoutParams);
        // If the host is not a MainActivity, the cast throws; the error is logged and fullscreen
        // still applies, without back handling.
        try {
            ((MainActivity) requireActivity()).setOnBackPressedListener(this);
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }

    /**
     * Reverses enterFullscreen: shows the status bar on API 30+, forces portrait, restores the
     * buttons and navigation, sets the overlay's size params to 0 and restores the Cast button
     * margins.
     */
    private void exitFullscreen() {
        // Return to non fullscreen mode
        if (getActivity() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requireActivity().getWindow().getInsetsController().show(WindowInsets.Type.statusBars());
            }
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        exoFullScreenExitButton.setVisibility(View.GONE);
        exoFullScreenButton.setVisibility(View.VISIBLE);
        Util.homeScreenInstance.showNavigation();
        ViewGroup.LayoutParams controllerParams = controllerView.getLayoutParams();
        controllerParams.height = 0;
        controllerParams.width = 0;
        controllerView.setLayoutParams(controllerParams);
        // Move the media route button back to its non fullscreen position
        MediaRouteButton mediaRouteButton = requireView().findViewById(R.id.media_route_button);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaRouteButton.getLayoutParams();
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.margin_10);
        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.margin_22);
        mediaRouteButton.setLayoutParams(layoutParams);
        ((MainActivity) requireActivity()).setOnBackPressedListener(null);
    }

    /**
     * With autoplay off, loading the source does not start playback; the player waits for 5
     * seconds of buffer before starting and 6 seconds before resuming after a stall.
     */
    private PlayerConfig createPlayerConfig() {
        PlayerConfig playerConfig = new PlayerConfig();
        PlaybackConfig playbackConfig = new PlaybackConfig();
        playbackConfig.setAutoplayEnabled(false);
        BufferConfig bufferConfig = new BufferConfig();
        bufferConfig.setRestartThreshold(6);
        bufferConfig.setStartupThreshold(5);
        playerConfig.setBufferConfig(bufferConfig);
        playerConfig.setPlaybackConfig(playbackConfig);
        return playerConfig;
    }

    /**
     * Releases audio focus and the player; nulling it makes the null-checked callbacks skip it,
     * and onApplicationDisconnected then rebuilds it through loadLiveVideo.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AudioFocusUtils.abandonAudioFocus();
        player.destroy();
        player = null;
    }

    /**
     * Landscape enters fullscreen and portrait leaves it; any other orientation value changes
     * nothing.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration config) {
        super.onConfigurationChanged(config);
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullscreen();
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullscreen();
        }
    }

    /**
     * Back does anything only while the exit button is visible, which is the case in fullscreen.
     */
    @Override
    public void doBack() {
        if (exoFullScreenExitButton.getVisibility() == View.VISIBLE) {
            exitFullscreen();
        }
    }
}
