/*
 * Opens artist and venue pages by link and checks what ArtistDetailFragment shows: the header name
 * and bio, the upcoming, on-demand and past rails or a feature menu in their place, the follow
 * button, and the title that appears once the app bar is scrolled away. The page helper waits
 * until the fragment and its view exist, and the row helpers read a list's first child, so they
 * rely on at least one row having been laid out.
 */
package com.sollerio.ui;

import static com.sollerio.ui.HomeTest.bindInTurn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sollerio.AppTest;
import com.sollerio.R;
import com.google.gson.Gson;
import com.sollerio.app.Root;
import com.sollerio.model.response.details.DetailsModel;
import com.sollerio.ui.adapter.ArtistOnDemandShowsAdapter;
import com.sollerio.ui.adapter.ArtistPastShowsAdapter;
import com.sollerio.ui.adapter.ArtistUpcomingShowsAdapter;
import com.sollerio.ui.fragment.ArtistDetailFragment;
import com.sollerio.ui.fragment.ProfileFragment;
import com.sollerio.util.Util;

import org.junit.Test;
import org.robolectric.annotation.Config;

// xxhdpi: the header then collapses over more than 500 px, as on a phone, and passes the band
// where the collapsed name is set.
@Config(qualifiers = "xxhdpi")
public class ArtistTest extends AppTest {

    @Test
    public void pageShowsHeaderRailsAndCollapsedNameAndOpensAShow() {
        MainActivity main = launch("https://app.example/?page=artist&id=art-mila");
        View page = page(main);
        // The three rails and the follow button fill in at different times, so the test waits for
        // all of them before reading.
        waitFor(() -> rows(page, R.id.recycler_upcoming_shows) == 1 && rows(page, R.id.recycler_ondemand_shows) == 1
                && rows(page, R.id.recycler_past_shows) == 1 && page.findViewById(R.id.following_view).isShown());
        assertEquals("Mila Ortega Trio", text(page, R.id.view_organization));
        TextView bio = page.findViewById(R.id.artist_overview);
        assertEquals("A piano trio led by Mila Ortega, playing standards and her own tunes.", bio.getText().toString().trim());
        assertEquals("Mila Ortega Trio: Cellar Warm-up", rowText(page, R.id.recycler_upcoming_shows, R.id.event_name));
        assertEquals("Mila Ortega Trio: Live at the Blue Cellar", rowText(page, R.id.recycler_ondemand_shows, R.id.event_name));
        assertEquals("Mila Ortega Trio: Autumn Matinee", rowText(page, R.id.recycler_past_shows, R.id.view_event_name));
        // Only that the past row shows some time text is checked.
        assertFalse(rowText(page, R.id.recycler_past_shows, R.id.view_event_time).isEmpty());

        assertEquals("Mila Ortega Trio", collapsedName(page));

        ((RecyclerView) page.findViewById(R.id.recycler_upcoming_shows)).getChildAt(0).findViewById(R.id.layout_nextup).performClick();
        // The card asks for the event's details 300 ms after the refused stream reply: time moves on.
        waitForCard(main, "Mila Ortega Trio: Cellar Warm-up");
    }

