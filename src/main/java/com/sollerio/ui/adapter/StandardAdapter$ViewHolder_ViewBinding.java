/*
 * Looks up the nine required child views of an event card by resource id and stores them in the
 * holder's fields, then clears every one of them on unbind. The constructor fills the holder, and
 * unbind can succeed only once, because a second call finds no target and throws.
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

public class StandardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StandardAdapter.ViewHolder target;

  public StandardAdapter$ViewHolder_ViewBinding(StandardAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from the card
    // layout or the view is of another class.
    target.nextUpLayout = Utils.findRequiredViewAsType(source, R.id.layout_nextup, "field 'nextUpLayout'", RelativeLayout.class);
    target.nextUpImage = Utils.findRequiredViewAsType(source, R.id.img_standared, "field 'nextUpImage'", ImageView.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'eventName'", TextView.class);
    target.eventDate = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'eventDate'", TextView.class);
    target.eventBadge = Utils.findRequiredViewAsType(source, R.id.event_badge, "field 'eventBadge'", TextView.class);
    target.liveView = Utils.findRequiredViewAsType(source, R.id.liveView, "field 'liveView'", LinearLayout.class);
    // liveView and liveView1 are distinct views of different classes, a LinearLayout and a
    // RelativeLayout, each checked against its own stated type.
    target.liveView1 = Utils.findRequiredViewAsType(source, R.id.liveView1, "field 'liveView1'", RelativeLayout.class);
    target.artistName = Utils.findRequiredViewAsType(source, R.id.view_artist_name, "field 'artistName'", TextView.class);
    target.badgeView = Utils.findRequiredViewAsType(source, R.id.badge_view, "field 'badgeView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StandardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first is what makes a repeated unbind throw instead of nulling
    // the fields again.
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
