/*
 * Binds a HomeFragment to the views of its inflated layout and later undoes that binding. The
 * constructor looks up each view by id in the source view, casts it to the fragment field's type
 * and stores it on the fragment. It also gives nine views a debouncing click listener, and every
 * one of those listeners forwards to the fragment's single onClick method. Each clickable view is
 * also kept in a private field here, so that unbind can detach its listener after the fragment's
 * own fields are gone. Build the binding before the fragment reads any bound field, and call
 * unbind only once: a second call throws.
 */
package com.sollerio.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.sollerio.R;

import eightbitlab.com.blurview.BlurView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null; that null is how a repeated
   * unbind is detected.
   */
  private HomeFragment target;

  /**
   * These nine fields exist only so unbind can reach the clickable views. For the info and audio
   * views they point at the same objects as target.infoView and target.audioView. Those target
   * fields are nulled before the listeners are removed, so these copies are needed.
   */
  private View infoClickView;

  private View audioClickView;

  private View cancelView;

  private View accessView;

  private View myShowsView;

  private View itemSearchView;

  private View itemScheduleView;

  private View btnBackClickView;

  private View imageSearchView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused as scratch for every view that needs a click listener, whether or not it is also a
    // field.
    View view;
    // The Butterknife lookup throws if the id is absent from source or the view has a different
    // type. The quoted text names the field in that error, so a missing view in the layout fails
    // here rather than later as a null on the fragment.
    target.browseRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_browse, "field \'browseRecycler\'", RecyclerView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field \'topView\'", RelativeLayout.class);
    target.previewScroll = Utils.findRequiredViewAsType(source, R.id.preview_scroll, "field \'previewScroll\'", NestedScrollView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field \'appBar\'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field \'toolbar\'", Toolbar.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field \'swipe_refresh_layout\'", SwipeRefreshLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.container, "field \'coordinatorLayout\'", CoordinatorLayout.class);
    target.alertMsg = Utils.findRequiredViewAsType(source, R.id.alert_msg, "field \'alertMsg\'", TextView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field \'topBar\'", RelativeLayout.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field \'headerView\'", RelativeLayout.class);
    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo_view, "field \'logoView\'", ImageView.class);
    target.successMsgView = Utils.findRequiredViewAsType(source, R.id.success_msg_view, "field \'successMsgView\'", LinearLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field \'spinner\'", ImageView.class);
    target.topBlurView = Utils.findRequiredViewAsType(source, R.id.blur_view, "field \'topBlurView\'", BlurView.class);
    target.landscapeView = Utils.findRequiredViewAsType(source, R.id.layout_preview, "field \'landscapeView\'", LinearLayout.class);
    target.previewImage = Utils.findRequiredViewAsType(source, R.id.preview_image, "field \'previewImage\'", ImageView.class);
    target.dolbyView = Utils.findRequiredViewAsType(source, R.id.dolby_view, "field \'dolbyView\'", TextView.class);
    target.eventTitleText = Utils.findRequiredViewAsType(source, R.id.event_title_text, "field \'eventTitleText\'", TextView.class);
    target.checkoutTicket = Utils.findRequiredViewAsType(source, R.id.checkout_ticket, "field \'checkoutTicket\'", TextView.class);
    target.rewatchView = Utils.findRequiredViewAsType(source, R.id.rewatch_view, "field \'rewatchView\'", TextView.class);
    target.playOndemand = Utils.findRequiredViewAsType(source, R.id.play_ondemand, "field \'playOndemand\'", ImageView.class);
    target.plusIcon = Utils.findRequiredViewAsType(source, R.id.plus_icon, "field \'plusIcon\'", ImageView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description_view, "field \'descriptionView\'", TextView.class);
    // Info is both a field and a click target, so it is found as a plain View first, then cast for
    // the field, and the same object gets the listener. The description names both the field and
    // the method so either use shows up in a failure message.
    view = Utils.findRequiredView(source, R.id.info_view, "field \'infoView\' and method \'onClick\'");
    target.infoView = Utils.castView(view, R.id.info_view, "field \'infoView\'", LinearLayout.class);
    infoClickView = view;
    // The Butterknife debouncing listener drops a click that arrives while an earlier one is still
    // being debounced. A quick double tap therefore reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view in this binding calls the same handler with itself as the argument.
        // The fragment must tell them apart from that view, for example by its id.
        target.onClick(p0);
      }
    });
    target.playerView = Utils.findRequiredViewAsType(source, R.id.preview_player, "field \'playerView\'", PlayerView.class);
    target.volumeFlipper = Utils.findRequiredViewAsType(source, R.id.exo_flipper_volume, "field \'volumeFlipper\'", ViewFlipper.class);
    target.previewLogo = Utils.findRequiredViewAsType(source, R.id.preview_logo, "field \'previewLogo\'", ImageView.class);
    target.viewEventName = Utils.findRequiredViewAsType(source, R.id.view_event_name, "field \'viewEventName\'", TextView.class);
    // Audio follows the same field-plus-listener pattern as info.
    view = Utils.findRequiredView(source, R.id.audio_view, "field \'audioView\' and method \'onClick\'");
    target.audioView = Utils.castView(view, R.id.audio_view, "field \'audioView\'", LinearLayout.class);
    audioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cancel, and the views after it, have no field on the fragment. Only the handler is named in
    // the error text, and the reference kept here is the only one unbind can use.
    view = Utils.findRequiredView(source, R.id.cancel_view, "method \'onClick\'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.access_view, "method \'onClick\'");
    accessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_shows_view, "method \'onClick\'");
    myShowsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_search, "method \'onClick\'");
    itemSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_schedule, "method \'onClick\'");
    itemScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_view, "method \'onClick\'");
    btnBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last of the nine listeners. Any view added to this list also needs a private field and a
    // matching pair of lines in unbind, or its listener would outlive the binding.
    view = Utils.findRequiredView(source, R.id.image_search, "method \'onClick\'");
    imageSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared before any other work. That way a second call
    // fails at the check below even if this call later throws partway.
    HomeFragment target = this.target;
    // For example, calling unbind twice on the same binding lands here with target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null drops the fragment's references to the old view tree. Code
    // in the fragment that runs after unbind will see null instead of a detached view.
    target.browseRecycler = null;
    target.topView = null;
    target.previewScroll = null;
    target.appBar = null;
    target.toolbar = null;
    target.swipe_refresh_layout = null;
    target.coordinatorLayout = null;
    target.alertMsg = null;
    target.topBar = null;
    target.headerView = null;
    target.logoView = null;
    target.successMsgView = null;
    target.spinner = null;
    target.topBlurView = null;
    target.landscapeView = null;
    target.previewImage = null;
    target.dolbyView = null;
    target.eventTitleText = null;
    target.checkoutTicket = null;
    target.rewatchView = null;
    target.playOndemand = null;
    target.plusIcon = null;
    target.descriptionView = null;
    target.infoView = null;
    target.playerView = null;
    target.volumeFlipper = null;
    target.previewLogo = null;
    target.viewEventName = null;
    target.audioView = null;

    // Listeners are removed through this binding's own copies because target.infoView and
    // target.audioView were nulled above. Each removal must precede the matching null assignment,
    // or the listener could no longer be reached.
    infoClickView.setOnClickListener(null);
    infoClickView = null;
    audioClickView.setOnClickListener(null);
    audioClickView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    accessView.setOnClickListener(null);
    accessView = null;
    myShowsView.setOnClickListener(null);
    myShowsView = null;
    itemSearchView.setOnClickListener(null);
    itemSearchView = null;
    itemScheduleView.setOnClickListener(null);
    itemScheduleView = null;
    btnBackClickView.setOnClickListener(null);
    btnBackClickView = null;
    imageSearchView.setOnClickListener(null);
    imageSearchView = null;
  }
}
