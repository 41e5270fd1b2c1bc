/*
 * Robolectric tests for VideoDetailActivity: a held replay opened from My Shows through a link,
 * transport controls, seeking from the tracks tab, quality and caption settings, exit flags with
 * the progress beacon, closing picture-in-picture, and the error view for a refused stream.
 * openReplay builds the detail activity from the intent MainActivity started and waits until the
 * player is playing. player returns null until a source is loaded, so waitFor conditions can poll
 * it. click idles the looper after every tap, and several tests read static Util flags set by the
 * activity.
 */
package com.sollerio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bitmovin.player.PlayerView;
import com.bitmovin.player.api.Player;
import com.sollerio.AppTest;
import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.model.response.GetUserStatResponse;
import com.sollerio.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A tall screen, so that the continue-watching rail and the tracks under the rewatch row are laid out. */
@Config(qualifiers = "w411dp-h3000dp")
public class PlayerTest extends AppTest {

    /** Opens My Shows from a link, as a notification does, and taps the held replay (ev-ondemand-owned). */
    private ActivityController<VideoDetailActivity> openReplay() {
        MainActivity main = launch("https://app.example/?page=myshows");
        RecyclerView list = main.findViewById(R.id.recycler_replay);
        waitFor(() -> list.getChildCount() > 0);
        // Robolectric only records the started intent, so the detail activity has to be built from
        // getNextStartedActivity by hand.
        list.getChildAt(0).findViewById(R.id.card_view).performClick();
        ActivityController<VideoDetailActivity> controller =
                Robolectric.buildActivity(VideoDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitFor(() -> player(controller.get()) != null && player(controller.get()).isPlaying());
        return controller;
    }

    private static Player player(VideoDetailActivity activity) {
        // The result is null while the player has no source, which lets callers wait on "loaded"
        // with a null check.
        return ((PlayerView) activity.findViewById(R.id.playerView)).getPlayer().getSource() == null ? null
                : ((PlayerView) activity.findViewById(R.id.playerView)).getPlayer();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shown(VideoDetailActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A tap; then the looper runs, which also re-enables ButterKnife's debounced clicks. */
    private static void click(View view) {
        // performClick returns false when no listener ran, so a tap on a dead view fails the test.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps row `position` of a list of the screen once it is laid out. */
    private static void tapRow(VideoDetailActivity activity, int listId, int position, int viewId) {
        RecyclerView list = activity.findViewById(listId);
        // Row position needs position + 1 laid-out children; for position 1 that means at least
        // two.
        waitFor(() -> list.getChildCount() > position);
        View row = list.getChildAt(position);
        // A viewId of 0 means the row itself is tapped.
        click(viewId == 0 ? row : row.findViewById(viewId));
    }

    @Test
    public void playsHeldEventWithControlsAndTracks() {
        VideoDetailActivity activity = openReplay().get();
        Player player = player(activity);
        assertFalse(shown(activity, R.id.spinner));
        assertEquals("The Quiet Tides: Harbor Lights", text(activity.getWindow().getDecorView(), R.id.video_title));
        // The duration of 6600 seconds renders as 1:50:00.
        assertEquals("1:50:00", text(activity.getWindow().getDecorView(), R.id.exo_duration));
        assertTrue(shown(activity, R.id.player_pause));

        // Pause and play swap which button is visible, so each tap is followed by a check of the
        // other button.
        click(activity.findViewById(R.id.player_pause));
        assertFalse(player.isPlaying());
        assertTrue(shown(activity, R.id.exo_play));
        click(activity.findViewById(R.id.exo_play));
        assertTrue(player.isPlaying());
        assertTrue(shown(activity, R.id.player_pause));

        // The markers make the tracks tab (no chat for this event); a tap seeks there.
        assertEquals(1, ((com.google.android.material.tabs.TabLayout) activity.findViewById(R.id.tabLayout)).getTabCount());
        // Track row 1 seeks to 1500 s, which is 25:00; the startsWith check allows the position to
        // advance a few seconds while playing.
        tapRow(activity, R.id.recycler_tracks, 1, 0);
        assertEquals(1500, player.getCurrentTime(), 1);
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.exo_position).startsWith("25:0"));

        click(activity.findViewById(R.id.player_btn_mute));
        assertTrue(player.isMuted());
    }

    @Test
    public void replayFromContinueWatchingGoesOnFromItsSavedPlace() {
        // The home's continue-watching card starts the player with live=true, as My Shows' replay row does.
        MainActivity main = launch(null);
        View root = main.getWindow().getDecorView();
        // The continue-watching card is searched again on every poll, because the rail appears
        // only after the home screen loads.
        waitFor(() -> !HomeTest.find(root, v -> v.getId() == R.id.layout_replay && v.isShown()).isEmpty());
        click(HomeTest.find(root, v -> v.getId() == R.id.layout_replay && v.isShown()).get(0));
        VideoDetailActivity activity = started(main, VideoDetailActivity.class);
        // A current time of at least 1800 s shows playback resumed from the saved place. The
        // visible seek bar and hidden live view show it plays as a replay even though live=true.
        waitFor(() -> player(activity) != null && player(activity).getCurrentTime() >= 1800);
        assertTrue(shown(activity, R.id.previewSeekBar1));
        assertFalse(shown(activity, R.id.liveView));
    }

    @Test
    public void qualityAndCaptionChoicesReachThePlayer() {
        VideoDetailActivity activity = openReplay().get();
        Player player = player(activity);
        click(activity.findViewById(R.id.player_setting_view));
        click(activity.findViewById(R.id.quality_view));
        // Quality row 1 is expected to be the 720-line rendition, and its label is echoed in the
        // settings value.
        tapRow(activity, R.id.recycler_quality, 1, 0);
        assertEquals(720, player.getVideoQuality().getHeight());
        assertEquals("720p", text(activity.getWindow().getDecorView(), R.id.quality_value));

        click(activity.findViewById(R.id.player_setting_view));
        click(activity.findViewById(R.id.captions_view));
        RecyclerView captions = activity.findViewById(R.id.recycler_subtitle);
        // The caption list holds "off" plus two subtitles. Tapping either the title or the radio
        // selects a row: row 2 picks sub-es, and row 0 clears the subtitle.
        waitFor(() -> captions.getChildCount() == 3);
        assertEquals("off", text(captions.getChildAt(0), R.id.caption_title));
        tapRow(activity, R.id.recycler_subtitle, 2, R.id.caption_title);
        assertEquals("sub-es", player.getSubtitle().getId());
        tapRow(activity, R.id.recycler_subtitle, 0, R.id.radio_caption);
        assertEquals(null, player.getSubtitle());
    }

    @Test
    public void exitSetsFlagsAndProgressReachesBeacon() throws Exception {
        VideoDetailActivity activity = openReplay().get();
        // Seeking to 2400 before leaving means the beacon should later report cursor 2400 out of
        // duration 6600.
        player(activity).seek(2400);
        click(activity.findViewById(R.id.exo_btn_back));
        assertTrue(activity.isFinishing());
        assertTrue(Util.isStreamExit);
        assertTrue(Util.isStreamPage);
        assertFalse(Util.isPlayerOpened);
        assertEquals("ev-ondemand-owned", Util.eventId);

        // What continue watching and the progress bars read back (getuserstats).
        waitFor(() -> {
            try {
                GetUserStatResponse stats = Root.getInstance().getApiBeaconFactoryV3().getApi().getCursor("ev-ondemand-owned").execute().body();
                return stats.getData().get(0).getCursor() == 2400 && stats.getData().get(0).getDuration() == 6600;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void closingPipLeavesTheShowAndTellsMain() {
        ActivityController<VideoDetailActivity> controller = openReplay();
        VideoDetailActivity activity = controller.get();
        // A one-element array lets the anonymous receiver set the flag from inside its callback.
        boolean[] closed = new boolean[1];
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                closed[0] = true;
            }
        }, new IntentFilter("PIP_CLOSED"));
        click(activity.findViewById(R.id.exo_pip_view));
        assertTrue(Util.isPipEnabled);
        // Pausing and stopping the activity mimics entering PiP; the player is expected to keep
        // playing while stopped.
        controller.pause().stop();
        assertTrue(player(activity).isPlaying());
        // The system reports the PiP window closed while the activity is stopped.
        activity.onPictureInPictureModeChanged(false, activity.getResources().getConfiguration());
        waitFor(() -> closed[0]);
        assertTrue(activity.isFinishing());
        assertTrue(Util.isStreamExit);
    }

    @Test
    public void refusedStreamShowsErrorView() {
        // No ticket for ev-ondemand-paid: events/{uid}/stream answers 403. Started as the app's starters do.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("EVENT_ID", "ev-ondemand-paid");
        intent.putExtras(bundle);
        intent.putExtra("live", false);
        launch(null);
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        waitFor(() -> shown(activity, R.id.view_player_error));
        assertEquals(activity.getString(R.string.player_no_access), text(activity.getWindow().getDecorView(), R.id.player_error_msg));
        // After the refusal no source is loaded on the player.
        assertEquals(null, ((PlayerView) activity.findViewById(R.id.playerView)).getPlayer().getSource());
        // A retry repeats the request, and since access is still refused the error view is
        // expected again.
        click(activity.findViewById(R.id.player_retry));
        waitFor(() -> shown(activity, R.id.view_player_error));
    }
}
