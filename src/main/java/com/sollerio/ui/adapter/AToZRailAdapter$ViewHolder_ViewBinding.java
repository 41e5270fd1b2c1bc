/*
 * Connects each view field of an A-to-Z rail row holder to its view in the inflated row and later
 * lets go of them. The constructor looks up every field's view by id inside source and casts it to
 * the field's type. unbind clears the stored holder first and then nulls all nine fields.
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

public class AToZRailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AToZRailAdapter.ViewHolder target;

  /**
   * Each lookup is required: a missing id or a view of the wrong type fails with an exception, and
   * the quoted field description identifies the field in its message.
   */
  public AToZRailAdapter$ViewHolder_ViewBinding(AToZRailAdapter.ViewHolder target, View source) {
    this.target = target;

    target.nextUpLayout = Utils.findRequiredViewAsType(source, R.id.layout_nextup, "field 'nextUpLayout'", RelativeLayout.class);
    target.nextUpImage = Utils.findRequiredViewAsType(source, R.id.img_standared, "field 'nextUpImage'", ImageView.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'eventName'", TextView.class);
    target.eventDate = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'eventDate'", TextView.class);
    target.eventBadge = Utils.findRequiredViewAsType(source, R.id.event_badge, "field 'eventBadge'", TextView.class);
    target.liveView = Utils.findRequiredViewAsType(source, R.id.liveView, "field 'liveView'", LinearLayout.class);
    target.liveView1 = Utils.findRequiredViewAsType(source, R.id.liveView1, "field 'liveView1'", RelativeLayout.class);
    target.artistName = Utils.findRequiredViewAsType(source, R.id.view_artist_name, "field 'artistName'", TextView.class);
    target.badgeView = Utils.findRequiredViewAsType(source, R.id.badge_view, "field 'badgeView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AToZRailAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because the target reference was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this binding no longer holds the
    // holder even while clearing runs.
    this.target = null;

    target.nextUpLayout = null;
    target.nextUpImage = null;
    target.eventName = null;
    target.eventDate = null;
    target.eventBadge = null;
    target.liveView = null;
    target.liveView1 = null;
    target.artistName = null;
    target.badgeView = null;
  }
}
