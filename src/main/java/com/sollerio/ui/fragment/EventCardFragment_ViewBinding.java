/*
 * Wires every view field and click listener of EventCardFragment from one root view, and reverses
 * the wiring in unbind. The constructor looks up each id under source, checks its type and stores
 * it in the fragment. For a clickable view it also saves the view in a field of this class and
 * attaches a listener that forwards to target.onClick. View references live in the fragment, while
 * this object holds the target and the fourteen clickable views. Calls must go construct, then
 * unbind exactly once; a second unbind throws because target is already null.
 */
package com.sollerio.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.chip.ChipGroup;
import com.sollerio.R;

import eightbitlab.com.blurview.BlurView;

/**
 * Binds EventCardFragment's fields and click handlers to views under a source view, and undoes
 * both in unbind(). Written by hand in the form ButterKnife generates (its annotation processor
 * does not run in this build); ButterKnife.bind finds it by the name EventCardFragment_ViewBinding.
 */
public class EventCardFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs, and null after; unbind uses it as its only guard
   * against a second call.
   */
  private EventCardFragment target;

  /**
   * Views that got a click listener, kept so unbind() can detach the listeners. Each listener
   * captures the fragment, so leaving one attached keeps the fragment reachable from the view.
   */
  private View btnBackViewClickView;

  private View freeSubViewClickView;

  private View shareViewClickView;

  private View moreDescriptionClickView;

  private View addtocalendarViewClickView;

  private View myShowsViewClickView;

  private View checkoutViewClickView;

  private View moreViewClickView;

  private View accessViewClickView;

  private View monthViewClickView;

  private View yearViewClickView;

  /**
   * Mute and unmute are separate views with separate listeners, so each needs its own saved
   * reference for both listeners to be detached.
   */
  private View exoBtnUnmuteClickView;

  private View exoBtnMuteClickView;

  /**
   * Last of the fourteen saved views; unbind detaches listeners in the order they were attached,
   * though no step depends on that order.
   */
  private View closeSheetViewClickView;

  /**
   * Each required lookup throws as soon as an id is missing from source or has another type, so
   * fragment_events_card must hold every id below. All clickable views share target.onClick,
   * which tells them apart by the view it receives.
   */
  public EventCardFragment_ViewBinding(final EventCardFragment target, View source) {
    // Stored first; if a later lookup throws, the constructor never completes and no binding is
    // returned, while listeners already attached to earlier views stay attached.
    this.target = target;

    // Scratch reference reused for each view that gets both a field and a listener, so the one
    // looked-up view is cast for the field and kept uncast for unbind.
    View view;
    // findRequiredViewAsType does the lookup and the type check in one step; the quoted string
    // only names the field in the exception message and has no effect on binding.
    target.artistName = Utils.findRequiredViewAsType(source, R.id.artist_name, "field 'artistName'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'layout'", CoordinatorLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrool_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.imageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imageCover'", ImageView.class);
    target.liveIndicator = Utils.findRequiredViewAsType(source, R.id.live_indicator, "field 'liveIndicator'", ImageView.class);
    target.logoImage = Utils.findRequiredViewAsType(source, R.id.event_logo, "field 'logoImage'", ImageView.class);
    // The description names both the field and the method, so an error for a missing id reports
    // both uses. For example, if btn_back_view is absent, binding fails here before backButton or
    // its listener is set.
    view = Utils.findRequiredView(source, R.id.btn_back_view, "field 'backButton' and method 'onClick'");
    // castView checks the type of the view already found; if btn_back_view is not an ImageButton,
    // binding fails here rather than at first use.
    target.backButton = Utils.castView(view, R.id.btn_back_view, "field 'backButton'", ImageButton.class);
    // Saved uncast so unbind can detach the listener without going through the fragment's
    // backButton field, which unbind nulls first.
    btnBackViewClickView = view;
    // DebouncingOnClickListener passes a click to doClick only while clicks are enabled, and each
    // click disables them until a posted reset runs, so a quick double tap delivers one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the final constructor parameter, not the field, so the listener keeps the
        // fragment reachable even after unbind clears this.target; only removing the listener ends
        // that.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_sub_view, "field 'freeSubView' and method 'onClick'");
    target.freeSubView = Utils.castView(view, R.id.free_sub_view, "field 'freeSubView'", LinearLayout.class);
    freeSubViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_view, "field 'shareView' and method 'onClick'");
    target.shareView = Utils.castView(view, R.id.share_view, "field 'shareView'", LinearLayout.class);
    shareViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain field bindings follow; each lookup is independent, so their order only decides which
    // missing id is reported first.
    target.checkoutBullet = Utils.findRequiredViewAsType(source, R.id.checkout_bullet, "field 'checkoutBullet'", TextView.class);
    target.checkoutTicket1 = Utils.findRequiredViewAsType(source, R.id.checkout_ticket1, "field 'checkoutTicket1'", TextView.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.view_event_name, "field 'eventName'", TextView.class);
    target.audioView = Utils.findRequiredViewAsType(source, R.id.audio_view, "field 'audioView'", LinearLayout.class);
    target.venueDescription = Utils.findRequiredViewAsType(source, R.id.venue_description, "field 'venueDescription'", TextView.class);
    target.bioGradient = Utils.findRequiredViewAsType(source, R.id.bio_gradient, "field 'bioGradient'", LinearLayout.class);
    target.featureTitleView = Utils.findRequiredViewAsType(source, R.id.feature_title_view, "field 'featureTitleView'", TextView.class);
    target.locationTitleView = Utils.findRequiredViewAsType(source, R.id.location_title_view, "field 'locationTitleView'", TextView.class);
    target.recommendTitleView = Utils.findRequiredViewAsType(source, R.id.recommend_title_view, "field 'recommendTitleView'", TextView.class);
    target.eventTimeView = Utils.findRequiredViewAsType(source, R.id.event_time_view, "field 'eventTimeView'", TextView.class);
    // moreDescription is a TextView that is also clickable, so it takes the field-plus-listener
    // path.
    view = Utils.findRequiredView(source, R.id.more_description, "field 'moreDescription' and method 'onClick'");
    target.moreDescription = Utils.castView(view, R.id.more_description, "field 'moreDescription'", TextView.class);
    moreDescriptionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.getAccessView = Utils.findRequiredViewAsType(source, R.id.getAccess_view, "field 'getAccessView'", TextView.class);
    target.gettingFootNote = Utils.findRequiredViewAsType(source, R.id.getting_foot_note, "field 'gettingFootNote'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ImageView.class);
    target.gettingDescription = Utils.findRequiredViewAsType(source, R.id.getting_description, "field 'gettingDescription'", TextView.class);
    target.eventNameView = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'eventNameView'", TextView.class);
    target.paymentSpinner = Utils.findRequiredViewAsType(source, R.id.payment_spinner, "field 'paymentSpinner'", ImageView.class);
    target.showTime = Utils.findRequiredViewAsType(source, R.id.time_show, "field 'showTime'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.rewatchParentView = Utils.findRequiredViewAsType(source, R.id.rewatch_parent_view, "field 'rewatchParentView'", RelativeLayout.class);
    target.paymentBg = Utils.findRequiredViewAsType(source, R.id.payment_bg, "field 'paymentBg'", RelativeLayout.class);
    target.viewEventDateTime = Utils.findRequiredViewAsType(source, R.id.view_event_date_time, "field 'viewEventDateTime'", TextView.class);
    target.eventSponsorshipLogo = Utils.findRequiredViewAsType(source, R.id.event_sponsorship_logo, "field 'eventSponsorshipLogo'", ImageView.class);
    // event_sponsorship_logo1 feeds sponsorshipLogo, while event_sponsorship_logo feeds
    // eventSponsorshipLogo; the field names and ids don't line up, so match by id when editing the
    // layout.
    target.sponsorshipLogo = Utils.findRequiredViewAsType(source, R.id.event_sponsorship_logo1, "field 'sponsorshipLogo'", ImageView.class);
    target.gettingCodeEditView = Utils.findRequiredViewAsType(source, R.id.getting_code_editview, "field 'gettingCodeEditView'", EditText.class);
    // Likewise event_logo1 binds eventLogo, while event_logo above binds logoImage.
    target.eventLogo = Utils.findRequiredViewAsType(source, R.id.event_logo1, "field 'eventLogo'", ImageView.class);
    target.purchaseParent = Utils.findRequiredViewAsType(source, R.id.purchase_parent, "field 'purchaseParent'", LinearLayout.class);
    // The field is addToCalendarView, but the saved view's name follows the id addtocalendar_view;
    // add_to_calendar further down is a different id, bound with no listener.
    view = Utils.findRequiredView(source, R.id.addtocalendar_view, "field 'addToCalendarView' and method 'onClick'");
    target.addToCalendarView = Utils.castView(view, R.id.addtocalendar_view, "field 'addToCalendarView'", LinearLayout.class);
    addtocalendarViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_shows_view, "field 'myShowsView' and method 'onClick'");
    target.myShowsView = Utils.castView(view, R.id.my_shows_view, "field 'myShowsView'", LinearLayout.class);
    myShowsViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recommendView = Utils.findRequiredViewAsType(source, R.id.recommend_view, "field 'recommendView'", LinearLayout.class);
    target.checkoutTicket = Utils.findRequiredViewAsType(source, R.id.checkout_ticket, "field 'checkoutTicket'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", ImageView.class);
    // Bound with findRequiredView and no type check, so bg may be any View subclass in the layout.
    target.bg = Utils.findRequiredView(source, R.id.bg, "field 'bg'");
    target.monthPriceView = Utils.findRequiredViewAsType(source, R.id.month_price_view, "field 'monthPriceView'", TextView.class);
    target.monthPricePerView = Utils.findRequiredViewAsType(source, R.id.month_price_per_view, "field 'monthPricePerView'", TextView.class);
    target.yearPriceView = Utils.findRequiredViewAsType(source, R.id.year_price_view, "field 'yearPriceView'", TextView.class);
    target.dolbyView = Utils.findRequiredViewAsType(source, R.id.dolby_view, "field 'dolbyView'", TextView.class);
    // The id is R.id.ProgressBar, capitalised as declared; renaming it in the layout means
    // changing it here too.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ProgressBar, "field 'progressBar'", ProgressBar.class);
    target.featureView = Utils.findRequiredViewAsType(source, R.id.feature_view, "field 'featureView'", LinearLayout.class);
    target.purchaseView = Utils.findRequiredViewAsType(source, R.id.purchase_view, "field 'purchaseView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.checkout_view, "field 'checkOutView' and method 'onClick'");
    target.checkOutView = Utils.castView(view, R.id.checkout_view, "field 'checkOutView'", LinearLayout.class);
    checkoutViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.successMsgView = Utils.findRequiredViewAsType(source, R.id.success_msg_view, "field 'successMsgView'", LinearLayout.class);
    target.chipGroup = Utils.findRequiredViewAsType(source, R.id.chip_group, "field 'chipGroup'", ChipGroup.class);
    target.genreView = Utils.findRequiredViewAsType(source, R.id.genre_view, "field 'genreView'", TextView.class);
    target.genresLayout = Utils.findRequiredViewAsType(source, R.id.genres_layout, "field 'genresLayout'", LinearLayout.class);
    target.chipsCC = Utils.findRequiredViewAsType(source, R.id.chips_cc, "field 'chipsCC'", TextView.class);
    target.chipsDigital = Utils.findRequiredViewAsType(source, R.id.chips_digital, "field 'chipsDigital'", TextView.class);
    target.chipsDigitalPlus = Utils.findRequiredViewAsType(source, R.id.chips_digital_plus, "field 'chipsDigitalPlus'", TextView.class);
    target.chipsTruehd = Utils.findRequiredViewAsType(source, R.id.chips_truehd, "field 'chipsTruehd'", TextView.class);
    target.chipsAtmos = Utils.findRequiredViewAsType(source, R.id.chips_atmos, "field 'chipsAtmos'", TextView.class);
    target.chipsGlobal = Utils.findRequiredViewAsType(source, R.id.chips_global, "field 'chipsGlobal'", TextView.class);
    target.chipsDts = Utils.findRequiredViewAsType(source, R.id.chips_dts, "field 'chipsDts'", TextView.class);
    target.chipsDtsHd = Utils.findRequiredViewAsType(source, R.id.chips_dts_hd, "field 'chipsDtsHd'", TextView.class);
    target.chipsDtsX = Utils.findRequiredViewAsType(source, R.id.chips_dts_x, "field 'chipsDtsX'", TextView.class);
    target.chipsVision = Utils.findRequiredViewAsType(source, R.id.chips_vision, "field 'chipsVision'", TextView.class);
    target.chipsHdr = Utils.findRequiredViewAsType(source, R.id.chips_hdr, "field 'chipsHdr'", TextView.class);
    target.chips8K = Utils.findRequiredViewAsType(source, R.id.chips_8k, "field 'chips8K'", TextView.class);
    target.chips4k = Utils.findRequiredViewAsType(source, R.id.chips_4k, "field 'chips4k'", TextView.class);
    target.chips_5_1 = Utils.findRequiredViewAsType(source, R.id.chips_5_1, "field 'chips_5_1'", TextView.class);
    target.chips_6_1 = Utils.findRequiredViewAsType(source, R.id.chips_6_1, "field 'chips_6_1'", TextView.class);
    target.chips_7_1 = Utils.findRequiredViewAsType(source, R.id.chips_7_1, "field 'chips_7_1'", TextView.class);
    target.chipsHd = Utils.findRequiredViewAsType(source, R.id.chips_hd, "field 'chipsHd'", TextView.class);
    target.plusIcon = Utils.findRequiredViewAsType(source, R.id.plus_icon, "field 'plusIcon'", ImageView.class);
    target.playImgView = Utils.findRequiredViewAsType(source, R.id.imageview_play, "field 'playImgView'", ImageView.class);
    target.add_to_calendar = Utils.findRequiredViewAsType(source, R.id.add_to_calendar, "field 'add_to_calendar'", LinearLayout.class);
    // bottomSheet and subBottomSheet below are taken as plain View, so their layout type can
    // change without touching this binding.
    target.bottomSheet = Utils.findRequiredView(source, R.id.share_bottom_sheet, "field 'bottomSheet'");
    target.subBottomView = Utils.findRequiredViewAsType(source, R.id.sub_bottom_view, "field 'subBottomView'", LinearLayout.class);
    target.subBottomSheet = Utils.findRequiredView(source, R.id.sub_bottom_sheet, "field 'subBottomSheet'");
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date_view, "field 'dateView'", LinearLayout.class);
    // The view at playerView must be the media3 PlayerView or a subclass; a view of any other
    // class at this id fails the type check and throws.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    // exo_flipper_volume, and the exo_btn_mute and exo_btn_unmute ids further down, are searched
    // for under source, so they must already be in the inflated hierarchy when binding runs.
    target.volumeFlipper = Utils.findRequiredViewAsType(source, R.id.exo_flipper_volume, "field 'volumeFlipper'", ViewFlipper.class);
    target.watchUntilView = Utils.findRequiredViewAsType(source, R.id.watch_until, "field 'watchUntilView'", LinearLayout.class);
    target.blurView = Utils.findRequiredViewAsType(source, R.id.blur_view, "field 'blurView'", BlurView.class);
    target.blurViewGate = Utils.findRequiredViewAsType(source, R.id.blur_view_gate, "field 'blurViewGate'", BlurView.class);
    target.featureRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_features, "field 'featureRecycler'", RecyclerView.class);
    target.locationRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_location, "field 'locationRecycler'", RecyclerView.class);
    target.recommendRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_recommend, "field 'recommendRecycler'", RecyclerView.class);
    // Bound for clicks only; the fragment has no field for these views.
    view = Utils.findRequiredView(source, R.id.more_view, "method 'onClick'");
    // With no fragment field for more_view, this saved reference is the only way unbind can reach
    // the view to detach its listener.
    moreViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // access_view is a different id from getAccess_view, which is bound to getAccessView above
    // without a listener; only access_view reacts to clicks.
    view = Utils.findRequiredView(source, R.id.access_view, "method 'onClick'");
    accessViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The price texts are bound separately as monthPriceView, monthPricePerView and yearPriceView
    // with no listeners; only month_view and year_view receive clicks.
    view = Utils.findRequiredView(source, R.id.month_view, "method 'onClick'");
    monthViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.year_view, "method 'onClick'");
    yearViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Mute and unmute each forward to onClick on their own; nothing in this binding keeps them in
    // step with volumeFlipper.
    view = Utils.findRequiredView(source, R.id.exo_btn_unmute, "method 'onClick'");
    exoBtnUnmuteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exo_btn_mute, "method 'onClick'");
    exoBtnMuteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // close_sheet_view is the last required id; the fragment holds every bound field only once
    // this lookup succeeds.
    view = Utils.findRequiredView(source, R.id.close_sheet_view, "method 'onClick'");
    closeSheetViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every view field the constructor set, then detaches the fourteen listeners and drops the
   * saved views. The target check makes any call after the first one throw.
   */
  @Override
  public void unbind() {
    // Copied to a local so this.target can be cleared at once while the fragment's fields are
    // still reached through the copy.
    EventCardFragment target = this.target;
    // Second and later calls stop here with IllegalStateException before touching anything, since
    // the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work, so if a later step threw, another call would hit the check
    // above instead of repeating partial work.
    this.target = null;

    // From here the fragment's view fields are null, and fragment code that reads them after
    // unbind gets a NullPointerException.
    target.artistName = null;
    target.layout = null;
    target.nestedScrollView = null;
    target.imageCover = null;
    target.liveIndicator = null;
    target.logoImage = null;
    target.backButton = null;
    target.freeSubView = null;
    target.shareView = null;
    target.checkoutBullet = null;
    target.checkoutTicket1 = null;
    target.eventName = null;
    target.audioView = null;
    target.venueDescription = null;
    target.bioGradient = null;
    target.featureTitleView = null;
    target.locationTitleView = null;
    target.recommendTitleView = null;
    target.eventTimeView = null;
    target.moreDescription = null;
    target.getAccessView = null;
    target.gettingFootNote = null;
    target.loader = null;
    target.gettingDescription = null;
    target.eventNameView = null;
    target.paymentSpinner = null;
    target.showTime = null;
    target.container = null;
    target.rewatchParentView = null;
    target.paymentBg = null;
    target.viewEventDateTime = null;
    target.eventSponsorshipLogo = null;
    target.sponsorshipLogo = null;
    target.gettingCodeEditView = null;
    target.eventLogo = null;
    target.purchaseParent = null;
    target.addToCalendarView = null;
    target.myShowsView = null;
    target.recommendView = null;
    target.checkoutTicket = null;
    target.spinner = null;
    target.bg = null;
    target.monthPriceView = null;
    target.monthPricePerView = null;
    target.yearPriceView = null;
    target.dolbyView = null;
    target.progressBar = null;
    target.featureView = null;
    target.purchaseView = null;
    target.checkOutView = null;
    target.successMsgView = null;
    target.chipGroup = null;
    target.genreView = null;
    target.genresLayout = null;
    target.chipsCC = null;
    target.chipsDigital = null;
    target.chipsDigitalPlus = null;
    target.chipsTruehd = null;
    target.chipsAtmos = null;
    target.chipsGlobal = null;
    target.chipsDts = null;
    target.chipsDtsHd = null;
    target.chipsDtsX = null;
    target.chipsVision = null;
    target.chipsHdr = null;
    target.chips8K = null;
    target.chips4k = null;
    target.chips_5_1 = null;
    target.chips_6_1 = null;
    target.chips_7_1 = null;
    target.chipsHd = null;
    target.plusIcon = null;
    target.playImgView = null;
    target.add_to_calendar = null;
    target.bottomSheet = null;
    target.subBottomView = null;
    target.subBottomSheet = null;
    target.dateView = null;
    // Nulling playerView only drops the fragment's reference; it does not release or detach
    // anything attached to the view.
    target.playerView = null;
    target.volumeFlipper = null;
    target.watchUntilView = null;
    target.blurView = null;
    target.blurViewGate = null;
    target.featureRecycler = null;
    target.locationRecycler = null;
    // Last field nulled; every field set in the constructor has a matching line here, so a field
    // added in one place must be added in the other.
    target.recommendRecycler = null;

    // Listeners are removed through the saved views; target's fields are already null here.
    btnBackViewClickView.setOnClickListener(null);
    // Nulling each saved view drops this object's reference into the view hierarchy, so the
    // binding stops keeping the layout reachable.
    btnBackViewClickView = null;
    freeSubViewClickView.setOnClickListener(null);
    freeSubViewClickView = null;
    shareViewClickView.setOnClickListener(null);
    shareViewClickView = null;
    moreDescriptionClickView.setOnClickListener(null);
    moreDescriptionClickView = null;
    addtocalendarViewClickView.setOnClickListener(null);
    addtocalendarViewClickView = null;
    myShowsViewClickView.setOnClickListener(null);
    myShowsViewClickView = null;
    checkoutViewClickView.setOnClickListener(null);
    checkoutViewClickView = null;
    moreViewClickView.setOnClickListener(null);
    moreViewClickView = null;
    accessViewClickView.setOnClickListener(null);
    accessViewClickView = null;
    monthViewClickView.setOnClickListener(null);
    monthViewClickView = null;
    yearViewClickView.setOnClickListener(null);
    yearViewClickView = null;
    exoBtnUnmuteClickView.setOnClickListener(null);
    exoBtnUnmuteClickView = null;
    exoBtnMuteClickView.setOnClickListener(null);
    exoBtnMuteClickView = null;
    // None of the saved views can be null here, because the constructor either sets all fourteen
    // or throws, so no null checks are needed.
    closeSheetViewClickView.setOnClickListener(null);
    // After this returns the object holds no references and has no way to bind again, so it is
    // only good for discarding.
    closeSheetViewClickView = null;
  }
}
