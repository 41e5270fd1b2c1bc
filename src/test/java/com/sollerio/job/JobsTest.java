/*
 * Runs each of the app's jobs through the job manager of Root and reads the result from the sticky
 * event that the job posts on the default EventBus. The run helper clears any older sticky event
 * of the requested class, queues the job, polls until a new one appears and then removes it, so
 * each call sees only its own result and the next call starts clean. Several tests change server
 * state through one job and read it back through another, so the order of calls inside a test
 * matters. Failures are checked as a false success flag, often with a null model.
 */
package com.sollerio.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.auth0.jwt.algorithms.Algorithm;
import com.birbit.android.jobqueue.Job;
import com.sollerio.AppTest;
import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.model.response.GatedRequestModel;
import com.sollerio.model.response.OrderRequestModel;
import com.sollerio.model.response.ProfileRequestModel;
import com.sollerio.model.response.feature.Datum;
import com.sollerio.model.response.feature.Entity;
import com.sollerio.model.response.following.request.FollowedArtistsItem;
import com.sollerio.model.response.profile.signature.Data;
import com.sollerio.model.response.profile.upload.UploadAvatarResponse;
import com.sollerio.model.response.video.ReservationsRequestModel;
import com.sollerio.model.response.watchlist.response.DataItem;
import com.sollerio.util.Util;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** The app's jobs, run through its job queue against the API stand-in; one test per path. */
public class JobsTest extends AppTest {