    /**
     * A live row with a presentation, then a row without one, bound to the same holder as a list
     * reuses its rows; a tap on the second opens its card.
     */
    @Test
    public void rowWithoutPresentationIsClearedOnReuseAndOpensItsCard() {
        MainActivity main = launch("https://app.example/?page=artist&id=art-mila");
        View page = page(main);
        waitFor(() -> rows(page, R.id.recycler_upcoming_shows) == 1 && rows(page, R.id.recycler_ondemand_shows) == 1
                && rows(page, R.id.recycler_past_shows) == 1);
        // The adapters take the fragment along with the data, so the current fragment is fetched
        // first.
        ArtistDetailFragment artist = (ArtistDetailFragment) current(main);
        // Two events: a live one with a presentation subtitle, then an upcoming one with none.
        DetailsModel shows = new Gson().fromJson("{\"data\":["
                + "{\"id\":\"ev-live-paid\",\"status\":\"live\",\"event_name\":\"Live show\",\"event_stream_starts_at\":\"2026-01-01T20:00:00Z\","
                + "\"watch_until\":\"2026-01-04T20:00:00Z\",\"presentation\":{\"subtitle\":\"Live tonight\"}},"
                + "{\"id\":\"ev-upcoming-free\",\"status\":\"upcoming\",\"event_name\":\"Plain show\",\"event_stream_starts_at\":\"2026-01-02T20:00:00Z\","
                + "\"watch_until\":\"2026-01-05T20:00:00Z\"}]}", DetailsModel.class);
        RecyclerView list = page.findViewById(R.id.recycler_upcoming_shows);
        ArtistUpcomingShowsAdapter upcoming = (ArtistUpcomingShowsAdapter) list.getAdapter();
        upcoming.setUpcomingList(shows, artist);
        // bindInTurn binds positions 0 and then 1 to one holder, so the row shows what is left
        // after the first binding is reused.
        View row = bindInTurn(upcoming, list, 0, 1);
        // Without a presentation the subtitle line is emptied rather than keeping the first row's
        // text; the live badge is hidden and the date is shown.
        assertEquals("", text(row, R.id.view_artist_name));
        assertEquals(View.GONE, row.findViewById(R.id.liveView).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.event_date).getVisibility());
        row.findViewById(R.id.layout_nextup).performClick();

        list = page.findViewById(R.id.recycler_ondemand_shows);
        ArtistOnDemandShowsAdapter onDemand = (ArtistOnDemandShowsAdapter) list.getAdapter();
        // The on-demand adapter takes the same data through a method also named setUpcomingList.
        onDemand.setUpcomingList(shows, artist);
        row = bindInTurn(onDemand, list, 0, 1);
        assertEquals("", text(row, R.id.view_artist_name));
        row.findViewById(R.id.layout_nextup).performClick();

        list = page.findViewById(R.id.recycler_past_shows);
        ArtistPastShowsAdapter past = (ArtistPastShowsAdapter) list.getAdapter();
        past.setUpcomingList(shows, artist);
        row = bindInTurn(past, list, 0, 1);
        assertEquals("", text(row, R.id.view_artist_name));
        // Past rows are tapped on layout_upcoming rather than layout_nextup.
        row.findViewById(R.id.layout_upcoming).performClick();

