/*
 * Shows one event as a full-height bottom sheet. It requests stream, detail, product, gating,
 * recommendation and following data as background jobs, and receives each result as an EventBus
 * event on the main thread. setEventData turns the event detail, the price and the stored
 * subscription value into the checkout button's label and into the flags that onClick reads. A
 * paid checkout runs through reservation, checkout and Play Billing steps in turn, and a posted
 * order or confirmed subscription requests the stream again so the page redraws as owned. A
 * looping preview plays only while fully on screen. The event id or deep-link id must be set
 * before the view is created.
 */
package com.sollerio.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.auth0.jwt.algorithms.Algorithm;
import com.birbit.android.jobqueue.TagConstraint;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.chip.ChipGroup;
import com.google.common.collect.ImmutableList;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.job.DeleteReservationListJob;
import com.sollerio.job.DeleteWatchListEventJob;
import com.sollerio.job.GetCheckoutDetailJob;
import com.sollerio.job.GetEventDetailJob;
import com.sollerio.job.GetEventGettingJob;
import com.sollerio.job.GetEventProfileJob;
import com.sollerio.job.GetEventRecommendationListJob;
import com.sollerio.job.GetEventStatsJob;
import com.sollerio.job.GetEventStreamJob;
import com.sollerio.job.GetFeatureRecommendationListJob;
import com.sollerio.job.GetFollowingListJob;
import com.sollerio.job.GetProductDetailJob;
import com.sollerio.job.GetReservationDetailJob;
import com.sollerio.job.PostAttributionJob;
import com.sollerio.job.PostEventGettingJob;
import com.sollerio.job.PostOrderJob;
import com.sollerio.job.PostRedeemJob;
import com.sollerio.job.PostWatchListJob;
import com.sollerio.listener.BottomSheetDismissListener;
import com.sollerio.model.response.AttributionRequestModel;
import com.sollerio.model.response.CursorResponse;
import com.sollerio.model.response.GatedRequestModel;
import com.sollerio.model.response.GatingResponse;
import com.sollerio.model.response.OrderRequestModel;
import com.sollerio.model.response.checkout.Checkout;
import com.sollerio.model.response.eventdetails.FeatureModel;
import com.sollerio.model.response.feature.Datum;
import com.sollerio.model.response.following.request.Data;
import com.sollerio.model.response.product.Product;
import com.sollerio.model.response.video.ReservationsRequestModel;
import com.sollerio.model.response.videopreview.VideoPreviews;
import com.sollerio.model.response.watchlist.response.DataItem;
import com.sollerio.ui.MainActivity;
import com.sollerio.ui.VideoDetailActivity;
import com.sollerio.ui.WaitingRoomActivity;
import com.sollerio.ui.adapter.EventRecommendationAdapter;
import com.sollerio.ui.adapter.FeatureAdapter;
import com.sollerio.ui.adapter.LocationAdapter;
import com.sollerio.ui.adapter.RecommendationAdapter;
import com.sollerio.ui.custom.AudioFocusUtils;
import com.sollerio.util.ReadMoreSpannable;
import com.sollerio.util.Util;

import eightbitlab.com.blurview.BlurAlgorithm;
import eightbitlab.com.blurview.BlurView;

