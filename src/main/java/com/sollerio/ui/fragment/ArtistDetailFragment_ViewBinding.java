/*
 * Binds an ArtistDetailFragment's fields to the views of an inflated layout and routes clicks on
 * five of those views to the fragment's single onClick method. The constructor finds each view by
 * resource id under source, checks its type and assigns it straight into the target's fields, so
 * the fragment can use them as soon as binding returns. The five clickable views are also kept
 * here so that unbind can later detach their listeners. unbind is the teardown path: it clears the
 * target's fields and listeners, and it may run only once per binding.
 */
package com.sollerio.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sollerio.R;

import eightbitlab.com.blurview.BlurView;

public class ArtistDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills. unbind sets it to null, which also marks the
   * bindings as gone.
   */
  private ArtistDetailFragment target;

  /**
   * Views that got a click listener are held apart from the target's fields. unbind nulls those
   * fields first and still needs these references to remove the listeners.
   */
  private View moreDescriptionClickView;

  private View followingClickView;

  private View moreClickView;

  private View btnBackClickView;

  private View showMoreClickView;

  /**
   * source is the root that the ids are searched under. target must declare every field assigned
   * below with a compatible type, and each id must exist under source. Otherwise the lookup throws
   * instead of leaving a field null.
   */
  public ArtistDetailFragment_ViewBinding(final ArtistDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call finds the view by id and casts it to the given class. The
    // quoted text only names the field in the exception message when the view is missing or has
    // the wrong type.
    target.similarArtistRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_similar_artist, "field 'similarArtistRecycler'", RecyclerView.class);
    target.upcomingRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_upcoming_shows, "field 'upcomingRecycler'", RecyclerView.class);
    target.featureMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.feature_menu_recycler, "field 'featureMenuRecyclerView'", RecyclerView.class);
    target.onDemandRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_ondemand_shows, "field 'onDemandRecycler'", RecyclerView.class);
    target.onPastRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_past_shows, "field 'onPastRecycler'", RecyclerView.class);
    target.artistImage = Utils.findRequiredViewAsType(source, R.id.image_artist, "field 'artistImage'", ImageView.class);
    target.artistName = Utils.findRequiredViewAsType(source, R.id.artist_name, "field 'artistName'", TextView.class);
    target.relatedNameView = Utils.findRequiredViewAsType(source, R.id.related_artist_view, "field 'relatedNameView'", TextView.class);
    target.aboutView = Utils.findRequiredViewAsType(source, R.id.about_view, "field 'aboutView'", TextView.class);
    target.demandTitlView = Utils.findRequiredViewAsType(source, R.id.ondemand_view, "field 'demandTitlView'", TextView.class);
    target.upcomingTitleView = Utils.findRequiredViewAsType(source, R.id.view_upcoming, "field 'upcomingTitleView'", TextView.class);
    target.noScheduledView = Utils.findRequiredViewAsType(source, R.id.view_no_scheduled, "field 'noScheduledView'", TextView.class);
    target.noEventMsgView = Utils.findRequiredViewAsType(source, R.id.no_event_msg_view, "field 'noEventMsgView'", TextView.class);
    target.artistOverview = Utils.findRequiredViewAsType(source, R.id.artist_overview, "field 'artistOverview'", TextView.class);
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast for the field. That way the same instance gets the listener and is recorded in
    // moreDescriptionClickView.
    view = Utils.findRequiredView(source, R.id.more_description, "field 'moreDescription' and method 'onClick'");
    target.moreDescription = Utils.castView(view, R.id.more_description, "field 'moreDescription'", TextView.class);
    moreDescriptionClickView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // has handled the current one, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same target.onClick and pass the clicked view, so the
        // fragment must tell them apart by that view's id.
        target.onClick(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.bar_progress, "field 'progressBar'", ProgressBar.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'parentLayout'", RelativeLayout.class);
    target.upcomingshow_view = Utils.findRequiredViewAsType(source, R.id.upcomingshow_view, "field 'upcomingshow_view'", LinearLayout.class);
    target.bioView = Utils.findRequiredViewAsType(source, R.id.bio_view, "field 'bioView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.following_view, "field 'followingView' and method 'onClick'");
    target.followingView = Utils.castView(view, R.id.following_view, "field 'followingView'", LinearLayout.class);
    followingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.optionView = Utils.findRequiredViewAsType(source, R.id.option_view, "field 'optionView'", LinearLayout.class);
    target.onDemandView = Utils.findRequiredViewAsType(source, R.id.demand_view, "field 'onDemandView'", LinearLayout.class);
    target.pastView = Utils.findRequiredViewAsType(source, R.id.past_view, "field 'pastView'", LinearLayout.class);
    target.noEventView = Utils.findRequiredViewAsType(source, R.id.no_event_view, "field 'noEventView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.more_view, "field 'moreView' and method 'onClick'");
    target.moreView = Utils.castView(view, R.id.more_view, "field 'moreView'", LinearLayout.class);
    moreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topblurrView = Utils.findRequiredViewAsType(source, R.id.top_blurr_view, "field 'topblurrView'", LinearLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_back_view, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.btn_back_view, "field 'backButton'", ImageButton.class);
    btnBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.blurView = Utils.findRequiredViewAsType(source, R.id.blur_view, "field 'blurView'", BlurView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'layout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.show_more, "field 'showMoreView' and method 'onClick'");
    target.showMoreView = Utils.castView(view, R.id.show_more, "field 'showMoreView'", TextView.class);
    showMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.organizationView = Utils.findRequiredViewAsType(source, R.id.view_organization, "field 'organizationView'", TextView.class);
    target.pastEventTitleView = Utils.findRequiredViewAsType(source, R.id.past_event_view, "field 'pastEventTitleView'", TextView.class);
    target.followTitleView = Utils.findRequiredViewAsType(source, R.id.follow_title_view, "field 'followTitleView'", TextView.class);
    target.logoImage = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'logoImage'", ImageView.class);
    target.bioGradient = Utils.findRequiredViewAsType(source, R.id.bio_gradient, "field 'bioGradient'", LinearLayout.class);
    target.plusIcon = Utils.findRequiredViewAsType(source, R.id.plus_icon, "field 'plusIcon'", ImageView.class);
  }

  /**
   * Undoes the constructor in three steps. It drops the target reference, nulls every bound field
   * on the fragment, then removes and forgets the five click listeners.
   */
  @Override
  public void unbind() {
    ArtistDetailFragment target = this.target;
    // A second call throws because the first one already cleared target, so callers must unbind
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a later call sees null even though the local copy is
    // still used below.
    this.target = null;

    // Every field set in the constructor is reset here. A field added there must also be added
    // here, or the fragment keeps a stale view after unbind.
    target.similarArtistRecycler = null;
    target.upcomingRecycler = null;
    target.featureMenuRecyclerView = null;
    target.onDemandRecycler = null;
    target.onPastRecycler = null;
    target.artistImage = null;
    target.artistName = null;
    target.relatedNameView = null;
    target.aboutView = null;
    target.demandTitlView = null;
    target.upcomingTitleView = null;
    target.noScheduledView = null;
    target.noEventMsgView = null;
    target.artistOverview = null;
    target.moreDescription = null;
    target.progressBar = null;
    target.parentLayout = null;
    target.upcomingshow_view = null;
    target.bioView = null;
    target.followingView = null;
    target.optionView = null;
    target.onDemandView = null;
    target.pastView = null;
    target.noEventView = null;
    target.moreView = null;
    target.topblurrView = null;
    target.appBar = null;
    target.toolbarLayout = null;
    target.toolbar = null;
    target.backButton = null;
    target.blurView = null;
    target.layout = null;
    target.showMoreView = null;
    target.organizationView = null;
    target.pastEventTitleView = null;
    target.followTitleView = null;
    target.logoImage = null;
    target.bioGradient = null;
    target.plusIcon = null;

    // Listeners are detached through the saved click views because the matching target fields were
    // nulled above. Each anonymous listener captures the fragment, so leaving one attached would
    // keep the fragment reachable from its view.
    moreDescriptionClickView.setOnClickListener(null);
    moreDescriptionClickView = null;
    followingClickView.setOnClickListener(null);
    followingClickView = null;
    moreClickView.setOnClickListener(null);
    moreClickView = null;
    btnBackClickView.setOnClickListener(null);
    btnBackClickView = null;
    showMoreClickView.setOnClickListener(null);
    showMoreClickView = null;
  }
}
