/*
 * Receives PubNub events for the video chat and passes them into a ChatAdapter and the hosting
 * VideoDetailActivity; only message and signal events do anything. A message on the channel named
 * by Util.channel is treated as an artist post and shown through the activity. A message on any
 * other channel becomes a chat row unless its sender is in the blocked set. Chat messages also
 * update the shared Util.isPublishable and Util.isAnimVisible flags. The context given to the
 * constructor must be a VideoDetailActivity, or the casts below fail.
 */
package com.sollerio.ui.custom;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult;
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult;
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.pubnub.api.models.consumer.pubsub.PNSignalResult;
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult;
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult;
import com.sollerio.model.response.PubSubPojo;
import com.sollerio.model.response.SignalsPublishPojo;
import com.sollerio.ui.VideoDetailActivity;
import com.sollerio.ui.adapter.ChatAdapter;
import com.sollerio.util.Util;

import java.io.IOException;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for pubnub chat messages
 */
public class PubSubPnCallback extends SubscribeCallback {

    private static final String TAG = PubSubPnCallback.class.getName();
    private final ChatAdapter chatAdapter;
    private final Context context;

    public PubSubPnCallback(ChatAdapter chatAdapter, Context context) {
        this.chatAdapter = chatAdapter;
        this.context = context;
    }

    @Override
    public void status(PubNub pubnub, PNStatus pnStatus) {
    }

    @Override
    public void message(PubNub pubnub, PNMessageResult messageResult) {

        try {
            // The channel match ignores case, and this branch never adds anything to the chat
            // adapter.
            if (Util.channel.equalsIgnoreCase(messageResult.getChannel())) {
                JSONObject jsonObject = new JSONObject(messageResult.getMessage().toString());
                // A missing body key throws JSONException to the outer catch, so the artist post
                // is dropped.
                String body = jsonObject.getString("body");
                ((VideoDetailActivity) context).isArtistVisible(true, body);
                ((VideoDetailActivity) context).isMsgVisible(false);
            } else {

                // Set before any parsing, so even a chat message that fails to parse leaves the
                // flag true.
                Util.isAnimVisible = true;
                JSONObject jsonObject = new JSONObject(messageResult.getMessage().toString());
                try {
                    // The signal is parsed in its own try, so a message without a usable signal
                    // still reaches the chat list. Only the text false, in any case, turns
                    // publishing off, and any other value turns it on.
                    SignalsPublishPojo signalsPublishPojo =
                            new SignalsPublishPojo(messageResult.getMessage().toString());
                    if (signalsPublishPojo.getSignal() != null) {
                        JSONObject jsonObjectSignal =
                                new JSONObject(signalsPublishPojo.getSignal());
                        String publishable = jsonObjectSignal.getString("publishable");
                        if (publishable.equalsIgnoreCase("false")) {
                            Util.isPublishable = false;
                        } else {
                            Util.isPublishable = true;
                        }
                    }

                } catch (Exception e) {
                    Util.showErrorLog(e);
                }
                // The author, body, type and cuid keys are required; if one is missing, the outer
                // catch takes over and the message is never added.
                String sender = jsonObject.getString("author");
                String msg = jsonObject.getString("body");
                String type = jsonObject.getString("type");
                String userId = jsonObject.getString("cuid");
                // The sub and chatTime keys are optional; when they are absent, the error is
                // logged and the empty string stays.
                String subLevel = "";
                try {
                    subLevel = jsonObject.getString("sub");
                } catch (Exception e) {
                    Util.showErrorLog(e);
                }
                String chatTime = "";
                try {
                    chatTime = jsonObject.getString("chatTime");
                } catch (Exception e) {
                    Util.showErrorLog(e);
                }

                // The stored set of blocked user IDs. When it is null, nothing is blocked and
                // every chat message is added.
                Set<String> blockUser = Util.getSet("BLOCK_USER_ID");
                if (blockUser != null) {
                    if (Util.getSet("BLOCK_USER_ID") != null) {
                        if (!blockUser.contains(userId)) {
                            // The PubNub timetoken is stored with the row alongside the parsed
                            // fields.
                            PubSubPojo pubSubPojo =
                                    new PubSubPojo(sender, msg, chatTime, type, false, messageResult.getTimetoken(),
                                            userId, subLevel);
                            chatAdapter.add(pubSubPojo);
                        }
                    }
                } else {
                    PubSubPojo pubSubPojo = new PubSubPojo(sender, msg, chatTime, type, false, messageResult.getTimetoken(), userId, subLevel);
                    chatAdapter.add(pubSubPojo);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void presence(PubNub pubnub, PNPresenceEventResult presence) {
    }

    @Override
    public void channel(PubNub pubnub, PNChannelMetadataResult pnChannelMetadataResult) {
    }

    @Override
    public void uuid(PubNub pubnub, PNUUIDMetadataResult pnUuidMetadataResult) {
    }

    @Override
    public void membership(PubNub pubnub, PNMembershipResult pnMembershipResult) {
    }

    @Override
    public void messageAction(@NonNull PubNub pubnub, @NonNull PNMessageActionResult pnMessageActionResult) {
    }

    @Override
    public void file(@NonNull PubNub pubnub, @NonNull PNFileEventResult pnFileEventResult) {
    }

    @Override
    public void signal(@NonNull PubNub pubnub, @NonNull PNSignalResult pnSignalResult) {
        System.out.println("Signal payload: " + pnSignalResult.getMessage());
        // The raw signal payload goes to the activity's state handling. If parsing fails, the
        // activity hides its alert instead.
        try {
            ((VideoDetailActivity)context).stateManagement(pnSignalResult.getMessage());
        } catch (IOException | JSONException e) {
            ((VideoDetailActivity)context).hideAlert();
            e.printStackTrace();
        }

    }
}
