/*
 * Connects a TicketFragment to the views of its inflated layout. The constructor looks up each
 * view by id in the source, writes it into a fragment field and attaches debouncing listeners that
 * forward clicks to the fragment. unbind nulls the same fields and detaches all three listeners,
 * leaving the fragment with no references into a destroyed view. The constructor runs once per
 * inflated view and unbind at most once after it. The three stored click views are the state the
 * two methods share.
 */
package com.sollerio.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerio.R;

import eightbitlab.com.blurview.BlurView;

/**
 * Binds TicketFragment's fields and its three click targets (no_event_found, image_profile,
 * search). All clicks reach TicketFragment.onClick, which tells them apart by view id.
 */
public class TicketFragment_ViewBinding implements Unbinder {
  /**
   * Target of the bindings and the flag for unbind. The click closures capture the constructor
   * parameter instead, so clearing this does not by itself disconnect them.
   */
  private TicketFragment target;

  /**
   * Views that got a click listener, kept so unbind() can detach the listeners.
   */
  private View noEventFoundClickView;

  /**
   * image_profile has no fragment field; unbind can reach it only through this reference.
   */
  private View imageProfileView;

  /**
   * Likewise the only reference to the search view that unbind can use.
   */
  private View searchView;

  /**
   * Every lookup is required. A missing id or a view of another type throws IllegalStateException
   * naming the quoted field.
   */
  public TicketFragment_ViewBinding(final TicketFragment target, View source) {
    this.target = target;

    // Reused for each view that needs a listener, with or without a field.
    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.parent_view, "field \'layout\'", RelativeLayout.class);
    target.onDemandWatchlistTitle = Utils.findRequiredViewAsType(source, R.id.ondemand_watchlist_title, "field \'onDemandWatchlistTitle\'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field \'scrollView\'", NestedScrollView.class);
    target.upcomingTitleView = Utils.findRequiredViewAsType(source, R.id.upcoming_title_view, "field \'upcomingTitleView\'", TextView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field \'parentLayout\'", RelativeLayout.class);
    target.upcomingRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_upcoming, "field \'upcomingRecycler\'", RecyclerView.class);
    // One lookup serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.no_event_found, "field \'noEventFoundView\' and method \'onClick\'");
    // Checks that the view already found is a LinearLayout, instead of looking it up a second
    // time; any other type throws here.
    target.noEventFoundView = Utils.castView(view, R.id.no_event_found, "field \'noEventFoundView\'", LinearLayout.class);
    noEventFoundClickView = view;
    // Clicks that the debouncing listener rejects never reach doClick, so a quick double tap may
    // produce only one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onClick can tell no_event_found, image_profile and search
        // apart by id.
        target.onClick(p0);
      }
    });
    // no_event_views is a separate id from no_event_found; only the latter receives clicks.
    target.noEventView = Utils.findRequiredViewAsType(source, R.id.no_event_views, "field \'noEventView\'", LinearLayout.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field \'swipe_refresh_layout\'", SwipeRefreshLayout.class);
    target.myShowsView = Utils.findRequiredViewAsType(source, R.id.my_shows_view, "field \'myShowsView\'", TextView.class);
    target.pastTitleView = Utils.findRequiredViewAsType(source, R.id.past_title_view, "field \'pastTitleView\'", TextView.class);
    target.ondemandTitleView = Utils.findRequiredViewAsType(source, R.id.ondemand_title_view, "field \'ondemandTitleView\'", TextView.class);
    target.replayRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_replay, "field \'replayRecycler\'", RecyclerView.class);
    target.replayWatchlistRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_replay_watchlist, "field \'replayWatchlistRecycler\'", RecyclerView.class);
    target.pastRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_past, "field \'pastRecycler\'", RecyclerView.class);
    // The view must be a BlurView, or the lookup throws.
    target.topblurrView = Utils.findRequiredViewAsType(source, R.id.blur_view, "field \'topblurrView\'", BlurView.class);
    target.upcomingWatchListRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_upcoming_watchlist, "field \'upcomingWatchListRecycler\'", RecyclerView.class);
    target.upcomingWatchlistTitle = Utils.findRequiredViewAsType(source, R.id.upcoming_watchlist_title, "field \'upcomingWatchlistTitle\'", TextView.class);
    // Bound for clicks only; the fragment has no field for these views.
    view = Utils.findRequiredView(source, R.id.image_profile, "method \'onClick\'");
    // Stored before the listener is set so that unbind can detach it.
    imageProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as image_profile: click only, no field.
    view = Utils.findRequiredView(source, R.id.search, "method \'onClick\'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws, because target is cleared before anything else.
   */
  @Override
  public void unbind() {
    TicketFragment target = this.target;
    // Guards the second call; the clear on the next line is what makes it fire.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled here; the two lists must stay in step.
    target.layout = null;
    target.onDemandWatchlistTitle = null;
    target.scrollView = null;
    target.upcomingTitleView = null;
    target.parentLayout = null;
    target.upcomingRecycler = null;
    target.noEventFoundView = null;
    target.noEventView = null;
    target.swipe_refresh_layout = null;
    target.myShowsView = null;
    target.pastTitleView = null;
    target.ondemandTitleView = null;
    target.replayRecycler = null;
    target.replayWatchlistRecycler = null;
    target.pastRecycler = null;
    target.topblurrView = null;
    target.upcomingWatchListRecycler = null;
    target.upcomingWatchlistTitle = null;

    // Detaching breaks the chain from each view through its listener to the fragment.
    noEventFoundClickView.setOnClickListener(null);
    noEventFoundClickView = null;
    imageProfileView.setOnClickListener(null);
    imageProfileView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
