/*
 * Covers the home tab: its rails, the hero carousel's preview, deep links into genre and schedule
 * pages, sign-out, and re-posting a pending order. Tests launch MainActivity, walk the live view
 * tree with find and text, scroll the rail list with scrollTo until a title shows, and tap with
 * click. Adapter tests build holders directly and use bindInTurn to bind several items into one
 * holder, checking that a reused row drops the earlier item's details. model builds entities from
 * single-quoted JSON, and imageRequest reads the image request Glide holds on a view. model,
 * bindInTurn and imageRequest are static and package-visible because EventCardTest imports them.
 */
package com.sollerio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.google.gson.Gson;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.sollerio.AppTest;
import com.sollerio.R;
import com.sollerio.model.response.OrderRequestModel;
import com.sollerio.model.response.feature.Datum;
import com.sollerio.model.response.feature.Entity;
import com.sollerio.ui.adapter.AToZRailAdapter;
import com.sollerio.ui.adapter.BrowseAdapter;
import com.sollerio.ui.adapter.GenreAdapter;
import com.sollerio.ui.adapter.StandardAdapter;
import com.sollerio.ui.adapter.VenueAdapter;
import com.sollerio.ui.fragment.HomeFragment;
import com.sollerio.ui.fragment.NativeScheduleFragment;
import com.sollerio.ui.fragment.ProfileFragment;
import com.sollerio.util.Util;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/** The home tab against the API stand-in; a tall screen so every rail is laid out. */
@Config(qualifiers = "w411dp-h3000dp")
public class HomeTest extends AppTest {

