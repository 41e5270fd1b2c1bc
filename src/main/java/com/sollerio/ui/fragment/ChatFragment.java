/*
 * Shows a live chat list for one stream and lets the user send text and reactions over PubNub.
 * init runs once the host activity exists and binds the list to a ChatAdapter. It then builds two
 * PubNub clients from one configuration and starts history reads for the chat, the artist channel
 * and the user channel. After that it subscribes to five channels and wires the message box,
 * keyboard and scroll listeners. History pages land in chatMsgs, older pages being prepended,
 * while the static Util.isPublishable flag decides whether a send goes to the network or only into
 * the local list. onDestroy unsubscribes, stops both clients and drops them.
 */
package com.sollerio.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.ListFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.PubNubException;
import com.pubnub.api.UserId;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.enums.PNReconnectionPolicy;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.history.PNHistoryResult;
import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.model.response.PubSubPojo;
import com.sollerio.ui.VideoDetailActivity;
import com.sollerio.ui.adapter.ChatAdapter;
import com.sollerio.ui.adapter.EmojiAdapter;
import com.sollerio.ui.custom.PubSubPnCallback;
import com.sollerio.util.DateTimeUtil;
import com.sollerio.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment extends ListFragment {
    @BindView(R.id.bar_progress)
    ProgressBar progressBar;
    @BindView(R.id.bottom_view)
    LinearLayout bottomView;
    @BindView(R.id.msg_view)
    LinearLayout msgView;
    @BindView(R.id.msg_box)
    RelativeLayout msgBox;
    @BindView(R.id.edit_message)
    EditText messageEditView;
    @BindView(R.id.send_view)
    LinearLayout sendView;
    @BindView(R.id.indicator_view)
    View indicatorView;
    @BindView(R.id.emoji_reaction_view)
    LinearLayout emojiReactionView;
    @BindView(R.id.emoji_recycler)
    RecyclerView emojiRecycler;
    @BindView(R.id.emoji_view)
    RelativeLayout emojiView;
    @BindView(R.id.emoji_bg_view)
    View emojiBgView;
    @BindView(R.id.send_image)
    ImageView sendImageView;
    @BindView(R.id.fake_send_view)
    LinearLayout fakeSendView;
    @BindView(R.id.emoji_fake_reaction_view)
    LinearLayout emojiFakeReactionView;
    @BindView(R.id.chatmsg_view)
    RelativeLayout chatmsg_view;
    @BindView(R.id.message_view)
    LinearLayout resumeChatView;
    /**
     * Carries the message listener, subscribes to four of the five channels, publishes outgoing
     * messages and reads the user-channel history; set to null in disconnectAndCleanup.
     */
    private PubNub mPubnub_DataStream;
    /**
     * Built from the same configuration as mPubnub_DataStream; subscribes only to the publish
     * channel and serves the chat and artist history reads.
     */
    private PubNub mPubnub_Multi;
    private String channel;
    private String artistChannel;
    private String userChannel;
    private String publishChannel;
    private String signalChannel;
    private String avatarPic;
    private ScheduledExecutorService mScheduleTaskExecutor;
    private ChatAdapter chatAdapter;
    private PubSubPnCallback mPubSubPnCallback;
    /**
     * History cursor in PubNub timetoken units: it starts at the current time and, after each
     * page, is moved to the timetoken of that page's first entry, so the next getAllMessages call
     * asks for messages before it.
     */
    private long chatTime;
    private ListView listView;
    /**
     * Rows handed to the adapter, in the order history returns them with older pages inserted at
     * index 0; updateChatList replaces it with a fresh copy.
     */
    private List<PubSubPojo> chatMsgs;
    /**
     * Collects one older page so it can be inserted in front of chatMsgs in a single addAll on the
     * UI thread.
     */
    private List<PubSubPojo> tempChatMsgs;
    private String username;
    private boolean isMesgTouched;
    /**
     * Page size for chat history requests, also used to decide where the list lands after an older
     * page is prepended.
     */
    private final int chatCount = 50;
    private boolean isKeyboardOpened;
    private boolean isEmojiOpened;
    boolean isHeightRequired;
    /**
     * False until the first chat history callback reaches its UI step; while false, entries are
     * appended straight to chatMsgs, afterwards they go through tempChatMsgs.
     */
    private boolean isFirstMSgLoaded;
    private RotateAnimation rotate;
    private Activity activity;
    /**
     * isMsgLoaded gates top-of-list paging: it is cleared when a request starts and set again only
     * after the UI step of a successful page, so scrolling to the top starts at most one request
     * at a time.
     */
    private boolean isMsgLoaded, isMsgSent;
    private ChatFragment chatFragment;
    private boolean isLiveMsgHide;
    /**
     * One-element lists built in the constructor and reused for every subscribe and unsubscribe
     * call.
     */
    private List<String> PUBSUB_ARTIST_CHANNEL;
    private List<String> PUBSUB_CHANNEL;
    private List<String> PUBSUB_USER_CHANNEL;
    private List<String> PUBSUB_PUBLISH_CHANNEL;
    private List<String> PUBSUB_SIGNAL_CHANNEL;
    /**
     * Set when the user touches a list holding more than 12 messages; the next scroll change
     * consumes it and asks the adapter to stop auto-scrolling.
     */
    private boolean isAutoScrollVisible;

    public ChatFragment() {
    }

    /**
     * Stores the five channel names and the avatar, wraps each channel in a one-element list for
     * the PubNub builders, and writes the artist channel into the static Util.channel. These
     * fields must be set before init runs, since initPubNub and initChannels read them directly.
     */
    public ChatFragment(String channel, String artistChannel, String publishChannel, String signalChannel, String userChannel, String avatarPic, Activity activity, boolean isLiveMsgHide) {
        this.channel = channel;
        this.artistChannel = artistChannel;
        this.publishChannel = publishChannel;
        this.signalChannel = signalChannel;
        this.userChannel = userChannel;
        this.avatarPic = avatarPic;
        this.activity = activity;
        this.isLiveMsgHide = isLiveMsgHide;
        Util.channel = artistChannel;
        PUBSUB_ARTIST_CHANNEL = Collections.singletonList(artistChannel);
        PUBSUB_CHANNEL = Collections.singletonList(channel);
        PUBSUB_USER_CHANNEL = Collections.singletonList(userChannel);
        PUBSUB_PUBLISH_CHANNEL = Collections.singletonList(publishChannel);
        PUBSUB_SIGNAL_CHANNEL = Collections.singletonList(signalChannel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chat, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * init is called here rather than in onCreateView because getListView and getContext need the
     * view and activity in place. Any exception, including PubNubException, is logged rather than
     * rethrown, so a failure leaves the chat only partly wired.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            init();
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }

    /**
     * Order matters: username is read before initPubNub because it becomes the PubNub UserId, and
     * the adapter and chatMsgs exist before initPubNub because its history callbacks fill them.
     * initChannels also needs the clients that initPubNub creates.
     */
    private void init() throws PubNubException {
        String strUsername = Util.getStringValue("USERNAME");
        if (!TextUtils.isEmpty(strUsername)) {
            username = strUsername;
        } else {
            username = "";
        }
        chatFragment = ChatFragment.this;
        chatAdapter = new ChatAdapter(getContext(), chatFragment);
        mPubSubPnCallback = new PubSubPnCallback(chatAdapter, getContext());
        chatMsgs = new ArrayList<>();
        listView = getListView();
        listView.setAdapter(chatAdapter);
        if (avatarPic != null) {
            chatAdapter.setArtistPic(avatarPic);
        }


        initPubNub();
        initChannels();
        setupAutoScroll();

        messageEditView.setMovementMethod(new ScrollingMovementMethod());
        // On focus, the hint is cleared and the send buttons replace the reaction bar; losing
        // focus only restores the hint, and the keyboard listener below handles the rest of the
        // reset.
        messageEditView.setOnFocusChangeListener((view, isHasFocus) -> {
            if (isHasFocus) {
                messageEditView.setHint("");
                messageEditView.setHintTextColor(getResources().getColor(R.color.colorWhite));
                sendView.setVisibility(View.VISIBLE);
                fakeSendView.setVisibility(View.VISIBLE);
                emojiReactionView.setVisibility(View.GONE);
            } else {
                messageEditView.setHint(getResources().getString(R.string.label_send_message));
                messageEditView.setHintTextColor(getResources().getColor(R.color.colorWhiteAlpha50));
            }
        });

        // A touch on the list closes the keyboard and the emoji panel. Returning false lets the
        // list still handle the touch, so scrolling keeps working.
        listView.setOnTouchListener((view, motionEvent) -> {
            closeKeyboard();
            if (chatMsgs != null && chatMsgs.size() > 12) {
                isAutoScrollVisible = true;
            }
            hideEmoji();
            return false;
        });

        // Computed once and captured by both the text watcher and the keyboard listener, which
        // apply the same top-aligned padding when the box grows.
        int paddingLeft = (int) Root.getInstance().getContext().getResources().getDimension(R.dimen.margin_12);
        int paddingTop = (int) Root.getInstance().getContext().getResources().getDimension(R.dimen.margin_4);
        messageEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Dims the send icon while the field is empty and brightens it once any character
                // is typed.
                if (s.length() == 0) {
                    sendImageView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhiteAlpha30));
                } else {
                    sendImageView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhite));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Measures the text as one line; if its width plus a 25 px margin exceeds the
                // field width, the box switches to the tall, top-aligned layout. For example, 300
                // px of text in a 310 px field gives 325 > 310, so the box grows. Nothing here
                // shrinks it again; resetMessageBoxTheme does that.
                Rect bounds = new Rect();
                Paint textPaint = messageEditView.getPaint();
                textPaint.getTextBounds(messageEditView.getText().toString(), 0, messageEditView.getText().toString().length(), bounds);
                if (bounds.width() + 25 > messageEditView.getWidth()) {
                    isHeightRequired = true;
                    emojiFakeReactionView.setVisibility(View.GONE);

                    bottomView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.margin_110);
                    msgBox.getLayoutParams().height = (int) Root.getInstance().getContext().getResources().getDimension(R.dimen.margin_75);
                    messageEditView.setGravity(Gravity.TOP);
                    messageEditView.setPadding(paddingLeft, paddingTop, 0, 0);
                }
            }
        });

        // Records that the user touched the field, so that a keyboard-close event straight after
        // does not hide the send controls. The keyboard-open branch clears the flag.
        messageEditView.setOnTouchListener((view, motionEvent) -> {
            isMesgTouched = true;
            return false;
        });
        messageEditView.setOnClickListener(view -> {
            hideEmoji();
        });

        // Any scroll turns off Util.isAnimVisible. If a touch on a long list armed
        // isAutoScrollVisible, the first scroll consumes the flag and tells the adapter the user
        // is browsing.
        listView.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            Util.isAnimVisible = false;
            if (isAutoScrollVisible) {
                isAutoScrollVisible = false;
                chatAdapter.makeListNonScrollable(true);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only when the list can scroll no further down and has come to rest does it hide
                // the resume button and let the adapter auto-scroll again.
                if (!view.canScrollList(View.SCROLL_INDICATOR_BOTTOM) && scrollState == SCROLL_STATE_IDLE) {
                    resumeChatView.setVisibility(View.GONE);
                    isAutoScrollVisible = false;
                    chatAdapter.makeListNonScrollable(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Paging starts when the first row is visible and flush with the top edge, and
                // only if the previous page finished loading.
                if (firstVisibleItem == 0) {
                    if (listIsAtTop()) {        // check if we reached the top or not
                        if (isMsgLoaded) {
                            showLoader();
                            getAllMessages(channel);
                            isMsgLoaded = false;
                        }
                    }
                }
                // The resume button shows while the last row is off screen. For example, first 10
                // plus 8 visible is 18 < 20 total, so it is visible; at 12 plus 8 it is hidden.
                resumeChatView.setVisibility(firstVisibleItem + visibleItemCount >= totalItemCount ? View.GONE : View.VISIBLE);
            }
        });
        // Infers the soft keyboard from how much of the root view the visible frame leaves
        // uncovered. For example, a 2000 px root with a 1200 px visible frame gives 800 > 500,
        // which counts as open.
        chatmsg_view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            chatmsg_view.getWindowVisibleDisplayFrame(r);
            int screenHeight = chatmsg_view.getRootView().getHeight();
            int keypadHeight = screenHeight - r.height();
            boolean isOpen = false;
            if (keypadHeight > screenHeight * 0.25) {
                isOpen = true;
            }

            // Acts only on open/closed transitions; repeated layout passes with the same state
            // return early.
            if (isOpen == isKeyboardOpened) {
                return;
            }
            isKeyboardOpened = isOpen;
            try {
                if (isOpen) {
                    messageEditView.setHint("");
                    messageEditView.setTextColor(activity.getResources().getColor(R.color.colorWhite));
                    emojiReactionView.setVisibility(View.GONE);
                    sendView.setVisibility(View.VISIBLE);
                    fakeSendView.setVisibility(View.VISIBLE);
                    isMesgTouched = false;
                    // The bar is 110 if the text already needed the tall layout, otherwise 90. The
                    // width check below then repeats the text watcher's test for text present
                    // before the keyboard opened.
                    bottomView.getLayoutParams().height = (int) (isHeightRequired ? getResources().getDimension(R.dimen.margin_110) : getResources().getDimension(R.dimen.margin_90));
                    bottomView.setBackground(getResources().getDrawable(R.drawable.chat_keyboard_top_edge));
                    indicatorView.setVisibility(View.VISIBLE);
                    messageEditView.setSelection(messageEditView.getText().length());

                    Rect bounds = new Rect();
                    Paint textPaint = messageEditView.getPaint();
                    textPaint.getTextBounds(messageEditView.getText().toString(), 0, messageEditView.getText().toString().length(), bounds);
                    if (bounds.width() + 25 > messageEditView.getWidth()) {
                        isHeightRequired = true;
                        emojiFakeReactionView.setVisibility(View.GONE);
                        bottomView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.margin_110);
                        msgBox.getLayoutParams().height = (int) Root.getInstance().getContext().getResources().getDimension(R.dimen.margin_75);
                        messageEditView.setGravity(Gravity.TOP);
                        messageEditView.setPadding(paddingLeft, paddingTop, 0, 0);
                    }
                } else {
                    // The send controls and hint are hidden only when the close was not triggered
                    // by touching the field itself.
                    if (!isMesgTouched) {
                        messageEditView.setTextColor(activity.getResources().getColor(R.color.colorWhite));
                        messageEditView.setHintTextColor(activity.getResources().getColor(R.color.colorWhiteAlpha50));
                        messageEditView.setHint(getResources().getString(R.string.label_send_message));
                        sendView.setVisibility(View.GONE);
                        fakeSendView.setVisibility(View.GONE);
                    }
                    bottomView.setBackground(null);
                    bottomView.setBackgroundColor(activity.getColor(R.color.colorFullBlack));
                    indicatorView.setVisibility(View.GONE);
                    bottomView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.margin_70);
                    // Shrinks the box back to single-line size and clears isHeightRequired, so the
                    // next keyboard open starts from the 90 bar height.
                    resetMessageBoxTheme();
                    if (emojiReactionView.getVisibility() != View.VISIBLE) {
                        emojiReactionView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                Util.showErrorLog(e);
            }
        });
    }

    /**
     * Called from the list touch, field click, publish and onClick, as well as through the emoji
     * adapter, which receives this fragment.
     */
    public void hideEmoji() {
        isEmojiOpened = false;
        emojiView.setVisibility(View.GONE);
    }

    /**
     * Builds a new horizontal layout manager and adapter each time the panel opens and fills it
     * with three fixed reactions. The adapter gets the fragment and panel views so a pick can act
     * on them.
     */
    private void initEmojiView() {
        isEmojiOpened = true;
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(RecyclerView.HORIZONTAL);
        emojiRecycler.setLayoutManager(llm);
        emojiView.setVisibility(View.VISIBLE);
        ArrayList<String> emoList = new ArrayList<>();
        emoList.add("\uD83E\uDD18");
        emoList.add("\uD83D\uDD25");
        emoList.add("\uD83D\uDC4F");
        EmojiAdapter emojiAdapter = new EmojiAdapter();
        emojiAdapter.setEmojiList(emoList, chatFragment, emojiView, emojiBgView);
        emojiRecycler.setAdapter(emojiAdapter);
        // A tap on the panel background sends the typed text, but only while the keyboard is open;
        // it then marks the keyboard closed.
        emojiBgView.setOnClickListener(view -> {
            if (isKeyboardOpened) {
                isMsgSent = true;
                publish(messageEditView.getText().toString(), isMsgSent);
                isKeyboardOpened = false;
            }
        });
    }

    private boolean listIsAtTop()   // This will return true if the list is at top, false otherwise.
    {
        // An empty list counts as being at the top, so a chat with no rows can still request a
        // page.
        if (listView.getChildCount() == 0) return true;
        return listView.getChildAt(0).getTop() == 0;
    }

    /**
     * Both clients share one configuration with TLS on unless the system property overrides the
     * origin, and they reconnect with the linear policy. Throws PubNubException, which init passes
     * up to onActivityCreated.
     */
    private void initPubNub() throws PubNubException {
        PNConfiguration pnConfiguration = new PNConfiguration(new UserId(username));
        pnConfiguration.setPublishKey("YOUR_PUBNUB_PUBLISH_KEY");
        pnConfiguration.setSubscribeKey("YOUR_PUBNUB_SUBSCRIBE_KEY");
        pnConfiguration.setSecure(true);
        // -Dsollerio.pubnub=host:port points both clients at a local replacement over plain http.
        if (System.getProperty("sollerio.pubnub") != null) {
            pnConfiguration.setOrigin(System.getProperty("sollerio.pubnub"));
            pnConfiguration.setSecure(false);
        }
        pnConfiguration.setReconnectionPolicy(PNReconnectionPolicy.LINEAR);
        mPubnub_DataStream = new PubNub(pnConfiguration);
        mPubnub_Multi = new PubNub(pnConfiguration);
        // current time as a PubNub timetoken (100 ns units)
        chatTime = Long.parseLong(String.valueOf(System.currentTimeMillis()) + "0000");
        // The three reads run asynchronously and their callbacks may finish in any order.
        getArtistMessages(artistChannel);
        getAllMessages(channel);
        getUserChannelStatus(userChannel);
    }

    /**
     * Starts a new endless one-second rotation on every call; hideLoader cancels only the
     * animation most recently stored in rotate.
     */
    public void showLoader() {
        progressBar.setVisibility(View.VISIBLE);
        rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        rotate.setDuration(1000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        progressBar.startAnimation(rotate);
    }

    /**
     * Errors while stopping the animation are logged so that the callers' error paths still
     * finish.
     */
    private void hideLoader() {
        try {
            rotate.cancel();
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }

    /**
     * The listener is attached before subscribing so messages arriving right after the subscribe
     * reach the adapter. The earlier unsubscribe calls clear any prior subscriptions to the same
     * channels on this client, and a failure there is logged without blocking the subscribes.
     */
    private void initChannels() {
        mPubnub_DataStream.addListener(mPubSubPnCallback);
        try {
            mPubnub_DataStream.unsubscribe().channels(PUBSUB_CHANNEL).execute();
            mPubnub_DataStream.unsubscribe().channels(PUBSUB_ARTIST_CHANNEL).execute();
            mPubnub_DataStream.unsubscribe().channels(PUBSUB_USER_CHANNEL).execute();
            mPubnub_DataStream.unsubscribe().channels(PUBSUB_PUBLISH_CHANNEL).execute();
            mPubnub_DataStream.unsubscribe().channels(PUBSUB_SIGNAL_CHANNEL).execute();
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
        mPubnub_DataStream.subscribe().channels(PUBSUB_CHANNEL).withPresence().execute();
        mPubnub_DataStream.subscribe().channels(PUBSUB_ARTIST_CHANNEL).withPresence().execute();
        mPubnub_DataStream.subscribe().channels(PUBSUB_USER_CHANNEL).withPresence().execute();
        mPubnub_Multi.subscribe().channels(PUBSUB_PUBLISH_CHANNEL).withPresence().execute();
        mPubnub_DataStream.subscribe().channels(PUBSUB_SIGNAL_CHANNEL).withPresence().execute();
    }

    /**
     * Does nothing unless isMsgSent is true and the text has non-blank characters. When
     * Util.isPublishable is true it publishes a map to publishChannel; otherwise it only appends a
     * local row.
     */
    public void publish(String msg, boolean isMsgSent) {
        hideEmoji();
        if (isMsgSent) {
            if (msg.trim().length() != 0) {
                // A null SUB also gets the sub field below, since equalsIgnoreCase returns false
                // for null.
                String sub = Util.getStringValue("SUB");
                if (Util.isPublishable) {
                    Map<String, String> message = new HashMap<>();
                    message.put("author", username);
                    message.put("body", msg);
                    message.put("cuid", Util.getStringValue("USERID"));
                    message.put("chatTime", DateTimeUtil.getTimeStampUtc());
                    message.put("type", "fan");
                    if (!"none".equalsIgnoreCase(sub)) {
                        message.put("sub", "veeps_plus");
                    }
                    // The map is wrapped read-only before it is handed to the publish builder.
                    Map<String, String> map = Collections.unmodifiableMap(message);
                    mPubnub_DataStream.publish().channel(publishChannel).message(map).async((result, status) -> {
                        try {
                            // On success the field is cleared and the icon dimmed. The device
                            // vibrates, the list jumps to its last row and auto-scroll resumes.
                            if (!status.isError()) {
                                messageEditView.setText("");
                                sendImageView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhiteAlpha30));
                                Util.vibration(Root.getInstance().getContext());
                                listView.setSelection(chatAdapter.getCount() - 1);
                                resumeChatView.setVisibility(View.GONE);
                                chatAdapter.makeListNonScrollable(false);
                            } else {
                                // On failure the client reconnects and the error text is reported
                                // and logged; the typed text stays in the field so the user can
                                // send again.
                                mPubnub_DataStream.reconnect();
                                Util.captureSentryException(status.getErrorData().getInformation());
                                Log.v("Chat", "publishErr(" + status.getErrorData().getInformation() + ")");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                } else {
                    // Local-only row with timetoken 0, shown with the Util.isAnimVisible flag set.
                    // The list update runs on the UI thread, and requireActivity throwing after
                    // detach is caught and logged.
                    Util.isAnimVisible = true;
                    PubSubPojo pojo = new PubSubPojo(username, msg, DateTimeUtil.getTimeStampUtc(), "fan", false, 0L, "" + Util.getStringValue("USERID"), sub);
                    chatMsgs.add(pojo);
                    messageEditView.setText("");
                    sendImageView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhiteAlpha30));
                    Util.vibration(Root.getInstance().getContext());
                    try {
                        requireActivity().runOnUiThread(() -> {
                            chatAdapter.setList(chatMsgs);
                            chatAdapter.notifyDataSetChanged();
                        });
                    } catch (Exception e) {
                        Util.showErrorLog(e);
                    }
                }
            }
        }
    }

    /**
     * Hides the soft keyboard from whichever view holds focus; with no focused view it does
     * nothing.
     */
    private void closeKeyboard() {
        View view = requireActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Requests up to chatCount messages before chatTime, with metadata and timetokens. The first
     * call appends to chatMsgs and jumps to the bottom; later calls collect the page in
     * tempChatMsgs and prepend it.
     */
    public void getAllMessages(String channel) {
        mPubnub_Multi.history().channel(channel).count(chatCount).start(chatTime).includeMeta(true).includeTimetoken(true).async((result, status) -> {
            tempChatMsgs = new ArrayList<>();
            // An error or an empty page skips parsing and just reveals the message box and stops
            // the loader.
            if (!status.isError() && !result.getMessages().isEmpty()) {
                for (int i = 0; i < result.getMessages().size(); i++) {
                    String entry = result.getMessages().get(i).getEntry().toString();
                    try {
                        JSONObject msg = new JSONObject(entry);
                        // author, body, type and cuid are required: a missing one throws
                        // JSONException and only that entry is dropped. sub and chatTime are
                        // optional and default to an empty string.
                        String author = msg.getString("author");
                        String body = msg.getString("body");
                        String type = msg.getString("type");
                        String fUid = msg.getString("cuid");
                        String sub = "";
                        try {
                            sub = msg.getString("sub");
                        } catch (Exception e) {
                            Util.showErrorLog(e);
                        }
                        // Entries whose cuid is in the stored blocked-user set are skipped; with
                        // no stored set, every parsed entry is kept.
                        Set<String> blockSet = Util.getSet("BLOCK_USER_ID");
                        if (blockSet != null) {
                            if (Util.getSet("BLOCK_USER_ID") != null) {
                                if (!blockSet.contains(fUid)) {
                                    String chatMsgTime = "";
                                    try {
                                        chatMsgTime = msg.getString("chatTime");
                                    } catch (Exception e) {
                                        Util.showErrorLog(e);
                                    }

                                    // The cursor moves to the timetoken of the page's first entry,
                                    // so the next request continues before this page.
                                    chatTime = result.getMessages().get(0).getTimetoken();
                                    PubSubPojo pojo = new PubSubPojo(author, body, chatMsgTime, type, false, result.getMessages().get(i).getTimetoken(), "" + fUid, sub);
                                    if (isFirstMSgLoaded) {
                                        tempChatMsgs.add(pojo);
                                    } else {
                                        chatMsgs.add(pojo);
                                    }
                                }
                            }
                        } else {
                            String chatMsgTime = "";
                            try {
                                chatMsgTime = msg.getString("chatTime");
                            } catch (Exception e) {
                                Util.showErrorLog(e);
                            }

                            chatTime = result.getMessages().get(0).getTimetoken();
                            PubSubPojo pojo = new PubSubPojo(author, body, chatMsgTime, type, false, result.getMessages().get(i).getTimetoken(), "" + fUid, sub);
                            if (isFirstMSgLoaded) {
                                tempChatMsgs.add(pojo);
                            } else {
                                chatMsgs.add(pojo);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                msgBox.setVisibility(View.VISIBLE);
                try {
                    requireActivity().runOnUiThread(() -> {
                        // Older entries go in front of the rows already shown, keeping the stored
                        // order.
                        if (tempChatMsgs != null && tempChatMsgs.size() > 0) {
                            chatMsgs.addAll(0, tempChatMsgs);
                        }
                        chatAdapter.setList(chatMsgs);

                        if (isFirstMSgLoaded) {
                            // If the total is a multiple of 50, for example 100 after a second
                            // full page, the list is posted to row 50, the row that was on top
                            // before. Otherwise it selects the last prepended row; for example, 30
                            // prepended selects row 29.
                            if ((chatMsgs.size() % chatCount) == 0) {
                                listView.post(() -> {
                                    listView.setSelection(chatCount);
                                    isMsgLoaded = true;
                                });
                            } else {
                                isMsgLoaded = true;
                                listView.setSelection(tempChatMsgs.size() - 1);
                            }
                        } else {
                            // The first page fills the list and jumps to its newest row.
                            chatAdapter.notifyDataSetChanged();
                            listView.setSelection(chatAdapter.getCount() - 1);
                            isMsgLoaded = true;
                        }
                        isFirstMSgLoaded = true;
                        hideLoader();
                    });
                } catch (Exception e) {
                    Util.showErrorLog(e);
                    msgBox.setVisibility(View.VISIBLE);
                    hideLoader();
                }
            } else {
                msgBox.setVisibility(View.VISIBLE);
                hideLoader();
            }
        });
    }

    /**
     * Reads the artist channel history and passes the body of its last entry to the host activity.
     * The artist view shows only when a message exists and isLiveMsgHide is false; an error or
     * empty history hides it. The activity must be a VideoDetailActivity, because the callback
     * casts it.
     */
    private void getArtistMessages(String channel) {
        mPubnub_Multi.history().channel(channel).includeTimetoken(true).async((result, status) -> {
            if (!status.isError()) {
                String lastMsg = "";
                if (!result.getMessages().isEmpty()) {
                    String entry = result.getMessages().get(result.getMessages().size() - 1).getEntry().toString();
                    try {
                        JSONObject msg = new JSONObject(entry);
                        lastMsg = msg.getString("body");
                        ((VideoDetailActivity) activity).isArtistVisible(!isLiveMsgHide, lastMsg);
                    } catch (Exception e) {
                        Util.showErrorLog(e);
                    }
                } else {
                    ((VideoDetailActivity) activity).isArtistVisible(false, lastMsg);
                }
            } else {
                ((VideoDetailActivity) activity).isArtistVisible(false, "");
            }
        });
    }

    /**
     * Scans up to 100 user-channel entries and sets Util.isPublishable from each publishable
     * value, so the last parsable entry wins. Only the text "false", in any case, blocks
     * publishing. An entry without the key throws and is logged, leaving the flag as it was, and
     * an error or empty history sets it to true.
     */
    private void getUserChannelStatus(String channel) {
        mPubnub_DataStream.history().channel(channel).count(100).includeTimetoken(true).async(new PNCallback<PNHistoryResult>() {
            @Override
            public void onResponse(PNHistoryResult result, PNStatus status) {
                if (!status.isError() && !result.getMessages().isEmpty()) {
                    for (int i = 0; i < result.getMessages().size(); i++) {
                        String entry = result.getMessages().get(i).getEntry().toString();
                        try {
                            JSONObject msg = new JSONObject(entry);
                            if (msg.getString("publishable").equalsIgnoreCase("false")) {
                                Util.isPublishable = false;
                            } else {
                                Util.isPublishable = true;
                            }
                        } catch (Exception e) {
                            Util.showErrorLog(e);
                        }
                    }
                } else {
                    Util.isPublishable = true;
                }
            }
        });
    }

    /**
     * Restores the single-line box: 45 high, vertically centered, left padding only, and the fake
     * reaction bar invisible but still taking space.
     */
    private void resetMessageBoxTheme() {
        int paddingLeft = (int) getResources().getDimension(R.dimen.margin_12);
        int paddingTop = 0;
        int paddingRight = 0;
        int paddingBottom = 0;
        isHeightRequired = false;
        messageEditView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        emojiFakeReactionView.setVisibility(View.INVISIBLE);
        msgBox.getLayoutParams().height = (int) Root.getInstance().getContext().getResources().getDimension(R.dimen.margin_45);
        messageEditView.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Handles the four bound buttons: send publishes the field text and resets the box to the 90
     * bar height, the reaction button toggles the emoji panel, and the resume button jumps to the
     * newest row.
     */
    @OnClick({R.id.send_view, R.id.reaction_image, R.id.message_view, R.id.heart_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_view:
                isMsgSent = true;
                publish(messageEditView.getText().toString(), isMsgSent);
                bottomView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.margin_90);
                resetMessageBoxTheme();
                break;
            case R.id.reaction_image:
                if (!isEmojiOpened) {
                    initEmojiView();
                } else {
                    hideEmoji();
                }
                break;
            case R.id.message_view:
                hideEmoji();
                listView.setSelection(chatAdapter.getCount() - 1);
                resumeChatView.setVisibility(View.GONE);
                chatAdapter.makeListNonScrollable(false);
                break;
            case R.id.heart_view:
                // Publishes a fixed reaction string directly, passing true instead of the
                // isMsgSent field.
                String heartEmoji = "\u2764\uFE0F\u2764\uFE0F\u2764\uFE0F\u2764\uFE0F\u2764\uFE0F";
                publish(heartEmoji, true);
                break;
        }
    }

    private void setupAutoScroll() {
        chatAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
            }
        });
    }

    /**
     * Cleanup exceptions are logged so that the fragment teardown itself completes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            disconnectAndCleanup();
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }

    /**
     * Unsubscribes all five channels and removes the listener before stopping the data client,
     * then stops the second client. Each field is set to null afterwards, so a second call skips
     * the work.
     */
    private void disconnectAndCleanup() {
        if (mPubnub_DataStream != null) {
            mPubnub_DataStream.unsubscribe().channels(PUBSUB_CHANNEL).execute();
            mPubnub_DataStream.unsubscribe().channels(PUBSUB_ARTIST_CHANNEL).execute();
            mPubnub_DataStream.unsubscribe().channels(PUBSUB_USER_CHANNEL).execute();
            mPubnub_DataStream.unsubscribe().channels(PUBSUB_PUBLISH_CHANNEL).execute();
            mPubnub_DataStream.unsubscribe().channels(PUBSUB_SIGNAL_CHANNEL).execute();
            mPubnub_DataStream.removeListener(mPubSubPnCallback);
            mPubnub_DataStream.stop();
            mPubnub_DataStream = null;
        }
        if (mPubnub_Multi != null) {
            mPubnub_Multi.stop();
            mPubnub_Multi = null;
        }
        if (mScheduleTaskExecutor != null) {
            mScheduleTaskExecutor.shutdownNow();
            mScheduleTaskExecutor = null;
        }
    }

    /**
     * Replaces chatMsgs with a copy of the given list on the UI thread. The adapter gets the new
     * list only at its next setList call.
     */
    public void updateChatList(List<PubSubPojo> list) {
        activity.runOnUiThread(() -> {
            chatMsgs = new ArrayList<>();
            chatMsgs.addAll(list);
        });
    }

    /**
     * Removes each row whose timetoken equals the given one. Parsing throws NumberFormatException
     * for non-numeric input. The removal itself and the adapter refresh run on the UI thread.
     */
    public void refreshList(String timetoken) {
        for (int i = 0; i < chatMsgs.size(); i++) {
            if (chatMsgs.get(i).getTimesToken() == Long.parseLong(timetoken)) {
                int index = i;
                activity.runOnUiThread(() -> {
                    chatMsgs.remove(index);
                    chatAdapter.setList(chatMsgs);
                    chatAdapter.notifyDataSetInvalidated();
                    chatAdapter.notifyDataSetChanged();
                });
            }
        }
    }
}