    /**
     * Clearing first matters: a sticky event left over from an earlier job of the same class would
     * end the wait at once and return a stale result. The final removeStickyEvent hands back the
     * event it removed, already typed by the class.
     */
    private static <T> T run(Job job, Class<T> event) {
        EventBus.getDefault().removeStickyEvent(event);
        Root.getInstance().getJobManager().addJobInBackground(job);
        waitFor(() -> EventBus.getDefault().getStickyEvent(event) != null);
        return EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Keeps list order, so assertions on the result check ordering as well as membership.
     */
    private static <T> List<String> ids(List<T> list, Function<T, String> id) {
        return list.stream().map(id).collect(Collectors.toList());
    }

    @Test
    public void profileJobsReadAndUpdateTheUser() {
        Event.ProfileEvent e = run(new GetProfileJob(stub.token()), Event.ProfileEvent.class);
        assertTrue(e.isSuccess());
        assertEquals("Robin Vale", e.getModel().getData().getFullName());
        assertEquals("none", e.getModel().getData().getSub());
        // The beacon base url must be the one that stub reports.
        assertEquals(stub.beaconBase(), e.getModel().getData().getBeacon_base_url());

        ProfileRequestModel request = new ProfileRequestModel();
        request.setFirst_name("Sam");
        // Only the first name is sent; the reply's full name joins it with the surname already
        // stored.
        Event.PostProfileEvent p = run(new PostProfileJob(stub.token(), request), Event.PostProfileEvent.class);
        assertTrue(p.isSuccess());
        assertEquals("Sam Vale", p.getModel().getData().getFullName());
        // A different profile job reads the user back, which shows the update was kept and did not
        // only appear in the reply.
        assertEquals("Sam Vale", run(new GetEventProfileJob(stub.token()), Event.ProfileEventDetail.class).getModel().getData().getFullName());
        // A refused update carries the server's message.
        p = run(new PostProfileJob("wrong-token", request), Event.PostProfileEvent.class);
        assertFalse(p.isSuccess());
        assertEquals("Invalid or missing access token", p.getMessageVal());
    }

    @Test
    public void eventListJobsFilterByTypeAndScopeInTheAppsDateFormat() throws Exception {
        Event.ArtistDetailsEvent up = run(new GetSearchDetailListJob("upcoming"), Event.ArtistDetailsEvent.class);
        assertTrue(up.isSuccess());
        List<Datum> list = up.getModel().getData();
        // Order matters here: the two live events come before the three upcoming ones.
        assertEquals(Arrays.asList("ev-live-paid", "ev-live-free", "ev-upcoming-free", "ev-upcoming-paid", "ev-upcoming-gated"), ids(list, Datum::getId));
        // Times are parsed in the app's format, a literal Z read as UTC, so the comparisons below
        // do not depend on the machine's time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals("live", list.get(0).getStatus());
        // The live event has already started, while the third entry, an upcoming one, starts later
        // than now.
        assertTrue(format.parse(list.get(0).getEventStreamStartsAt()).getTime() < System.currentTimeMillis());
        assertTrue(format.parse(list.get(2).getEventStreamStartsAt()).getTime() > System.currentTimeMillis());

        // The last argument, of the form kind dot id, narrows the list to one venue; with the
        // on_demand type, one event is left.
        Event.VenueDetailsEvent venue = run(new GetVenueDetailListJob(10, 1, "on_demand", "venue.ven-cellar"), Event.VenueDetailsEvent.class);
        assertEquals(Arrays.asList("ev-ondemand-paid"), ids(venue.getModel().getData(), Datum::getId));
        Event.ArtistDetailsEvent artist = run(new GetArtistDetailListJob(10, 1, "upcoming", "artist.art-nova"), Event.ArtistDetailsEvent.class);
        assertEquals(Arrays.asList("ev-live-paid", "ev-upcoming-gated"), ids(artist.getModel().getData(), Datum::getId));
        // The same venue scope with the past type gives the single past event.
        Event.ArtistDetailsPastEvent past = run(new GetArtistDetailPastListJob("venue.ven-cellar", "past"), Event.ArtistDetailsPastEvent.class);
        assertEquals(Arrays.asList("ev-past-free"), ids(past.getModel().getData(), Datum::getId));
        // Unlike the list jobs, this one takes the plural kind and the bare id as two arguments.
        Event.EntitiesTypeEvent bio = run(new GetEntitiesTypeJob("venues", "ven-cellar"), Event.EntitiesTypeEvent.class);
        assertEquals("The Blue Cellar", bio.getModel().getData().getName());
        assertTrue(bio.getModel().getData().getBio().startsWith("A basement jazz club"));
        // Genre lists hold Entity items rather than Datum, so ids are read through a different
        // accessor.
        Event.ATOZEvent az = run(new GetByGenreListJob("jazz"), Event.ATOZEvent.class);
        assertEquals(Arrays.asList("ev-past-free", "ev-upcoming-free", "ev-ondemand-paid"), ids(az.getModel().getData(), Entity::getId));
    }

    @Test
    public void searchAndFeatureJobsLoadTheirRails() {
        Event.searchEvent s = run(new GetSearchListJob("jazz"), Event.searchEvent.class);
        assertTrue(s.isSuccess());
        // Search answers events and artists in separate lists of the same reply.
        assertEquals(Arrays.asList("ev-upcoming-free", "ev-ondemand-paid", "ev-past-free"), ids(s.getModel().getData().getEvents(), Entity::getId));
        assertEquals("Mila Ortega Trio", s.getModel().getData().getArtists().get(0).getName());

        Event.featureSearchEvent f = run(new GetSearchOnDemandListJob("search"), Event.featureSearchEvent.class);
        // Rail names are compared in the order the server gives them.
        assertEquals(Arrays.asList("Trending", "Spotlight", "Popular artists", "Genres"), ids(f.getModel().getData(), Datum::getName));
        Event.featureEvent home = run(new GetFeatureListJob(), Event.featureEvent.class);
        assertEquals(8, home.getModel().getData().size());
        // The home feed has eight rails, and the second holds the two live events.
        assertEquals(Arrays.asList("ev-live-paid", "ev-live-free"), ids(home.getModel().getData().get(1).getEntities(), Entity::getId));
        Event.featureOnDemandEvent genre = run(new GetFeatureOnDemandListJob("genre-jazz", "Jazz"), Event.featureOnDemandEvent.class);
        // The title given to the job comes back on the event beside the model.
        assertEquals("Jazz", genre.getTitle());
        assertEquals(Arrays.asList("Jazz on demand", "Jazz coming up"), ids(genre.getModel().getData(), Datum::getName));
        Event.featureMenuEvent menu = run(new GetFeatureMenuListJob("artist_art-nova"), Event.featureMenuEvent.class);
        assertEquals("More from Nova Lights", menu.getModel().getData().get(0).getName());
        Event.featureRecommendationEvent more = run(new GetFeatureRecommendationListJob("event_ev-live-paid"), Event.featureRecommendationEvent.class);
        assertEquals(Arrays.asList("ev-live-free", "ev-upcoming-gated", "ev-ondemand-owned"),
                ids(more.getModel().getData().get(0).getEntities(), Entity::getId));
        // This job takes the event id first and the token second, the reverse of
        // GetEventDetailJob.
        Event.eventRecommendationEvent rec = run(new GetEventRecommendationListJob("ev-ondemand-paid", stub.token()), Event.eventRecommendationEvent.class);
        assertEquals("ev-upcoming-free", rec.getModel().getData().get(0).getId());
    }

    @Test
    public void heldTicketOpensTheStreamAndNoTicketGetsTheErrorBranch() throws Exception {
        Event.TicketEvent t = run(new GetTicketListJob(stub.token()), Event.TicketEvent.class);
        assertTrue(t.isSuccess());
        // Only the held ticket is listed, and the continue job returns that same ticket first.
        assertEquals(Arrays.asList("ev-ondemand-owned"), ids(t.getModel().getData(), Datum::getEventId));
        assertEquals("ev-ondemand-owned", run(new GetContinueJob(stub.token()), Event.TicketEvent.class).getModel().getData().get(0).getEventId());

        Event.StreamEvent s = run(new GetStreamJob("ev-ondemand-owned", stub.token()), Event.StreamEvent.class);
        // The stream url carries the event id in its path.
        assertTrue(s.getModel().getData().getStreamUrl().contains("/media/ev-ondemand-owned/master.m3u8"));
        // The event, markers included, passes between screens as a Serializable.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(s.getModel().getData());
        Event.StreamEventDetail d = run(new GetEventStreamJob("ev-ondemand-owned", stub.token()), Event.StreamEventDetail.class);
        assertEquals("watchable", d.getModel().getData().getWatch_status());
        // Without a ticket, the stream detail job reports failure and passes no model.
        d = run(new GetEventStreamJob("ev-live-paid", stub.token()), Event.StreamEventDetail.class);
        assertFalse(d.isSuccess());
        assertNull(d.getModel());

        // Waiting details take the token first and the event id second, unlike GetEventStreamJob.
        Event.EventWaitingDetailsEvent w = run(new GetWaitingDetailJob(stub.token(), "ev-live-paid"), Event.EventWaitingDetailsEvent.class);
        assertEquals("Nova Lights: Live at Harbor Hall", w.getModel().getData().getEventName());
        Event.EventDetailsEvent e = run(new GetEventDetailJob(stub.token(), "ev-upcoming-free"), Event.EventDetailsEvent.class);
        assertEquals("free_livestream", e.getModel().getData().getOn_sale_status());
    }

    @Test
    public void wrongTokenAndUnknownEventGiveTheJobsErrorBranches() {
        // An error status passes no model, flagged false.
        Event.ProfileEvent p = run(new GetProfileJob("wrong-token"), Event.ProfileEvent.class);
        assertFalse(p.isSuccess());
        assertNull(p.getModel());
        Event.TicketEvent t = run(new GetTicketListJob("wrong-token"), Event.TicketEvent.class);
        assertFalse(t.isSuccess());
        assertNull(t.getModel());
        // For these jobs only the flag is checked: each reaches its own error branch with the
        // refused token.
        assertFalse(run(new GetProfileSignatureJob("wrong-token"), Event.ProfileSignatureEvent.class).isSuccess());
        assertFalse(run(new GetWatchListJob("wrong-token"), Event.GetWatchListEvent.class).isSuccess());
        assertFalse(run(new GetWaitingDetailJob("wrong-token", "ev-live-paid"), Event.EventWaitingDetailsEvent.class).isSuccess());
        ReservationsRequestModel item = new ReservationsRequestModel();
        // The product id is valid, so only the token causes the refusal.
        item.setItem_id("prod-ev-ondemand-paid");
        assertFalse(run(new GetReservationDetailJob("wrong-token", item), Event.ReservationEvent.class).isSuccess());

        // An unknown event id fails even with a valid token.
        Event.StreamEvent s = run(new GetStreamJob("ev-no-such", stub.token()), Event.StreamEvent.class);
        assertFalse(s.isSuccess());
        assertNull(s.getModel());
        assertNull(run(new GetEventDetailJob(stub.token(), "ev-no-such"), Event.EventDetailsEvent.class).getModel());
    }

    @Test
    public void unreachableServerGivesEachJobAFailureEvent() {
        // With stub stopped, every call fails to connect, so each job must still post a failed
        // event; a job that posted nothing would leave run waiting.
        stub.stop();
        String token = stub.token();
        assertFalse(run(new GetProfileJob(token), Event.ProfileEvent.class).isSuccess());
        assertFalse(run(new GetProfileSignatureJob(token), Event.ProfileSignatureEvent.class).isSuccess());
        assertFalse(run(new GetStreamJob("ev-ondemand-owned", token), Event.StreamEvent.class).isSuccess());
        assertFalse(run(new GetWaitingDetailJob(token, "ev-live-paid"), Event.EventWaitingDetailsEvent.class).isSuccess());
        ReservationsRequestModel item = new ReservationsRequestModel();
        item.setItem_id("prod-ev-ondemand-paid");
        assertFalse(run(new GetReservationDetailJob(token, item), Event.ReservationEvent.class).isSuccess());
        assertFalse(run(new GetSearchListJob("jazz"), Event.searchEvent.class).isSuccess());
        assertFalse(run(new GetSearchDetailListJob("upcoming"), Event.ArtistDetailsEvent.class).isSuccess());
        assertFalse(run(new GetSearchOnDemandListJob("search"), Event.featureSearchEvent.class).isSuccess());
        assertFalse(run(new GetVenueDetailListJob(10, 1, "on_demand", "venue.ven-cellar"), Event.VenueDetailsEvent.class).isSuccess());
        // The stats jobs take no token, yet still post a failed event when the server cannot be
        // reached.
        assertFalse(run(new GetStatsJob(), Event.CursorEvent.class).isSuccess());
        assertFalse(run(new GetUserStatsJob("ev-ondemand-owned"), Event.CursorStatEvent.class).isSuccess());
        assertFalse(run(new GetEventDetailJob(token, "ev-live-paid"), Event.EventDetailsEvent.class).isSuccess());
        assertFalse(run(new GetEventStreamJob("ev-live-paid", token), Event.StreamEventDetail.class).isSuccess());
    }

    @Test
    public void followUnfollowAndTheFollowingList() {
        String token = stub.token();
        // One artist and one venue are followed, and both must succeed before the list is read.
        assertTrue(run(new PostFollowingJob("artists", "art-nova", token), Event.RequestFollowingEvent.class).isSuccess());
        assertTrue(run(new PostFollowingJob("venues", "ven-cellar", token), Event.RequestFollowingEvent.class).isSuccess());
        // The check job returns a model whose flag says whether the artist is followed.
        assertTrue(run(new GetFollowingJob("artists", "art-nova", token), Event.FollowingEvent.class).getModel().getData().isFollowing());
        // The boolean picks the event class the list is posted as: true gives the profile event
        // and false the plain following event, as the later call shows.
        Event.ProfileFollowingArtistEvent p = run(new GetFollowingListJob(token, true), Event.ProfileFollowingArtistEvent.class);
        // art-tides, which this test never followed, is already on the list and comes before the
        // artist just followed.
        assertEquals(Arrays.asList("art-tides", "art-nova"), ids(p.getModel().getData().getFollowedArtists(), FollowedArtistsItem::getId));
        assertEquals("ven-cellar", p.getModel().getData().getFollowedVenues().get(0).getId());

        assertTrue(run(new DeleteFollowingJob("artists", "art-tides", token), Event.DeleteFollowingEvent.class).isSuccess());
        // A second delete of the same artist fails, since there is nothing left to remove.
        assertFalse(run(new DeleteFollowingJob("artists", "art-tides", token), Event.DeleteFollowingEvent.class).isSuccess());
        // The check still returns a model when the artist is not followed, with the flag false.
        assertFalse(run(new GetFollowingJob("artists", "art-tides", token), Event.FollowingEvent.class).getModel().getData().isFollowing());
        Event.FollowingArtistEvent f = run(new GetFollowingListJob(token, false), Event.FollowingArtistEvent.class);
        assertEquals(Arrays.asList("art-nova"), ids(f.getModel().getData().getFollowedArtists(), FollowedArtistsItem::getId));
    }

    @Test
    public void watchListAddRemoveAndList() {
        String token = stub.token();
        Event.PostWatchListEvent a = run(new PostWatchListJob(token, "ev-live-free"), Event.PostWatchListEvent.class);
        assertEquals("ev-live-free", a.getModel().getData().getResourceId());
        // This second add job answers with the event's playback status rather than a resource id.
        Event.PostWatchListEventEvent b = run(new PostWatchListEventJob(token, "ev-ondemand-owned"), Event.PostWatchListEventEvent.class);
        assertEquals("in_progress", b.getModel().getData().getPlaybackStatus());
        Event.GetWatchListEvent l = run(new GetWatchListJob(token), Event.GetWatchListEvent.class);
        // The list also holds an event that this test never added, and the new entries follow it
        // in the order they were added.
        assertEquals(Arrays.asList("ev-upcoming-paid", "ev-live-free", "ev-ondemand-owned"), ids(l.getModel().getData(), DataItem::getId));

        // Either delete job removes an entry from the same list.
        assertTrue(run(new DeleteWatchListEventJob(token, "ev-live-free"), Event.DeleteWatchEvent.class).isSuccess());
        assertTrue(run(new DeleteWatchListJob(token, "ev-upcoming-paid"), Event.DeleteWatchListEvent.class).isSuccess());
        // Deleting the same entry again fails.
        assertFalse(run(new DeleteWatchListJob(token, "ev-upcoming-paid"), Event.DeleteWatchListEvent.class).isSuccess());
        l = run(new GetWatchListJob(token), Event.GetWatchListEvent.class);
        assertEquals(Arrays.asList("ev-ondemand-owned"), ids(l.getModel().getData(), DataItem::getId));
    }

    @Test
    public void redeemGivesATicketForAFreeEventAndRefusesAPaidOne() {
        Event.PostRedeemEvent r = run(new PostRedeemJob(stub.token(), "ev-upcoming-free"), Event.PostRedeemEvent.class);
        assertTrue(r.isSuccess());
        // The reply's ok field is compared as the string true.
        assertEquals("true", r.getModel().getData().getOk());
        // Redeeming grants a ticket, so the stream detail for that event now has a model.
        assertNotNull(run(new GetEventStreamJob("ev-upcoming-free", stub.token()), Event.StreamEventDetail.class).getModel());

        r = run(new PostRedeemJob(stub.token(), "ev-live-paid"), Event.PostRedeemEvent.class);
        assertFalse(r.isSuccess());
        // A paid event cannot be redeemed, and the failure passes no model.
        assertNull(r.getModel());
    }

    @Test
    public void gatingRefusesACodeUntilItIsRegistered() {
        // For a protected event, the gating job returns the labels of the code form.
        Event.EventDetailsGatingEvent g = run(new GetEventGettingJob(stub.token(), "ev-upcoming-gated"), Event.EventDetailsGatingEvent.class);
        assertEquals("Unlock", g.getModel().getData().getCodeSubmitLabel());
        GatedRequestModel code = new GatedRequestModel();
        code.setCode("FAN-42");
        // The code is refused while stub has no code registered for the event, and the event stays
        // protected.
        assertFalse(run(new PostEventGettingJob(stub.token(), code, "ev-upcoming-gated"), Event.EventDetailsGatingPostEvent.class).isSuccess());
        Event.EventDetailsEvent e = run(new GetEventDetailJob(stub.token(), "ev-upcoming-gated"), Event.EventDetailsEvent.class);
        assertEquals("protected_livestream", e.getModel().getData().getOn_sale_status());

        // Once the code is registered on stub, the same request passes: the reply carries a key
        // prefixed with gk and the event id, and the sale status changes.
        stub.registerGatingCode("ev-upcoming-gated", "FAN-42");
        Event.EventDetailsGatingPostEvent ok = run(new PostEventGettingJob(stub.token(), code, "ev-upcoming-gated"), Event.EventDetailsGatingPostEvent.class);
        assertTrue(ok.getModel().getKey().startsWith("gk-ev-upcoming-gated"));
        e = run(new GetEventDetailJob(stub.token(), "ev-upcoming-gated"), Event.EventDetailsEvent.class);
        assertEquals("on_sale_livestream", e.getModel().getData().getOn_sale_status());
    }

    @Test
    public void reservationCheckoutAndAnOrderWithoutPurchase() {
        String token = stub.token();
        Event.ProductDetailsEvent p = run(new GetProductDetailJob("ev-ondemand-paid"), Event.ProductDetailsEvent.class);
        assertEquals("prod-ev-ondemand-paid", p.getModel().getData().get(0).getId());
        assertEquals(999, p.getModel().getData().get(0).getPrice());
        ReservationsRequestModel item = new ReservationsRequestModel();
        item.setItem_id(p.getModel().getData().get(0).getId());
        // A reservation must exist before checkout answers with an order, whose id starts with
        // ord-.
        assertTrue(run(new GetReservationDetailJob(token, item), Event.ReservationEvent.class).isSuccess());
        Event.CheckoutEvent c = run(new GetCheckoutDetailJob(token), Event.CheckoutEvent.class);
        assertTrue(c.getModel().getData().getId().startsWith("ord-"));

        // Billing answers unpaid here, so the order carries no purchase: no ticket.
        OrderRequestModel order = new OrderRequestModel();
        order.setOrder_id(c.getModel().getData().getId());
        // order_id takes the checkout order and id takes the product, with the vendor read from
        // the string resources.
        order.setId(p.getModel().getData().get(0).getId());
        order.setVendor(Root.getInstance().getString(R.string.vendor));
        assertFalse(run(new PostOrderJob(token, order), Event.PostOrderEvent.class).isSuccess());
        // With no purchase, no ticket was granted, so the stream detail has no model.
        assertNull(run(new GetEventStreamJob("ev-ondemand-paid", token), Event.StreamEventDetail.class).getModel());

        // Reserving again gives the delete job something to remove; afterwards checkout fails for
        // lack of a reservation.
        run(new GetReservationDetailJob(token, item), Event.ReservationEvent.class);
        assertTrue(run(new DeleteReservationListJob(token), Event.DelReservationEvent.class).isSuccess());
        assertFalse(run(new GetCheckoutDetailJob(token), Event.CheckoutEvent.class).isSuccess());
    }

    @Test
    public void avatarSignatureUploadAndProfileAvatar() throws Exception {
        // The signature job supplies the cloud, key, timestamp, signature and folder that the
        // upload needs.
        Event.ProfileSignatureEvent s = run(new GetProfileSignatureJob(stub.token()), Event.ProfileSignatureEvent.class);
        assertTrue(s.isSuccess());
        Data d = s.getModel().getData();
        assertEquals("avatars/user-7001", d.getFolder());
        byte[] bytes = "avatar bytes".getBytes();
        // The file goes to the upload under the form field named file.
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "me.png", RequestBody.create(bytes, MediaType.parse("image/*")));
        // A wrong signature with otherwise matching fields is refused.
        assertFalse(run(new PostAvatarUploadJob(d.getCloud(), "image", file, d.getApiKey(), d.getTimestamp(), "bad", d.getFolder()),
                Event.AvatarUploadEvent.class).isSuccess());
        Event.AvatarUploadEvent u = run(new PostAvatarUploadJob(d.getCloud(), "image", file, d.getApiKey(), d.getTimestamp(), d.getSignature(), d.getFolder()),
                Event.AvatarUploadEvent.class);
        UploadAvatarResponse up = u.getModel();
        // The upload reports exactly as many bytes as were sent.
        assertEquals(bytes.length, up.getBytes());
        // The returned url points at stub's port on the loopback address.
        assertTrue(up.getSecureUrl().startsWith("http://127.0.0.1:" + stub.port() + "/cdn/stubcloud/image/upload/"));

        Event.PutProfileAvatarEvent a = run(new PutProfileAvatarJob(stub.token(), up.getSecureUrl()), Event.PutProfileAvatarEvent.class);
        assertTrue(a.isSuccess());
        // The reply model is closeable and is closed once its success is checked.
        a.getModel().close();
        // The profile now reports the uploaded url as its avatar.
        assertEquals(up.getSecureUrl(), run(new GetProfileJob(stub.token()), Event.ProfileEvent.class).getModel().getData().getAvatarUrl());
    }