    @Test
    public void feedShowsRailsAndContinueWatching() {
        MainActivity main = launch(null);
        View root = main.getWindow().getDecorView();
        waitFor(() -> !find(root, v -> v.getId() == R.id.ProgressBar && v.isShown()).isEmpty());
        ProgressBar bar = (ProgressBar) find(root, v -> v.getId() == R.id.ProgressBar && v.isShown()).get(0);
        assertEquals(6600, bar.getMax());
        assertEquals(1800, bar.getProgress());
        // The carousel's first show (ev-live-paid) wears its badge.
        assertNotNull(text(main.findViewById(R.id.viewPager), "live"));
        // The replay has started and is not over: the card opens the player.
        click(find(root, v -> v.getId() == R.id.layout_replay && v.isShown()).get(0));
        assertEquals(VideoDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // scrollTo only scrolls down, so these titles must be listed in the order the feed shows
        // them.
        for (String t : new String[]{"Live now", "Coming up", "Artists"}) {
            scrollTo(main, t);
        }
        // The wide card's show (ev-upcoming-gated) wears its badge.
        View wide = find(root, v -> v.getId() == R.id.wide_view && v.isShown()).get(0);
        assertNotNull(text(wide, "code"));
        for (String t : new String[]{"On demand", "Venues", "Harbor Hall", "The Blue Cellar", "Explore more genres"}) {
            scrollTo(main, t);
        }
        // Util.items is read once the rails have loaded; the refused-token test expects it to stay
        // empty.
        assertEquals("ev-upcoming-paid", Util.items.get(0).getId());
        // A genre tile without a name is still drawn.
        RecyclerView genres = (RecyclerView) find(root, v -> v.getId() == R.id.genre_recycler && v.isShown()).get(0);
        GenreAdapter adapter = (GenreAdapter) genres.getAdapter();
        // The tile has only a slug and no name. The test passes as long as binding it does not
        // throw.
        adapter.setList(Collections.singletonList(new Gson().fromJson("{\"slug\":\"blues\"}", Entity.class)), main);
        adapter.bindViewHolder(adapter.createViewHolder(genres, 0), 0);
    }

    @Test
    public void heroPreviewPlaysOnScreenStopsOffScreenAndMutes() {
        MainActivity main = launch(null);
        View root = main.getWindow().getDecorView();
        // The carousel's third show (ev-ondemand-paid) has the preview: swipe to it.
        waitFor(() -> main.findViewById(R.id.viewPager) != null);
        ((ViewPager2) main.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        // The player's clock is the test's: move it on while the preview buffers.
        waitFor(() -> idle() && preview(root) != null && preview(root).getPlaybackState() == Player.STATE_READY
                && find(root, v -> v.getId() == R.id.exo_flipper_volume && v.isShown()).size() == 1);
        Player player = preview(root);
        assertTrue(player.getPlayWhenReady());
        assertEquals(1f, player.getVolume(), 0);
        click(find(root, v -> v.getId() == R.id.exo_flipper_volume && v.isShown()).get(0));
        assertEquals(0f, player.getVolume(), 0);
        // A neighbouring page bound beside it leaves the shown page's preview alone.
        RecyclerView pages = (RecyclerView) ((ViewPager2) main.findViewById(R.id.viewPager)).getChildAt(0);
        // Binds position 1 into a new holder in the pager's own list, as the pager does for the
        // page next to the shown one.
        bindInTurn(pages.getAdapter(), pages, 1);
        assertEquals(Player.STATE_READY, player.getPlaybackState());

        RecyclerView rv = main.findViewById(R.id.recycler_browse);
        // Scrolling 1500 pixels down moves the carousel off screen, which clears playWhenReady.
        // Scrolling the same distance back sets it again.
        rv.scrollBy(0, 1500);
        waitFor(() -> !player.getPlayWhenReady());
        rv.scrollBy(0, -1500);
        waitFor(player::getPlayWhenReady);

        // The list may bind the carousel's row to a new holder once it has dropped the old one.
        BrowseAdapter browse = (BrowseAdapter) rv.getAdapter();
        // A fresh holder for row 0 must still get a pager adapter and one dot for each of the
        // three shows.
        RecyclerView.ViewHolder row = browse.createViewHolder(rv, browse.getItemViewType(0));
        browse.bindViewHolder(row, 0);
        assertNotNull(((ViewPager2) row.itemView.findViewById(R.id.viewPager)).getAdapter());
        assertEquals(3, ((ViewGroup) row.itemView.findViewById(R.id.dotLayout)).getChildCount());
    }

    private static boolean idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return true;
    }

    /** The hero carousel's player. */
    private static Player preview(View root) {
        // The first shown PlayerView that has a player, in tree order, or null until the carousel
        // has one.
        List<View> l = find(root, v -> v instanceof PlayerView && v.isShown() && ((PlayerView) v).getPlayer() != null);
        return l.isEmpty() ? null : ((PlayerView) l.get(0)).getPlayer();
    }

    @Test
    public void signedOutBannerAfterLogOut() {
        MainActivity main = launch(null);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.item_profile);
        waitFor(() -> main.findViewById(R.id.layout_log_out) != null);
        click(main.findViewById(R.id.layout_log_out));
        assertTrue(main.isFinishing());

        MainActivity next = launch(null);
        View root = next.getWindow().getDecorView();
        waitFor(() -> text(root, next.getString(R.string.you_have_successfully_signed_out)) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(text(root, next.getString(R.string.you_have_successfully_signed_out)) == null);
    }

    /** Scrolls the rail list (which adds rows as it nears its end) until a view shows the text. */
    static void scrollTo(MainActivity main, String s) {
        View root = main.getWindow().getDecorView();
        // Each poll that does not find the text scrolls 300 pixels. waitFor fails the test if the
        // text never shows.
        waitFor(() -> {
            if (text(root, s) != null) return true;
            RecyclerView rv = main.findViewById(R.id.recycler_browse);
            if (rv != null) rv.scrollBy(0, 300);
            return false;
        });
    }

    @Test
    public void refusedTokenStillShowsTheRailsWithoutContinueWatching() {
        Util.saveString("access_token", "not-a-token");
        Util.saveString("SPLASHINTRO", "true");
        MainActivity main = launch(null);
        View root = main.getWindow().getDecorView();
        scrollTo(main, "On demand");
        assertTrue(find(root, v -> v.getId() == R.id.ProgressBar && v.isShown()).isEmpty());
        assertTrue(Util.items.isEmpty());
    }

    @Test
    public void genreDeepLinkThenAToZGridAndBack() {
        MainActivity main = launch("https://streaming.example/?page=genre&id=rock");
        View root = main.getWindow().getDecorView();
        waitFor(() -> text(root, "Rock on demand") != null && text(root, "Rock A-Z") != null);
        assertNotNull(text(root, "Rock"));
        assertNotNull(text(root, "Rock coming up"));

        click(row(text(root, "Rock A-Z")).findViewById(R.id.see_all_view));
        waitFor(() -> main.findViewById(R.id.recycler_atoz) != null
                && ((RecyclerView) main.findViewById(R.id.recycler_atoz)).getChildCount() == 4);
        assertNotNull(text(root, "Nova Lights: Fan Club Rehearsal"));
        click(((RecyclerView) main.findViewById(R.id.recycler_atoz)).getChildAt(0).findViewById(R.id.layout_nextup));
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("DialogFragment") != null);
        ((androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DialogFragment")).dismiss();

        click(main.findViewById(R.id.btn_back_view));
        waitFor(() -> main.findViewById(R.id.recycler_atoz) == null && text(root, "Rock A-Z") != null);
        click(main.findViewById(R.id.btn_back_view));
        waitFor(() -> text(root, "Live now") != null);
    }

    @Test
    public void featuredAndSeriesCollections() {
        MainActivity main = launch(null);
        View root = main.getWindow().getDecorView();
        scrollTo(main, "On demand");
        click(row(text(root, "On demand")).findViewById(R.id.see_all_view));
        waitFor(() -> text(root, "Replays") != null && text(root, "Free to watch") != null);
        assertNotNull(text(root, "On demand"));
        click(row(text(root, "Replays")).findViewById(R.id.see_all_view));
        waitFor(() -> text(root, "Harbor Hall nights") != null);
        assertNotNull(text(root, "The Quiet Tides: Harbor Lights"));
    }

    @Test
    public void pendingOrderIsPostedAgainAndItsRecordRemoved() throws Exception {
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        // Clears the order tree, so no record from an earlier run affects the wait below.
        db.getReference("localSaveOrder").removeValue();
        // A purchase that got as far as an order, paid in the store, whose POST orders never went out.
        call("POST", "reservations", "{\"item_id\":\"prod-ev-ondemand-paid\"}");
        // The greedy leading .* makes the regex keep the last ord- id in the reply, for example
        // ord-12 from "id":"ord-12". If there is no match, the whole reply is left unchanged.
        String orderId = call("GET", "orders/new", null).replaceAll("(?s).*\"id\":\"(ord-[0-9]+)\".*", "$1");
        Util.saveString("USERID", "user-7001");
        OrderRequestModel order = new OrderRequestModel();
        order.setOrder_id(orderId);
        order.setId("prod-ev-ondemand-paid");
        order.setEventName("Mila Ortega Trio: Live at the Blue Cellar");
        order.setPayment_id("GPA.3301-2207");
        order.setToken("store-purchase-token");
        order.setVendor("google");
        // Writes the pending order under the path the listener below watches: user id, then
        // product id.
        Util.addToFirebase(null, order, db);

        DataSnapshot[] record = new DataSnapshot[1];
        // The listener keeps the latest snapshot. The wait ends only when a snapshot exists but
        // the record does not, after which the server's tickets must include the event.
        db.getReference("localSaveOrder/Android/user-7001/prod-ev-ondemand-paid").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                record[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        launch(null);
        waitFor(() -> record[0] != null && !record[0].exists());
        assertTrue(call("GET", "me/tickets", null).contains("\"event_id\":\"ev-ondemand-paid\""));
    }

    @Test
    public void homeKeepsOneOrderListenerPerQueryAcrossVisits() {
        MainActivity main = launch(null);
        waitFor(() -> orderListeners() == 2);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.item_profile);
        waitFor(() -> current(main) instanceof ProfileFragment);
        navigation.setSelectedItemId(R.id.item_home);
        waitFor(() -> current(main) instanceof HomeFragment && current(main).isResumed());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, orderListeners());
    }

    @Test
    public void backFromTheLinkedScheduleShowsTheHomeTheAppKeeps() {
        MainActivity main = launch("https://app.example/?page=schedule");
        // A schedule link opens the schedule. Back must show the home fragment instance the
        // activity keeps, not a new one.
        waitFor(() -> current(main) instanceof NativeScheduleFragment);
        main.onBackPressed();
        waitFor(() -> current(main) instanceof HomeFragment);
        assertSame(main.getHomeFragment(), current(main));
    }

    private static long orderListeners() {
        // Reads the registrations list of the Store singleton by reflection. It counts the entries
        // whose listener class name starts with HomeFragment$, that is, classes nested in
        // HomeFragment, so it depends on those internal field names.
        Object store = ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(HomeTest.class.getClassLoader(), "com.google.firebase.database.Store"), "INSTANCE");
        return ((List<?>) ReflectionHelpers.getField(store, "registrations")).stream()
                .filter(r -> ReflectionHelpers.getField(r, "listener").getClass().getName().startsWith(HomeFragment.class.getName() + "$"))
                .count();
    }

