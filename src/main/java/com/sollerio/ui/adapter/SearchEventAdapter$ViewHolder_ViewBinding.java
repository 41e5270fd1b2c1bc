/*
 * Binds and releases the eight views of a SearchEventAdapter.ViewHolder for ButterKnife. The
 * constructor finds each view by id in the source view and checks its type before storing it in
 * the holder. unbind nulls all eight fields and clears the target, so a second call throws.
 */
package com.sollerio.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerio.R;

public class SearchEventAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchEventAdapter.ViewHolder target;

  @UiThread
  public SearchEventAdapter$ViewHolder_ViewBinding(SearchEventAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The layout must hold every one of these ids with the listed view type, or
    // findRequiredViewAsType throws and names the field; RecommendationAdapter's holder reads the
    // same ids by findViewById.
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.layout_nextup, "field 'searchLayout'", RelativeLayout.class);
    target.artistImage = Utils.findRequiredViewAsType(source, R.id.img_standared, "field 'artistImage'", ImageView.class);
    target.artistName = Utils.findRequiredViewAsType(source, R.id.view_artist_name, "field 'artistName'", TextView.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'eventName'", TextView.class);
    target.eventDate = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'eventDate'", TextView.class);
    target.eventBadge = Utils.findRequiredViewAsType(source, R.id.event_badge, "field 'eventBadge'", TextView.class);
    target.liveView = Utils.findRequiredViewAsType(source, R.id.liveView, "field 'liveView'", LinearLayout.class);
    target.badgeView = Utils.findRequiredViewAsType(source, R.id.badge_view, "field 'badgeView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchEventAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the guard above rejects any later call; the holder's fields
    // are then nulled so it no longer holds the views.
    this.target = null;

    target.searchLayout = null;
    target.artistImage = null;
    target.artistName = null;
    target.eventName = null;
    target.eventDate = null;
    target.eventBadge = null;
    target.liveView = null;
    target.badgeView = null;
  }
}