import io.noties.markwon.Markwon;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.commonmark.node.Node;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventCardFragment extends BottomSheetDialogFragment implements BottomSheetDismissListener {
    /**
     * Log tag; it is used only for the purchase-history count logged in startConnection.
     */
    private static final String TAG = "myTag";
    /**
     * Cap on how many times onBillingServiceDisconnected rebuilds the billing client. retryCount
     * is only ever incremented, so after three disconnects in this fragment's life the next one
     * dismisses the sheet.
     */
    private static final int MAX_RETRIES = 3;
    @BindView(R.id.artist_name)
    TextView artistName;
    /**
     * Root layout of the sheet. onResume and setEventData decide when it becomes visible, and both
     * blur views sample it as their source.
     */
    @BindView(R.id.parent_view)
    CoordinatorLayout layout;
    /**
     * Main scroll container. Its scroll listener, set in parallaxView, drives preview playback,
     * the header name's alpha and the blur's alpha.
     */
    @BindView(R.id.scrool_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.image_cover)
    ImageView imageCover;
    @BindView(R.id.live_indicator)
    ImageView liveIndicator;
    @BindView(R.id.event_logo)
    ImageView logoImage;
    @BindView(R.id.btn_back_view)
    ImageButton backButton;
    @BindView(R.id.free_sub_view)
    LinearLayout freeSubView;
    @BindView(R.id.share_view)
    LinearLayout shareView;
    @BindView(R.id.checkout_bullet)
    TextView checkoutBullet;
    @BindView(R.id.checkout_ticket1)
    TextView checkoutTicket1;
    @BindView(R.id.view_event_name)
    TextView eventName;
    @BindView(R.id.audio_view)
    LinearLayout audioView;
    @BindView(R.id.venue_description)
    TextView venueDescription;
    @BindView(R.id.bio_gradient)
    LinearLayout bioGradient;
    @BindView(R.id.feature_title_view)
    TextView featureTitleView;
    @BindView(R.id.location_title_view)
    TextView locationTitleView;
    @BindView(R.id.recommend_title_view)
    TextView recommendTitleView;
    @BindView(R.id.event_time_view)
    TextView eventTimeView;
    @BindView(R.id.more_description)
    TextView moreDescription;
    @BindView(R.id.getAccess_view)
    TextView getAccessView;
    @BindView(R.id.getting_foot_note)
    TextView gettingFootNote;
    @BindView(R.id.loader)
    ImageView loader;
    @BindView(R.id.getting_description)
    TextView gettingDescription;
    @BindView(R.id.event_name)
    TextView eventNameView;
    @BindView(R.id.payment_spinner)
    ImageView paymentSpinner;
    @BindView(R.id.time_show)
    TextView showTime;
    /**
     * Code-gate overlay. codeGated shows it for protected events, and a successful code post hides
     * it.
     */
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.rewatch_parent_view)
    RelativeLayout rewatchParentView;
    @BindView(R.id.payment_bg)
    RelativeLayout paymentBg;
    @BindView(R.id.view_event_date_time)
    TextView viewEventDateTime;
    @BindView(R.id.event_sponsorship_logo)
    ImageView eventSponsorshipLogo;
    @BindView(R.id.event_sponsorship_logo1)
    ImageView sponsorshipLogo;
    /**
     * Input for the access code sent by the access_view click; an empty value only shows a
     * validation toast.
     */
    @BindView(R.id.getting_code_editview)
    EditText gettingCodeEditView;
    @BindView(R.id.event_logo1)
    ImageView eventLogo;
    @BindView(R.id.purchase_parent)
    LinearLayout purchaseParent;
    @BindView(R.id.addtocalendar_view)
    LinearLayout addToCalendarView;
    @BindView(R.id.my_shows_view)
    LinearLayout myShowsView;
    @BindView(R.id.recommend_view)
    LinearLayout recommendView;
    @BindView(R.id.checkout_ticket)
    TextView checkoutTicket;
    @BindView(R.id.spinner)
    ImageView spinner;
    @BindView(R.id.bg)
    View bg;
    @BindView(R.id.month_price_view)
    TextView monthPriceView;
    @BindView(R.id.month_price_per_view)
    TextView monthPricePerView;
    @BindView(R.id.year_price_view)
    TextView yearPriceView;
    @BindView(R.id.dolby_view)
    TextView dolbyView;
    /**
     * Watch-progress bar filled by setVideoProgress from the cursor response. setEventData hides
     * it whenever isEventUnAvailable is true.
     */
    @BindView(R.id.ProgressBar)
    ProgressBar progressBar;
    @BindView(R.id.feature_view)
    LinearLayout featureView;
    @BindView(R.id.purchase_view)
    LinearLayout purchaseView;
    @BindView(R.id.checkout_view)
    LinearLayout checkOutView;
    @BindView(R.id.success_msg_view)
    LinearLayout successMsgView;
    @BindView(R.id.chip_group)
    ChipGroup chipGroup;
    @BindView(R.id.genre_view)
    TextView genreView;
    @BindView(R.id.genres_layout)
    LinearLayout genresLayout;
    @BindView(R.id.chips_cc)
    TextView chipsCC;
    @BindView(R.id.chips_digital)
    TextView chipsDigital;
    @BindView(R.id.chips_digital_plus)
    TextView chipsDigitalPlus;
    @BindView(R.id.chips_truehd)
    TextView chipsTruehd;
    @BindView(R.id.chips_atmos)
    TextView chipsAtmos;
    @BindView(R.id.chips_global)
    TextView chipsGlobal;
    @BindView(R.id.chips_dts)
    TextView chipsDts;
    @BindView(R.id.chips_dts_hd)
    TextView chipsDtsHd;
    @BindView(R.id.chips_dts_x)
    TextView chipsDtsX;
    @BindView(R.id.chips_vision)
    TextView chipsVision;
    @BindView(R.id.chips_hdr)
    TextView chipsHdr;
    @BindView(R.id.chips_8k)
    TextView chips8K;
    @BindView(R.id.chips_4k)
    TextView chips4k;
    @BindView(R.id.chips_5_1)
    TextView chips_5_1;
    @BindView(R.id.chips_6_1)
    TextView chips_6_1;
    @BindView(R.id.chips_7_1)
    TextView chips_7_1;
    @BindView(R.id.chips_hd)
    TextView chipsHd;
    @BindView(R.id.plus_icon)
    ImageView plusIcon;
    @BindView(R.id.imageview_play)
    ImageView playImgView;
    @BindView(R.id.add_to_calendar)
    LinearLayout add_to_calendar;
    /**
     * Inner share sheet driven by mBottomSheetBehavior; showSharePopup shows it and
     * hideBottomSheet slides it away.
     */
    @BindView(R.id.share_bottom_sheet)
    View bottomSheet;
    @BindView(R.id.sub_bottom_view)
    LinearLayout subBottomView;
    /**
     * Inner subscription-choice sheet driven by mBottomSubSheetBehavior. It holds the month and
     * year options whose prices startConnection fills in.
     */
    @BindView(R.id.sub_bottom_sheet)
    View subBottomSheet;
    @BindView(R.id.date_view)
    LinearLayout dateView;
    @BindView(R.id.playerView)
    PlayerView playerView;
    /**
     * Mute control. Child 1 is shown while the preview has sound and child 0 while it is muted, as
     * set by the mute buttons and by the picture-in-picture branch of loadVideo.
     */
    @BindView(R.id.exo_flipper_volume)
    ViewFlipper volumeFlipper;
    @BindView(R.id.watch_until)
    LinearLayout watchUntilView;
    /**
     * Header blur whose alpha follows the scroll offset. setEventData and the profile handler set
     * it up against layout.
     */
    @BindView(R.id.blur_view)
    BlurView blurView;
    /**
     * Blur behind the code-gate overlay, set up by codeGated.
     */
    @BindView(R.id.blur_view_gate)
    BlurView blurViewGate;
    @BindView(R.id.recycler_features)
    RecyclerView featureRecycler;
    @BindView(R.id.recycler_location)
    RecyclerView locationRecycler;
    @BindView(R.id.recycler_recommend)
    RecyclerView recommendRecycler;
    /**
     * Behaviour of the inner share sheet, bound in onCreateView.
     */
    private BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Behaviour of the inner subscription sheet. onViewCreated makes it non-hideable and, on
     * collapse, sets its peek height to its full height.
     */
    private BottomSheetBehavior mBottomSubSheetBehavior;
    /**
     * Context captured in onCreateView and passed to the feature, location and recommendation
     * adapters.
     */
    private Context contextObj;
    /**
     * newInstance sets eventId; when a deep link opened the sheet, deep_id replaces it.
     * setEventData copies watchUntil from the event detail, and the next call reads it.
     */
    private String eventId, deep_id, watchUntil;
    /**
     * List position passed through to the feature and location adapters.
     */
    private int index;
    /**
     * Description view last passed to addClickablePartTextViewResizable. The more_description
     * click expands it from its tag, so the view must have gone through makeTextViewResizable
     * first.
     */
    private TextView tv;
    /**
     * Page state flags. isDetailAPiSuccess lets setEventData run once per callStreamAPI, and
     * isCursorAPiCalled does the same for the cursor event. isOneTimePurchase starts true, and
     * subscription clicks clear it. isPurchasedApiDone sends checkout clicks to the after-purchase
     * branch. isRecommendedVisible and isEventRecommendedVisible each let one recommendation event
     * through.
     */
    private boolean isEventRecommendedVisible, isRecommendedVisible, isWatchAvailable, isFreeEvent, isDetailAPiSuccess, isCursorAPiCalled, isCheckoutFinished, isOneTimePurchase = true, isPurchasedApiDone, isSubPopUpOpen, isPurchasedClick, isSubPurchasedClick, isPreviewAvailable, isUserAllowedToClick, isOrderApiCalled;
    /**
     * status and onSaleStatus start empty, so the equalsIgnoreCase checks in onClick and in the
     * product handler work before the detail arrives. orderId comes from the checkout response.
     * purchaseToken holds the token of the last purchase seen by the billing listener.
     */
    private String token, status = "", eventStartTime, onSaleStatus = "", orderId = "",purchaseToken;
    /**
     * Followed artists, passed to the feature and recommendation adapters. setFollowingList or the
     * following-list event sets them.
     */
    private Data followingItems;
    /**
     * Preview video links, rebuilt from the event detail in setEventData. A non-null value with a
     * high link makes the preview play.
     */
    private VideoPreviews videoPreviews;
    /**
     * Event detail shared by most methods. Both detail handlers assign it before checking success,
     * so it can be null after a failed response.
     */
    private FeatureModel featureModel;
    /**
     * isEventAvailableToAdd is passed to the calendar helper. isPurchased is the ownership the
     * button logic last settled on. isEventAdded picks between adding to and removing from the
     * watch list.
     */
    private boolean isEventAvailableToAdd, isPurchased, isEventAdded;
    /**
     * Seeded with the event id only on the non-deep-link path; createJWT does nothing while it is
     * null or empty.
     */
    private StringBuilder idsBuilder;
    private FeatureAdapter featureAdapter;
    /**
     * sku is the product id used by the next billing query and by initPayment. oneTimePurchaseSKU
     * and itemId come from the product detail. direction is the source passed to getMedium; the
     * value "event" changes the on-demand and off-sale button.
     */
    private String sku, oneTimePurchaseSKU, itemId, direction;
    /**
     * Preview player, created once by loadVideo and released in onDestroyView.
     */
    private ExoPlayer player;
    /**
     * Markdown renderer for the event description, built with the application context when the
     * fragment is constructed.
     */
    final Markwon markwon = Markwon.create(Root.getInstance().getContext());
    /**
     * Current mute state, passed to the audio-focus request when the player is built.
     */
    private boolean isMuted;
    private String doorStartTime;
    /**
     * Product details from the latest billing query; initPayment searches them for the current
     * sku.
     */
    private List<ProductDetails> skuDetails = new ArrayList<>();
    private AudioManager audioManager;
    private AudioFocusRequest audioFocusRequest;
    private BillingClient billingClient;
    /**
     * Playback cursor response; a positive cursor switches the button to Resume.
     */
    private CursorResponse progressList;
    /**
     * Database handle. It records a one-time order before the order is posted and deletes the
     * record once the order or subscription is confirmed.
     */
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Ticket price in currency units: the product price divided by 100, so 1499 becomes 14.99 and
     * the label reads "$14.99".
     */
    private double price;
    /**
     * Home screen whose video restarts when this sheet is swiped away and is rechecked on dismiss.
     */
    private HomeFragment homeFragment;
    /**
     * Yearly and monthly subscription product ids (this field and the next). With underscores
     * replaced by hyphens, each one is the base plan id that startConnection matches to place the
     * price.
     */
    private final String yearly_sub_id = "vp_y_89_us";
    private final String monthly_sub_id = "vp_m_77_us";
    /**
     * Disconnects handled so far, compared with MAX_RETRIES.
     */
    private int retryCount = 0;
    /**
     * Listener given to each new billing client; initBilling replaces it whenever the client is
     * rebuilt.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener;
    /**
     * Profile polls that found no subscription; polling stops once this reaches five.
     */
    private int profileCounter;
    /**
     * Keeps initPayment from showing the payment view twice in one flow. The subscription click
     * and the in-app product query clear it, and the success handlers set it.
     */
    private boolean isPaymentFinished;
    /**
     * Leaving for the player sets isProfileResponse, which makes later profile events be ignored.
     * isStreamResponseAPI and isProductDetailAPI each let one fallback or product event through.
     * isApiSuccess marks a successful stream response and lets setEventData show the watch-until
     * time.
     */
    private boolean isProfileResponse, isStreamResponseAPI = true, isProductDetailAPI = true, isApiSuccess;
    /**
     * Static, so every instance shares it. It limits the cancel or failure toast to one per click,
     * and each purchase click clears it.
     */
    private static boolean isOrderCancelled;
    /**
     * Labels for the code-gate overlay, kept from the gating event until codeGated reads them.
     */
    private GatingResponse gatingResponse;

    /**
     * Inflates and binds the sheet, makes the status bar transparent, binds both inner sheet
     * behaviours and runs init. Binding must come first, because everything after it, init
     * included, uses the bound views.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_events_card, container, false);
        ButterKnife.bind(this, view);
        if (getActivity() != null) {
            // Lets the content draw behind a transparent status bar.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.full_transparent));
        }
        // The share and subscription sheets are inner views of this layout with their own
        // behaviours, separate from the dialog's own sheet.
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        mBottomSubSheetBehavior = BottomSheetBehavior.from(subBottomSheet);
        // Sound-on is stored as the default before any preview is loaded.
        Util.saveBoolean("VOLUME_ON_OFF1", true);
        setHasOptionsMenu(false);
        contextObj = requireContext();
        init();
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Touching the dim background closes the share sheet, and also the subscription sheet when
        // it is open. Returning false leaves the touch for other handlers.
        bg.setOnTouchListener((v, event) -> {
            hideBottomSheet();
            if (isSubPopUpOpen)
                hideSubBottomSheet();
            return false;
        });

        // These listeners act on ACTION_DOWN and consume every touch, giving press feedback by
        // swapping the background.
        AddToCalTouchListener addToCalTouchListener = new AddToCalTouchListener();
        SharTouchListener sharTouchListener = new SharTouchListener();

        add_to_calendar.setOnTouchListener(addToCalTouchListener);
        shareView.setOnTouchListener(sharTouchListener);
        shareView.setBackground(null);
        add_to_calendar.setBackground(null);

        // The token is read here because the jobs queued below send it; it is empty for a
        // signed-out user.
        token = Util.getToken();
        Util.isFromLandscape = false;
        Util.isContinueWatching = false;
        // Deep-link path: only the product and stream requests are sent, and the gating,
        // recommendation, following and cursor requests are skipped. Both deep-link keys are
        // cleared so a later opening does not reuse them.
        if (deep_id != null) {
            eventId = deep_id;
            Root.getInstance().getJobManager().addJobInBackground(new GetProductDetailJob(eventId));
            callStreamAPI();
            Util.clearKey("deep_url");
            Util.clearKey("deep_id");
        } else {
            // Normal path: the id builder is seeded first, because createJWT only asks for the
            // playback cursor when the builder is non-empty.
            idsBuilder = new StringBuilder();
            idsBuilder.append(eventId);
            callStreamAPI();
            createJWT();
            Util.eventId = eventId;
            Util.getTokenValue("access_token");
            Root.getInstance().getJobManager().addJobInBackground(new GetEventGettingJob(token, eventId));
            // Armed so the next featureRecommendationEvent is handled once.
            isRecommendedVisible = true;
            Root.getInstance().getJobManager().addJobInBackground(new GetFeatureRecommendationListJob("event_" + eventId));
            Root.getInstance().getJobManager().addJobInBackground(new GetFollowingListJob(token, false));
        }

        // Both click flags start false, so the product queries of the first connection neither
        // store details for a purchase nor launch one.
        isPurchasedClick = false;
        isSubPurchasedClick = false;
        // Building the billing client also connects it, which queries owned purchases and fills in
        // subscription prices.
        initBilling();

        // When the subscription sheet collapses, its peek height becomes its full height, so the
        // collapsed state still shows all of it.
        mBottomSubSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    final int autoPeakHeight = bottomSheet.getHeight();
                    mBottomSubSheetBehavior.setPeekHeight(autoPeakHeight);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // The sheet cannot be swiped away; hideSubBottomSheet removes it with the slide animation
        // instead.
        mBottomSubSheetBehavior.setHideable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // For a signed-in user with a preview, the cover is swapped for the player 1200 ms after
        // resume, and playback then follows isViewVisible. View errors are only logged.
        if (!TextUtils.isEmpty(token) && videoPreviews != null && videoPreviews.getHigh() != null) {
            new Handler().postDelayed(() -> {
                try {
                    imageCover.setVisibility(View.GONE);
                    playerView.setVisibility(View.VISIBLE);
                    manageAudioOnScroll();
                } catch (Exception e) {
                    Util.showErrorLog(e);
                }
            }, 1200);
        }

        // createJWT, and with it the cursor request, runs only while the shared payment flag is
        // false. initPayment also sets that flag, so a resume after a billing flow was launched
        // skips this unless other code clears the flag.
        if (!Util.isPaymentInitiated) {
            createJWT();
            Util.isPaymentInitiated = true;
        }
        // While a deep-watch key is stored, the layout is left as it is; setEventData then either
        // shows it or goes straight to checkWaitingRoom.
        if (TextUtils.isEmpty(Util.getStringValue("deep_watch")))
            layout.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the animated spinner with the application context into the page loader and shows it.
     */
    public void showLoader() {
        Glide.with(Root.getInstance().getContext()).asGif().load(R.drawable.spinner).into(loader);
        loader.setVisibility(View.VISIBLE);
    }

    /**
     * Subscribing here means sticky events posted while stopped are delivered on return. For that
     * reason most handlers remove their sticky event first.
     */
    @Override
    public void onStart() {
        super.onStart();
        Root.getInstance().getEventBus().register(this);
    }

    /**
     * Unsubscribes and pauses the preview on stop; the player itself survives until onDestroyView.
     */
    @Override
    public void onStop() {
        super.onStop();
        Root.getInstance().getEventBus().unregister(this);
        stopVideo();
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // Expand the sheet to full height once it is shown
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog sheetDialog = (BottomSheetDialog) dialogInterface;

            // Setting MATCH_PARENT on the material container with the design_bottom_sheet id is
            // what lets the expanded dialog fill the screen.
            FrameLayout bottomSheet = sheetDialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            bottomSheet.setLayoutParams(layoutParams);
            // Being hideable lets a downward swipe reach STATE_HIDDEN, which the callback below
            // turns into a dismiss.
            behavior.setHideable(true); // Be able to hide a bottom sheet
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // A swipe to hidden dismisses the dialog and clears the shared event-page
                    // flag. It also restarts the home video when checkVideoStatus returns false.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                        Util.isEventPage = false;
                        if (homeFragment != null && !homeFragment.checkVideoStatus()) {
                            homeFragment.startVideo();
                        }
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });
        });
        return dialog;
    }

    /**
     * Not a factory: it stores the list position and event id on this instance. It must run before
     * onViewCreated, which sends the event id in every first request.
     */
    public void newInstance(int index, String eventId) {
        this.index = index;
        this.eventId = eventId;
    }

    /**
     * Followed artists handed in by the opener; the following-list event replaces them later.
     */
    public void setFollowingList(Data eventsItems) {
        followingItems = eventsItems;
    }

    /**
     * A non-null id makes onViewCreated take the deep-link path and use that id as the event id.
     */
    public void setDeepLinkId(String id) {
        deep_id = id;
    }

    /**
     * Runs from onCreateView after binding. The checkout button stays unclickable until
     * setEventData enables it, and the shared audio helper gets this audio manager.
     */
    private void init() {
        checkOutView.setClickable(false);
        audioManager = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);
        AudioFocusUtils.setAudioManager(audioManager);
    }

    /**
     * True only when the player's top and bottom, in screen coordinates, both lie between 0 and
     * the screen height; horizontal position is ignored. With top 100 and height 600 on a
     * 1920-pixel screen, the bottom is 700 and the result is true. With top -10 the result is
     * false.
     */
    private boolean isViewVisible(PlayerView view) {
        // Get the location of the view on the screen
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // Check if the top edge of the view is visible
        int topEdge = location[1];

        // Calculate the bottom edge of the view
        int bottomEdge = topEdge + view.getHeight();

        // Check if both edges are within the visible screen bounds
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        return (topEdge >= 0 && bottomEdge <= screenHeight);
    }

    /**
     * True when the button reads Unavailable or Join Live (compared case-insensitively with the
     * string resources), or when isPurchased is false. setVideoProgress and setEventData use it to
     * keep the progress bar off for such events.
     */
    private boolean isEventUnAvailable() {
        return checkoutTicket.getText().toString().equalsIgnoreCase(Root.getInstance().getContext().getResources().getString(R.string.unavailable)) || checkoutTicket.getText().toString().equalsIgnoreCase(Root.getInstance().getContext().getResources().getString(R.string.join_live)) || !isPurchased;
    }

    /**
     * Shows saved progress for an owned, available event. A positive cursor switches the button to
     * Resume. A video watched to its end, or to 90% or more, has no progress bar, and at 90% or
     * more the label goes back to Watch Now. With no progress, the bar is hidden, and an on-sale
     * event that is neither live nor waiting to start reads Watch Now.
     */
    private void setVideoProgress() {
        try {
            // A positive cursor means saved progress exists. Only events the button logic treats
            // as available get the Resume label.
            if (progressList != null && progressList.getCursor() > 0) {
                if (!isEventUnAvailable()) {
                    checkoutTicket.setText(R.string.resume);
                    // A cursor exactly at the duration means the video is finished: no bar is
                    // shown, but the Resume label set above stays.
                    if (progressList.getCursor() == progressList.getDuration()) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        int progressPercentage = (int) (progressList.getCursor() / progressList.getDuration() * 100);
                        if (progressPercentage >= 90) {
                            progressBar.setVisibility(View.GONE);
                            checkoutTicket.setText(R.string.watch_now);
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        // The bar's bounds are the duration and the cursor cast to int, in the
                        // cursor response's own units.
                        progressBar.setMax((int) progressList.getDuration());
                        progressBar.setProgress((int) progressList.getCursor());
                    }
                }
            } else {
                progressBar.setVisibility(View.GONE);
                // With no progress, a live or waiting-room label is left alone. Otherwise a
                // non-empty on-sale status that does not contain off_sale switches the label to
                // Watch Now.
                if (!checkoutTicket.getText().toString().equalsIgnoreCase(getResources().getString(R.string.join_live))
                        && !checkoutTicket.getText().toString().equalsIgnoreCase(getResources().getString(R.string.join_waiting_room))) {
                    if (!onSaleStatus.isEmpty() && !onSaleStatus.contains("off_sale"))
                        checkoutTicket.setText(R.string.watch_now);
                }
            }
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }

    /**
     * Arms isDetailAPiSuccess before queuing the stream job, so the next successful detail or
     * stream event runs setEventData once. The order, redeem and subscription handlers call this
     * again to redraw the page as owned.
     */
    private void callStreamAPI() {
        Util.isStreamOnDemand = false;
        isDetailAPiSuccess = true;
        Root.getInstance().getJobManager().addJobInBackground(new GetEventStreamJob(eventId, token));
    }

    /**
     * Plays only when a high-quality link exists and no player has been built yet, so repeated
     * setEventData calls do not stack players. The preview starts unmuted and stores sound-on.
     */
    private void playThumbnailVideo() {
        if (videoPreviews != null && videoPreviews.getHigh() != null && player == null) {
            isPreviewAvailable = true;
            playerView.setVisibility(View.VISIBLE);
            loadVideo(Uri.parse(videoPreviews.getHigh()).toString());
            videoUnMute();
            Util.saveBoolean("VOLUME_ON_OFF1", true);
        }
    }

    /**
     * Loads the purchase spinner into the given view and shows it; hidePaymentLoader and the
     * redeem handler hide it again.
     */
    public void showLoader(ImageView imageView) {
        Glide.with(this).asGif().load(R.drawable.purchase_spinner).into(imageView);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Wraps the text and, when it contains spanableText, attaches a ReadMoreSpannable over that
     * substring; clicking it restores the full text from the view's tag. setEventData passes an
     * empty spanableText, so contains is true and the span covers the empty range at index 0. The
     * method also records the view in tv for the more_description click.
     */
    private SpannableStringBuilder addClickablePartTextViewResizable(final Spanned spanned, final TextView tv, final int maxLine, final String spanableText, final boolean viewMore) {
        String str = spanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);
        this.tv = tv;
        if (str.contains(spanableText)) {
            ssb.setSpan(new ReadMoreSpannable(false) {
                @Override
                public void onClick(View widget) {
                    tv.setLayoutParams(tv.getLayoutParams());
                    tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                    tv.invalidate();
                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);
        }
        return ssb;
    }

    /**
     * Sets the header name, hides the action bar's up button and installs the scroll listener.
     */
    private void parallaxView() {
        try {
            // The header name joins the trimmed organization name and the event name with " - ".
            artistName.setText(featureModel.getData().getOrganizationName().trim() + " - " + featureModel.getData().getEventName());
            // The host is cast to MainActivity. Any other host, or a missing action bar, ends in
            // the catch blocks and is only logged.
            if (((MainActivity) requireActivity()).getSupportActionBar() != null) {
                Objects.requireNonNull(((MainActivity) requireActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(false);
            }

            Objects.requireNonNull(((MainActivity) requireActivity()).getSupportActionBar()).setTitle("");
            // On each scroll, preview playback follows visibility, handleScroll fades the header
            // name, and the blur fades in over the first 500 pixels. y = 250 gives alpha 0.5, and
            // y = 600 is clamped to 1.
            nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
                manageAudioOnScroll();
                int maxScroll = nestedScrollView.getChildAt(0).getHeight() - nestedScrollView.getHeight();
                int currentScroll = y;
                handleScroll(maxScroll, currentScroll);
                float threshold = 500; // Scroll distance over which the blur fades in
                float alpha = Math.max(0, Math.min(1, currentScroll / threshold));
                blurView.setAlpha(alpha);
            });
        } catch (IllegalStateException e) {
            Util.showErrorLog(e.getMessage());
        } catch (NullPointerException e) {
            Util.showErrorLog(e.getMessage());
        } catch (Exception e) {
            Util.showErrorLog(e.getMessage());
        }
    }

    /**
     * Starts the preview when the player is fully visible and not playing, and asks for audio
     * focus if it has volume. Pauses it and gives up focus when the player leaves view while
     * playing.
     */
    private void manageAudioOnScroll() {
        if (isViewVisible(playerView)) {
            if (player != null && !player.isPlaying()) {
                startVideo();
                if (player.getVolume() > 0) {
                    AudioFocusUtils.requestAudioFocus();
                }
            }
        } else if (player != null && player.isPlaying()) {
            stopVideo();
            abandonAudio();
        }
    }

    /**
     * realScroll is the distance still left to the bottom. The first threshold at or above it
     * picks the alpha, and if none matches the name is hidden. With max 500 and scroll 470,
     * realScroll is 30: thresholds 0 and 10 are too small, 40 matches, and the alpha is 0.90. At
     * the very bottom realScroll is 0 and the alpha is 1.
     */
    private void updateArtistAlpha(final float[] thresholdValues,
                                   final float[] alphaValues,
                                   final int maxScroll,
                                   final int currentScroll) {
        int realScroll = maxScroll - Math.abs(currentScroll);
        int count = Math.min(thresholdValues.length, alphaValues.length);

        // Iterate the threshold values and check
        // if we're within those bounds
        for (int i = 0; i < count; i++) {
            if (realScroll <= thresholdValues[i]) {
                artistName.setAlpha(alphaValues[i]);
                return;
            }
        }
        // Hide if nothing matched
        artistName.setAlpha(0f);
    }

    /**
     * Picks a threshold table by the total scroll range. A range under 400, or exactly 650, 800 or
     * 1400, matches no table and hides the name.
     */
    private void handleScroll(int max, int scroll) {
        if (max >= 400 && max < 650) {
            final float[] thresh = {0, 10, 40, 80, 110, 140, 170, 200, 230, 250};
            final float[] alpha = {1f, 1f, 0.90f, 0.80f, 0.70f, 0.60f, 0.50f, 0.40f, 0.30f, 0.20f};
            updateArtistAlpha(thresh, alpha, max, scroll);

        } else if (max > 650 && max < 800) {
            final float[] thresh = {0, 100, 150, 190, 230, 270, 310, 350, 390, 430};
            final float[] alpha = {1f, 1f, 0.90f, 0.80f, 0.70f, 0.60f, 0.50f, 0.40f, 0.30f, 0.20f};
            updateArtistAlpha(thresh, alpha, max, scroll);

        } else if (max > 800 && max < 1400) {
            final float[] thresh = {0, 650, 700, 750, 800, 850, 900, 950, 1000, 1050};
            final float[] alpha = {1f, 1f, 0.90f, 0.80f, 0.70f, 0.60f, 0.50f, 0.40f, 0.30f, 0.20f};
            updateArtistAlpha(thresh, alpha, max, scroll);

        } else if (max > 1400) {
            // The largest table has one more entry, ending at alpha 0, so the loop checks 11
            // entries instead of 10.
            final float[] thresh = {0, 850, 900, 950, 1000, 1050, 1100, 1150, 1200, 1250, 1290};
            final float[] alpha = {1f, 1f, 0.90f, 0.80f, 0.70f, 0.60f, 0.50f, 0.40f, 0.30f, 0.20f, 0.00f};
            updateArtistAlpha(thresh, alpha, max, scroll);

        } else {
            artistName.setAlpha(0f);
        }
    }

    /**
     * Truncates a description to maxLine lines after its first layout pass, when line ends are
     * known. The first call stores the full text as the tag, which the read-more span and the
     * more_description click later restore; later calls keep that original tag.
     */
    private void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                String text;
                int lineEndIndex = 0;
                ViewTreeObserver obs = tv.getViewTreeObserver();
                // The listener removes itself at once, so it runs for a single layout pass.
                obs.removeGlobalOnLayoutListener(this);
                // maxLine 0 keeps only the first line. A positive maxLine smaller than the line
                // count keeps that many lines plus expandText. Otherwise the whole laid-out text
                // is kept. setEventData passes 50, so a 60-line description is cut to its first 50
                // lines. All three branches hide the More link and the gradient.
                if (maxLine == 0) {
                    lineEndIndex = tv.getLayout().getLineEnd(0);
                    text = tv.getText().subSequence(0, lineEndIndex) + " ";
                    moreDescription.setVisibility(View.GONE);
                    bioGradient.setVisibility(View.GONE);
                } else if (maxLine > 0 && tv.getLineCount() > maxLine) {
                    try {
                        lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                        text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                        moreDescription.setVisibility(View.GONE);
                        bioGradient.setVisibility(View.GONE);
                    } catch (Exception e) {
                        // A missing layout or a bad index leaves the text empty and is logged.
                        text = "";
                        Util.showErrorLog(e);
                    }
                } else {
                    try {
                        moreDescription.setVisibility(View.GONE);
                        bioGradient.setVisibility(View.GONE);
                        lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                        text = tv.getText().subSequence(0, lineEndIndex) + " ";
                    } catch (Exception e) {
                        text = "";
                        Util.showErrorLog(e);
                    }
                }
                // The kept text is set, HTML-parsed and given the read-more span. It is finally
                // replaced by its markdown rendering, which is what the view shows.
                tv.setText(text);
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                final Node node = markwon.parse(text);
                final Spanned markwonSpanned = markwon.render(node);
                tv.setText(addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex, expandText, viewMore), TextView.BufferType.SPANNABLE);
                markwon.setParsedMarkdown(tv, markwonSpanned);
            }
        });
    }

    /**
     * One handler bound by ButterKnife to every listed id; each case matches one of them.
     */
    @OnClick({R.id.btn_back_view, R.id.more_view, R.id.share_view, R.id.my_shows_view, R.id.free_sub_view, R.id.checkout_view, R.id.access_view, R.id.month_view, R.id.year_view, R.id.exo_btn_unmute, R.id.exo_btn_mute, R.id.close_sheet_view, R.id.addtocalendar_view, R.id.more_description})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_view:
                dismiss();
                break;
            // Month or year: chooses the subscription product, switches to the subscription flow
            // and reconnects billing. The subscription product query in startConnection sees
            // isSubPurchasedClick and calls initPayment, which launches the flow.
            case R.id.month_view:
            case R.id.year_view:
                sku = view.getId() == R.id.month_view ? monthly_sub_id : yearly_sub_id;
                isOneTimePurchase = false;
                isSubPurchasedClick = true;
                isPaymentFinished = false;
                isOrderCancelled = false;
                startConnection();
                hideSubBottomSheet();
                break;
            case R.id.free_sub_view:
                showSubscriptionPopup();
                break;
            // A non-empty code is posted to the gating endpoint. The gating post event then hides
            // the overlay or repeats the validation toast.
            case R.id.access_view:
                if (!TextUtils.isEmpty(gettingCodeEditView.getText().toString())) {
                    GatedRequestModel requestModel = new GatedRequestModel();
                    requestModel.setCode(gettingCodeEditView.getText().toString());
                    Root.getInstance().getJobManager().addJobInBackground(new PostEventGettingJob(token, requestModel, eventId));
                } else {
                    Util.showToast(getContext(), Root.getInstance().getContext().getResources().getString(R.string.label_gatted_code_validation));
                }
                break;
            case R.id.checkout_view:
                isOrderCancelled = false;
                // Free events are redeemed directly, without billing.
                if (isFreeEvent) {
                    purchaseFreeEvent();
                } else {
                    // Before a purchase completes, an unowned event goes to checkout. An owned
                    // on_sale_livestream picks the waiting room or the player by start time. Other
                    // owned states route by status and onSaleStatus.
                    if (!isPurchasedApiDone) {
                        if (!isPurchased && !isUserAllowedToClick) {
                            callCheckPayment();
                        } else if (onSaleStatus.equalsIgnoreCase("on_sale_livestream")) {
                            checkWaitingRoom();
                        } else {
                            if (status.equalsIgnoreCase("On_Demand") || status.equalsIgnoreCase("live") || onSaleStatus.equalsIgnoreCase("sold_out_ondemand") || onSaleStatus.equalsIgnoreCase("sub_only_livestream")) {
                                // Purchased or Sold out Events
                                if (isWatchAvailable)
                                    callVideoScreen();
                            } else if (direction != null && direction.equalsIgnoreCase("event") && (onSaleStatus.equalsIgnoreCase("off_sale_ondemand") || onSaleStatus.equalsIgnoreCase("off_sale_livestream"))) {
                                // Off-sale event opened from the event section: nothing to do
                            } else if (status.equalsIgnoreCase("upcoming")) {
                                // An owned upcoming event opens the waiting room.
                                callWaitingRoom();
                            } else if (status.equalsIgnoreCase("Ended") && onSaleStatus.equalsIgnoreCase("off_sale_ondemand") || onSaleStatus.equalsIgnoreCase("free_livestream")) {
                                // Nothing to do
                            } else {
                                //CheckOut here
                                callCheckPayment();
                            }
                        }
                    } else {
                        //After Purchase
                        stopVideo();
                        // This is the after-purchase branch; it is also reached after
                        // compareTimeForEvents found the start still ahead. An ended
                        // on_sale_livestream opens the player directly, and everything else opens
                        // the waiting room.
                        if (status.equalsIgnoreCase("Ended") && onSaleStatus.equalsIgnoreCase("on_sale_livestream")) {
                            isProfileResponse = true;
                            Util.isPlayerOpened = true;
                            dismissBottomSheet();
                            Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("EVENT_ID", eventId);
                            intent.putExtras(bundle);
                            intent.putExtra("live", false);
                            startActivity(intent);
                            Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        } else {
                            callWaitingRoom();
                        }
                    }
                }
                break;
            // Toggles the watch list; the add and delete result events flip isEventAdded and the
            // icon. An empty id is sent when no detail has arrived.
            case R.id.my_shows_view:
                if (!isEventAdded)
                    Root.getInstance().getJobManager().addJobInBackground(new PostWatchListJob(token, featureModel != null ? featureModel.getData().getId() : ""));
                else
                    Root.getInstance().getJobManager().addJobInBackground(new DeleteWatchListEventJob(token, featureModel != null ? featureModel.getData().getId() : ""));
                break;
            // The button shown while muted turns sound on and flips to child 1; the other button
            // mutes and flips to child 0. Both store the choice.
            case R.id.exo_btn_mute:
                volumeFlipper.setDisplayedChild(1);
                videoUnMute();
                Util.saveBoolean("VOLUME_ON_OFF1", true);
                break;
            case R.id.exo_btn_unmute:
                videoMute();
                volumeFlipper.setDisplayedChild(0);
                Util.saveBoolean("VOLUME_ON_OFF1", false);
                break;
            // Sharing needs the detail for the name and the link.
            case R.id.more_view:
                if (featureModel != null && featureModel.getData() != null) {
                    share();
                }
                break;
            // Expands the description: the full text saved in the tag is rendered as markdown, and
            // the More link and gradient are hidden.
            case R.id.more_description:
                tv.setLayoutParams(tv.getLayoutParams());
                String tag = tv.getTag().toString();
                final Node node = markwon.parse(tag);
                final Spanned markwonSpanned = markwon.render(node);
                tv.setText(markwonSpanned, TextView.BufferType.SPANNABLE);
                tv.invalidate();
                bioGradient.setVisibility(View.GONE);
                moreDescription.setVisibility(View.GONE);
                break;
            // The calendar entry uses the displayed show-time text.
            case R.id.addtocalendar_view:
                if (featureModel != null && featureModel.getData() != null) {
                    Util.homeScreenInstance.addToCalendar(isEventAvailableToAdd, featureModel, eventId, showTime.getText().toString());
                }
                break;
            case R.id.close_sheet_view:
                hideSubBottomSheet();
                break;
        }
    }

    /**
     * Opens the waiting room when now is before the stream start, otherwise the player. The start
     * is parsed as UTC in the yyyy-MM-dd'T'HH:mm:ss'Z' form; a missing or malformed value is only
     * logged and nothing opens.
     */
    private void checkWaitingRoom() {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date eventStartDate = inputFormat.parse(featureModel.getData().getEventStreamStartsAt());
            if (new Date().before(eventStartDate)) {
                callWaitingRoom();
            } else {
                callVideoScreen();
            }
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }

    /**
     * Pauses the preview and sets isProfileResponse, so profile events arriving afterwards are
     * ignored. It then closes every bottom sheet in the parent manager and opens the player for
     * this event as not live.
     */
    private void callVideoScreen() {
        stopVideo();
        isProfileResponse = true;
        try {
            dismissBottomSheet();
            Util.isPlayerOpened = true;
            Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("EVENT_ID", eventId);
            intent.putExtras(bundle);
            intent.putExtra("live", false);
            startActivity(intent);
            Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Exception e) {
            Util.showErrorLog(e.getMessage());
        }
    }

    /**
     * Shares the event name with the ticket link when links exist, otherwise with the page url,
     * otherwise as subject only. It then logs a share_event analytics event. A missing detail
     * throws inside the try and is only logged.
     */
    private void share() {
        try {
            final Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            String text = getResources().getString(R.string.check_out) + " " + "\"" + featureModel.getData().getEventName() + "\"" + " on " + getResources().getString(R.string.app_name);
            if (featureModel.getData().getLinks() != null) {
                shareIntent.putExtra(Intent.EXTRA_TEXT, text + "\n" + featureModel.getData().getLinks().getTickets());
            } else {
                if (featureModel.getData().getUrl() != null) {
                    shareIntent.putExtra(Intent.EXTRA_TEXT, text + "\n" + featureModel.getData().getUrl());
                }
            }
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, text);
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, null));

            Bundle bundle = new Bundle();
            bundle.putString("page_title", featureModel.getData().getEventName());
            bundle.putString("item_id", eventId);
            bundle.putString("user_id", Util.getStringValue("USERID"));
            bundle.putString("page_location", featureModel.getData().getUrl());
            bundle.putString("item_list_name", "Share Event");
            Util.setGAAnalytics("share_event", bundle);
        } catch (IllegalStateException e) {
            Util.showErrorLog(e);
        } catch (Exception exception) {
            Util.showErrorLog(exception);
        }
    }

    /**
     * Expands the share sheet over the dim background.
     */
    public void showSharePopup() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bg.setVisibility(View.VISIBLE);
        bottomSheet.setVisibility(View.VISIBLE);
    }

    /**
     * Expands the subscription sheet, turns off its nested scrolling and pauses the preview;
     * hideSubBottomSheet resumes it.
     */
    public void showSubscriptionPopup() {
        mBottomSubSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bg.setVisibility(View.VISIBLE);
        subBottomSheet.setVisibility(View.VISIBLE);
        subBottomSheet.setNestedScrollingEnabled(false);
        isSubPopUpOpen = true;
        if (player != null && player.isPlaying())
            player.pause();
    }

    private void hideBottomSheet() {
        bg.setVisibility(View.GONE);
        SlideToDown(bottomSheet);
    }

    /**
     * Resumes the preview only if the player is fully visible, then clears the open flag and
     * slides the sheet away.
     */
    private void hideSubBottomSheet() {
        if (isViewVisible(playerView) && player != null)
            player.play();
        bg.setVisibility(View.GONE);
        isSubPopUpOpen = false;
        SlideToDown(subBottomSheet);
    }

    /**
     * Slides the view down by 5.2 times its own height over 800 ms. fillAfter holds it at the end
     * position until the end callback clears the animation and sets GONE, so it does not jump back
     * first.
     */
    public void SlideToDown(final View view) {
        Animation animate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, //fromX
                TranslateAnimation.RELATIVE_TO_SELF, 0, //  toX
                TranslateAnimation.RELATIVE_TO_SELF, 0, // fromY
                TranslateAnimation.RELATIVE_TO_SELF, 5.2f); // toY
        animate.setDuration(800);
        animate.setFillAfter(true);
        animate.setFillEnabled(true);
        view.startAnimation(animate);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Starts a paid checkout. It hides the button labels behind a spinner, disables the button,
     * makes the one-time product the current sku, reconnects billing and deletes old reservations.
     * The chain then runs through events: the deletion result requests a reservation, the
     * reservation result requests the checkout, and the checkout result launches billing through
     * initPayment. isCheckoutFinished is cleared so that one checkout result is accepted.
     */
    private void callCheckPayment() {
        isCheckoutFinished = false;
        if (isWatchAvailable) {
            stopVideo();
        }
        if (isFreeEvent) {
            purchaseFreeEvent();
        } else {
            // Off-sale events stop here, with no spinner and no billing.
            if (onSaleStatus.equalsIgnoreCase("off_sale_ondemand") || onSaleStatus.equalsIgnoreCase("off_sale_livestream")) {
                // Off-sale events cannot be purchased
            } else {
                checkoutTicket.setVisibility(View.GONE);
                checkoutBullet.setVisibility(View.GONE);
                checkoutTicket1.setVisibility(View.GONE);
                showLoader(spinner);
                isPurchasedClick = true;
                sku = oneTimePurchaseSKU;
                checkOutView.setEnabled(false);
                Util.vibration(Root.getInstance().getContext());
                isOneTimePurchase = true;
                startConnection();
                Root.getInstance().getJobManager().addJobInBackground(new DeleteReservationListJob(token));
            }
        }
    }

    /**
     * Pauses the preview and opens the waiting room with the event name, start time, door time, id
     * and logos. If the detail is missing, the extras set before the failure stay, and logo_url
     * falls back to empty.
     */
    private void callWaitingRoom() {
        stopVideo();
        Intent intent = new Intent(getActivity(), WaitingRoomActivity.class);
        try {
            intent.putExtra("org", featureModel.getData().getEventName());
            intent.putExtra("time", eventStartTime != null ? eventStartTime : "");
            intent.putExtra("door", doorStartTime);
            intent.putExtra("id", eventId);
            intent.putExtra("logo_url", featureModel.getData().getPresentation() != null ? featureModel.getData().getPresentation().getLogoUrl() : "");
            intent.putExtra("sponsorship_logo_url", featureModel.getData().getPresentation() != null ? featureModel.getData().getPresentation().getSponsorship_logo_url() : "");
        } catch (Exception e) {
            intent.putExtra("logo_url", "");
        }
        startActivity(intent);
    }

    /**
     * Rebuilds the billing client: the old connection is ended, a new purchase listener and client
     * are created, and the new client connects. Every retry path in the billing callbacks comes
     * back here.
     */
    public void initBilling() {
        if (purchasesUpdatedListener != null)
            purchasesUpdatedListener = null;
        try {
            if (billingClient != null)
                billingClient.endConnection();

            purchasesUpdatedListener = (billingResult, purchases) -> {
                // A successful update with purchases. For one-time purchases the order id is saved
                // for each purchase. The first handled purchase records and posts the order. Each
                // purchase then either starts subscription confirmation or marks the one-time
                // purchase as done.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null && !purchases.isEmpty()) {
                    for (int i = 0; i < purchases.size(); i++) {
                        if (isOneTimePurchase)
                            Util.saveString("inapp_orderid", orderId);
                        // isOrderApiCalled is only ever set true in this class, so only the first
                        // successful purchase in the fragment's life shows the payment navigation
                        // and posts an order.
                        if (!isOrderApiCalled) {
                            isOrderApiCalled = true;
                            purchasesUpdatedListener = null;
                            Util.homeScreenInstance.showPaymentNavigation();
                            Util.vibration(Root.getInstance().getContext());
                            if (isOneTimePurchase) {
                                // The order is first written to the database with numOfTry 1, then
                                // posted with the order id, vendor, payment id and purchase token.
                                // The PostOrderEvent handler later acknowledges the purchase and
                                // deletes the database record.
                                OrderRequestModel orderRequestModel = new OrderRequestModel();
                                orderRequestModel.setOrder_id(orderId);
                                orderRequestModel.setId(itemId);
                                orderRequestModel.setVendor(Root.getInstance().getContext().getResources().getString(R.string.vendor));
                                orderRequestModel.setEventName(featureModel != null ? featureModel.getData().getEventName() : "");
                                orderRequestModel.setPayment_id(purchases.get(i).getOrderId());
                                orderRequestModel.setToken(purchases.get(i).getPurchaseToken());
                                orderRequestModel.setNumOfTry(1);
                                Util.addToFirebase(Util.homeScreenInstance, orderRequestModel, database);

                                OrderRequestModel requestModel = new OrderRequestModel();
                                requestModel.setOrder_id(orderId);
                                requestModel.setVendor(Root.getInstance().getContext().getResources().getString(R.string.vendor));
                                requestModel.setPayment_id(purchases.get(i).getOrderId());
                                requestModel.setToken(purchases.get(i).getPurchaseToken());
                                Root.getInstance().getJobManager().addJobInBackground(new PostOrderJob(token, requestModel));
                                // An acknowledged one-time purchase is also consumed, so the
                                // product can be bought again. A consume failure caused by the
                                // service rebuilds the client.
                                if (purchases.get(i).isAcknowledged()) {
                                    ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                            .setPurchaseToken(purchases.get(i).getPurchaseToken())
                                            .build();

                                    ConsumeResponseListener listener = (billingResult1, purchaseToken) -> {
                                        if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED || billingResult1.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_TIMEOUT || billingResult1.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                                            initBilling();
                                        }
                                    };
                                    if (billingClient != null)
                                        billingClient.consumeAsync(consumeParams, listener);
                                }
                            }
                        }
                        // The last token is kept for the acknowledge calls in the profile and
                        // order handlers. Subscriptions are confirmed by polling the profile.
                        // One-time purchases set isPurchasedApiDone, so the next checkout click
                        // takes the after-purchase branch.
                        purchaseToken = purchases.get(i).getPurchaseToken();
                        if (!isOneTimePurchase) {
                            acknowledgeSubPayment();
                        } else {
                            isPurchasedApiDone = true;
                        }
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    // Q2 : Update UI and tell user that payment was cancelled.
                    if (!isOrderCancelled) {
                        // Cancel and generic failure show their toast once per click, tracked by
                        // the static isOrderCancelled; already-owned toasts every time. Every
                        // non-success result hides the payment view and restores the button.
                        Util.showToast(getContext(), "Purchase cancelled by user.");
                        isOrderCancelled = true;
                    }
                    Util.homeScreenInstance.hidePaymentView();
                    hidePaymentLoader();
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    // Q3 : Inform users that this product is already owned by them.
                    Util.showToast(getContext(), "This item is already purchased.");
                    Util.homeScreenInstance.hidePaymentView();
                    hidePaymentLoader();
                } else {
                    //Q4 : Inform user that the purchase failed and suggest what might be the next step.
                    if (!isOrderCancelled) {
                        Util.showToast(getContext(), "Purchase failed.");
                        isOrderCancelled = true;
                    }
                    Util.homeScreenInstance.hidePaymentView();
                    hidePaymentLoader();
                }
            };

            // The client is built with the application context, so it does not hold this
            // fragment's views.
            billingClient = BillingClient.newBuilder(Root.getInstance().getContext()).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
            startConnection();

        } catch (Exception e) {
            Util.showErrorLog(e.getMessage());
        }
    }

    /**
     * On dismiss, the player-open flag is cleared, audio focus is released and the home screen
     * rechecks its video.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Util.isPlayerOpened = false;
        abandonAudio();
        if (homeFragment != null) {
            homeFragment.checkVideoStatus();
        }
    }

    /**
     * Connects billing and, once ready, sends five queries: owned subscriptions, owned in-app
     * purchases, subscription history, subscription prices and the current in-app product. A
     * missing client, a client that is not ready, or a setup failure other than
     * BILLING_UNAVAILABLE rebuilds the client through initBilling.
     */
    private void startConnection() {
        if (billingClient != null) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (billingClient.isReady()) {
                            // Any owned subscription starts the profile poll in
                            // acknowledgeSubPayment; service failures rebuild the client.
                            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), (billingResult3, list) -> {
                                if (billingResult3.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    if (!list.isEmpty()) {
                                        acknowledgeSubPayment();
                                    } else {
                                        Util.showErrorLog("No Purchase List For Products");
                                    }
                                } else if (billingResult3.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED || billingResult3.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_TIMEOUT || billingResult3.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                                    initBilling();
                                }
                            });

                            // Owned in-app purchases. Acknowledged ones are consumed so they can
                            // be bought again. Unacknowledged ones are posted again as orders with
                            // the saved order id and the app-level access token, and the current
                            // sku is saved.
                            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), (billingResult3, list) -> {
                                if (billingResult3.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    if (!list.isEmpty()) {
                                        for (int i = 0; i < list.size(); i++) {
                                            if (list.get(i).isAcknowledged()) {
                                                ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                                        .setPurchaseToken(list.get(i).getPurchaseToken())
                                                        .build();

                                                ConsumeResponseListener listener = (billingResult1, purchaseToken) -> {
                                                    if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED || billingResult1.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_TIMEOUT || billingResult1.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                                                        initBilling();
                                                    }
                                                };
                                                billingClient.consumeAsync(consumeParams, listener);
                                            } else {
                                                OrderRequestModel orderRequestModel = new OrderRequestModel();
                                                orderRequestModel.setOrder_id(Util.getStringValue("inapp_orderid"));
                                                orderRequestModel.setVendor(Root.getInstance().getContext().getResources().getString(R.string.vendor));
                                                orderRequestModel.setPayment_id(list.get(i).getOrderId());
                                                orderRequestModel.setToken(list.get(i).getPurchaseToken());
                                                hidePaymentLoader();
                                                Root.getInstance().getJobManager().addJobInBackground(new PostOrderJob(Root.ACCESS_TOKEN, orderRequestModel));
                                                Util.saveString("inapp_sku", sku);
                                            }
                                        }
                                    } else {
                                        Util.showErrorLog("No Purchase List For Products");
                                    }
                                } else if (billingResult3.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED || billingResult3.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_TIMEOUT || billingResult3.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                                    initBilling();
                                }
                            });

                            // The history is only counted in the log.
                            billingClient.queryPurchaseHistoryAsync(QueryPurchaseHistoryParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), (billingResult3, list) -> {
                                if (billingResult3.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && !list.isEmpty()) {
                                    Log.d(TAG, " -- purchase history  details - " + list.size());
                                }
                            });

                            // Subscription prices: for each product, the first pricing phase of
                            // its first offer gives the formatted price. The price is placed by
                            // matching the offer's base plan id against the hyphenated product
                            // ids. Products with no offers or no phases are skipped.
                            ImmutableList productListSubs1 = ImmutableList.of(QueryProductDetailsParams.Product.newBuilder().setProductId(monthly_sub_id).setProductType(BillingClient.ProductType.SUBS).build(), QueryProductDetailsParams.Product.newBuilder().setProductId(yearly_sub_id).setProductType(BillingClient.ProductType.SUBS).build());
                            billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(productListSubs1).build(), (billingResult1, productDetailsList) -> {
                                if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    if (!productDetailsList.isEmpty()) {
                                        String monthPkgID = monthly_sub_id.replace("_", "-");
                                        String yearPkgID = yearly_sub_id.replace("_", "-");
                                        for (ProductDetails productDetails : productDetailsList) {
                                            if (productDetails.getSubscriptionOfferDetails() != null && !productDetails.getSubscriptionOfferDetails().isEmpty()) {
                                                final ProductDetails.SubscriptionOfferDetails offerDetails = productDetails.getSubscriptionOfferDetails().get(0);
                                                List<ProductDetails.PricingPhase> pricingPhaseList = offerDetails.getPricingPhases().getPricingPhaseList();
                                                if (!pricingPhaseList.isEmpty()) {
                                                    String sku1 = pricingPhaseList.get(0).getFormattedPrice();
                                                    if (monthPkgID.equals(offerDetails.getBasePlanId())) {
                                                        monthPriceView.setText(sku1);
                                                        monthPricePerView.setText(sku1 + HtmlCompat.fromHtml(Root.getInstance().getContext().getResources().getString(R.string.per_month), HtmlCompat.FROM_HTML_MODE_LEGACY));
                                                    } else if (yearPkgID.equals(offerDetails.getBasePlanId())) {
                                                        yearPriceView.setText(sku1);
                                                    }
                                                }
                                            }
                                        }

                                        // A pending subscription click consumes these details and
                                        // launches the flow for the chosen sku.
                                        if (!isOneTimePurchase) {
                                            if (isSubPurchasedClick) {
                                                isSubPurchasedClick = false;
                                                skuDetails = productDetailsList;
                                                initPayment(sku);
                                            }
                                        }
                                    } else {
                                        // An empty subscription list shows a toast and, during a
                                        // subscription flow, reconnects, which repeats every
                                        // query.
                                        Util.showToast(getContext(), "No SKU List Available");
                                        if (!isOneTimePurchase) {
                                            startConnection();
                                        }
                                    }
                                }
                            });

                            // In-app product for the current sku, or an empty id when none is set.
                            // A pending purchase click only stores the details here; the checkout
                            // result later calls initPayment with them.
                            ImmutableList productDetailList1 = ImmutableList.of(QueryProductDetailsParams.Product.newBuilder().setProductId(sku != null ? sku : "").setProductType(BillingClient.ProductType.INAPP).build());
                            billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(productDetailList1).build(), (billingResult1, productDetailsList) -> {
                                // Process the result.
                                if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    if (!productDetailsList.isEmpty()) {
                                        if (isPurchasedClick) {
                                            isPaymentFinished = false;
                                            skuDetails = productDetailsList;
                                            isPurchasedClick = false;
                                        }
                                    } else {
                                        Util.showToast(getContext(), "No SKU List Available");
                                        if (isOneTimePurchase) {
                                            startConnection();
                                        }
                                    }
                                }
                            });
                        } else {
                            initBilling();
                        }
                    } else if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                        // BILLING_UNAVAILABLE leaves the client idle; any other setup failure
                        // rebuilds it.
                        initBilling();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // Up to MAX_RETRIES rebuilds. After that the sheet is dismissed on the main
                    // thread, using the state-loss variant when the fragment is not added or its
                    // state was saved.
                    if (retryCount < MAX_RETRIES) {
                        retryCount++;
                        initBilling();
                    } else {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (isAdded() && !isStateSaved()) {
                                dismiss();
                            } else {
                                dismissAllowingStateLoss();
                            }
                        });
                    }
                }
            });
        } else {
            initBilling();
        }
    }

    /**
     * Undoes the checkout spinner: the button is enabled and its label shown, with the bullet and
     * price hidden for owned events. Nothing happens when the views are unbound.
     */
    private void hidePaymentLoader() {
        if (spinner != null) {
            spinner.invalidate();
            spinner.setVisibility(View.GONE);
            checkOutView.setEnabled(true);
            checkoutTicket.setVisibility(View.VISIBLE);
            checkoutBullet.setVisibility(isPurchased ? View.GONE : View.VISIBLE);
            checkoutTicket1.setVisibility(isPurchased ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Launches the billing dialog for the product whose id equals sku. If skuDetails is empty, the
     * button is restored, the client is rebuilt and nothing is launched. If no entry matches, nothing happens at all, so
     * sku and skuDetails must come from the same product query.
     */
    public void initPayment(final String sku) {
        Util.isNavClick = false;
        if (skuDetails != null && !skuDetails.isEmpty()) {
            for (int i = 0; i < skuDetails.size(); i++) {
                if (skuDetails.get(i).getProductId().equals(sku)) {
                    Util.isPaymentInitiated = true;
                    ImmutableList immutableList;
                    // One-time products are passed as they are; subscriptions also need the offer
                    // token of their first subscription offer.
                    if (isOneTimePurchase) {
                        immutableList = ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuDetails.get(i)).build());
                    } else {
                        String token1 = skuDetails.get(i).getSubscriptionOfferDetails().get(0).getOfferToken();
                        immutableList = ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuDetails.get(i)).setOfferToken(token1).build());
                    }

                    // The account id sent with the flow is Util.STGUSERID when set, otherwise the
                    // stored user id.
                    String id = Util.STGUSERID != null && !Util.STGUSERID.isEmpty() ? Util.STGUSERID : Util.getStringValue("USERID");

                    BillingFlowParams flowParams = BillingFlowParams.newBuilder().setObfuscatedAccountId(id).setProductDetailsParamsList(immutableList).build();
                    // The flow launches only on a ready client; the returned response code is not
                    // used.
                    if (billingClient != null && billingClient.isReady()) {
                        billingClient.launchBillingFlow(requireActivity(), flowParams).getResponseCode();
                    }
                    // The payment view is shown at most once per flow.
                    if (billingClient != null && !isPaymentFinished) {
                        Util.homeScreenInstance.showPaymentView();
                        isPaymentFinished = true;
                    }
                    break;
                }
            }
        } else {
            // With no details yet, the button is restored and the client rebuilt, so the user has
            // to click again.
            hidePaymentLoader();
            initBilling();
        }
    }

    /**
     * Fills the horizontal lineup list from the detail. An empty lineup hides only the title, and
     * scrollBy nudges the list by 10 pixels. Any failure, such as a missing lineup, is logged.
     */
    private void initFeature(FeatureModel featureModel) {
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            featureRecycler.setLayoutManager(layoutManager);
            featureAdapter = new FeatureAdapter();
            if (featureModel != null && featureModel.getData().getLineup().size() == 0)
                featureTitleView.setVisibility(View.GONE);

            featureView.setVisibility(View.VISIBLE);

            featureAdapter.setList(featureModel, contextObj, this);
            featureAdapter.setFollowingList(followingItems);
            featureAdapter.setIndex(index);
            featureRecycler.setAdapter(featureAdapter);
            featureRecycler.scrollBy(10, 0);

        } catch (Exception e) {
            Util.showErrorLog(e);
        }

    }

    /**
     * Fills the horizontal venue list. A detail without a venue id hides the list and its title,
     * but the adapter is still set.
     */
    private void initLocation(Datum model) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        locationRecycler.setLayoutManager(layoutManager);
        if (model != null && model.getVenue_id() == null) {
            locationRecycler.setVisibility(View.GONE);
            locationTitleView.setVisibility(View.GONE);
        }
        featureView.setVisibility(View.VISIBLE);

        LocationAdapter locationAdapter = new LocationAdapter();
        locationAdapter.setList(model, contextObj, this);

        locationAdapter.setIndex(index);
        locationRecycler.setAdapter(locationAdapter);
        locationRecycler.scrollBy(10, 0);
    }

    /**
     * Stores the source the sheet was opened from; "event" changes the on-demand and off-sale
     * rules in setEventData and onClick.
     */
    public void getMedium(String medium) {
        direction = medium;
    }

    public void abandonAudio() {
        AudioFocusUtils.abandonAudioFocus();
    }

    /**
     * Releases the player and clears it, ends the billing connection and cancels this page's
     * background jobs by their tags.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Release the ExoPlayer instance
        if (player != null) {
            player.release();
            player = null;
            playerView = null;
        }
        if (billingClient != null)
            billingClient.endConnection();
        if (purchasesUpdatedListener != null)
            purchasesUpdatedListener = null;
        gatingResponse = null;
        locationRecycler = null;
        nestedScrollView = null;
        Root.getInstance().getJobManager().cancelJobsInBackground(result -> {
        }, TagConstraint.ALL, "event-gatting", "event-detail", "event-preview", "cursor-state", "reservation-list", "checkout-list");
    }

    /**
     * Resumes the preview only when a player exists and preview links were loaded.
     */
    public void startVideo() {
        if (player != null && videoPreviews != null) {
            player.play();
        }
    }

    /**
     * Builds the preview player once, with extension renderers off, zoomed to fill and looping
     * forever. The audio-focus request is created once and reused. Playback starts at once. When
     * it becomes ready and is playing, focus is requested again, playback is checked against
     * visibility and the sound controls appear. A pending picture-in-picture flag mutes the
     * preview once and is then cleared.
     */
    private void loadVideo(String url) {
        if (player == null) {
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(Root.getInstance().getContext()).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
            player = new ExoPlayer.Builder(Root.getInstance().getContext(), renderersFactory).build();

            playerView.setPlayer(player);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            MediaItem mediaItem = MediaItem.fromUri(url);
            player.setMediaItem(mediaItem);
            if (audioFocusRequest == null) {
                audioFocusRequest = AudioFocusUtils.createAudioFocusRequest(player, isMuted, volumeFlipper);
            }
            audioManager.requestAudioFocus(audioFocusRequest);
            // Prepare the player with the media source
            player.prepare();
            player.play();
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    if (playbackState == Player.STATE_READY && player != null && player.isPlaying()) {
                        AudioFocusUtils.requestAudioFocus();
                        manageAudioOnScroll();
                        audioView.setVisibility(View.VISIBLE);
                        if (Util.isPipEnabled) {
                            videoMute();
                            volumeFlipper.setDisplayedChild(0);
                            player.setVolume(0f);
                            Util.isPipEnabled = false;
                        }
                    }
                }

            });
        }
    }

    /**
     * Pauses without releasing, so startVideo can resume.
     */
    public void stopVideo() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Muting also gives up audio focus.
     */
    public void videoMute() {
        if (player != null)
            player.setVolume(0);
        isMuted = true;
        abandonAudio();
    }

    /**
     * Unmuting asks for audio focus again.
     */
    public void videoUnMute() {
        if (player != null) {
            player.setVolume(1f);
        }
        AudioFocusUtils.requestAudioFocus();
        isMuted = false;
    }

    /**
     * Signs with HMAC-256, using the production or staging key from resources as chosen by
     * Util.isProdApi. Only when the id builder holds an id does it make the token for this event
     * and request the playback cursor. On the deep-link path the builder is null, so nothing
     * happens.
     */
    private void createJWT() {
        Algorithm algorithmHS;
        if (Util.isProdApi)
            algorithmHS = Algorithm.HMAC256(getResources().getString(R.string.jwt_secret_key));
        else
            algorithmHS = Algorithm.HMAC256(getResources().getString(R.string.jwt_stage_secret_key));
        if (!TextUtils.isEmpty(idsBuilder)) {
            Util.getJWTToken(algorithmHS, eventId, eventId);
            getCursor();
        }

    }

    /**
     * Marks the stream as on demand and arms isCursorAPiCalled, so one cursor event is handled.
     */
    private void getCursor() {
        Util.isStreamOnDemand = true;
        isCursorAPiCalled = true;
        Root.getInstance().getJobManager().addJobInBackground(new GetEventStatsJob());
    }

    /**
     * Shows one chip per known content-badge string; unknown strings are ignored. After the last
     * badge the global chip is shown too, so any non-empty list shows it. An empty list shows the
     * chip group with no chips.
     */
    private void setEventTags() {
        try {
            if (featureModel.getData().getPresentation() != null && featureModel.getData().getPresentation().getContentBadges() != null) {
                chipGroup.setVisibility(View.VISIBLE);
                for (int i = 0; i < featureModel.getData().getPresentation().getContentBadges().size(); i++) {
                    switch (featureModel.getData().getPresentation().getContentBadges().get(i)) {
                        case "dolby_atmos":
                            setChipVisibility(chipsAtmos);
                            break;
                        case "dolby_digital":
                            setChipVisibility(chipsDigital);
                            break;
                        case "dolby_digital_plus":
                            setChipVisibility(chipsDigitalPlus);
                            break;
                        case "dolby_truehd":
                            setChipVisibility(chipsTruehd);
                            break;
                        case "dolby_vision":
                            setChipVisibility(chipsVision);
                            break;
                        case "dts":
                            setChipVisibility(chipsDts);
                            break;
                        case "4k":
                            setChipVisibility(chips4k);
                            break;
                        case "8k":
                            setChipVisibility(chips8K);
                            break;
                        case "surround_sound_5_1":
                            setChipVisibility(chips_5_1);
                            break;
                        case "surround_sound_6_1":
                            setChipVisibility(chips_6_1);
                            break;
                        case "surround_sound_7_1":
                            setChipVisibility(chips_7_1);
                            break;
                        case "CC":
                            setChipVisibility(chipsCC);
                            break;
                        case "dts_hd":
                            setChipVisibility(chipsDtsHd);
                            break;
                        case "dts_x":
                            setChipVisibility(chipsDtsX);
                            break;
                        case "hdr":
                            setChipVisibility(chipsHdr);
                            break;
                        case "1080p":
                            setChipVisibility(chipsHd);
                            break;
                    }
                    if (i == featureModel.getData().getPresentation().getContentBadges().size() - 1) {
                        setChipVisibility(chipsGlobal);
                    }
                }
            }
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }

    private void setChipVisibility(TextView view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the page loader if it is still bound.
     */
    private void hideLoader() {
        if (loader != null)
            loader.setVisibility(View.GONE);
    }

    /**
     * Builds the page from featureModel and the given ownership. Ownership, subscription state,
     * onSaleStatus, status and direction choose the checkout label and the flags onClick reads.
     * Later steps (the access list, the upsell, the empty-status and deep-watch checks) can
     * override earlier ones, so their order matters. It runs once per callStreamAPI, from the
     * detail or stream event.
     */
    private void setEventData(boolean isPurchased) {
        hidePaymentLoader();
        purchaseView.setVisibility(View.VISIBLE);
        purchaseParent.setVisibility(View.VISIBLE);
        checkOutView.setClickable(true);
        recommendView.setVisibility(View.VISIBLE);
        // Stored first; several branches below overwrite it.
        this.isPurchased = isPurchased;
        isEventAvailableToAdd = false;
        shareView.setVisibility(View.VISIBLE);
        // onSaleStatus is refreshed here and read by every later branch, by onClick and by the
        // product handler.
        onSaleStatus = featureModel.getData().getOn_sale_status();
        eventName.setText(featureModel.getData().getEventName());
        if (featureModel.getData().getLineup() != null && featureModel.getData().getLineup().size() > 0 && featureModel.getData().getLineup().get(0).getGenre() != null && !TextUtils.isEmpty(featureModel.getData().getLineup().get(0).getGenre())) {
            genresLayout.setVisibility(View.VISIBLE);
            genreView.setText(featureModel.getData().getLineup().get(0).getGenre());
        }

        myShowsView.setVisibility(View.VISIBLE);
        try {
            // The watch-list icon shows as added when the shared list holds this event's id; a
            // missing list is only logged.
            for (int j = 0; j < Util.items.size(); j++) {
                if (Util.items.get(j).getId().equalsIgnoreCase(featureModel.getData().getId())) {
                    plusIcon.setBackground(getResources().getDrawable(R.drawable.ic_right));
                    isEventAdded = true;
                    break;
                }
            }
        } catch (Exception e) {
            Util.showErrorLog(e);
        }

        setEventTags();
        if (featureModel.getData().getEventDescription() != null) {
            venueDescription.setText(featureModel.getData().getEventDescription());
            venueDescription.setMovementMethod(LinkMovementMethod.getInstance());
            // The description is cut to 50 lines, with an empty expand text, once it is laid out.
            makeTextViewResizable(venueDescription, 50, "", true);
        } else
            venueDescription.setVisibility(View.GONE);

        watchUntilView.setVisibility(View.VISIBLE);
        // At this point watchUntil still holds the value from an earlier call, because it is
        // refreshed further down. An owned on-demand event after a successful stream response
        // shows that local time. Other events get the setRewatch text, and a missing duration
        // gives the generic period string.
        if (featureModel.getData().getEvent_rewatch_duration() != null) {
            if (isApiSuccess && isPurchased && featureModel.getData().getStatus().equalsIgnoreCase("ON_DEMAND") && watchUntil != null)
                Util.showLocalTime("", watchUntil, eventTimeView, null);
            else
                setRewatch();
        } else {
            eventTimeView.setText(Root.getInstance().getContext().getResources().getString(R.string.rewatch_period));
        }

        initFeature(featureModel);
        initLocation(featureModel.getData());

        // The preview object is round-tripped through JSON to turn it into VideoPreviews; a
        // failure leaves the previous value.
        try {
            String json = new Gson().toJson(featureModel.getData().getVideoPreviews());
            videoPreviews = new Gson().fromJson(json, VideoPreviews.class);
        } catch (Exception e) {
            Util.showErrorLog(e.getMessage());
        }

        // A preview plays instead of the poster; the poster is loaded only when no preview is
        // available.
        if (videoPreviews != null) {
            playThumbnailVideo();
            isPreviewAvailable = true;
            volumeFlipper.setDisplayedChild(1);
        }
        if (featureModel.getData().getPresentation() != null && !isPreviewAvailable) {
            String imageUrl = featureModel.getData().getPresentation().getPosterUrl();
            imageCover.setVisibility(View.VISIBLE);
            Util.showImage(Root.getInstance().getContext(), imageUrl, imageCover, "/upload/t_mobile_card_landscape", R.drawable.placeholder);
        }

        if (featureModel.getData().getPresentation() != null && featureModel.getData().getPresentation().getLogoUrl() != null) {
            String logoUrl = featureModel.getData().getPresentation().getLogoUrl();
            logoImage.setVisibility(View.VISIBLE);
            Util.showLogoImage(Root.getInstance().getContext(), logoUrl, logoImage, "/upload/t_mobile_logo");
        }

        if (featureModel.getData().getPresentation() != null && featureModel.getData().getPresentation().getSponsorship_logo_url() != null) {
            String logoUrl1 = featureModel.getData().getPresentation().getSponsorship_logo_url();
            Util.showLogoImage(Root.getInstance().getContext(), logoUrl1, eventSponsorshipLogo, "/upload/t_mobile_logo");
        }

        // A watch-until time, when present, replaces the rewatch text with a local-time message.
        watchUntil = featureModel.getData().getWatchUntil();
        if (watchUntil != null) {
            watchUntilView.setVisibility(View.VISIBLE);
            Util.showLocalTime("Rewatch until ", watchUntil, eventTimeView, null);
        }
        playImgView.setVisibility(View.GONE);

        status = featureModel.getData().getStatus();
        eventStartTime = featureModel.getData().getEventStreamStartsAt();
        doorStartTime = featureModel.getData().getEvent_doors_at();
        // Live and upcoming events show their date and the calendar button.
        if (status.equalsIgnoreCase("live") || status.equalsIgnoreCase("upcoming")) {
            dateView.setVisibility(View.VISIBLE);
            addToCalendarView.setVisibility(View.VISIBLE);
            Util.showHeroOnDemandTime("", featureModel.getData().getEventStreamStartsAt(), showTime, viewEventDateTime);
        }
        liveIndicator.setVisibility(View.GONE);

        // Owned events. A subscriber, whose stored SUB value is not "none", is handled by
        // setSubStatus; otherwise status and onSaleStatus pick the label.
        if (isPurchased) {
            if (!Util.getStringValue("SUB").equalsIgnoreCase("none")) {
                setSubStatus(isPurchased);
            } else {
                if (status.equalsIgnoreCase("upcoming")) {
                    checkoutBullet.setVisibility(View.GONE);
                    checkoutTicket1.setVisibility(View.GONE);
                    checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhite));
                    checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorFullBlack));
                    checkoutTicket.setText(R.string.join_waiting_room);
                    isEventAvailableToAdd = true;
                } else if (status.equalsIgnoreCase("live")) {
                    isWatchAvailable = true;
                    checkoutBullet.setVisibility(View.GONE);
                    checkoutTicket1.setVisibility(View.GONE);
                    checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorSoapstoneWhite));
                    checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorFullBlack));
                    liveIndicator.setVisibility(View.VISIBLE);
                    checkoutTicket.setText(R.string.join_live);
                } else if (status.equalsIgnoreCase("On_Demand")) {
                    // Opened from the event section: off-sale events read Unavailable. Otherwise
                    // ownership is withdrawn; a zero price reads Expired and marks the event owned
                    // again, and any other price offers a ticket.
                    if (direction != null && direction.equalsIgnoreCase("event")) {
                        if (onSaleStatus.equalsIgnoreCase("off_sale_ondemand") || onSaleStatus.equalsIgnoreCase("off_sale_livestream")) {
                            checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhiteAlpha10));
                            checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorGrayDust));
                            checkoutTicket.setText(R.string.unavailable);
                            checkoutBullet.setVisibility(View.GONE);
                            checkoutTicket1.setVisibility(View.GONE);
                        } else {
                            this.isPurchased = false;
                            if (price == 0) {
                                checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhiteAlpha10));
                                checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorGrayDust));
                                isPurchasedApiDone = false;
                                this.isPurchased = true;
                                checkoutTicket.setText(Root.getInstance().getContext().getResources().getString(R.string.label_expired));
                            } else {
                                if (onSaleStatus.equalsIgnoreCase("on_sale_livestream")) {
                                    checkoutTicket.setText(Root.getInstance().getContext().getResources().getString(R.string.label_get_ticket));
                                    checkoutBullet.setVisibility(View.VISIBLE);
                                    checkoutTicket1.setVisibility(View.VISIBLE);
                                    checkoutTicket1.setText("$" + String.format("%.2f", price));
                                } else {
                                    checkoutTicket.setText(Root.getInstance().getContext().getResources().getString(R.string.label_get_ticket));
                                    checkoutBullet.setVisibility(View.VISIBLE);
                                    checkoutTicket1.setVisibility(View.VISIBLE);
                                    checkoutTicket1.setText("$" + String.format("%.2f", price));
                                }
                            }
                        }
                    } else {
                        // Rewatch window. diff is milliseconds to the watch-until time; daysLeft
                        // is whole days and diffHours the remaining hours, both truncated toward
                        // zero. A watch-until 30 hours ahead gives daysLeft 1 and diffHours 6, so
                        // Watch Now. One hour past gives 0 and -1, and watch-until plus two hours
                        // is not yet before now, so still Watch Now. Three hours past gives 0 and
                        // -3, so Unavailable. Five days ahead falls to the last branch, Watch Now.
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        if (watchUntil != null) {
                            try {
                                Date rewatchDate = inputFormat.parse(watchUntil);
                                inputFormat.setTimeZone(TimeZone.getDefault());
                                // The current time comes from Util.getLocalToUTCDate and is parsed
                                // after the formatter has switched to the device time zone.
                                Date currentDate = inputFormat.parse(Util.getLocalToUTCDate(new Date(), "yyyy-MM-dd'T'HH:mm:ss'Z'"));
                                long diff = rewatchDate.getTime() - currentDate.getTime();
                                long daysLeft = diff / (1000 * 60 * 60 * 24);
                                long diffHours = (diff - (daysLeft * 86400000)) / (60 * 60 * 1000);
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(rewatchDate);
                                calendar.add(Calendar.HOUR, 2);
                                Date watchUntilDate = inputFormat.parse(inputFormat.format(calendar.getTime()));
                                if (diffHours <= 24 && !watchUntilDate.before(currentDate) && daysLeft <= 1) {
                                    isWatchAvailable = true;
                                    checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhite));
                                    checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorFullBlack));
                                    checkoutTicket.setText(R.string.watch_now);
                                    checkoutBullet.setVisibility(View.GONE);
                                    checkoutTicket1.setVisibility(View.GONE);
                                    playImgView.setVisibility(View.VISIBLE);
                                    setVideoProgress();
                                } else if (diffHours < 1 && daysLeft < 1) {
                                    isWatchAvailable = false;
                                    checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhite));
                                    checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorFullBlack));
                                    checkoutTicket.setText(R.string.unavailable);
                                    progressBar.setVisibility(View.GONE);
                                    checkoutBullet.setVisibility(View.GONE);
                                    checkoutTicket1.setVisibility(View.GONE);
                                } else {
                                    isWatchAvailable = true;
                                    checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhite));
                                    checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorFullBlack));
                                    checkoutTicket.setText(R.string.watch_now);
                                    checkoutBullet.setVisibility(View.GONE);
                                    checkoutTicket1.setVisibility(View.GONE);
                                    playImgView.setVisibility(View.VISIBLE);
                                    setVideoProgress();
                                }
                            } catch (Exception e) {
                                Util.showErrorLog(e);
                            }
                        } else {
                            // Without a watch-until time, the start time alone decides between the
                            // waiting room and Watch Now.
                            compareTimeForEvents(true);
                        }
                    }
                } else if ((status.equalsIgnoreCase("Ended") && onSaleStatus.equalsIgnoreCase("off_sale_ondemand")) || onSaleStatus.equalsIgnoreCase("off_sale_livestream")) {
                    // An ended event that is off sale on demand, or any off-sale livestream, reads
                    // Unavailable.
                    checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhiteAlpha10));
                    checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorGrayDust));
                    checkoutTicket.setText(R.string.unavailable);
                    checkoutBullet.setVisibility(View.GONE);
                    checkoutTicket1.setVisibility(View.GONE);
                } else if (onSaleStatus.equalsIgnoreCase("sub_livestream")) {
                    checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorFullBlack));
                    checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhite));
                    checkoutTicket.setText(Root.getInstance().getContext().getResources().getString(R.string.label_get_ticket));
                    checkoutBullet.setVisibility(View.VISIBLE);
                    checkoutTicket1.setVisibility(View.VISIBLE);
                    checkoutTicket1.setText("$" + String.format("%.2f", price));
                } else if (onSaleStatus.equalsIgnoreCase("sub_ondemand")) {
                    checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorFullBlack));
                    checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhite));
                    checkoutTicket.setText(Root.getInstance().getContext().getResources().getString(R.string.label_get_ticket));
                    checkoutBullet.setVisibility(View.VISIBLE);
                    checkoutTicket1.setVisibility(View.VISIBLE);
                    checkoutTicket1.setText("$" + String.format("%.2f", price));
                } else if (onSaleStatus.equalsIgnoreCase("sold_out_ondemand") || onSaleStatus.equalsIgnoreCase("sold_out_livestream")) {
                    // Sold out while owned reads Sold Out, with watching off and ownership kept.
                    checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhiteAlpha10));
                    checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorGrayDust));
                    checkoutTicket.setText(R.string.sold_out);
                    checkoutBullet.setVisibility(View.GONE);
                    checkoutTicket1.setVisibility(View.GONE);
                    isWatchAvailable = false;
                    this.isPurchased = true;
                } else if (onSaleStatus.equalsIgnoreCase("sub_only_livestream") || onSaleStatus.equalsIgnoreCase("sub_only_ondemand")) {
                    checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhiteAlpha10));
                    checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorGrayDust));
                    checkoutTicket.setText(R.string.unavailable);
                    checkoutBullet.setVisibility(View.GONE);
                    checkoutTicket1.setVisibility(View.GONE);
                    isWatchAvailable = false;
                } else if (onSaleStatus.equalsIgnoreCase("free_livestream") || onSaleStatus.equalsIgnoreCase("free_ondemand")) {
                    // Free events switch the click to redemption.
                    isFreeEvent = true;
                    checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorFullBlack));
                    checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhite));
                    checkoutTicket.setText(Root.getInstance().getContext().getResources().getString(R.string.claim_ticket));
                    checkoutBullet.setVisibility(View.GONE);
                    checkoutTicket1.setVisibility(View.GONE);
                } else if (onSaleStatus.equalsIgnoreCase("on_sale_livestream")) {
                    // An owned on-sale livestream is decided by its start time.
                    compareTimeForEvents(false);
                } else if (status.equalsIgnoreCase("Ended") && onSaleStatus.equalsIgnoreCase("on_sale_livestream")) {
                    checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorFullBlack));
                    checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhite));
                    checkoutTicket.setText(Root.getInstance().getContext().getResources().getString(R.string.label_get_ticket));
                    checkoutBullet.setVisibility(View.VISIBLE);
                    checkoutTicket1.setVisibility(View.VISIBLE);
                    checkoutTicket1.setText("$" + String.format("%.2f", price));
                } else if (status.equalsIgnoreCase("Ended") && onSaleStatus.equalsIgnoreCase("free_livestream")) {
                    if (direction != null && direction.equalsIgnoreCase("event")) {
                        checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhiteAlpha10));
                        checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorGrayDust));
                        checkoutTicket.setText(Root.getInstance().getContext().getResources().getString(R.string.unavailable));
                        checkoutBullet.setVisibility(View.GONE);
                        checkoutTicket1.setVisibility(View.GONE);
                    } else {
                        isFreeEvent = true;
                        checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorFullBlack));
                        checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhite));
                        checkoutTicket.setText(Root.getInstance().getContext().getResources().getString(R.string.claim_ticket));
                        checkoutBullet.setVisibility(View.GONE);
                        checkoutTicket1.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Unowned events. Subscribers again go through setSubStatus. Others get the gate for
            // protected events, the default ticket label from setNonPurchasedCTA, and then the
            // overrides below.
            if (!Util.getStringValue("SUB").equalsIgnoreCase("none")) {
                setSubStatus(isPurchased);
            } else {
                if (onSaleStatus.equalsIgnoreCase("protected_livestream") || onSaleStatus.equalsIgnoreCase("protected_ondemand")) {
                    codeGated();
                }
                setNonPurchasedCTA();
                switch (onSaleStatus) {
                    case "sold_out_ondemand":
                    case "sold_out_livestream":
                        checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhiteAlpha10));
                        checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorGrayDust));
                        checkoutTicket.setText(R.string.sold_out);
                        checkoutBullet.setVisibility(View.GONE);
                        checkoutTicket1.setVisibility(View.GONE);
                        isWatchAvailable = false;
                        this.isPurchased = false;
                        isUserAllowedToClick = false;
                        break;
                    case "sub_only_livestream":
                    case "sub_only_ondemand":
                        checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhiteAlpha10));
                        checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorGrayDust));
                        checkoutTicket.setText(R.string.unavailable);
                        checkoutBullet.setVisibility(View.GONE);
                        checkoutTicket1.setVisibility(View.GONE);
                        this.isPurchased = false;
                        isUserAllowedToClick = false;
                        isWatchAvailable = false;
                        break;
                    case "free_livestream":
                    case "free_ondemand":
                        isFreeEvent = true;
                        checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorFullBlack));
                        checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhite));
                        checkoutTicket.setText(Root.getInstance().getContext().getResources().getString(R.string.claim_ticket));
                        checkoutBullet.setVisibility(View.GONE);
                        checkoutTicket1.setVisibility(View.GONE);
                        break;
                    case "sub_livestream":
                        checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorFullBlack));
                        checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhite));
                        checkoutTicket.setText(Root.getInstance().getContext().getResources().getString(R.string.label_get_ticket));
                        checkoutBullet.setVisibility(View.VISIBLE);
                        checkoutTicket1.setVisibility(View.VISIBLE);
                        checkoutTicket1.setText("$" + String.format("%.2f", price));
                        break;
                }
            }
        }
        // Access markers from both lists are combined. When they include the free or open marker,
        // the start time overrides the label for each listed livestream and on-demand status, so
        // such events read Join Waiting Room, Join Live or Watch Now.
        List<String> accessList = new ArrayList<>();
        if (featureModel.getData().getAccess() != null)
            accessList.addAll(featureModel.getData().getAccess());

        if (featureModel.getData().getEventAccess() != null)
            accessList.addAll(featureModel.getData().getEventAccess());

        if (accessList.contains("veeps_free") || accessList.contains("open")) {
            switch (onSaleStatus) {
                case "protected_livestream":
                case "on_sale_livestream":
                case "off_sale_livestream":
                case "sub_only_livestream":
                case "sub_livestream":
                case "sold_out_livestream":
                    compareTimeForEvents(false);
                    break;
                case "protected_ondemand":
                case "on_sale_ondemand":
                case "off_sale_ondemand":
                case "sub_only_ondemand":
                case "sub_ondemand":
                case "sold_out_ondemand":
                    compareTimeForEvents(true);
                    break;
            }
        }

        // Non-subscribers on an event whose access includes the subscription tier see the
        // free-subscription offer when a product is available, and an Unavailable button next to
        // it is hidden.
        if (Util.getStringValue("SUB").equalsIgnoreCase("none") && accessList.contains("veeps_plus") && Util.isProductAvailable) {
            freeSubView.setVisibility(View.VISIBLE);
            suppressUnavailableCTA();
        } else {
            freeSubView.setVisibility(View.GONE);
        }

        // An event with no status reads Unavailable.
        if (TextUtils.isEmpty(status)) {
            checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhiteAlpha10));
            checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorGrayDust));
            checkoutTicket.setText(Root.getInstance().getContext().getResources().getString(R.string.unavailable));
            checkoutBullet.setVisibility(View.GONE);
            checkoutTicket1.setVisibility(View.GONE);
        }
        if (isEventUnAvailable())
            progressBar.setVisibility(View.GONE);

        // A stored deep-watch key on an owned, available event skips showing the page and goes to
        // checkWaitingRoom. The key is cleared either way, so it acts only once.
        if (TextUtils.isEmpty(Util.getStringValue("deep_watch")) || checkoutTicket.getText().toString().equalsIgnoreCase(getString(R.string.unavailable)) || !this.isPurchased)
            layout.setVisibility(View.VISIBLE);
        else checkWaitingRoom();

        Util.clearKey("deep_watch");

        // The header blur samples layout and clears its frames with the window background.
        Drawable windowBackground = requireActivity().getWindow().getDecorView().getBackground();
        BlurAlgorithm algorithm = Util.getBlurAlgorithm(Root.getInstance().getContext());
        blurView.setupWith(layout, algorithm)
                .setFrameClearDrawable(windowBackground)
                .setBlurRadius(25f);
        // Scroll effects are set last, once the header name can be built from the detail.
        parallaxView();
    }

    /**
     * Hides the checkout button when its trimmed label equals the Unavailable string, and shows it
     * otherwise.
     */
    private void suppressUnavailableCTA() {
        checkOutView.setVisibility(Root.getInstance().getContext().getResources().getString(R.string.unavailable).equalsIgnoreCase(checkoutTicket.getText().toString().trim()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the code gate over a blurred page. The empty click listener keeps taps from reaching
     * the views below. Labels come from gatingResponse when it has arrived, with line breaks
     * removed from the description; otherwise the layout's own texts stay.
     */
    private void codeGated() {
        Drawable windowBackground = requireActivity().getWindow().getDecorView().getBackground();
        BlurAlgorithm algorithm = Util.getBlurAlgorithm(Root.getInstance().getContext());
        blurViewGate.setupWith(layout, algorithm)
                .setFrameClearDrawable(windowBackground)
                .setBlurRadius(20f);
        container.setVisibility(View.VISIBLE);
        container.setOnClickListener(view -> {
        });

        try {
            if (gatingResponse != null && gatingResponse.getData() != null) {
                gettingCodeEditView.setHint(gatingResponse.getData().getCodeInputPlaceholder());
                getAccessView.setText(gatingResponse.getData().getCodeSubmitLabel());
                gettingFootNote.setText(gatingResponse.getData().getFootnote());
                gettingDescription.setText(gatingResponse.getData().getDescription().replaceAll("\\n", ""));
            }
        } catch (Exception e) {
            Util.showErrorLog(e);
        }

        eventNameView.setText(featureModel != null ? featureModel.getData().getEventName() : "");

        if (featureModel.getData().getPresentation() != null && featureModel.getData().getPresentation().getLogoUrl() != null) {
            String logoUrl = featureModel.getData().getPresentation().getLogoUrl();
            Util.showLogoImage(Root.getInstance().getContext(), logoUrl, eventLogo, "/upload/t_mobile_logo");
        }

        if (featureModel.getData().getPresentation() != null && featureModel.getData().getPresentation().getSponsorship_logo_url() != null) {
            String logoUrl1 = featureModel.getData().getPresentation().getSponsorship_logo_url();
            Util.showLogoImage(Root.getInstance().getContext(), logoUrl1, sponsorshipLogo, "/upload/t_mobile_logo");
        }
    }

    /**
     * Default label for unowned events. Off-sale events read Unavailable. sub_ondemand and every
     * other case offer a ticket at the price, and an upcoming event also enables the calendar.
     */
    private void setNonPurchasedCTA() {
        if (onSaleStatus.equalsIgnoreCase("off_sale_ondemand") || onSaleStatus.equalsIgnoreCase("off_sale_livestream")) {
            checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhiteAlpha10));
            checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorGrayDust));
            checkoutTicket.setText(R.string.unavailable);
            checkoutBullet.setVisibility(View.GONE);
            checkoutTicket1.setVisibility(View.GONE);
        } else if (onSaleStatus.equalsIgnoreCase("sub_ondemand")) {
            checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorFullBlack));
            checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhite));
            checkoutTicket.setText(Root.getInstance().getContext().getResources().getString(R.string.label_get_ticket));
            checkoutBullet.setVisibility(View.VISIBLE);
            checkoutTicket1.setVisibility(View.VISIBLE);
            checkoutTicket1.setText("$" + String.format("%.2f", price));
        } else if (status.equalsIgnoreCase("upcoming")) {
            checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorFullBlack));
            checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhite));
            checkoutTicket.setText(Root.getInstance().getContext().getResources().getString(R.string.label_get_ticket));
            checkoutBullet.setVisibility(View.VISIBLE);
            checkoutTicket1.setVisibility(View.VISIBLE);
            checkoutTicket1.setText("$" + String.format("%.2f", price));
            isEventAvailableToAdd = true;
        } else {
            checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorFullBlack));
            checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhite));
            checkoutTicket.setText(Root.getInstance().getContext().getResources().getString(R.string.label_get_ticket));
            checkoutBullet.setVisibility(View.VISIBLE);
            checkoutTicket1.setVisibility(View.VISIBLE);
            checkoutTicket1.setText("$" + String.format("%.2f", price));
        }
    }

    /**
     * Start-time rule. Before the stream start, the label reads Join Waiting Room and
     * isPurchasedApiDone is set, so a click takes the after-purchase branch and opens the waiting
     * room. After the start, an on-demand event reads Watch Now with progress and a livestream
     * reads Join Live with the live badge; both mark the event owned and watchable. A parse
     * failure leaves the label unchanged.
     */
    private void compareTimeForEvents(boolean isOnDemand) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date eventStartDate = inputFormat.parse(featureModel.getData().getEventStreamStartsAt());
            if (new Date().before(eventStartDate)) {
                checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhite));
                checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorFullBlack));
                checkoutTicket.setText(R.string.join_waiting_room);
                isEventAvailableToAdd = true;
                isPurchasedApiDone = true;
                checkoutBullet.setVisibility(View.GONE);
                checkoutTicket1.setVisibility(View.GONE);
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                if (isOnDemand) {
                    isWatchAvailable = true;
                    isPurchased = true;
                    checkoutBullet.setVisibility(View.GONE);
                    checkoutTicket1.setVisibility(View.GONE);
                    checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhite));
                    checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorFullBlack));
                    checkoutTicket.setText(R.string.watch_now);
                    playImgView.setVisibility(View.VISIBLE);
                    setVideoProgress();
                } else {
                    isWatchAvailable = true;
                    isPurchased = true;
                    checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhite));
                    checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorFullBlack));
                    checkoutBullet.setVisibility(View.GONE);
                    checkoutTicket1.setVisibility(View.GONE);
                    checkoutTicket.setText(R.string.join_live);
                    liveIndicator.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }

    /**
     * Label for subscribers, by onSaleStatus. Most livestream statuses use the start-time rule;
     * on_sale_livestream uses it only for an active subscription and otherwise offers a ticket.
     * On-demand statuses read Watch Now, use the start-time rule or offer a ticket. Off-sale reads
     * Unavailable, and unlisted statuses leave the label as it is.
     */
    private void setSubStatus(boolean isSubActive) {
        switch (onSaleStatus) {
            case "protected_livestream":
            case "sub_only_livestream":
            case "sub_livestream":
            case "free_livestream":
            case "sold_out_livestream":
                compareTimeForEvents(false);
                break;

            case "on_sale_livestream":
                if (!isSubActive) {
                    checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorFullBlack));
                    checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhite));
                    checkoutTicket.setText(Root.getInstance().getContext().getResources().getString(R.string.label_get_ticket));
                    checkoutBullet.setVisibility(View.VISIBLE);
                    checkoutTicket1.setVisibility(View.VISIBLE);
                    checkoutTicket1.setText("$" + String.format("%.2f", price));
                    isEventAvailableToAdd = true;
                    isPurchased = false;
                } else {
                    compareTimeForEvents(false);
                }
                break;

            case "on_sale_ondemand":
                // Reads the isPurchased field, which setEventData set from the same value just
                // before.
                if (isPurchased) {
                    compareTimeForEvents(true);
                } else {
                    checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorFullBlack));
                    checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhite));
                    checkoutTicket.setText(Root.getInstance().getContext().getResources().getString(R.string.label_get_ticket));
                    checkoutBullet.setVisibility(View.VISIBLE);
                    checkoutTicket1.setVisibility(View.VISIBLE);
                    checkoutTicket1.setText("$" + String.format("%.2f", price));
                }
                break;
            case "sub_ondemand":
            case "protected_ondemand":
                isWatchAvailable = true;
                checkoutBullet.setVisibility(View.GONE);
                checkoutTicket1.setVisibility(View.GONE);
                checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhite));
                checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorFullBlack));
                checkoutTicket.setText(R.string.watch_now);
                playImgView.setVisibility(View.VISIBLE);
                setVideoProgress();
                break;
            case "sub_only_ondemand":
                compareTimeForEvents(true);
                break;
            case "free_ondemand":
            case "sold_out_ondemand":
                isWatchAvailable = true;
                isPurchased = true;
                checkoutBullet.setVisibility(View.GONE);
                checkoutTicket1.setVisibility(View.GONE);
                checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhite));
                checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorFullBlack));
                checkoutTicket.setText(R.string.watch_now);
                playImgView.setVisibility(View.VISIBLE);
                setVideoProgress();
                break;
            case "off_sale_livestream":
            case "off_sale_ondemand":
                checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhiteAlpha10));
                checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorGrayDust));
                checkoutTicket.setText(R.string.unavailable);
                checkoutBullet.setVisibility(View.GONE);
                checkoutTicket1.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds the rewatch sentence. The duration is in hours and picks a unit by truncating
     * division: 36 gives 36 hours, 100 gives 4 days, 720 gives 4 weeks and 8760 gives 12 months.
     * The subscriber end date is split into space-padded month, day and year pieces for joining; a
     * missing or unparsable date leaves them empty.
     */
    private void setRewatch() {
        String rewatchText = "";
        boolean isNonSub = Util.getStringValue("SUB").equalsIgnoreCase("none");
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        int duration = Integer.parseInt(featureModel.getData().getEvent_rewatch_duration());
        String rewatchHoursText;
        String month = "", day = "", year = "";
        if (duration <= 48) {
            rewatchHoursText = formatRewatchDuration(duration, R.string.rewatch_hour, R.string.rewatch_hours);
        } else if (duration < 720) {
            rewatchHoursText = formatRewatchDuration(duration / 24, R.string.rewatch_day, R.string.rewatch_days);
        } else if (duration < 8760) {
            rewatchHoursText = formatRewatchDuration(duration / 168, R.string.rewatch_week, R.string.rewatch_weeks);
        } else {
            rewatchHoursText = formatRewatchDuration(duration / 720, R.string.rewatch_month, R.string.rewatch_months);
        }

        try {
            Date date = inputFormat.parse(featureModel.getData().getSubscriber_access_ends_at());
            inputFormat.setTimeZone(TimeZone.getDefault());
            String pattern = " MMM";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            month = simpleDateFormat.format(date);

            pattern = " d, ";
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(pattern, Locale.getDefault());
            day = simpleDateFormat1.format(date);

            pattern = " yyyy ";
            SimpleDateFormat simpleYearFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            year = simpleYearFormat.format(date);
        } catch (Exception e) {
            Util.showErrorLog(e);
        }

        // Subscribers. Subscription-tier events show the end date, with an extra suffix when they
        // are not also paid. Paid and free events show the rewatch period after purchase or after
        // the event. Other cases hide the row.
        if (!isNonSub) {
            if (featureModel.getData().getAccess().contains("veeps_plus")) {
                if (featureModel.getData().getSubscriber_access_ends_at() != null) {
                    if (featureModel.getData().getAccess().contains("paid")) {
                        rewatchText = Root.getInstance().getContext().getResources().getString(R.string.rewatch_all_access_subscriber) + month + day + year;
                    } else {
                        rewatchText = Root.getInstance().getContext().getResources().getString(R.string.rewatch_all_access_subscriber) + month + day + year + Root.getInstance().getContext().getResources().getString(R.string.all_access_sub);
                    }
                } else {
                    watchUntilView.setVisibility(View.GONE);
                }
            } else if (featureModel.getData().getAccess().contains("paid")) {
                rewatchText = Root.getInstance().getContext().getString(R.string.rewatch_available) + " " + rewatchHoursText + " " + Root.getInstance().getContext().getString(R.string.after_purchase);
            } else if (featureModel.getData().getAccess().contains("free")) {
                if (featureModel.getData().getStatus().equalsIgnoreCase("upcoming")) {
                    rewatchText = Root.getInstance().getContext().getString(R.string.rewatch_available) + " " + rewatchHoursText + " " + Root.getInstance().getContext().getString(R.string.after_event);
                } else {
                    rewatchText = Root.getInstance().getContext().getString(R.string.rewatch_available) + " " + rewatchHoursText + " " + Root.getInstance().getContext().getString(R.string.after_purchase);
                }
            } else {
                watchUntilView.setVisibility(View.GONE);
            }
            eventTimeView.setText(rewatchText);
        } else {
            // Non-subscribers. Ended events hide the row. Events that are both paid and in the
            // subscription tier show the subscriber end date with the period when the date exists,
            // and the period alone otherwise. The remaining tiers follow the same period rules.
            if (featureModel.getData().getStatus().equalsIgnoreCase("Ended")) {
                watchUntilView.setVisibility(View.GONE);
            } else {
                if (featureModel.getData().getAccess().contains("veeps_plus") && featureModel.getData().getAccess().contains("paid")) {
                    if (featureModel.getData().getSubscriber_access_ends_at() != null) {
                        if (featureModel.getData().getStatus().equalsIgnoreCase("upcoming")) {
                            eventTimeView.setText(Root.getInstance().getContext().getResources().getString(R.string.rewatch_through) + month + day + year + Root.getInstance().getContext().getResources().getString(R.string.for_sub) + " " + rewatchHoursText + " " + Root.getInstance().getContext().getString(R.string.after_event));
                        } else {
                            eventTimeView.setText(Root.getInstance().getContext().getResources().getString(R.string.rewatch_through) + month + day + year + Root.getInstance().getContext().getResources().getString(R.string.for_sub) + " " + rewatchHoursText + " " + Root.getInstance().getContext().getString(R.string.after_purchase));
                        }
                    } else {
                        if (featureModel.getData().getStatus().equalsIgnoreCase("on_demand")) {
                            eventTimeView.setText(Root.getInstance().getContext().getString(R.string.rewatch_available) + " " + rewatchHoursText + " " + Root.getInstance().getContext().getString(R.string.after_purchase));
                        } else {
                            eventTimeView.setText(Root.getInstance().getContext().getString(R.string.rewatch_available) + " " + rewatchHoursText + " " + Root.getInstance().getContext().getString(R.string.after_event));
                        }
                    }
                } else {
                    if (featureModel.getData().getAccess().contains("veeps_plus")) {
                        if (featureModel.getData().getSubscriber_access_ends_at() != null) {
                            eventTimeView.setText(Root.getInstance().getContext().getResources().getString(R.string.rewatch_all_access_subscriber) + month + day + year + Root.getInstance().getContext().getResources().getString(R.string.all_access_sub));
                        } else {
                            watchUntilView.setVisibility(View.GONE);
                        }
                    } else if (featureModel.getData().getAccess().contains("free")) {
                        if (featureModel.getData().getStatus().equalsIgnoreCase("upcoming")) {
                            eventTimeView.setText(Root.getInstance().getContext().getString(R.string.rewatch_available) + " " + rewatchHoursText + " " + Root.getInstance().getContext().getString(R.string.after_event));
                        } else {
                            eventTimeView.setText(Root.getInstance().getContext().getString(R.string.rewatch_available) + " " + rewatchHoursText + " " + Root.getInstance().getContext().getString(R.string.after_purchase));
                        }
                    } else if (featureModel.getData().getAccess().contains("paid")) {
                        if (featureModel.getData().getStatus().equalsIgnoreCase("upcoming")) {
                            eventTimeView.setText(Root.getInstance().getContext().getString(R.string.rewatch_available) + " " + rewatchHoursText + " " + Root.getInstance().getContext().getString(R.string.after_event));
                        } else {
                            eventTimeView.setText(Root.getInstance().getContext().getString(R.string.rewatch_available) + " " + rewatchHoursText + " " + Root.getInstance().getContext().getString(R.string.after_purchase));
                        }
                    } else {
                        watchUntilView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Joins the number and a unit. Only values above 1 take the plural, so 0 and 1 both read
     * singular.
     */
    private String formatRewatchDuration(int value, int singularRes, int pluralRes) {
        return value + " " + (value > 1 ? Root.getInstance().getContext().getResources().getString(pluralRes) : Root.getInstance().getContext().getResources().getString(singularRes));
    }

    /**
     * Posts a user_subscribed attribution for this event, using the first lineup artist as the
     * artist id.
     */
    private void callAttributionAPI() {
        AttributionRequestModel requestModel = new AttributionRequestModel();
        requestModel.setPlatform("android");
        requestModel.setAction("user_subscribed");
        requestModel.setUser_id(Util.getStringValue("USERID"));
        requestModel.setEvent_id(eventId);
        requestModel.setArtist_id(featureModel.getData().getLineup().get(0).getId());
        Root.getInstance().getJobManager().addJobInBackground(new PostAttributionJob(token, requestModel));
    }

    /**
     * First recommendation source, handled once after onViewCreated arms it. A named collection
     * with entities fills the list and gives the title. Anything else falls back to event
     * recommendations under the generic title and arms the second handler.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.featureRecommendationEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (isRecommendedVisible) {
            if (event.isSuccess() && event.getModel().getData().size() > 0 && event.getModel().getData().get(0).getEntities().size() > 0) {
                recommendTitleView.setText(event.getModel().getData().get(0).getName());
                initOnDemandShows(event.getModel());
            } else {
                isEventRecommendedVisible = true;
                recommendTitleView.setText(Root.getInstance().getContext().getResources().getString(R.string.you_may_also_like));
                Root.getInstance().getJobManager().addJobInBackground(new GetEventRecommendationListJob(eventId, token));
            }
            isRecommendedVisible = false;
        }
    }

    /**
     * Fallback recommendations; a failure or an empty list hides the section. The arm flag is
     * cleared whether or not it was set.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.eventRecommendationEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (isEventRecommendedVisible) {
            if (event.isSuccess() && event.getModel().getData().size() > 0) {
                initEventRecommend(event.getModel());
            } else {
                recommendTitleView.setText("");
                recommendView.setVisibility(View.GONE);
            }
        }
        isEventRecommendedVisible = false;
    }

    /**
     * Collection recommendations, laid out horizontally without nested scrolling.
     */
    private void initOnDemandShows(com.sollerio.model.response.feature.FeatureModel featureModel) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendRecycler.setLayoutManager(layoutManager);
        recommendRecycler.setNestedScrollingEnabled(false);
        RecommendationAdapter recommendationAdapter = new RecommendationAdapter();
        recommendationAdapter.setFollowingList(followingItems);
        recommendationAdapter.setRecommendationList(featureModel, contextObj);
        recommendRecycler.setAdapter(recommendationAdapter);
    }

    /**
     * Event recommendations, laid out the same way with their own adapter.
     */
    private void initEventRecommend(com.sollerio.model.response.feature.FeatureModel featureModel) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendRecycler.setLayoutManager(layoutManager);
        recommendRecycler.setNestedScrollingEnabled(false);
        EventRecommendationAdapter eventRecommendationAdapter = new EventRecommendationAdapter();
        eventRecommendationAdapter.setFollowingList(followingItems);
        eventRecommendationAdapter.setRecommendationList(featureModel, contextObj);
        recommendRecycler.setAdapter(eventRecommendationAdapter);
    }

    /**
     * On a successful delete, the icon returns to add, the event's id is removed from the shared
     * watch list and the toggle flips.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.DeleteWatchEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.isSuccess()) {
            plusIcon.setBackground(getResources().getDrawable(R.drawable.add));
            Util.items.removeIf(item -> item.getId().equals(featureModel.getData().getId()));
            isEventAdded = false;
            Util.showToast(requireContext(), "Removed from My Shows!");
        }
    }

    /**
     * On a successful add, the icon shows the check, the id joins the shared list and the toggle
     * flips.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.PostWatchListEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.isSuccess()) {
            plusIcon.setBackground(getResources().getDrawable(R.drawable.ic_right));
            DataItem dataItem = new DataItem();
            dataItem.setId(featureModel.getData().getId());
            Util.items.add(dataItem);
            isEventAdded = true;
            Util.showToast(requireContext(), "Added to My Shows!");
        }
    }

    /**
     * Accepts one cursor result per getCursor. The sticky copy is removed only on success, and a
     * failure just closes the window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.CursorEventDetail event) {
        if (isCursorAPiCalled) {
            if (event.getModel() != null && event.isSuccess()) {
                Root.getInstance().getEventBus().removeStickyEvent(event);
                progressList = event.getModel();
                setVideoProgress();
            }
            isCursorAPiCalled = false;
        }
    }

    /**
     * Detail result: featureModel is replaced first, then the page is built with the current
     * isPurchased if the gate is armed. A failure, or an event after the gate closed, sets the
     * shared event-page flag instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.EventDetailsEvent event) throws ParseException {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        featureModel = event.getModel();
        if (event.isSuccess() && event.getModel() != null && isDetailAPiSuccess) {
            setEventData(isPurchased);
            isDetailAPiSuccess = false;
        }else{
            Util.isEventPage = true;
        }
    }

    /**
     * Keeps the gate labels for codeGated.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.EventDetailsGatingEvent event) throws ParseException {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.isSuccess() && event.getModel() != null)
            gatingResponse = event.getModel();
    }

    /**
     * Stream result. Success means the stream is available to this user, so the page is built as
     * owned. The first failure instead asks for the product and, after 300 ms and only if no page
     * was built in the meantime, for the plain event detail.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.StreamEventDetail event) throws ParseException {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        featureModel = event.getModel();
        if (event.isSuccess() && event.getModel() != null && isDetailAPiSuccess) {
            isApiSuccess = true;
            isDetailAPiSuccess = false;
            setEventData(true);
        } else {
            if(isStreamResponseAPI) {
                isStreamResponseAPI = false;
                Root.getInstance().getJobManager().addJobInBackground(new GetProductDetailJob(eventId));
                new Handler().postDelayed(() -> {
                    if (isDetailAPiSuccess)
                        Root.getInstance().getJobManager().addJobInBackground(new GetEventDetailJob(token, eventId));
                }, 300);
            }
        }
    }

    /**
     * First product result with data. The price becomes cents divided by 100, so 1999 gives 19.99.
     * The product code, or empty if missing, becomes both sku and oneTimePurchaseSKU, and billing
     * reconnects so its in-app query uses it. For a signed-out user the button is then relabelled
     * from status alone.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.ProductDetailsEvent event) throws ParseException {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        Product product = event.getModel();
        if (event.isSuccess() && product.getData() != null && product.getData().size() > 0 && isProductDetailAPI) {
            isProductDetailAPI = false;
            if (product.getData().size() == 0) {
                checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhite));
                checkoutTicket.setText(Root.getInstance().getContext().getResources().getString(R.string.unavailable));
                checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorFullBlack));
                checkoutBullet.setVisibility(View.GONE);
                checkoutTicket1.setVisibility(View.GONE);
            } else {
                try {
                    price = product.getData().get(0).getPrice() / 100.0F;
                } catch (Exception e) {
                    Util.showErrorLog(e);
                }
            }
            sku = product.getData().get(0).getProduct_code() == null ? "" : product.getData().get(0).getProduct_code();

            oneTimePurchaseSKU = sku;
            itemId = product.getData().get(0).getId();
            startConnection();
            if (TextUtils.isEmpty(token)) {
                if (onSaleStatus.equalsIgnoreCase("off_sale_ondemand") || onSaleStatus.equalsIgnoreCase("off_sale_livestream")) {
                    checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhite));
                    checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorFullBlack));
                    checkoutTicket.setText(R.string.unavailable);
                    checkoutBullet.setVisibility(View.GONE);
                    checkoutTicket1.setVisibility(View.GONE);
                } else if (status.equalsIgnoreCase("upcoming")) {
                    checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorFullBlack));
                    checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhite));
                    checkoutTicket.setText(Root.getInstance().getContext().getResources().getString(R.string.label_get_ticket));
                    checkoutBullet.setVisibility(View.VISIBLE);
                    checkoutTicket1.setVisibility(View.VISIBLE);
                    checkoutTicket1.setText("$" + String.format("%.2f", price));
                } else {
                    checkoutTicket.setTextColor(Root.getInstance().getContext().getResources().getColor(R.color.colorFullBlack));
                    checkOutView.setBackgroundTintList(ContextCompat.getColorStateList(Root.getInstance().getContext(), R.color.colorWhite));
                    checkoutTicket.setText(Root.getInstance().getContext().getResources().getString(R.string.label_get_ticket));
                    checkoutBullet.setVisibility(View.VISIBLE);
                    checkoutTicket1.setVisibility(View.VISIBLE);
                    checkoutTicket1.setText("$" + String.format("%.2f", price));
                }
            }
        }
    }

    //    START ::: Purchase API events when Event is purchased
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.ReservationEvent event) {
        // Logs add_to_cart for every reservation result, including failures. On success it asks
        // for the checkout, whose result launches billing.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", Util.getStringValue("USERID"));
        bundle.putString("page_title", featureModel != null ? featureModel.getData().getEventName() : "");
        bundle.putString("page_location", featureModel != null ? featureModel.getData().getUrl() : "");
        bundle.putString("item_id", eventId);
        bundle.putString("item_list_name", "Add To Cart");
        Util.setGAAnalytics("add_to_cart", bundle);

        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.isSuccess()) {
            Root.getInstance().getJobManager().addJobInBackground(new GetCheckoutDetailJob(token));
        } else {
            Util.showToast(Root.getInstance().getContext(), Root.getInstance().getContext().getResources().getString(R.string.someting_went_wrong));
        }
    }

    /**
     * Accepts one checkout result per click. A non-empty order id resets the one-time flow and
     * calls initPayment with the product details the in-app query stored. Without an id, a toast
     * is shown and the hosting activity is finished.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.CheckoutEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.isSuccess() && event.getModel() != null && !isCheckoutFinished) {
            Checkout checkoutModel = event.getModel();
            isCheckoutFinished = true;
            if (checkoutModel != null) {
                orderId = checkoutModel.getData().getId();
                if (!TextUtils.isEmpty(orderId) && orderId != null) {
                    isOneTimePurchase = true;
                    sku = oneTimePurchaseSKU;
                    initPayment(sku);
                } else {
                    Util.showToast(Root.getInstance().getContext(), Root.getInstance().getContext().getResources().getString(R.string.someting_went_wrong));
                    requireActivity().finish();
                }
            }
        }
    }

    /**
     * Shows the spinner and posts a redeem; the redeem result restores the button and refreshes
     * the page.
     */
    private void purchaseFreeEvent() {
        showLoader(spinner);
        checkoutTicket.setVisibility(View.GONE);
        Root.getInstance().getJobManager().addJobInBackground(new PostRedeemJob(token, eventId));
    }

    /**
     * Queues a profile request with the stored token.
     */
    private void callProfileAPI() {
        String access_token = Util.getToken();
        Root.getInstance().getJobManager().addJobInBackground(new GetEventProfileJob(access_token));
    }

    /**
     * Shows the payment overlay and starts polling the profile to learn when the subscription
     * takes effect.
     */
    private void acknowledgeSubPayment() {
        showLoader(paymentSpinner);
        paymentBg.setVisibility(View.VISIBLE);
        callProfileAPI();
    }

    /**
     * Profile result while subscription confirmation is pending. A subscription value other than
     * "none" acknowledges the purchase, stores SUB, deletes the database record for itemId and
     * shows success. It then refreshes the stream, rebuilds the blur after 3.5 s and posts
     * attribution. Otherwise it polls again every 5 s: the first call plus four retries makes five
     * calls, and the fifth "none" hides the overlay.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.ProfileEventDetail event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.isSuccess() && event.getModel() != null && !isProfileResponse) {
            if (!event.getModel().getData().getSub().equalsIgnoreCase("none")) {
                if (!TextUtils.isEmpty(purchaseToken)) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                    if (billingClient != null) {
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult11 ->{

                        });
                    }
                }
                Util.saveString("SUB", event.getModel().getData().getSub());
                Util.homeScreenInstance.hidePaymentNavigation();
                Util.deleteFromFirebase(Util.homeScreenInstance, database, itemId);
                successMsgView.setVisibility(View.VISIBLE);
                paymentBg.setVisibility(View.GONE);
                if (paymentSpinner != null) {
                    paymentSpinner.invalidate();
                    paymentSpinner.setVisibility(View.GONE);
                }
                isPurchasedApiDone = true;
                isPaymentFinished = true;
                callStreamAPI();
                new Handler().postDelayed(() -> {
                    blurView.requestLayout();
                    blurView.invalidate();
                    if (isAdded()) {
                        Drawable windowBackground = requireActivity().getWindow().getDecorView().getBackground();
                        BlurAlgorithm algorithm = Util.getBlurAlgorithm(Root.getInstance().getContext());
                        blurView.setupWith(layout, algorithm).setFrameClearDrawable(windowBackground).setBlurRadius(25f);
                        successMsgView.setVisibility(View.GONE);
                    }
                }, 3500);
                Util.homeScreenInstance.hidePaymentView();
                callAttributionAPI();

            } else {
                profileCounter++;
                if (profileCounter < 5) {
                    new Handler().postDelayed(this::callProfileAPI, 5000);
                } else {
                    Util.homeScreenInstance.hidePaymentNavigation();
                    paymentBg.setVisibility(View.GONE);
                    if (paymentSpinner != null) {
                        paymentSpinner.invalidate();
                        paymentSpinner.setVisibility(View.GONE);
                    }
                }

            }
        }
    }

    /**
     * Order confirmed. The last purchase token is acknowledged, billing is closed, and the saved
     * order id and database record are removed. The event is marked owned and the stream is
     * requested again so the page redraws; the success message hides after 3.5 s.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.PostOrderEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.isSuccess()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
            if (billingClient != null) {
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult11 -> {
                });
            }
            if (billingClient != null)
                billingClient.endConnection();
            if (purchasesUpdatedListener != null)
                purchasesUpdatedListener = null;
            Util.clearKey("inapp_orderid");
            Util.deleteFromFirebase(Util.homeScreenInstance, database, itemId);
            Util.homeScreenInstance.hidePaymentNavigation();
            successMsgView.setVisibility(View.VISIBLE);
            isPurchased = true;
            isPaymentFinished = true;
            callStreamAPI();
            new Handler().postDelayed(() -> {
                successMsgView.setVisibility(View.GONE);
                blurView.requestLayout();
                blurView.invalidate();
            }, 3500);
            Util.homeScreenInstance.hidePaymentView();
        }
    }

    /**
     * Runs on a background thread. A successful deletion requests a reservation for the current
     * product item, which continues the checkout chain.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(Event.DelReservationEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.isSuccess()) {
            ReservationsRequestModel requestModel = new ReservationsRequestModel();
            requestModel.setItem_id(itemId);
            Root.getInstance().getJobManager().addJobInBackground(new GetReservationDetailJob(token, requestModel));
        }
    }
    //    END :: Purchase API events when Event is purchased

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.FollowingArtistEvent event) {
        // Stores the followed artists and passes them to the feature adapter. If the event arrives
        // before initFeature has created that adapter, the call throws and is logged; initFeature
        // hands over the stored list when it runs.
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.getModel() != null && event.isSuccess()) {
            try {
                followingItems = new Data();
                followingItems = event.getModel().getData();
                featureAdapter.setFollowingList(followingItems);
            } catch (Exception e) {
                Util.showErrorLog(e);
            }
        }
    }

    /**
     * A correct code hides the gate; a rejected one repeats the validation toast.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.EventDetailsGatingPostEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.isSuccess())
            container.setVisibility(View.GONE);
        else
            Util.showToast(getContext(), Root.getInstance().getContext().getResources().getString(R.string.label_gatted_code_validation));
    }

    /**
     * Redeem success. Analytics are logged when a detail exists, and isFreeEvent is cleared so the
     * next click follows ownership. The button is restored without a price, purchase is marked
     * done and the stream is requested again; the success message hides after 4.5 s.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.PostRedeemEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.isSuccess()) {
            if (featureModel != null) {
                Bundle params = new Bundle();
                params.putString("user_id", Util.getStringValue("USERID"));
                params.putString("item_id", eventId);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM d,yyyy H:mm", Locale.getDefault());
                String format = simpleDateFormat.format(new Date());
                params.putString("item_date_time", format);
                params.putString("item_list_name", "Free Access Redeem");
                params.putString("page_title", featureModel.getData().getEventName());
                Util.setGAAnalytics("free_access_redeem", params);
            }
            isFreeEvent = false;
            successMsgView.setVisibility(View.VISIBLE);
            if (spinner != null) {
                spinner.invalidate();
                spinner.setVisibility(View.GONE);
                checkOutView.setEnabled(true);
                checkoutTicket.setVisibility(View.VISIBLE);
                checkoutBullet.setVisibility(View.GONE);
                checkoutTicket1.setVisibility(View.GONE);
            }
            new Handler().postDelayed(() -> {
                blurView.requestLayout();
                blurView.invalidate();
                successMsgView.setVisibility(View.GONE);
            }, 4500);
            isPurchasedApiDone = true;
            callStreamAPI();
        }
    }

    /**
     * Closes every bottom-sheet fragment in the parent manager, this one included.
     */
    @Override
    public void dismissBottomSheet() {
        dismissAllBottomSheets(getParentFragmentManager());
    }

    public void dismissAllBottomSheets(FragmentManager fragmentManager) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof BottomSheetDialogFragment) {
                BottomSheetDialogFragment bottomSheetDialogFragment = (BottomSheetDialogFragment) fragment;
                bottomSheetDialogFragment.dismiss();
            }
        }
    }

    public void setHomeFragment(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    /**
     * Add-to-calendar press. It acts on ACTION_DOWN and then closes the share sheet; up and move
     * restore a transparent background. Returning true consumes every touch.
     */
    class AddToCalTouchListener implements View.OnTouchListener {
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    add_to_calendar.setBackground(getResources().getDrawable(R.drawable.bg_chip));
                    if (featureModel != null && featureModel.getData() != null) {
                        Util.homeScreenInstance.addToCalendar(isEventAvailableToAdd, featureModel, eventId, showTime.getText().toString());
                    }
                    hideBottomSheet();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                    add_to_calendar.setBackgroundColor(getResources().getColor(R.color.full_transparent));
                    break;
            }
            return true;
        }
    }

    /**
     * Share press, following the same pattern: share runs on ACTION_DOWN, and up and move restore
     * the transparent background.
     */
    class SharTouchListener implements View.OnTouchListener {
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    shareView.setBackground(getResources().getDrawable(R.drawable.bg_chip));
                    share();
                    hideBottomSheet();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                    shareView.setBackgroundColor(getResources().getColor(R.color.full_transparent));
                    break;
            }
            return true;
        }
    }
}
