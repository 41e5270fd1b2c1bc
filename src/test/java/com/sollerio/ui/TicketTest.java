/*
 * Robolectric UI tests of the ticket tab in MainActivity. They check how the tab fills and orders
 * its lists of upcoming, replay and past tickets and of saved shows, and what each card opens.
 * Data goes in through the app's own jobs: redeem and save queue PostRedeemJob or
 * PostWatchListJob, then poll the API through tickets or watchList until it lists the id. openTab
 * then selects the ticket item of the bottom navigation, and each test waits on RecyclerView row
 * counts before reading the rows' views. Clicks start activities whose intents next pulls one at a
 * time for assertOpened to check.
 */
package com.sollerio.ui;

import static com.sollerio.ui.HomeTest.bindInTurn;
import static com.sollerio.ui.HomeTest.model;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sollerio.AppTest;
import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.job.PostRedeemJob;
import com.sollerio.job.PostWatchListJob;
import com.sollerio.model.response.details.DetailsModel;
import com.sollerio.model.response.feature.Datum;
import com.sollerio.model.response.watchlist.response.DataItem;
import com.sollerio.ui.adapter.TicketPastAdapter;
import com.sollerio.ui.adapter.TicketReplayAdapter;
import com.sollerio.ui.adapter.TicketReplayWatchlistAdapter;
import com.sollerio.ui.adapter.TicketUpcomingAdapter;
import com.sollerio.ui.adapter.TicketUpcomingWatchListAdapter;
import com.sollerio.ui.fragment.TicketFragment;
import com.sollerio.util.Util;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class TicketTest extends AppTest {

    @Test
    public void ticketListsSortEachKindOfTicket() {
        MainActivity main = launch(null);
        // The single replay row waited for below is ev-ondemand-owned, a ticket the account
        // already holds, so these three redeems add two upcoming rows (live and upcoming) and one
        // past row.
        redeem("ev-upcoming-free", "ev-live-free", "ev-past-free");
        View tab = openTab(main);
        // The condition also needs the replay row's progress bar shown, so assertProgress below
        // does not read the row before its bar is visible.
        waitFor(() -> rows(tab, R.id.recycler_upcoming) == 2 && rows(tab, R.id.recycler_replay) == 1
                && row(tab, R.id.recycler_replay, 0).findViewById(R.id.ProgressBar).isShown());
        // Without this, the past_title_view assertion below would run before the tab's delayed
        // post has shown the past section.
        settle();

        // Live first, then by start.
        View live = row(tab, R.id.recycler_upcoming, 0);
        assertEquals("The Quiet Tides: Sunday Session", text(live, R.id.event_name));
        assertTrue(live.findViewById(R.id.liveView).isShown());
        assertEquals("Mila Ortega Trio: Cellar Warm-up", text(row(tab, R.id.recycler_upcoming, 1), R.id.event_name));

        View replay = row(tab, R.id.recycler_replay, 0);
        assertEquals("The Quiet Tides: Harbor Lights", text(replay, R.id.event_name));
        assertProgress(replay, 1800, 6600);
        // Replay rows put an expiry text in event_date rather than a start date, and only its
        // prefix is fixed.
        assertTrue(text(replay, R.id.event_date).startsWith("Expires in"));

        assertTrue(tab.findViewById(R.id.past_title_view).isShown());
        View past = row(tab, R.id.recycler_past, 0);
        assertEquals("Mila Ortega Trio: Autumn Matinee", text(past, R.id.view_event_name));
        // Only a non-empty time is asserted for the past row, so its wording and format can change
        // without breaking the test.
        assertFalse(text(past, R.id.view_event_time).isEmpty());
    }

    @Test
    public void watchListSectionsAndRemovalKeptByTheStandIn() throws Exception {
        MainActivity main = launch(null);
        // Both saved ids are on-demand, so the single row of recycler_upcoming_watchlist is an
        // entry the watch list already held.
        save("ev-ondemand-paid", "ev-ondemand-owned");
        View tab = openTab(main);
        waitFor(() -> rows(tab, R.id.recycler_upcoming_watchlist) == 1 && rows(tab, R.id.recycler_replay_watchlist) == 2);

        assertEquals("Pulse Garden: Night Bloom", text(row(tab, R.id.recycler_upcoming_watchlist, 0), R.id.event_name));
        View paid = row(tab, R.id.recycler_replay_watchlist, 0);
        View owned = row(tab, R.id.recycler_replay_watchlist, 1);
        assertEquals("Mila Ortega Trio: Live at the Blue Cellar", text(paid, R.id.event_name));
        // A saved show with no ticket shows the expiry text but hides the progress bar, while the
        // owned one below shows progress like the replay ticket row.
        assertTrue(text(paid, R.id.event_date).startsWith("Expires in"));
        assertFalse(paid.findViewById(R.id.ProgressBar).isShown());
        assertEquals("The Quiet Tides: Harbor Lights", text(owned, R.id.event_name));
        assertProgress(owned, 1800, 6600);

        View card = row(tab, R.id.recycler_upcoming_watchlist, 0).findViewById(R.id.card_view);
        card.performLongClick();
        // The long press opens the options dialog that holds view_remove; idling 300 ms runs the
        // main-looper work it posted, so getLatestDialog finds that dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ShadowDialog.getLatestDialog().findViewById(R.id.view_remove).performClick();
        // Removing the only upcoming saved entry hides the whole section title, while the replay
        // list must keep both of its rows.
        waitFor(() -> !tab.findViewById(R.id.upcoming_watchlist_title).isShown());
        assertEquals(2, rows(tab, R.id.recycler_replay_watchlist));
        // List.equals also compares order, so this passes only once the API lists exactly these
        // two ids in save order, meaning the removal reached the watch list itself and not just
        // the view.
        waitFor(() -> watchList().equals(List.of("ev-ondemand-paid", "ev-ondemand-owned")));
    }

    @Test
    public void showsOpenInThePlayerTheWaitingRoomOrTheirCard() {
        MainActivity main = launch(null);
        // The redeemed tickets fill recycler_upcoming, and the replay row is the already held
        // ev-ondemand-owned. Saving that ticket also puts it in recycler_replay_watchlist, next to
        // the upcoming saved entry the watch list already held.
        redeem("ev-live-free", "ev-upcoming-free");
        save("ev-ondemand-owned");
        View tab = openTab(main);
        waitFor(() -> rows(tab, R.id.recycler_upcoming) == 2 && rows(tab, R.id.recycler_replay) == 1
                && rows(tab, R.id.recycler_upcoming_watchlist) == 1 && rows(tab, R.id.recycler_replay_watchlist) == 1);

        // Ticket cards start their screen at once, since next is read straight after each click
        // with no waiting. A live ticket goes to the player with EVENT_ID, and an upcoming one
        // goes to WaitingRoomActivity with an extra named id.
        row(tab, R.id.recycler_upcoming, 0).findViewById(R.id.card_view).performClick();
        assertOpened(next(), VideoDetailActivity.class, "EVENT_ID", "ev-live-free");
        row(tab, R.id.recycler_upcoming, 1).findViewById(R.id.card_view).performClick();
        assertOpened(next(), WaitingRoomActivity.class, "id", "ev-upcoming-free");
        row(tab, R.id.recycler_replay, 0).findViewById(R.id.card_view).performClick();
        assertOpened(next(), VideoDetailActivity.class, "EVENT_ID", "ev-ondemand-owned");

        // Saved shows go through the stream request: held opens the player, no access the card.
        row(tab, R.id.recycler_replay_watchlist, 0).findViewById(R.id.card_view).performClick();
        // The stream request answers later, so the intent is caught inside the waitFor condition.
        // next removes each intent it returns, so calling it again afterwards would give the
        // following intent or null. The array lets the lambda store the result.
        Intent[] held = new Intent[1];
        waitFor(() -> (held[0] = next()) != null);
        assertOpened(held[0], VideoDetailActivity.class, "EVENT_ID", "ev-ondemand-owned");
        row(tab, R.id.recycler_upcoming_watchlist, 0).findViewById(R.id.card_view).performClick();
        // The card asks for the event's details 300 ms after the refused stream reply: time moves on.
        waitForCard(main, "Pulse Garden: Night Bloom");
    }

    @Test
    public void cardsOpenTheirOwnShowWhenRecycledOrMissingDetails() {
        MainActivity main = launch(null);
        View tab = openTab(main);
        // A bare FrameLayout is the parent for the view holders bindInTurn creates; these new
        // adapters are not attached to the tab's own lists.
        FrameLayout parent = new FrameLayout(main);

        // A live ticket's card reused for one with no watch status, and a card with no start time.
        TicketUpcomingAdapter upcoming = new TicketUpcomingAdapter();
        upcoming.setUpcomingList(new ArrayList<>(List.of(
                model(Datum.class, "{'event_id':'ev-live-free','status':'LIVE','watch_status':'watchable','event_stream_starts_at':'2021-05-01T20:00:00Z'}"),
                model(Datum.class, "{'event_id':'ev-upcoming-free','status':'upcoming','event_stream_starts_at':'2099-05-01T20:00:00Z'}"),
                model(Datum.class, "{'event_id':'ev-upcoming-paid','status':'upcoming','watch_status':'upcoming_livestream'}"))), main);
        // After row 1 is bound into the holder that showed row 0, the click must follow row 1: it
        // opens the waiting room, not the player that the live row 0 would open.
        bindInTurn(upcoming, parent, 0, 1).findViewById(R.id.card_view).performClick();
        assertOpened(next(), WaitingRoomActivity.class, "id", "ev-upcoming-free");
        // Row 2 has no event_stream_starts_at, yet its upcoming_livestream status must still lead
        // to the waiting room.
        bindInTurn(upcoming, parent, 2).findViewById(R.id.card_view).performClick();
        assertOpened(next(), WaitingRoomActivity.class, "id", "ev-upcoming-paid");

        // A replay whose start time has fractional seconds.
        TicketReplayAdapter replay = new TicketReplayAdapter();
        replay.setReplayList(new ArrayList<>(List.of(model(Datum.class,
                "{'event_id':'ev-ondemand-owned','status':'ON_DEMAND','event_stream_starts_at':'2021-05-01T20:00:00.000Z'}"))), main);
        bindInTurn(replay, parent, 0).findViewById(R.id.card_view).performClick();
        assertOpened(next(), VideoDetailActivity.class, "EVENT_ID", "ev-ondemand-owned");

        // A past ticket without a presentation.
        TicketPastAdapter past = new TicketPastAdapter();
        past.setPastList(new ArrayList<>(List.of(model(Datum.class, "{'event_id':'ev-past-free','event_name':'Mila Ortega Trio: Autumn Matinee'}"))));
        // Past rows take the click on layout_upcoming rather than card_view, and with no
        // presentation data the click brings up the event card.
        bindInTurn(past, parent, 0).findViewById(R.id.layout_upcoming).performClick();
        waitFor(() -> card(main) != null);
        // The card is dismissed and its absence awaited, so the waitForCard call below cannot
        // match this card.
        card(main).dismiss();
        waitFor(() -> card(main) == null);

        // Saved shows: a long press is consumed, and a live show's card reused for one with no
        // status streams the latter.
        TicketFragment fragment = (TicketFragment) current(main);
        TicketReplayWatchlistAdapter savedReplay = new TicketReplayWatchlistAdapter();
        savedReplay.setReplayList(List.of(model(DataItem.class, "{'id':'ev-ondemand-paid','status':'ON_DEMAND'}")), main, fragment);
        // performLongClick returns true only when a listener consumed the press.
        assertTrue(bindInTurn(savedReplay, parent, 0).findViewById(R.id.card_view).performLongClick());
        TicketUpcomingWatchListAdapter saved = new TicketUpcomingWatchListAdapter();
        saved.setUpcomingList(List.of(model(DataItem.class, "{'id':'ev-live-paid','status':'live'}"),
                model(DataItem.class, "{'id':'ev-upcoming-paid'}")), main, fragment);
        // The live entry and then the no-status one are bound into one holder. waitForCard below
        // expects the second entry's card, so the click must use the latest binding.
        View card = bindInTurn(saved, parent, 0, 1).findViewById(R.id.card_view);
        card.performClick();
        waitForCard(main, "Pulse Garden: Night Bloom");
        // The long press must still be consumed after the click and the card it opened.
        assertTrue(card.performLongClick());
    }

    /** The next screen started, past the system's permission request. */
    private static Intent next() {
        // getNextStartedActivity removes each intent it returns, so every call moves along the
        // queue. Intents with no component are dropped on the way, and null means the queue is
        // empty.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /**
     * The extra is compared through String.valueOf, so a String or Serializable extra matches the
     * same way. A missing extra gives "null" and fails, while a null intent or null extras throws
     * NullPointerException.
     */
    private static void assertOpened(Intent intent, Class<?> screen, String key, String eventId) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(eventId, String.valueOf(intent.getExtras().get(key)));
    }

    // Through the app's own jobs; done when the stand-in holds them (a card left open by an
    // earlier test may take the jobs' sticky results).
    @Test
    public void onDemandTicketWithoutAStartTimeStillLetsTheListsShow() throws Exception {
        MainActivity main = launch(null);
        View tab = openTab(main);
        // The one replay row is the already held ev-ondemand-owned, whose start time is removed
        // below.
        waitFor(() -> rows(tab, R.id.recycler_replay) == 1);
        redeem("ev-upcoming-free");
        // A fresh purchase list, which now also holds ev-upcoming-free, is read straight from the
        // API and changed before the tab is given it.
        DetailsModel model = Root.getInstance().getApiFactoryV3().getApi().getPurchaseList(Util.getToken()).execute().body();
        for (Datum item : model.getData()) {
            if ("ev-ondemand-owned".equals(item.getEventId())) {
                item.setEventStreamStartsAt(null);
            }
        }
        // postSticky keeps the event for subscribers that register later as well. The tab must
        // still list one upcoming and one replay row when the on-demand ticket has no start time.
        EventBus.getDefault().postSticky(new Event.TicketEvent(model, true));
        waitFor(() -> rows(tab, R.id.recycler_upcoming) == 1 && rows(tab, R.id.recycler_replay) == 1);
    }

    /**
     * Ids are handled one by one: each job is queued in the background, and the loop waits until
     * the purchase list holds that id before it queues the next.
     */
    private static void redeem(String... eventIds) {
        for (String id : eventIds) {
            Root.getInstance().getJobManager().addJobInBackground(new PostRedeemJob(Util.getToken(), id));
            waitFor(() -> tickets().contains(id));
        }
    }

    /**
     * Follows the same pattern as redeem, polled against the watch list instead of the purchase
     * list.
     */
    private static void save(String... eventIds) {
        for (String id : eventIds) {
            Root.getInstance().getJobManager().addJobInBackground(new PostWatchListJob(Util.getToken(), id));
            waitFor(() -> watchList().contains(id));
        }
    }

    /**
     * execute runs the request synchronously on the calling thread. Any failure, including a null
     * body, becomes an AssertionError, so the test fails and callers need no throws clause.
     */
    private static List<String> tickets() {
        List<String> ids = new ArrayList<>();
        try {
            for (Datum item : Root.getInstance().getApiFactoryV3().getApi().getPurchaseList(Util.getToken()).execute().body().getData()) {
                ids.add(item.getEventId());
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return ids;
    }

    /**
     * Keeps the API's order, which watchListSectionsAndRemovalKeptByTheStandIn compares exactly.
     */
    private static List<String> watchList() {
        List<String> ids = new ArrayList<>();
        try {
            for (DataItem item : Root.getInstance().getApiFactoryV3().getApi().getWatchList(Util.getToken()).execute().body().getData()) {
                ids.add(item.getId());
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return ids;
    }

    /**
     * Selecting the item only starts the fragment change. Waiting for both the TicketFragment and
     * its view keeps callers from looking up views in the previous tab.
     */
    private static View openTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.item_ticket);
        waitFor(() -> current(main) instanceof TicketFragment && current(main).getView() != null);
        return current(main).getView();
    }

    /** Runs the work the tab posts with a delay (the past section shows 600 ms after both lists). */
    private static void settle() {
        // idleFor advances the main looper clock by one second and runs every task that falls due
        // in that span, which covers the 600 ms post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Visibility is checked first, so a hidden bar fails here rather than as a wrong number.
     */
    private static void assertProgress(View row, int cursor, int duration) {
        ProgressBar bar = row.findViewById(R.id.ProgressBar);
        assertTrue(bar.isShown());
        assertEquals(cursor, bar.getProgress());
        assertEquals(duration, bar.getMax());
    }

    /**
     * getChildAt counts attached child views, which match adapter positions only while the list
     * starts at its first item; an index past the attached rows gives null.
     */
    private static View row(View root, int list, int index) {
        return ((RecyclerView) root.findViewById(list)).getChildAt(index);
    }

    /**
     * Throws NullPointerException if no view has the id, and ClassCastException if that view is
     * not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
