/*
 * Binds the four views of a PortraitAdapter.ViewHolder row by resource id and clears them all on
 * unbind.
 */
package com.sollerio.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerio.R;

public class PortraitAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PortraitAdapter.ViewHolder target;

  public PortraitAdapter$ViewHolder_ViewBinding(PortraitAdapter.ViewHolder target, View source) {
    this.target = target;

    // Field names differ from the ids they read: profileImageView comes from img_standared and
    // artistLayout from layout_nextup. Any missing id throws when the holder is created.
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.img_standared, "field 'profileImageView'", ImageView.class);
    target.artistLayout = Utils.findRequiredViewAsType(source, R.id.layout_nextup, "field 'artistLayout'", RelativeLayout.class);
    target.artistName = Utils.findRequiredViewAsType(source, R.id.view_artist_name, "field 'artistName'", TextView.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'eventName'", TextView.class);
  }

  @Override
  public void unbind() {
    PortraitAdapter.ViewHolder target = this.target;
    // A second unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImageView = null;
    target.artistLayout = null;
    target.artistName = null;
    target.eventName = null;
  }
}
