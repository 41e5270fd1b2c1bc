/*
 * Exercises the event card, a dialog fragment for one event, and the recommendation adapters it
 * shows, against the API server held by AppTest. Most tests open the card the way a link does
 * through open, read and tap its views through view, text and tap, and wait on the call-to-action
 * label with waitCta. Payments are simulated by handing a purchase straight to the card's billing
 * listener with pay. A return from the player is replayed by showAgainAfterThePlayer, which sets
 * the Util fields the player sets and resumes the activity. The main field always holds the latest
 * launched activity, and card() looks the fragment up there.
 */
package com.sollerio.ui;

import static com.sollerio.ui.HomeTest.bindInTurn;
import static com.sollerio.ui.HomeTest.imageRequest;
import static com.sollerio.ui.HomeTest.model;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.bitmovin.player.PlayerView;
import com.bitmovin.player.api.Player;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.sollerio.AppTest;
import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.job.GetEventStatsJob;
import com.sollerio.job.PostRedeemJob;
import com.sollerio.model.response.feature.FeatureModel;
import com.sollerio.ui.adapter.EventRecommendationAdapter;
import com.sollerio.ui.adapter.FeatureAdapter;
import com.sollerio.ui.adapter.RecommendationAdapter;
import com.sollerio.ui.fragment.EventCardFragment;
import com.sollerio.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

public class EventCardTest extends AppTest {

    private MainActivity main;


    @Test
    public void recommendationsShowOnlyTheirOwnArtistWhenRecycledAndAnEmptyFeedNoRows() {
        main = launch(null);
        FrameLayout parent = new FrameLayout(main);

        // A show with a lineup, then one without, in each recommendation list.
        EventRecommendationAdapter landscape = new EventRecommendationAdapter();
        landscape.setRecommendationList(model(FeatureModel.class, "{'data':[{'lineup':[{'name':'Nova Lights'}],"
                + "'presentation':{'poster_url':'http://127.0.0.1:9/upload/nova.jpg'}},{'lineup':[]}]}"), main);
        View row = bindInTurn(landscape, parent, 0, 1);
        assertEquals("", ((TextView) row.findViewById(R.id.view_artist_name)).getText().toString());
        assertNull(imageRequest(row.findViewById(R.id.img_standared)));
        RecommendationAdapter standard = new RecommendationAdapter();
        standard.setRecommendationList(model(FeatureModel.class, "{'data':[{'card_type':'standard','entities':[{'lineup':[{'name':'Nova Lights'}],"
                + "'presentation':{'portrait_url':'http://127.0.0.1:9/upload/nova.jpg'}},{}]}]}"), main);
        row = bindInTurn(standard, parent, 0, 1);
        assertEquals("", ((TextView) row.findViewById(R.id.view_artist_name)).getText().toString());
        assertNull(imageRequest(row.findViewById(R.id.img_standared)));

        // A feed whose only group has a card type the lists don't draw.
        RecommendationAdapter none = new RecommendationAdapter();
        none.setRecommendationList(model(FeatureModel.class, "{'data':[{'card_type':'ticker','entities':[{}]}]}"), main);
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        list.setAdapter(none);
        // The list is measured and laid out by hand at 400 by 400 pixels so it creates its
        // children. Zero children then shows the adapter produced no rows for the undrawn card
        // type.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);
        assertEquals(0, list.getChildCount());
    }

    /** Opens the card the way a link to the event does, and waits until it is drawn. */
    private EventCardFragment open(String eventId) {
        // The first launch signs in. The wait until the stored SUB value reads none comes before
        // the second launch, which opens the card through the link.
        launch(null);
        waitFor(() -> "none".equals(Util.getStringValue("SUB")));
        main = launch("https://app.example/?page=event&id=" + eventId);
        // The card counts as drawn once its view exists and the event name is filled in.
        waitFor(() -> card() != null && card().getView() != null && !text(R.id.view_event_name).isEmpty());
        return card();
    }

    private EventCardFragment card() {
        // The card is looked up by its DialogFragment tag, so card() returns null once it is
        // dismissed.
        return (EventCardFragment) main.getSupportFragmentManager().findFragmentByTag("DialogFragment");
    }

