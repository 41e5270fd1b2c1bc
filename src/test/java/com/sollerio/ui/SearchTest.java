/*
 * Robolectric tests of the search screen, opened from the home screen's search icon and fed by
 * typed, spoken and deep-link queries, checking the default rails, the no-match message and the
 * opening of event cards. The HomeTest helpers do the view work: text finds a view under a root by
 * its text or gives null, row finds the list row of such a view, and model and bindInTurn build
 * models from JSON and bind adapters without a RecyclerView. The adapter test binds two positions
 * in turn so that a view bound for the second item must show only that item's state.
 */
package com.sollerio.ui;

import static com.sollerio.ui.HomeTest.bindInTurn;
import static com.sollerio.ui.HomeTest.click;
import static com.sollerio.ui.HomeTest.find;
import static com.sollerio.ui.HomeTest.model;
import static com.sollerio.ui.HomeTest.row;
import static com.sollerio.ui.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sollerio.AppTest;
import com.sollerio.R;
import com.sollerio.model.response.details.DetailsModel;
import com.sollerio.model.response.feature.Entity;
import com.sollerio.model.response.following.request.Data;
import com.sollerio.model.response.search.Artist;
import com.sollerio.ui.adapter.SearchArtistAdapter;
import com.sollerio.ui.adapter.SearchEventAdapter;
import com.sollerio.ui.adapter.TopSearchArtistAdapter;
import com.sollerio.ui.fragment.SearchFragment;
import com.sollerio.util.Util;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Search against the API stand-in. */
@Config(qualifiers = "w411dp-h3000dp")
public class SearchTest extends AppTest {

