/*
 * Fills the eight view fields of a BrowseOnDemandAdapter.ViewHolder from its item layout and
 * clears them again on unbind. The constructor looks up each view by ID in source and stores it on
 * the holder, and unbind drops both the holder reference and every field.
 */
package com.sollerio.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerio.R;

public class BrowseOnDemandAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled and later cleared; set to null by unbind, which marks the
   * binding as released.
   */
  private BrowseOnDemandAdapter.ViewHolder target;

  public BrowseOnDemandAdapter$ViewHolder_ViewBinding(BrowseOnDemandAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a view missing from the layout or of a different type fails with
    // an exception whose message uses the quoted field name.
    target.nextUpLayout = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'nextUpLayout'", LinearLayout.class);
    target.nextUpImage = Utils.findRequiredViewAsType(source, R.id.img_standared, "field 'nextUpImage'", ImageView.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'eventName'", TextView.class);
    target.eventDate = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'eventDate'", TextView.class);
    target.eventBadge = Utils.findRequiredViewAsType(source, R.id.event_badge, "field 'eventBadge'", TextView.class);
    target.liveView = Utils.findRequiredViewAsType(source, R.id.liveView, "field 'liveView'", LinearLayout.class);
    target.artistName = Utils.findRequiredViewAsType(source, R.id.view_artist_name, "field 'artistName'", TextView.class);
    target.badgeView = Utils.findRequiredViewAsType(source, R.id.badge_view, "field 'badgeView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BrowseOnDemandAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextUpLayout = null;
    target.nextUpImage = null;
    target.eventName = null;
    target.eventDate = null;
    target.eventBadge = null;
    target.liveView = null;
    target.artistName = null;
    target.badgeView = null;
  }
}