    @Test
    public void statsJobsReadTheCursorOfTheSignedEvents() {
        // The stats jobs depend on the static flag Util.isStreamOnDemand and on an event signed
        // through Util.getJWTToken, and with the flag false they fail.
        Util.isStreamOnDemand = false;
        assertFalse(run(new GetStatsJob(), Event.CursorEvent.class).isSuccess());
        // Signs the owned event with HMAC256, using the jwt_secret_key string resource as the key,
        // before the stats jobs read its cursor.
        Util.getJWTToken(Algorithm.HMAC256(Root.getInstance().getString(R.string.jwt_secret_key)), "ev-ondemand-owned", "ev-ondemand-owned");
        Util.isStreamOnDemand = true;
        // The finally block resets the shared static flag, so later tests start with it false even
        // when an assertion here fails.
        try {
            Event.CursorEvent c = run(new GetStatsJob(), Event.CursorEvent.class);
            // Cursor and duration are compared as doubles with zero tolerance.
            assertEquals(1800, c.getModel().getCursor(), 0);
            assertEquals(6600, c.getModel().getDuration(), 0);
            assertEquals(1800, run(new GetEventStatsJob(), Event.CursorEventDetail.class).getModel().getCursor(), 0);
            // Of the two ids in the comma-separated list, only the owned event comes back; the
            // live event on its own makes the job fail.
            Event.CursorStatEvent u = run(new GetUserStatsJob("ev-ondemand-owned,ev-live-paid"), Event.CursorStatEvent.class);
            // This DataItem is a different class from the watch list DataItem imported above,
            // hence the full name.
            assertEquals(Arrays.asList("ev-ondemand-owned"), ids(u.getModel().getData(), com.sollerio.model.response.DataItem::getEventId));
            assertFalse(run(new GetUserStatsJob("ev-live-paid"), Event.CursorStatEvent.class).isSuccess());
        } finally {
            Util.isStreamOnDemand = false;
        }
    }
}
