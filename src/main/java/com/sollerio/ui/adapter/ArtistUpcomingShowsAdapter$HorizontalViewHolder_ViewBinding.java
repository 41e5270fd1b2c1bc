/*
 * Binds each view field of an upcoming-show row holder to its child in the inflated item view, and
 * clears those fields again on unbind. The constructor looks up every id with
 * Utils.findRequiredViewAsType, which throws when a view is missing or has the wrong type. unbind
 * may run only once, because a second call finds target already null and throws.
 */
package com.sollerio.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerio.R;

public class ArtistUpcomingShowsAdapter$HorizontalViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks the bindings as cleared.
   */
  private ArtistUpcomingShowsAdapter.HorizontalViewHolder target;

  public ArtistUpcomingShowsAdapter$HorizontalViewHolder_ViewBinding(
      ArtistUpcomingShowsAdapter.HorizontalViewHolder target, View source) {
    this.target = target;

    // Each description string names the holder field, so a failed lookup reports which field could
    // not be bound.
    target.artistName = Utils.findRequiredViewAsType(source, R.id.view_artist_name, "field 'artistName'", TextView.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'eventName'", TextView.class);
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'eventTime'", TextView.class);
    target.artistLayout = Utils.findRequiredViewAsType(source, R.id.layout_nextup, "field 'artistLayout'", RelativeLayout.class);
    target.artistImage = Utils.findRequiredViewAsType(source, R.id.img_standared, "field 'artistImage'", ImageView.class);
    target.liveView = Utils.findRequiredViewAsType(source, R.id.liveView, "field 'liveView'", LinearLayout.class);
    target.eventBadge = Utils.findRequiredViewAsType(source, R.id.event_badge, "field 'eventBadge'", TextView.class);
    target.badgeView = Utils.findRequiredViewAsType(source, R.id.badge_view, "field 'badgeView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ArtistUpcomingShowsAdapter.HorizontalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call hits the guard above.
    this.target = null;

    target.artistName = null;
    target.eventName = null;
    target.eventTime = null;
    target.artistLayout = null;
    target.artistImage = null;
    target.liveView = null;
    target.eventBadge = null;
    target.badgeView = null;
  }
}