    private String call(String method, String path, String body) throws Exception {
        // The token rides as a query parameter. A body is written as JSON only when one is given,
        // so GET requests send none. An error status makes getInputStream throw.
        HttpURLConnection c = (HttpURLConnection) new URL(stub.apiBase() + path + "?access_token=" + stub.token()).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void click(View v) {
        v.performClick();
    }

    /** A model read from JSON written with single quotes, as the API would send it. */
    static <T> T model(Class<T> type, String json) {
        // Every single quote becomes a double quote, so {'id':'x'} reads as {"id":"x"}; text in
        // the JSON therefore cannot contain an apostrophe.
        return new Gson().fromJson(json.replace('\'', '"'), type);
    }

    /** Binds the positions in turn to one holder, as a RecyclerView reusing it would; its view. */
    static <VH extends RecyclerView.ViewHolder> View bindInTurn(RecyclerView.Adapter<VH> adapter, ViewGroup parent, int... positions) {
        // The holder is created for the first position's view type, so all positions passed must
        // share that type.
        VH holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(positions[0]));
        for (int position : positions) adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The image request Glide holds for the view: null once it is cleared. */
    static Object imageRequest(ImageView view) {
        // A new target on the view reads the request Glide stored on it; null means the view holds
        // no request.
        return new DrawableImageViewTarget(view).getRequest();
    }

    @Test
    public void railCardsSurviveMissingDetailsAndShowOnlyTheirOwnWhenRecycled() {
        MainActivity main = launch(null);
        FrameLayout parent = new FrameLayout(main);

        // A live show with a lineup but no presentation, then one whose badge label is empty.
        StandardAdapter standard = new StandardAdapter();
        standard.setList(List.of(
                model(Entity.class, "{'id':'ev-live-free','status':'live','event_stream_starts_at':'2021-05-01T20:00:00Z','lineup':[{'name':'The Quiet Tides'}]}"),
                model(Entity.class, "{'id':'ev-live-paid','status':'live','event_stream_starts_at':'2021-05-01T20:00:00Z',"
                        + "'presentation':{'badge_label':'','badge_bg_color':'#E53935','badge_fg_color':'#FFFFFF'}}")));
        assertEquals(View.GONE, bindInTurn(standard, parent, 0, 1).findViewById(R.id.event_badge).getVisibility());

        // A venue with a portrait, then one without.
        VenueAdapter venues = new VenueAdapter();
        venues.setArtistList(List.of(model(Entity.class, "{'name':'Harbor Hall','portrait_url':'http://127.0.0.1:9/upload/hall.jpg'}"),
                model(Entity.class, "{'name':'The Blue Cellar'}")), null);
        assertNull(imageRequest(bindInTurn(venues, parent, 0, 1).findViewById(R.id.img_standared)));

        // An off-sale replay with a lineup, then a live show without one.
        AToZRailAdapter aToZ = new AToZRailAdapter();
        aToZ.setList(List.of(model(Datum.class, "{'entities':["
                + "{'status':'ON_DEMAND','on_sale_status':'off_sale_ondemand','event_stream_starts_at':'2021-05-01T20:00:00Z',"
                + "'lineup':[{'name':'Mila Ortega Trio'}],'presentation':{'portrait_url':'http://127.0.0.1:9/upload/mila.jpg'}},"
                + "{'status':'live','event_stream_starts_at':'2021-05-01T20:00:00Z'}]}")));
        View row = bindInTurn(aToZ, parent, 0, 1);
        assertEquals(1f, row.findViewById(R.id.layout_nextup).getAlpha(), 0);
        assertEquals("", ((TextView) row.findViewById(R.id.view_artist_name)).getText().toString());
    }

    /** The row of the vertical rail list that holds v. */
    static View row(View v) {
        // Climbs until the parent is a RecyclerView. For a view outside any RecyclerView the climb
        // reaches the window root and the cast fails.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Pre-order, depth-first, with the starting view itself included, so the first match is the
     * topmost in tree order.
     */
    static List<View> find(View v, Predicate<View> p) {
        List<View> out = new ArrayList<>();
        if (p.test(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(find(((ViewGroup) v).getChildAt(i), p));
        }
        return out;
    }

    static TextView text(View root, String s) {
        // Matches only shown text views whose text equals s exactly, and returns the first in tree
        // order or null.
        List<View> l = find(root, v -> v instanceof TextView && v.isShown() && s.contentEquals(((TextView) v).getText()));
        return l.isEmpty() ? null : (TextView) l.get(0);
    }
}
