/*
 * Looks up the player, overlay, caption, bottom-sheet and tab views of a VideoDetailActivity by
 * resource id, stores them in the activity's fields, and attaches a click listener to each
 * tappable view. Every listener hands the click to the activity's single onClick method, so the
 * view passed in is what tells one tap from another. The constructors do all of the finding,
 * casting and wiring at once. The private View fields hold the click-bound views until unbind
 * detaches their listeners, clears the activity's fields, and marks this binding as spent.
 */
package com.sollerio.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bitmovin.player.PlayerView;
import com.google.android.material.tabs.TabLayout;
import com.sollerio.R;
import com.sollerio.ui.custom.CircleImage;
import com.sollerio.ui.custom.SegmentedSeekBar;

/**
 * Holds a VideoDetailActivity only between construction and unbind. After unbind it holds nothing,
 * and a second unbind throws.
 */
public class VideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. unbind uses null here as its sign that the
   * bindings were already cleared.
   */
  private VideoDetailActivity target;

  /**
   * Each private View field keeps one view that got a click listener. unbind needs these
   * references to set each listener back to null, because several of those views have no matching
   * field on the activity.
   */
  private View fullscreenExitButtonView;

  private View exoCastButtonView;

  private View liveLayoutView;

  private View imagePlaceholderView;

  private View imageCastView;

  private View playCircleView;

  private View playerSettingLayoutView;

  private View pipButtonView;

  private View playerPauseView;

  private View exoRewindView;

  private View exoForwardView;

  private View exoPlayView;

  private View qualityLayoutView;

  private View fullscreenIconView;

  private View backButtonView;

  private View muteButtonView;

  private View unmuteButtonView;

  private View btnBackView;

  private View btnBackHolderView;

  private View imageCloseView;

  private View cancelView;

  private View reportLayoutView;

  private View joinView;

  private View retryView;

  private View backView;

  private View blockLayoutView;

  private View msgCloseImageView;

  private View exitShowView;

  private View captionsView;

  /**
   * Searches the activity's whole window through its decor view. Run it after the activity has set
   * its content view, or the required ids are not there and the lookups below throw.
   */
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order written. The first id missing from source, or the first view of the
   * wrong type, throws IllegalStateException and stops the constructor, so the activity is left
   * with only some of its fields set.
   */
  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    this.target = target;

    // One local reused for every view that needs both a field and a listener. It is reassigned
    // before each use, so nothing carries over from the previous binding.
    View view;
    // ButterKnife's findRequiredViewAsType finds the id under source and casts the result to the
    // given class. It throws IllegalStateException, with the quoted description in the message,
    // when the view is absent or of another type.
    target.mediaRouteButton = Utils.findRequiredViewAsType(source, R.id.media_route_button, "field 'mediaRouteButton'", MediaRouteButton.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    target.captionView = Utils.findRequiredViewAsType(source, R.id.subtitle_view, "field 'captionView'", LinearLayout.class);
    target.fullScreenBtn = Utils.findRequiredViewAsType(source, R.id.exo_fullscreen_button, "field 'fullScreenBtn'", FrameLayout.class);
    // The description names both the field and the method, so a missing exo_fullscreen_exit_button
    // gives an error that mentions field 'fullscreenExitBtn' and method 'onClick' together.
    view = Utils.findRequiredView(source, R.id.exo_fullscreen_exit_button, "field 'fullscreenExitBtn' and method 'onClick'");
    // castView checks this same view against FrameLayout. The lookup and the cast are two separate
    // steps here because the untyped view is still needed below for the listener and for unbind.
    target.fullscreenExitBtn = Utils.castView(view, R.id.exo_fullscreen_exit_button, "field 'fullscreenExitBtn'", FrameLayout.class);
    // Kept so unbind can remove the listener set just below. Without this reference the listener,
    // and the activity it captures, would stay attached to the view.
    fullscreenExitButtonView = view;
    // DebouncingOnClickListener ignores a click that arrives before its re-enable step, posted to
    // the main thread, has run. The flag is shared across listeners of this type, so tapping pause
    // and then play within the same frame runs only the pause.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter captured by this anonymous class, not the
        // field. The call still reaches the activity after unbind nulls this.target, unless the
        // listener has been removed.
        target.onClick(v);
      }
    });
    target.commentBtn = Utils.findRequiredViewAsType(source, R.id.exo_comment_button, "field 'commentBtn'", FrameLayout.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.exo_btn_back_layout, "field 'backButton'", FrameLayout.class);
    target.playView = Utils.findRequiredViewAsType(source, R.id.playView, "field 'playView'", FrameLayout.class);
    target.holderBackView = Utils.findRequiredViewAsType(source, R.id.holdr_back_view, "field 'holderBackView'", FrameLayout.class);
    target.previewLayout = Utils.findRequiredViewAsType(source, R.id.previewFrameLayout, "field 'previewLayout'", FrameLayout.class);
    target.volumeFlipper = Utils.findRequiredViewAsType(source, R.id.exo_flipper_volume, "field 'volumeFlipper'", ViewFlipper.class);
    // Same pattern as the fullscreen exit button: find the view, cast it to FrameLayout, keep the
    // raw view, and route its clicks to onClick.
    view = Utils.findRequiredView(source, R.id.exo_cast_btn, "field 'exoCastBtn' and method 'onClick'");
    target.exoCastBtn = Utils.castView(view, R.id.exo_cast_btn, "field 'exoCastBtn'", FrameLayout.class);
    exoCastButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The plain field bindings from here on only find and cast. These views get no listener, so
    // unbind just clears the activity's field and keeps no private reference.
    target.customController = Utils.findRequiredViewAsType(source, R.id.custom_controller, "field 'customController'", RelativeLayout.class);
    target.playerCenterView = Utils.findRequiredViewAsType(source, R.id.player_center_view, "field 'playerCenterView'", RelativeLayout.class);
    target.controllerTop = Utils.findRequiredViewAsType(source, R.id.controller_top, "field 'controllerTop'", RelativeLayout.class);
    target.playerTimeView = Utils.findRequiredViewAsType(source, R.id.player_time_view, "field 'playerTimeView'", LinearLayout.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.right_view, "field 'rightView'", LinearLayout.class);
    // liveView is both a field and a click target. The casts check LinearLayout, so a layout that
    // used another container type for this id would fail here at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.liveView, "field 'liveView' and method 'onClick'");
    target.liveView = Utils.castView(view, R.id.liveView, "field 'liveView'", LinearLayout.class);
    liveLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.chatMsgVisibilityView = Utils.findRequiredViewAsType(source, R.id.chat_visibility_view, "field 'chatMsgVisibilityView'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", LinearLayout.class);
    target.layoutRewatch = Utils.findRequiredViewAsType(source, R.id.layout_rewatch, "field 'layoutRewatch'", LinearLayout.class);
    target.trickLayout = Utils.findRequiredViewAsType(source, R.id.layout_trick, "field 'trickLayout'", LinearLayout.class);
    target.trickTitle = Utils.findRequiredViewAsType(source, R.id.trick_title, "field 'trickTitle'", TextView.class);
    target.viewContainer = Utils.findRequiredViewAsType(source, R.id.view_container, "field 'viewContainer'", RelativeLayout.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.eventEnddedView = Utils.findRequiredViewAsType(source, R.id.event_endded_view, "field 'eventEnddedView'", RelativeLayout.class);
    target.videoInfoView = Utils.findRequiredViewAsType(source, R.id.layout_video_info, "field 'videoInfoView'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.exo_bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.infoView = Utils.findRequiredViewAsType(source, R.id.video_info_view, "field 'infoView'", RelativeLayout.class);
    target.bgGredient = Utils.findRequiredViewAsType(source, R.id.bg_gredient, "field 'bgGredient'", RelativeLayout.class);
    target.coverview = Utils.findRequiredViewAsType(source, R.id.coverview, "field 'coverview'", LinearLayout.class);
    target.artistMessageView = Utils.findRequiredViewAsType(source, R.id.artist_message_view, "field 'artistMessageView'", LinearLayout.class);
    target.previewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'previewView'", LinearLayout.class);
    target.alertView = Utils.findRequiredViewAsType(source, R.id.alert_view, "field 'alertView'", RelativeLayout.class);
    // The placeholder image takes taps as well as being shown. Its clicks go to the same onClick
    // as every other bound view.
    view = Utils.findRequiredView(source, R.id.image_placeholder, "field 'placeHolderView' and method 'onClick'");
    target.placeHolderView = Utils.castView(view, R.id.image_placeholder, "field 'placeHolderView'", ImageView.class);
    imagePlaceholderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern with an ImageView cast. castImage and exoCastBtn are separate views with
    // separate ids, and both send clicks to onClick.
    view = Utils.findRequiredView(source, R.id.image_cast, "field 'castImage' and method 'onClick'");
    target.castImage = Utils.castView(view, R.id.image_cast, "field 'castImage'", ImageView.class);
    imageCastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.videoTitleView = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitleView'", TextView.class);
    target.artistAlertMsg = Utils.findRequiredViewAsType(source, R.id.artist_alert_msg, "field 'artistAlertMsg'", TextView.class);
    target.videoHeaderView = Utils.findRequiredViewAsType(source, R.id.view_video_title, "field 'videoHeaderView'", TextView.class);
    target.artistVideo = Utils.findRequiredViewAsType(source, R.id.video_artist, "field 'artistVideo'", TextView.class);
    target.exoDuration = Utils.findRequiredViewAsType(source, R.id.exo_duration, "field 'exoDuration'", TextView.class);
    target.saperator = Utils.findRequiredViewAsType(source, R.id.saperator, "field 'saperator'", TextView.class);
    target.exoPosition = Utils.findRequiredViewAsType(source, R.id.exo_position, "field 'exoPosition'", TextView.class);
    target.previewTitle = Utils.findRequiredViewAsType(source, R.id.preview_title, "field 'previewTitle'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.commentIcon = Utils.findRequiredViewAsType(source, R.id.exo_comment_icon, "field 'commentIcon'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", ImageView.class);
    // CircleImage is checked as the exact view type for user_img_view and artist_view. A layout
    // that declares a plain ImageView for either id fails this cast.
    target.userImgView = Utils.findRequiredViewAsType(source, R.id.user_img_view, "field 'userImgView'", CircleImage.class);
    target.artistView = Utils.findRequiredViewAsType(source, R.id.artist_view, "field 'artistView'", CircleImage.class);
    // playCircle is cast to ImageButton, and its raw view is kept in playCircleView for the
    // listener cleanup in unbind.
    view = Utils.findRequiredView(source, R.id.play_circle, "field 'playCircle' and method 'onClick'");
    target.playCircle = Utils.castView(view, R.id.play_circle, "field 'playCircle'", ImageButton.class);
    playCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.subtitleIcon = Utils.findRequiredViewAsType(source, R.id.subtitle_icon, "field 'subtitleIcon'", ImageView.class);
    // The seek bar field is filled from the id previewSeekBar1 and cast to SegmentedSeekBar. The
    // field name and the id differ, so search by the id when matching it to the layout.
    target.segmentedSeekBar = Utils.findRequiredViewAsType(source, R.id.previewSeekBar1, "field 'segmentedSeekBar'", SegmentedSeekBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.bar_progress, "field 'progressBar'", ProgressBar.class);
    // findRequiredView with no class does no cast. The three bottom sheets and bg are stored as
    // plain View, and any view type in the layout is accepted.
    target.bottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
    target.bottomQualitySheet = Utils.findRequiredView(source, R.id.bottom_sheet_quality, "field 'bottomQualitySheet'");
    target.bottomSettingSheet = Utils.findRequiredView(source, R.id.bottom_sheet_setting, "field 'bottomSettingSheet'");
    target.bg = Utils.findRequiredView(source, R.id.bg, "field 'bg'");
    target.settingView = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'settingView'", RelativeLayout.class);
    // The field is filled from player_setting_view, and its raw view is kept as
    // playerSettingLayoutView. A different view, setting_layout, fills settingView just above.
    view = Utils.findRequiredView(source, R.id.player_setting_view, "field 'playerSettingView' and method 'onClick'");
    target.playerSettingView = Utils.castView(view, R.id.player_setting_view, "field 'playerSettingView'", FrameLayout.class);
    playerSettingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // pip_frame_lay is filled from exo_pip_view and cast to FrameLayout. Its raw view stays in
    // pipButtonView for unbind.
    view = Utils.findRequiredView(source, R.id.exo_pip_view, "field 'pip_frame_lay' and method 'onClick'");
    target.pip_frame_lay = Utils.castView(view, R.id.exo_pip_view, "field 'pip_frame_lay'", FrameLayout.class);
    pipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_pause, exoRewind, exoForward and btn_play are four separate ImageButtons. Each gets its
    // own debounced listener, and all four feed the same onClick.
    view = Utils.findRequiredView(source, R.id.player_pause, "field 'btn_pause' and method 'onClick'");
    target.btn_pause = Utils.castView(view, R.id.player_pause, "field 'btn_pause'", ImageButton.class);
    playerPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exo_rewind, "field 'exoRewind' and method 'onClick'");
    target.exoRewind = Utils.castView(view, R.id.exo_rewind, "field 'exoRewind'", ImageButton.class);
    exoRewindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exo_forward, "field 'exoForward' and method 'onClick'");
    target.exoForward = Utils.castView(view, R.id.exo_forward, "field 'exoForward'", ImageButton.class);
    exoForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exo_play, "field 'btn_play' and method 'onClick'");
    target.btn_play = Utils.castView(view, R.id.exo_play, "field 'btn_play'", ImageButton.class);
    exoPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tabsView = Utils.findRequiredViewAsType(source, R.id.exo_view, "field 'tabsView'", LinearLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loading_indicator, "field 'loader'", ProgressBar.class);
    target.playerErrorMsg = Utils.findRequiredViewAsType(source, R.id.player_error_msg, "field 'playerErrorMsg'", TextView.class);
    target.playerErrorView = Utils.findRequiredViewAsType(source, R.id.view_player_error, "field 'playerErrorView'", LinearLayout.class);
    target.rewatchView = Utils.findRequiredViewAsType(source, R.id.video_rewatch_time, "field 'rewatchView'", TextView.class);
    // quality_view is cast to RelativeLayout. Its click listener is removed in unbind through
    // qualityLayoutView.
    view = Utils.findRequiredView(source, R.id.quality_view, "field 'quality_view' and method 'onClick'");
    target.quality_view = Utils.castView(view, R.id.quality_view, "field 'quality_view'", RelativeLayout.class);
    qualityLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rewatchAvailabilityView = Utils.findRequiredViewAsType(source, R.id.rewatch_view, "field 'rewatchAvailabilityView'", LinearLayout.class);
    target.videoRewatchAvailable = Utils.findRequiredViewAsType(source, R.id.rewatch_availability_view, "field 'videoRewatchAvailable'", LinearLayout.class);
    // infoGradient is a plain View, like the bottom sheets, with no type check.
    target.infoGradient = Utils.findRequiredView(source, R.id.info_gradient, "field 'infoGradient'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    // From here to the end, the views are bound for clicks only. The description names just the
    // method, the activity gets no field, and the private field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.exo_fullscreen_icon, "method 'onClick'");
    fullscreenIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // exo_btn_back is a separate id from exo_btn_back_layout, which fills backButton above. Only
    // exo_btn_back has a click listener.
    view = Utils.findRequiredView(source, R.id.exo_btn_back, "method 'onClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The mute and unmute buttons are two distinct views with separate listeners. onClick sees
    // whichever of them was tapped.
    view = Utils.findRequiredView(source, R.id.player_btn_mute, "method 'onClick'");
    muteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.player_btn_unmute, "method 'onClick'");
    unmuteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_back_view and btn_back_holedr_view are bound separately, so either id missing from the
    // layout fails binding.
    view = Utils.findRequiredView(source, R.id.btn_back_view, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_holedr_view, "method 'onClick'");
    btnBackHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_close, "method 'onClick'");
    imageCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_view, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_report, "method 'onClick'");
    reportLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_view, "method 'onClick'");
    joinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The retry view is wired like the others. Its taps are debounced too, so rapid repeated taps
    // inside one frame reach onClick once.
    view = Utils.findRequiredView(source, R.id.player_retry, "method 'onClick'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_block, "method 'onClick'");
    blockLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_close_image, "method 'onClick'");
    msgCloseImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_show, "method 'onClick'");
    exitShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last binding. If every lookup above succeeds, all twenty-nine private View fields are
    // non-null when the constructor returns, and unbind depends on that.
    view = Utils.findRequiredView(source, R.id.captions_view, "method 'onClick'");
    captionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Meant to be called once. It detaches the activity from this binding, clears the activity's
   * view fields, then removes every click listener and drops the stored views.
   */
  @Override
  public void unbind() {
    VideoDetailActivity target = this.target;
    // A second call finds target already null and throws, so a double unbind fails loudly instead
    // of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work. If a later step throws, this binding is still marked as
    // spent.
    this.target = null;

    // Clears every field the constructor set on the activity, both the typed ones and the plain
    // View ones, so the activity no longer points at views from this layout.
    target.mediaRouteButton = null;
    target.playerView = null;
    target.captionView = null;
    target.fullScreenBtn = null;
    target.fullscreenExitBtn = null;
    target.commentBtn = null;
    target.backButton = null;
    target.playView = null;
    target.holderBackView = null;
    target.previewLayout = null;
    target.volumeFlipper = null;
    target.exoCastBtn = null;
    target.customController = null;
    target.playerCenterView = null;
    target.controllerTop = null;
    target.playerTimeView = null;
    target.rightView = null;
    target.liveView = null;
    target.chatMsgVisibilityView = null;
    target.container = null;
    target.titleView = null;
    target.layoutRewatch = null;
    target.trickLayout = null;
    target.trickTitle = null;
    target.viewContainer = null;
    target.topView = null;
    target.eventEnddedView = null;
    target.videoInfoView = null;
    target.bottomLayout = null;
    target.infoView = null;
    target.bgGredient = null;
    target.coverview = null;
    target.artistMessageView = null;
    target.previewView = null;
    target.alertView = null;
    target.placeHolderView = null;
    target.castImage = null;
    target.videoTitleView = null;
    target.artistAlertMsg = null;
    target.videoHeaderView = null;
    target.artistVideo = null;
    target.exoDuration = null;
    target.saperator = null;
    target.exoPosition = null;
    target.previewTitle = null;
    target.userName = null;
    target.commentIcon = null;
    target.imageView = null;
    target.spinner = null;
    target.userImgView = null;
    target.artistView = null;
    target.playCircle = null;
    target.subtitleIcon = null;
    target.segmentedSeekBar = null;
    target.progressBar = null;
    target.bottomSheet = null;
    target.bottomQualitySheet = null;
    target.bottomSettingSheet = null;
    target.bg = null;
    target.settingView = null;
    target.playerSettingView = null;
    target.pip_frame_lay = null;
    target.btn_pause = null;
    target.exoRewind = null;
    target.exoForward = null;
    target.btn_play = null;
    target.tabsView = null;
    target.cardView = null;
    target.loader = null;
    target.playerErrorMsg = null;
    target.playerErrorView = null;
    target.rewatchView = null;
    target.quality_view = null;
    target.rewatchAvailabilityView = null;
    target.videoRewatchAvailable = null;
    target.infoGradient = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing listeners matters because each anonymous listener holds the activity it was built
    // with. Setting it to null ends that reference for as long as the view itself lives on.
    fullscreenExitButtonView.setOnClickListener(null);
    // Each view field is nulled right after its listener is removed. This binding then keeps no
    // view at all once unbind returns.
    fullscreenExitButtonView = null;
    exoCastButtonView.setOnClickListener(null);
    exoCastButtonView = null;
    liveLayoutView.setOnClickListener(null);
    liveLayoutView = null;
    imagePlaceholderView.setOnClickListener(null);
    imagePlaceholderView = null;
    imageCastView.setOnClickListener(null);
    imageCastView = null;
    playCircleView.setOnClickListener(null);
    playCircleView = null;
    playerSettingLayoutView.setOnClickListener(null);
    playerSettingLayoutView = null;
    pipButtonView.setOnClickListener(null);
    pipButtonView = null;
    playerPauseView.setOnClickListener(null);
    playerPauseView = null;
    exoRewindView.setOnClickListener(null);
    exoRewindView = null;
    exoForwardView.setOnClickListener(null);
    exoForwardView = null;
    exoPlayView.setOnClickListener(null);
    exoPlayView = null;
    qualityLayoutView.setOnClickListener(null);
    qualityLayoutView = null;
    // The click-only views from here on are reachable only through these private fields, since the
    // activity never stored them. This is the only place their listeners are removed.
    fullscreenIconView.setOnClickListener(null);
    fullscreenIconView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    muteButtonView.setOnClickListener(null);
    muteButtonView = null;
    unmuteButtonView.setOnClickListener(null);
    unmuteButtonView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnBackHolderView.setOnClickListener(null);
    btnBackHolderView = null;
    imageCloseView.setOnClickListener(null);
    imageCloseView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    reportLayoutView.setOnClickListener(null);
    reportLayoutView = null;
    joinView.setOnClickListener(null);
    joinView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    backView.setOnClickListener(null);
    backView = null;
    blockLayoutView.setOnClickListener(null);
    blockLayoutView = null;
    msgCloseImageView.setOnClickListener(null);
    msgCloseImageView = null;
    exitShowView.setOnClickListener(null);
    exitShowView = null;
    // Last cleanup step. After it, neither this binding nor the activity's bound fields hold any
    // view from the layout.
    captionsView.setOnClickListener(null);
    captionsView = null;
  }
}
