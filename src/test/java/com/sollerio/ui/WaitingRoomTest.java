/*
 * Robolectric tests that reach WaitingRoomActivity the way a user does: MainActivity opens on a
 * deep link to a free upcoming event, and its event card is used first to claim the ticket and
 * then to join the waiting room. One test advances the main looper clock through the countdown
 * until the room starts the player and finishes. The other closes the room with its back button.
 */
package com.sollerio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sollerio.AppTest;
import com.sollerio.R;
import com.sollerio.ui.fragment.EventCardFragment;

import org.junit.Test;

import java.time.Duration;

public class WaitingRoomTest extends AppTest {

    /** Claims the free upcoming show on its card and taps "Join Waiting Room". */
    private WaitingRoomActivity enter() {
        MainActivity main = launch("https://app.example/?page=event&id=ev-upcoming-free");
        EventCardFragment[] card = new EventCardFragment[1];
        // The card is found by its fragment tag, and the wait also needs the button to read Claim
        // ticket, so the first click is the claim.
        waitFor(() -> (card[0] = (EventCardFragment) main.getSupportFragmentManager().findFragmentByTag("DialogFragment")) != null
                && card[0].getView() != null && "Claim ticket".equals(((TextView) card[0].getView().findViewById(R.id.checkout_ticket)).getText().toString()));
        card[0].getView().findViewById(R.id.checkout_view).performClick();
        // After the claim, the same button turns into the join action; case is ignored when
        // comparing its label.
        waitFor(() -> "Join waiting room".equalsIgnoreCase(((TextView) card[0].getView().findViewById(R.id.checkout_ticket)).getText().toString()));
        card[0].getView().findViewById(R.id.checkout_view).performClick();
        return started(main, WaitingRoomActivity.class);
    }

    @Test
    public void countsDownToDoorsAndOpensThePlayer() {
        WaitingRoomActivity room = enter();
        TextView name = room.findViewById(R.id.waiting_org_name);
        waitFor(() -> "Mila Ortega Trio: Cellar Warm-up".equals(name.getText().toString()));
        assertTrue(((TextView) room.findViewById(R.id.waiting_start_view)).getText().toString().startsWith("Doors open "));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("01", ((TextView) room.findViewById(R.id.waiting_hrs_time_view)).getText().toString());
        // Advancing 111 more minutes runs the countdown past the doors time, so the room starts
        // VideoDetailActivity with EVENT_ID and finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(111));
        Intent player = shadowOf(room).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("ev-upcoming-free", player.getSerializableExtra("EVENT_ID"));
        assertTrue(room.isFinishing());
    }

    @Test
    public void closes() {
        WaitingRoomActivity room = enter();
        room.findViewById(R.id.exo_btn_back).performClick();
        assertTrue(room.isFinishing());
    }
}