    /**
     * Waiting for the home "Live now" text before the tap makes the search icon act on a loaded
     * home screen; the method returns once SearchFragment fills frame_container.
     */
    private MainActivity openSearch() {
        MainActivity main = launch(null);
        waitFor(() -> text(main.getWindow().getDecorView(), "Live now") != null);
        click(main.findViewById(R.id.image_search));
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof SearchFragment);
        return main;
    }

    @Test
    public void defaultListShowsSearchRailsWithoutGenres() {
        MainActivity main = openSearch();
        View list = main.findViewById(R.id.recycler_noresult);
        waitFor(() -> text(list, "Popular artists") != null);
        assertNotNull(text(list, "Trending"));
        assertNotNull(text(list, "Nova Lights: Fan Club Rehearsal"));
        // The default list has no genre rail, so the explore-more-genres label must be absent.
        assertNull(text(list, main.getString(R.string.explore_more_genres)));
        // The hero card reaches the home fragment before it opens the event card.
        click(find(list, v -> v.getId() == R.id.wide_view).get(0));
        // An event card is the fragment tagged "DialogFragment".
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("DialogFragment") != null);
    }

    @Test
    public void voiceResultSearchesEventsAndArtists() {
        MainActivity main = openSearch();
        // The voice button starts the speech recognizer for a result; the reply below carries two
        // candidates.
        click(main.findViewById(R.id.btn_voice));
        ShadowActivity shadow = shadowOf(main);
        Intent asked = shadow.getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("nova", "nava")));
        shadow.receiveResult(asked, Activity.RESULT_OK, heard);

        View events = main.findViewById(R.id.recycler_event_list);
        View artists = main.findViewById(R.id.recycler_search_artist_list);
        // Events and artists fill separate lists, so both are polled before anything is asserted.
        waitFor(() -> text(events, "Nova Lights: Live at Harbor Hall") != null && text(artists, "Nova Lights") != null);
        // Only the first recognized candidate goes into the search box.
        assertEquals("nova", ((EditText) main.findViewById(R.id.input_search)).getText().toString());
        assertNotNull(text(events, "Nova Lights: Fan Club Rehearsal"));
        // row climbs from the title to its list row, whose layout_nextup opens the event card.
        click(row(text(events, "Nova Lights: Live at Harbor Hall")).findViewById(R.id.layout_nextup));
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("DialogFragment") != null);
    }

    @Test
    public void noMatchShowsTheMessagesAndBlankTextTheDefaultList() {
        MainActivity main = openSearch();
        EditText box = main.findViewById(R.id.input_search);
        // The query matches nothing, so the description joins two strings around the quoted query
        // with a period and spaces.
        box.setText("zzqx");
        TextView noResult = main.findViewById(R.id.no_result);
        waitFor(noResult::isShown);
        assertEquals(main.getString(R.string.label_search_no_result), noResult.getText().toString());
        assertEquals(main.getString(R.string.label_search_couldnt_find) + " \"zzqx\". " + main.getString(R.string.label_try_spelling_keyword),
                ((TextView) main.findViewById(R.id.no_result_desc)).getText().toString());

        // Clearing the box brings the default list back and hides the no-match message; cancel
        // then closes the search screen.
        box.setText("");
        waitFor(() -> main.findViewById(R.id.recycler_noresult).isShown() && !noResult.isShown());
        click(main.findViewById(R.id.cancel_view));
        waitFor(() -> !(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof SearchFragment));
    }

    @Test
    public void resultCardsSurviveMissingDetailsAndShowOnlyTheirOwnWhenRecycled() {
        MainActivity main = launch(null);
        // This detached FrameLayout serves only as the parent for inflating rows outside any
        // RecyclerView.
        FrameLayout parent = new FrameLayout(main);

        // A replay whose start time has fractional seconds and that has no presentation.
        SearchEventAdapter events = new SearchEventAdapter();
        // An ON_DEMAND event with fractional seconds in its start time and no presentation must
        // still bind, showing watch_now1 as its date, and open its card when tapped.
        events.setList(List.of(model(Entity.class, "{'id':'ev-ondemand-free','status':'ON_DEMAND','on_sale_status':'on_sale',"
                + "'event_stream_starts_at':'2021-05-01T20:00:00.000Z'}")));
        View event = bindInTurn(events, parent, 0);
        assertEquals(main.getString(R.string.watch_now1), ((TextView) event.findViewById(R.id.event_date)).getText().toString());
        click(event.findViewById(R.id.layout_nextup));
        waitFor(() -> card(main) != null);

        // A show with a lineup, then one without.
        TopSearchArtistAdapter top = new TopSearchArtistAdapter();
        top.setList(model(DetailsModel.class, "{'data':[{'status':'live','on_sale_status':'on_sale','lineup':[{'name':'Nova Lights'}]},"
                + "{'status':'live','on_sale_status':'on_sale','lineup':[]}]}"));
        // Position 1 has an empty lineup, so after position 0 was bound the artist name must go
        // back to empty.
        assertEquals("", ((TextView) bindInTurn(top, parent, 0, 1).findViewById(R.id.view_artist_name)).getText().toString());

        // A followed artist, then one not followed.
        SearchArtistAdapter artists = new SearchArtistAdapter();
        artists.setList(List.of(model(Artist.class, "{'id':'art-tides','name':'The Quiet Tides'}"), model(Artist.class, "{'id':'art-nova','name':'Nova Lights'}")));
        artists.setFollowingList(model(Data.class, "{'followed_artists':[{'id':'art-tides'}]}"));
        // The first artist is followed and the second is not, so the view bound last must show the
        // plain follow label.
        assertEquals(main.getString(R.string.follow), ((TextView) bindInTurn(artists, parent, 0, 1).findViewById(R.id.view_follow)).getText().toString());
    }

    @Test
    public void deepLinkPrefillsAndSearchesOnce() {
        MainActivity main = launch("https://streaming.example/?page=search&text=tides");
        View artists = main.findViewById(R.id.recycler_search_artist_list);
        waitFor(() -> artists != null && text(artists, "The Quiet Tides") != null);
        assertEquals("tides", ((EditText) main.findViewById(R.id.input_search)).getText().toString());
        // deep_id is null or empty after the search, so the link's search is not run again.
        assertTrue(Util.getStringValue("deep_id") == null || Util.getStringValue("deep_id").isEmpty());
        assertNotNull(text(main.findViewById(R.id.recycler_event_list), "The Quiet Tides: Sunday Session"));
        // The followed artist shows its state from the following list.
        View artistRow = row(text(artists, "The Quiet Tides"));
        // The label is compared case-insensitively, so only its wording counts.
        waitFor(() -> !find(artistRow, v -> v instanceof TextView
                && main.getString(R.string.Following).equalsIgnoreCase(((TextView) v).getText().toString())).isEmpty());
    }
}
