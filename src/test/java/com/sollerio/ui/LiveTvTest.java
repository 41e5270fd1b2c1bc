/*
 * Robolectric tests for the live TV tab and the native schedule screen, which drive MainActivity
 * through AppTest's launch, waitFor and current helpers. Expected values come from the same stub
 * API that the app reads, fetched with get, so the assertions compare the screen with server data.
 * openSchedule moves from the home fragment to the schedule and waits until the list is bound. The
 * After hook idles the main looper after every test.
 */
package com.sollerio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.bitmovin.player.PlayerView;
import com.bitmovin.player.api.Player;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sollerio.AppTest;
import com.sollerio.R;
import com.sollerio.model.response.feature.Datum;
import com.sollerio.ui.fragment.HomeFragment;
import com.sollerio.ui.fragment.LiveTvFragment;
import com.sollerio.ui.fragment.NativeScheduleFragment;
import com.sollerio.util.Util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LiveTvTest extends AppTest {

    @After
    public void idle() {
        // runs ButterKnife's posted re-enable of clicks, which is static across tests
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void liveTvGetsReadyAndMutes() {
        MainActivity main = launch(null);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.item_tv);
        // The bottom-navigation swap happens asynchronously, and getView stays null until the new
        // fragment has created its view, so both conditions are polled.
        waitFor(() -> current(main) instanceof LiveTvFragment && current(main).getView() != null);
        View root = current(main).getView();
        // The test treats a hidden spinner as the sign that the player is ready and playing.
        waitFor(() -> !root.findViewById(R.id.spinner).isShown());
        Player player = ((PlayerView) root.findViewById(R.id.playerView)).getPlayer();
        assertTrue(player.isPlaying());
        ViewFlipper volume = root.findViewById(R.id.exo_flipper_volume);
        // Each click toggles: the first click sets volume 0 and flips to child 1, the second
        // restores 100 and child 0, so the order of assertions matters.
        volume.performClick();
        assertEquals(0, player.getVolume());
        assertEquals(1, volume.getDisplayedChild());
        volume.performClick();
        assertEquals(100, player.getVolume());
        assertEquals(0, volume.getDisplayedChild());
    }

    @Test
    public void scheduleListsUpcomingEventsByStartGroupedByDate() {
        RecyclerView list = openSchedule(launch(null));
        List<JsonObject> events = new ArrayList<>();
        // The test sorts the expected events by start instant itself, so the check does not depend
        // on the order in the response.
        for (JsonElement e : JsonParser.parseString(get("events?type=upcoming")).getAsJsonObject().getAsJsonArray("data")) {
            events.add(e.getAsJsonObject());
        }
        events.sort(Comparator.comparing(e -> Instant.parse(e.get("event_stream_starts_at").getAsString())));
        assertEquals(5, events.size());
        assertEquals(events.size(), list.getAdapter().getItemCount());
        String previousDate = null;
        for (int i = 0; i < events.size(); i++) {
            // Scrolling and then idling lets the row at i get laid out and bound; otherwise
            // findViewHolderForAdapterPosition returns null for an off-screen row.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // The start is formatted in the system zone and locale, the same way the row is
            // expected to render it.
            ZonedDateTime start = Instant.parse(events.get(i).get("event_stream_starts_at").getAsString()).atZone(ZoneId.systemDefault());
            String date = DateTimeFormatter.ofPattern("MMM dd", Locale.getDefault()).format(start);
            assertEquals(events.get(i).get("event_name").getAsString(), text(row, R.id.event_name_text));
            assertEquals(DateTimeFormatter.ofPattern("h:mma", Locale.getDefault()).format(start), text(row, R.id.start_time_text));
            // The date label is visible only on the first row of each day: rows falling on day A,
            // day A and day B show it visible, hidden, visible. Its text is still set when it is
            // hidden.
            assertEquals(!date.equals(previousDate), row.findViewById(R.id.start_date_text).getVisibility() == View.VISIBLE);
            assertEquals(date, text(row, R.id.start_date_text));
            previousDate = date;
        }
    }

    @Test
    public void scheduleOrdersEventsAtOneStartByTheirFirstArtist() {
        // Both events share one start, so only the lineup can decide their order; an event with an
        // empty lineup is expected before one whose first artist is named.
        String start = "\"event_stream_starts_at\":\"2026-12-20T20:00:00Z\"";
        Datum named = new Gson().fromJson("{" + start + ",\"lineup\":[{\"name\":\"Nova Lights\"}]}", Datum.class);
        Datum bare = new Gson().fromJson("{" + start + ",\"lineup\":[]}", Datum.class);
        List<Datum> events = new ArrayList<>(Arrays.asList(named, bare));
        events.sort(new NativeScheduleFragment.EventComparator());
        assertEquals(Arrays.asList(bare, named), events);
    }

    @Test
    public void scheduleRowTogglesMyShows() {
        RecyclerView list = openSchedule(launch(null));
        // The first row is expected to be ev-live-paid; each click toggles it in the watchlist,
        // and the server-side state is read back through get.
        View row = list.getChildAt(0);
        assertFalse(get("watchlist_entries").contains("ev-live-paid"));
        row.performClick();
        // The toast is polled because the watchlist request completes asynchronously.
        waitFor(() -> "Added to My Shows".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(get("watchlist_entries").contains("ev-live-paid"));
        row.performClick();
        waitFor(() -> "Removed from My Shows".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(get("watchlist_entries").contains("ev-live-paid"));
    }

    private static RecyclerView openSchedule(MainActivity main) {
        // The app opens on HomeFragment, and the schedule entry lives in the home view.
        waitFor(() -> current(main) instanceof HomeFragment && current(main).getView() != null);
        current(main).getView().findViewById(R.id.item_schedule).performClick();
        waitFor(() -> current(main) instanceof NativeScheduleFragment && current(main).getView() != null);
        RecyclerView list = current(main).getView().findViewById(R.id.recycler_native_schedule);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    private String get(String path) {
        // The token is appended with the right separator: "events?type=upcoming" becomes
        // "events?type=upcoming&access_token=…", while "watchlist_entries" gets "?access_token=…".
        String sep = path.contains("?") ? "&" : "?";
        Request request = new Request.Builder().url(stub.apiBase() + path + sep + "access_token=" + stub.token()).build();
        // try-with-resources closes the response; an IOException is rethrown as AssertionError so
        // the test fails without declaring a checked exception.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