    private View view(int id) {
        return card().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void tap(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitCta(String label) {
        // Comparing lower case lets "Join live" match whatever case the button uses. On timeout
        // the error is rethrown with the actual label, for example "button reads Get ticket
        // $12.99".
        try {
            waitFor(() -> cta().toLowerCase().startsWith(label.toLowerCase()));
        } catch (AssertionError e) {
            throw new AssertionError("button reads " + cta());
        }
    }

    private String cta() {
        // The label can be split over two text views. The second counts only when visible and is
        // joined by one space; trim removes the stray space when the first is empty.
        return (text(R.id.checkout_ticket) + (view(R.id.checkout_ticket1).getVisibility() == View.VISIBLE ? " " + text(R.id.checkout_ticket1) : "")).trim();
    }

    /**
     * Closes the card, then does what the player sets when it closes (VideoDetailActivity.closeStream)
     * and resumes MainActivity, which shows the card again; waits until it is drawn.
     */
    private void showAgainAfterThePlayer(String eventId) {
        // The card must be gone before the flags are set, so the resume below shows a new card
        // rather than finding the old one.
        tap(R.id.btn_back_view);
        waitFor(() -> card() == null);
        Util.isStreamExit = true;
        Util.eventId = eventId;
        // onResume is called directly, so MainActivity runs its resume path without going through
        // a pause.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitFor(() -> card() != null && card().getView() != null && !text(R.id.view_event_name).isEmpty());
    }

    /** Hands a purchase to the card's own billing listener, as Play Billing would after a payment. */
    private void pay(String productId) throws Exception {
        // Reflection reaches the private listener field, so renaming that field breaks this
        // helper.
        java.lang.reflect.Field f = EventCardFragment.class.getDeclaredField("purchasesUpdatedListener");
        f.setAccessible(true);
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1234\",\"packageName\":\"com.sollerio\",\"productId\":\"" + productId
                + "\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"ptoken-1\",\"acknowledged\":false}", "sig");
        ((PurchasesUpdatedListener) f.get(card())).onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), Collections.singletonList(purchase));
    }

    @Test
    public void drawsOwnedEventCard() {
        open("ev-ondemand-owned");
        assertEquals("The Quiet Tides: Harbor Lights", text(R.id.view_event_name));
        assertEquals("Rock", text(R.id.genre_view));
        assertEquals(View.VISIBLE, view(R.id.chips_4k).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.chips_cc).getVisibility());
        assertEquals(View.GONE, view(R.id.chips_atmos).getVisibility());
        assertEquals("Last month's sold-out night, on demand.", text(R.id.venue_description));
        assertTrue(text(R.id.event_time_view).startsWith("Rewatch until "));
        assertEquals(1, ((RecyclerView) view(R.id.recycler_features)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) view(R.id.recycler_location)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view(R.id.image_cover).getVisibility());
        assertEquals("Watch now", cta());
    }

    @Test
    public void ownedEventButtonOpensThePlayerAtTheSavedPlace() {
        open("ev-ondemand-owned");
        tap(R.id.checkout_view);
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("ev-ondemand-owned", player.getSerializableExtra("EVENT_ID"));
        waitFor(() -> card() == null);
        // The replay goes on from the place the beacon keeps (1800 s of 6600 s in the seed data).
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, player).setup().get();
        Player video = ((PlayerView) activity.findViewById(R.id.playerView)).getPlayer();
        waitFor(() -> video.isPlaying() && video.getCurrentTime() >= 1800);
        // The 5-second tolerance allows for playback between reaching 1800 and this read.
        assertEquals(1800, video.getCurrentTime(), 5);
    }

    @Test
    public void refusedStreamDrawsTheTicketOffer() {
        open("ev-live-paid");
        waitCta("Get ticket $12.99");
        tap(R.id.checkout_view);
        assertFalse(view(R.id.checkout_view).isEnabled());
        // Every started intent is drained, so a launch of the player fails the test wherever it
        // falls in the queue.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(VideoDetailActivity.class.getName().equals(i.getComponent() == null ? "" : i.getComponent().getClassName()));
        }
    }

    @Test
    public void buysATicketBehindBilling() throws Exception {
        open("ev-live-paid");
        waitCta("Get ticket $12.99");
        tap(R.id.checkout_view);
        // Reservation, checkout and then billing, which answers unavailable here: the button comes back.
        waitFor(() -> view(R.id.checkout_view).isEnabled());
        assertTrue(cta().startsWith("Get ticket"));
        pay("tkt_ev_live_paid");
        waitCta("Join live");
        assertEquals(View.VISIBLE, view(R.id.success_msg_view).getVisibility());
    }

    @Test
    public void claimsAFreeTicket() {
        open("ev-upcoming-free");
        waitCta("Claim ticket");
        tap(R.id.checkout_view);
        waitFor(() -> view(R.id.success_msg_view).getVisibility() == View.VISIBLE);
        waitCta("Join Waiting Room");
    }

    @Test
    public void heldUpcomingShowKeepsJoinWaitingRoomWhenTheSavedPlaceComesLast() {
        open("ev-upcoming-free");
        waitCta("Claim ticket");
        tap(R.id.checkout_view);
        waitCta("Join Waiting Room");
        // Shown again as after the player, which also asks the beacon for the saved place: nothing
        // answers there until the card is drawn, then the card's own request goes out again.
        String beacon = System.getProperty("sollerio.beacon");
        // An address that gives no answer stands in for the beacon while the card is shown again.
        // The old value is restored before the card's own request goes out again.
        System.setProperty("sollerio.beacon", "http://127.0.0.1:9/beacon/");
        showAgainAfterThePlayer("ev-upcoming-free");
        waitCta("Join Waiting Room");
        System.setProperty("sollerio.beacon", beacon);
        // The stats job runs and 1.5 s pass. After that the label must still equal the
        // join_waiting_room string exactly, so no late answer may have replaced it.
        Root.getInstance().getJobManager().addJobInBackground(new GetEventStatsJob());
        // waitFor polls until the deadline passes, so this works as a 1.5 s pause in which
        // background answers can land.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(main.getString(R.string.join_waiting_room), cta());
    }

    @Test
    public void refusedRedeemOfAPaidEventLeavesItUnowned() {
        open("ev-upcoming-paid");
        waitCta("Get ticket");
        Root.getInstance().getJobManager().addJobInBackground(new PostRedeemJob(stub.token(), "ev-upcoming-paid"));
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(View.GONE, view(R.id.success_msg_view).getVisibility());
        assertTrue(cta().startsWith("Get ticket"));
    }

    @Test
    public void accessCodeOpensTheGate() {
        open("ev-upcoming-gated");
        waitFor(() -> view(R.id.container).getVisibility() == View.VISIBLE);
        tap(R.id.access_view);
        assertEquals(main.getString(R.string.label_gatted_code_validation), ShadowToast.getTextOfLatestToast());
        stub.registerGatingCode("ev-upcoming-gated", "FAN-2026");
        ((EditText) view(R.id.getting_code_editview)).setText("FAN-2026");
        tap(R.id.access_view);
        waitFor(() -> view(R.id.container).getVisibility() == View.GONE);
    }

    @Test
    public void wrongAccessCodeIsRefused() {
        open("ev-upcoming-gated");
        waitFor(() -> view(R.id.container).getVisibility() == View.VISIBLE);
        // Cleared so the wait below ends only on a toast raised by this tap.
        ShadowToast.reset();
        ((EditText) view(R.id.getting_code_editview)).setText("GUESS");
        tap(R.id.access_view);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(View.VISIBLE, view(R.id.container).getVisibility());
    }

    @Test
    public void subscriptionOfferStaysHiddenAndItsPurchaseIsCheckedWithTheServer() throws Exception {
        open("ev-ondemand-paid");
        waitCta("Get ticket");
        assertEquals(View.GONE, view(R.id.free_sub_view).getVisibility());
        tap(R.id.month_view);
        pay("vp_m_77_us");
        assertEquals(View.VISIBLE, view(R.id.payment_bg).getVisibility());
        // The plan still reads "none" at the stand-in: five profile polls, then the overlay goes.
        waitFor(() -> {
            // Each poll moves the main looper's clock on 5 s, so the app's delayed profile checks
            // run without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return view(R.id.payment_bg).getVisibility() == View.GONE;
        });
        assertTrue(cta().startsWith("Get ticket"));
    }

    @Test
    public void followsALineupArtistBeforeTheFollowingListArrives() {
        open("ev-upcoming-free");
        RecyclerView lineup = (RecyclerView) view(R.id.recycler_features);
        waitFor(() -> lineup.getChildCount() == 1);
        // The card's following list is still on its way.
        ((FeatureAdapter) lineup.getAdapter()).setFollowingList(null);
        lineup.getChildAt(0).findViewById(R.id.follow_view).performClick();
        assertEquals(main.getString(R.string.Following), ((TextView) lineup.getChildAt(0).findViewById(R.id.view_follow)).getText().toString());
    }

    @Test
    public void myShowsToggle() {
        open("ev-live-paid");
        waitCta("Get ticket");
        tap(R.id.my_shows_view);
        waitFor(() -> "Added to My Shows!".equals(ShadowToast.getTextOfLatestToast()));
        tap(R.id.my_shows_view);
        waitFor(() -> "Removed from My Shows!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sharesTheEventLink() {
        open("ev-upcoming-free");
        waitCta("Claim ticket");
        tap(R.id.more_view);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://streaming.example/events/ev-upcoming-free/tickets"));
    }

    @Test
    public void closesAndShowsAgainAfterThePlayer() {
        open("ev-ondemand-owned");
        showAgainAfterThePlayer("ev-ondemand-owned");
        waitCta("Resume");
        waitFor(() -> ((RecyclerView) view(R.id.recycler_recommend)).getAdapter() != null
                && ((RecyclerView) view(R.id.recycler_recommend)).getAdapter().getItemCount() > 0);
        assertEquals("More Rock", text(R.id.recommend_title_view));
    }
}
