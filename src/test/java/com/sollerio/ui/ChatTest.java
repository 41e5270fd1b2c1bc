/*
 * Drives the player's live chat against a local PubNub-style HTTP server started before each test.
 * Each test opens the player on the chat tab through openChat, which signs in and redeems the
 * event once, then waits until the app is listening on the signals channel. A second client then
 * publishes messages, reads channel history or sends signals over plain HTTP through send, history
 * and get. Assertions read rows straight from the chat list's adapter rather than from laid-out
 * views. The player controller is kept in a field so the teardown can close it before the server
 * stops.
 */
package com.sollerio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sollerio.AppTest;
import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.job.PostRedeemJob;
import com.sollerio.stub.PubNubStub;
import com.sollerio.ui.fragment.ChatFragment;
import com.sollerio.util.Util;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class ChatTest extends AppTest {

    /**
     * Every channel name is built from this event id, so the event given to the player and to the
     * redeem job must be the same one; the user channel carries the signed-in user's id.
     */
    private static final String EVENT = "ev-live-free";
    private static final String MAIN = EVENT + ".main";
    private static final String PUBLISH = EVENT + ".main.publish";
    private static final String ARTIST = EVENT + ".artist";
    private static final String USER = EVENT + ".user.user-7001";
    private static final String SIGNALS = EVENT + ".signals";

    // The keys the app's chat is configured with.
    private static final String PUB_KEY = "YOUR_PUBNUB_PUBLISH_KEY";
    private static final String SUB_KEY = "YOUR_PUBNUB_SUBSCRIBE_KEY";

    /**
     * A fresh server per test, so channel history never carries over from one test to the next.
     */
    private PubNubStub pubnub;
    private ActivityController<VideoDetailActivity> player;

    @Before
    public void startPubNub() throws Exception {
        // Port 0 lets the server take any free port; origin() then reports the port it actually
        // took.
        pubnub = PubNubStub.start(0);
        // Set before any activity is built, so the app's chat reaches the local server for the
        // whole test.
        System.setProperty("sollerio.pubnub", pubnub.origin());
    }

    @After
    public void stopPubNub() {
        // The activity is torn down while the server still answers, and only when a test opened
        // one.
        if (player != null) {
            player.pause().stop().destroy();
        }
        pubnub.stop();
    }

    @Test
    public void historyLoadsFiftyAndOlderPagesOnScroll() throws Exception {
        for (int i = 0; i < 60; i++) {
            send("other", MAIN, fan("Sam", "m" + i, "user-9"));
        }
        ChatFragment chat = openChat();
        waitFor(() -> rows(chat) == 50);
        assertEquals("m10", row(chat, 0));
        assertEquals("m59", row(chat, 49));

        // Selecting position 0 stands in for scrolling to the top, which is what asks for the
        // older page.
        chat.getListView().setSelection(0);
        waitFor(() -> rows(chat) == 60);
        assertEquals("m0", row(chat, 0));
        assertEquals("m59", row(chat, 59));
    }

    @Test
    public void sentMessageAndReactionsComeBackWithNameAndBadge() throws Exception {
        ChatFragment chat = openChat();
        EditText input = chat.getView().findViewById(R.id.edit_message);
        input.setText("Great show");
        chat.getView().findViewById(R.id.send_view).performClick();
        waitFor(() -> rows(chat) == 1);
        assertEquals("Great show", row(chat, 0));
        assertEquals("", input.getText().toString());
        View shown = rowView(chat, 0);
        assertEquals("robinvale", ((TextView) shown.findViewById(R.id.sender)).getText().toString());
        assertEquals(View.GONE, shown.findViewById(R.id.sub_pic).getVisibility());

        chat.getView().findViewById(R.id.heart_view).performClick();
        waitFor(() -> rows(chat) == 2);
        assertEquals("\u2764\uFE0F".repeat(5), row(chat, 1));

        chat.getView().findViewById(R.id.reaction_image).performClick();
        RecyclerView emoji = chat.getView().findViewById(R.id.emoji_recycler);
        // Bound as the list binds it: the test window leaves the chat page almost no height.
        RecyclerView.ViewHolder first = emoji.getAdapter().createViewHolder(emoji, 0);
        emoji.getAdapter().bindViewHolder(first, 0);
        first.itemView.findViewById(R.id.view_emoji).performClick();
        waitFor(() -> rows(chat) == 3);
        assertEquals("\uD83E\uDD18".repeat(5), row(chat, 2));
        // All three went to the publish channel and were copied to the main one.
        assertEquals(3, history(PUBLISH).size());
        assertEquals(3, history(MAIN).size());
    }

    @Test
    public void blankMessageIsNotSent() throws Exception {
        ChatFragment chat = openChat();
        EditText input = chat.getView().findViewById(R.id.edit_message);
        input.setText("   ");
        chat.getView().findViewById(R.id.send_view).performClick();
        // The send button takes one tap a frame.
        shadowOf(Looper.getMainLooper()).idle();
        input.setText("after");
        chat.getView().findViewById(R.id.send_view).performClick();
        waitFor(() -> rows(chat) == 1);
        assertEquals("after", row(chat, 0));
        assertEquals(1, history(PUBLISH).size());
    }

    @Test
    public void otherUsersMessagesArriveWithTheirBadge() throws Exception {
        ChatFragment chat = openChat();
        JsonObject msg = fan("Sam Reed", "hello all", "user-9");
        msg.addProperty("sub", "veeps_plus");
        send("sam", MAIN, msg);
        waitFor(() -> rows(chat) == 1);
        View shown = rowView(chat, 0);
        assertEquals("Sam Reed", ((TextView) shown.findViewById(R.id.sender)).getText().toString());
        assertEquals("S", ((TextView) shown.findViewById(R.id.sender_name)).getText().toString());
        assertEquals("hello all", ((TextView) shown.findViewById(R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.sub_pic).getVisibility());
    }

    @Test
    public void artistMessagesShowInTheBanner() throws Exception {
        JsonObject earlier = new JsonObject();
        earlier.addProperty("body", "Welcome in");
        send("artist", ARTIST, earlier);
        openChat();
        VideoDetailActivity activity = player.get();
        TextView banner = activity.findViewById(R.id.artist_alert_msg);
        waitFor(() -> "Welcome in".contentEquals(banner.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.artist_message_view).getVisibility());

        JsonObject live = new JsonObject();
        live.addProperty("body", "Next song is for you");
        send("artist", ARTIST, live);
        waitFor(() -> "Next song is for you".contentEquals(banner.getText()));
    }

    @Test
    public void mutedUserSeesOwnMessagesOnly() throws Exception {
        send("moderator", USER, publishable("false"));
        ChatFragment chat = openChat();
        waitFor(() -> !Util.isPublishable);
        EditText input = chat.getView().findViewById(R.id.edit_message);
        input.setText("can anyone see this");
        chat.getView().findViewById(R.id.send_view).performClick();
        waitFor(() -> rows(chat) == 1);
        assertEquals("can anyone see this", row(chat, 0));
        chat.getView().findViewById(R.id.heart_view).performClick();
        waitFor(() -> rows(chat) == 2);
        assertEquals("\u2764\uFE0F".repeat(5), row(chat, 1));
        assertEquals(0, history(PUBLISH).size());

        // Lifted live on the user channel: the next message goes out.
        send("moderator", USER, publishable("true"));
        waitFor(() -> Util.isPublishable);
        input.setText("back again");
        chat.getView().findViewById(R.id.send_view).performClick();
        waitFor(() -> rows(chat) == 3);
        assertEquals(1, history(PUBLISH).size());
    }

    @Test
    public void deletedMessageSignalRemovesTheRow() throws Exception {
        ChatFragment chat = openChat();
        send("sam", MAIN, fan("Sam", "oops", "user-9"));
        String tt = send("sam", MAIN, fan("Sam", "rude words", "user-9"));
        waitFor(() -> rows(chat) == 2);
        JsonObject signal = new JsonObject();
        signal.addProperty("chat_message_deleted", tt);
        get("/signal/" + PUB_KEY + "/" + SUB_KEY + "/0/" + SIGNALS + "/0/" + enc(signal.toString()) + "?uuid=moderator");
        waitFor(() -> rows(chat) == 1);
        assertEquals("oops", row(chat, 0));
    }

    @Test
    public void blockedUserIsHiddenFromThenOn() throws Exception {
        ChatFragment chat = openChat();
        send("sam", MAIN, fan("Sam", "buy my stuff", "user-9"));
        waitFor(() -> rows(chat) == 1);
        rowView(chat, 0).findViewById(R.id.mainLayout).performClick();
        VideoDetailActivity activity = player.get();
        assertEquals("Sam", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
        activity.findViewById(R.id.layout_block).performClick();
        assertTrue(Util.getSet("BLOCK_USER_ID").contains("user-9"));

        send("sam", MAIN, fan("Sam", "buy it now", "user-9"));
        send("kim", MAIN, fan("Kim", "great set", "user-5"));
        waitFor(() -> rows(chat) == 2);
        assertEquals("great set", row(chat, 1));

        // Opened again, the history leaves the blocked user out.
        player.pause().stop().destroy();
        ChatFragment again = openChat();
        waitFor(() -> rows(again) == 1);
        assertEquals("great set", row(again, 0));
        assertFalse(Util.getSet("BLOCK_USER_ID").contains("user-5"));
    }

    // ---------------------------------------------------------------- helpers


    /** Signs in, holds the free live event through the app's redeem job and opens its player on the chat tab. */
    private ChatFragment openChat() {
        // Sign-in and redeem run only while no user id is stored, so a second openChat in the same
        // test reuses them. The sticky PostRedeemEvent marks the end of the redeem job.
        if (Util.getStringValue("USERID") == null || Util.getStringValue("USERID").isEmpty()) {
            launch(null);
            waitFor(() -> "robinvale".equals(Util.getStringValue("USERNAME")));
            Root.getInstance().getJobManager().addJobInBackground(new PostRedeemJob(stub.token(), EVENT));
            waitFor(() -> EventBus.getDefault().getStickyEvent(Event.PostRedeemEvent.class) != null);
        }
        Intent intent = new Intent(Root.getInstance().getContext(), VideoDetailActivity.class);
        intent.putExtra("EVENT_ID", EVENT);
        intent.putExtra("live", true);
        player = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        // A one-element array lets the lambda keep the fragment it found, because a lambda may
        // only capture effectively final locals.
        ChatFragment[] chat = new ChatFragment[1];
        // The adapter is awaited as well, since rows() and row() would throw until the list has
        // one.
        waitFor(() -> (chat[0] = chatOf(player.get())) != null && chat[0].getListView().getAdapter() != null);
        // Listening on every channel (the signals channel comes last).
        waitFor(() -> pubnub.listening(SUB_KEY, SIGNALS));
        return chat[0];
    }

    /**
     * A chat fragment that is attached but has no view yet is skipped, so callers can use its
     * views at once.
     */
    private static ChatFragment chatOf(VideoDetailActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment && f.getView() != null) {
                return (ChatFragment) f;
            }
        }
        return null;
    }

    private static int rows(ChatFragment chat) {
        return chat.getListView().getAdapter().getCount();
    }

    private static String row(ChatFragment chat, int i) {
        return ((TextView) rowView(chat, i).findViewById(R.id.message)).getText().toString();
    }

    /**
     * Asks the adapter for a fresh row view with no recycled view, so a row can be read even when
     * the list has laid out none.
     */
    private static View rowView(ChatFragment chat, int i) {
        return chat.getListView().getAdapter().getView(i, null, chat.getListView());
    }

    /**
     * The cuid is the sender id that blocking matches: user-9 in these messages is what the block
     * test looks for in BLOCK_USER_ID.
     */
    private static JsonObject fan(String author, String body, String cuid) {
        JsonObject o = new JsonObject();
        o.addProperty("author", author);
        o.addProperty("body", body);
        o.addProperty("cuid", cuid);
        o.addProperty("type", "fan");
        return o;
    }

    private static JsonObject publishable(String value) {
        JsonObject o = new JsonObject();
        o.addProperty("publishable", value);
        return o;
    }

    /** A second client publishes over plain HTTP; answers the message's timetoken. */
    private String send(String uuid, String channel, JsonObject message) throws Exception {
        return JsonParser.parseString(get("/publish/" + PUB_KEY + "/" + SUB_KEY + "/0/" + channel + "/0/" + enc(message.toString()) + "?uuid=" + uuid))
                .getAsJsonArray().get(2).getAsString();
    }

    /**
     * The first element of the history reply is the array of messages; a count of 100 covers every
     * test here.
     */
    private JsonArray history(String channel) throws Exception {
        return JsonParser.parseString(get("/v2/history/sub-key/" + SUB_KEY + "/channel/" + channel + "?count=100"))
                .getAsJsonArray().get(0).getAsJsonArray();
    }

    private String get(String path) throws Exception {
        // Reads the whole reply as UTF-8. An error status makes getInputStream throw, which fails
        // the test.
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + pubnub.origin() + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String enc(String s) {
        // URLEncoder writes spaces as +, which a path segment keeps as a literal plus. Replacing
        // it with %20 keeps spaces intact, so "hello all" becomes hello%20all.
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
