/*
 * Binds the seven view fields of a TicketUpcomingWatchListAdapter holder to views found by id in
 * one inflated row, and can clear them once. The constructor looks up each id under the source
 * view and requires a view of the given type. unbind sets the same seven fields to null and
 * forgets the target, so a second call throws.
 */
package com.sollerio.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerio.R;

public class TicketUpcomingWatchListAdapter$HorizontalViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null after unbind, which marks the bindings as cleared.
   */
  private TicketUpcomingWatchListAdapter.HorizontalViewHolder target;

  public TicketUpcomingWatchListAdapter$HorizontalViewHolder_ViewBinding(
      TicketUpcomingWatchListAdapter.HorizontalViewHolder target, View source) {
    this.target = target;

    // Each id must exist in the row with the stated view type, or the lookup fails. The quoted
    // field name identifies which one failed.
    target.artistName = Utils.findRequiredViewAsType(source, R.id.view_artist_name, "field 'artistName'", TextView.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'eventName'", TextView.class);
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'eventTime'", TextView.class);
    target.artistImage = Utils.findRequiredViewAsType(source, R.id.img_standared, "field 'artistImage'", ImageView.class);
    target.liveView = Utils.findRequiredViewAsType(source, R.id.liveView, "field 'liveView'", LinearLayout.class);
    target.upcomingLayout = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'upcomingLayout'", CardView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'contentLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the holder reachable for the nulling steps after the field itself is
    // cleared.
    TicketUpcomingWatchListAdapter.HorizontalViewHolder target = this.target;
    // Unbinding twice is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.artistName = null;
    target.eventName = null;
    target.eventTime = null;
    target.artistImage = null;
    target.liveView = null;
    target.upcomingLayout = null;
    target.contentLayout = null;
  }
}
