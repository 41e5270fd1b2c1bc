/*
 * Launches the main activity and checks what a user first meets: a start with no saved token signs
 * in and lands on home, a link opens the page it names, and each bottom tab swaps in its fragment.
 * Fragment checks read frame_container through shown, and text checks walk the view tree through
 * shows.
 */
package com.sollerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sollerio.ui.MainActivity;
import com.sollerio.ui.fragment.ArtistDetailFragment;
import com.sollerio.ui.fragment.HomeFragment;
import com.sollerio.ui.fragment.LiveTvFragment;
import com.sollerio.ui.fragment.ProfileFragment;
import com.sollerio.ui.fragment.TicketFragment;
import com.sollerio.util.Util;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void launcherSignsInAndOpensHome() {
        // The saved token starts empty, so any token found after the launch must have been fetched
        // and stored by the launch itself.
        assertEquals("", Util.getStringValue("access_token"));
        MainActivity main = launch(null);
        assertEquals(stub.token(), Util.getStringValue("access_token"));
        // The full name is saved by a later profile call, so it is polled for rather than asserted
        // at once.
        waitFor(() -> "Robin Vale".equals(Util.getStringValue("FULLNAME")));
        assertTrue(main.findViewById(R.id.navigation).isShown());
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(R.id.item_home, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());
        // The signed-in banner of the activity's own layout (home has views with the same ids).
        ViewGroup root = (ViewGroup) main.findViewById(R.id.container).getParent();
        View banner = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == R.id.success_msg_view) {
                banner = root.getChildAt(i);
            }
        }
        // If no direct child of the root carries the id, banner stays null and this line throws
        // instead of failing the assertion.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(shows(banner, main.getString(R.string.you_have_successfully_signed_in)));
        // The profile tab shows the first letter of the signed-in name.
        assertEquals("R", ((TextView) main.findViewById(R.id.profile_item)).getText().toString());
    }

    @Test
    public void linkOpensItsPage() {
        MainActivity main = launch("https://app.example/?page=myshows");
        assertTrue(shown(main) instanceof TicketFragment);
        assertEquals(R.id.item_ticket, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());
        // Once the link is handled, the stored deep_url is emptied, so a later start does not
        // reopen the same page.
        assertEquals("", Util.getStringValue("deep_url"));

        main = launch("https://app.example/?page=artist&id=art-nova");
        Fragment artist = shown(main);
        assertTrue(artist instanceof ArtistDetailFragment);
        assertEquals("artist", artist.getArguments().getString("entityType"));
        // The artist's name arrives after the fragment is shown, so the test polls the page's
        // views for it.
        waitFor(() -> shows(artist.getView(), "Nova Lights"));
    }

    @Test
    public void bottomTabsOpenTheirFragments() {
        MainActivity main = launch(null);
        // Each row pairs a menu item id with the fragment class its click must show, and home
        // comes last, so the loop also switches back to home from another tab.
        Object[][] tabs = {{R.id.item_tv, LiveTvFragment.class}, {R.id.item_ticket, TicketFragment.class},
                {R.id.item_profile, ProfileFragment.class}, {R.id.item_home, HomeFragment.class}};
        for (Object[] tab : tabs) {
            main.findViewById((Integer) tab[0]).performClick();
            waitFor(() -> ((Class<?>) tab[1]).isInstance(shown(main)));
        }
    }

    /**
     * Depth-first search: a TextView matches only on exactly equal text, a ViewGroup matches if
     * any descendant does, and any other view, null included, gives false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Fragment shown(MainActivity main) {
        // Pending transactions would leave the previous fragment in the container, so they are run
        // before the lookup.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }
}