        waitForCard(main, "Mila Ortega Trio: Cellar Warm-up");
    }

    @Test
    public void featureMenuTakesThePlaceOfTheShowRails() {
        MainActivity main = launch("https://app.example/?page=artist&id=art-nova");
        View page = page(main);
        // This artist's page answers with a feature menu of two rails in place of the show rails.
        waitFor(() -> rows(page, R.id.feature_menu_recycler) == 2);
        RecyclerView menu = page.findViewById(R.id.feature_menu_recycler);
        assertEquals("More from Nova Lights", text(menu.getChildAt(0), R.id.standard_title_view));
        assertEquals("Live and upcoming", text(menu.getChildAt(1), R.id.standard_title_view));
        // Each menu rail holds event cards.
        waitFor(() -> rows(menu.getChildAt(1), R.id.standard_recycler) > 0);
        assertFalse(rowText(menu.getChildAt(1), R.id.standard_recycler, R.id.event_name).isEmpty());
        // With the menu present, the upcoming and on-demand rails are not shown.
        assertFalse(page.findViewById(R.id.recycler_upcoming_shows).isShown());
        assertFalse(page.findViewById(R.id.recycler_ondemand_shows).isShown());
    }

    @Test
    public void venuePageOffersNoFollow() {
        MainActivity main = launch("https://app.example/?page=venue&id=ven-cellar");
        View page = page(main);
        // A venue page is ready once its options and its past row appear.
        waitFor(() -> page.findViewById(R.id.option_view).isShown() && rows(page, R.id.recycler_past_shows) == 1);
        assertEquals("The Blue Cellar", text(page, R.id.view_organization));
        // Venues offer no follow button, while the upcoming rail is still filled.
        assertFalse(page.findViewById(R.id.following_view).isShown());
        assertEquals("Mila Ortega Trio: Cellar Warm-up", rowText(page, R.id.recycler_upcoming_shows, R.id.event_name));
    }

    @Test
    public void followThenUnfollowIsKeptByTheStandIn() throws Exception {
        MainActivity main = launch("https://app.example/?page=artist&id=art-mila");
        View page = page(main);
        waitFor(() -> page.findViewById(R.id.following_view).isShown());
        assertEquals("Follow", text(page, R.id.follow_title_view));

        // Each tap toggles the label, and the helper following then reads the server directly to
        // confirm the change was kept.
        page.findViewById(R.id.following_view).performClick();
        waitFor(() -> text(page, R.id.follow_title_view).equals("Following"));
        assertTrue(following("art-mila"));

        page.findViewById(R.id.following_view).performClick();
        waitFor(() -> text(page, R.id.follow_title_view).equals("Follow"));
        assertFalse(following("art-mila"));
    }

    @Test
    public void followingRailOnTheProfileOpensTheArtist() {
        MainActivity main = launch(null);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.item_profile);
        // Waits until the profile fragment, its view and its single followed-artist row all exist.
        waitFor(() -> current(main) instanceof ProfileFragment && current(main).getView() != null
                && rows(current(main).getView(), R.id.recycler_follow_artist_list) == 1);
        View row = ((RecyclerView) current(main).getView().findViewById(R.id.recycler_follow_artist_list)).getChildAt(0);
        assertEquals("The Quiet Tides", text(row, R.id.view_artist_name));
        row.findViewById(R.id.layout_artist).performClick();

        View page = page(main);
        // This artist was already followed, so the label reads Following as soon as it loads,
        // along with two upcoming rows and one on-demand row.
        waitFor(() -> text(page, R.id.follow_title_view).equals("Following")
                && rows(page, R.id.recycler_upcoming_shows) == 2 && rows(page, R.id.recycler_ondemand_shows) == 1);
        assertEquals("The Quiet Tides", collapsedName(page));
        assertEquals("The Quiet Tides", text(page, R.id.view_organization));
        assertEquals("The Quiet Tides: Sunday Session", rowText(page, R.id.recycler_upcoming_shows, R.id.event_name));

        // Back returns to the profile tab that opened the page.
        page.findViewById(R.id.btn_back_view).performClick();
        waitFor(() -> current(main) instanceof ProfileFragment);
    }

    private static View page(MainActivity main) {
        waitFor(() -> current(main) instanceof ArtistDetailFragment && current(main).getView() != null);
        return current(main).getView();
    }

    /** Scrolls the page up step by step as a finger would, until the header is collapsed. */
    private static String collapsedName(View page) {
        CoordinatorLayout parent = page.findViewById(R.id.parent_view);
        AppBarLayout bar = page.findViewById(R.id.app_bar);
        // The app bar's behavior holds the scroll offset: 0 when expanded, down to minus the total
        // scroll range when collapsed.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) bar.getLayoutParams()).getBehavior();
        // Each step pre-scrolls 20 px upward against the coordinator's second child; at xxhdpi the
        // range is over 500 px, so this takes more than 25 steps.
        while (behavior.getTopAndBottomOffset() > -bar.getTotalScrollRange()) {
            behavior.onNestedPreScroll(parent, bar, parent.getChildAt(1), 0, 20, new int[2], 0);
            waitFor(() -> true);
        }
        // The collapsed name is checked at full opacity, exactly 1.
        assertEquals(1f, page.findViewById(R.id.artist_name).getAlpha(), 0f);
        return text(page, R.id.artist_name);
    }

    private static boolean following(String id) throws Exception {
        // Reads the follow state straight from the v3 API with the saved token, apart from what
        // the page shows.
        return Root.getInstance().getApiFactoryV3().getApi().getFollowing("artists", id, Util.getToken()).execute().body().getData().isFollowing();
    }

    private static String rowText(View root, int list, int id) {
        // Reads only the list's first laid-out row.
        return text(((RecyclerView) root.findViewById(list)).getChildAt(0), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
