/*
 * Connects the six view fields of an artist on-demand show holder to views in its inflated row and
 * later releases them. The constructor finds each view by id inside source and casts it to the
 * field's type, so eventTime comes from event_date and artistLayout from layout_nextup. unbind
 * drops the holder reference and then nulls every field.
 */
package com.sollerio.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerio.R;

public class ArtistOnDemandShowsAdapter$HorizontalViewHolder_ViewBinding implements Unbinder {
  private ArtistOnDemandShowsAdapter.HorizontalViewHolder target;

  /**
   * Any required view that is missing or has the wrong type makes this constructor throw, with the
   * quoted field name in the message.
   */
  public ArtistOnDemandShowsAdapter$HorizontalViewHolder_ViewBinding(
      ArtistOnDemandShowsAdapter.HorizontalViewHolder target, View source) {
    this.target = target;

    target.artistName = Utils.findRequiredViewAsType(source, R.id.view_artist_name, "field 'artistName'", TextView.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'eventName'", TextView.class);
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'eventTime'", TextView.class);
    target.artistImage = Utils.findRequiredViewAsType(source, R.id.img_standared, "field 'artistImage'", ImageView.class);
    target.artistLayout = Utils.findRequiredViewAsType(source, R.id.layout_nextup, "field 'artistLayout'", RelativeLayout.class);
    target.eventBadge = Utils.findRequiredViewAsType(source, R.id.event_badge, "field 'eventBadge'", TextView.class);
  }

  @Override
  public void unbind() {
    ArtistOnDemandShowsAdapter.HorizontalViewHolder target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.artistName = null;
    target.eventName = null;
    target.eventTime = null;
    target.artistImage = null;
    target.artistLayout = null;
    target.eventBadge = null;
  }
}
