/*
 * Connects the five view fields of a VenueAdapter.ViewHolder to views found by id inside a card
 * view, and clears them again. The constructor finds each id in the source view, casts it to the
 * field's widget type and stores it on the target holder. unbind nulls every field and the target
 * reference, and a second call throws IllegalStateException instead of clearing twice.
 */
package com.sollerio.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerio.R;

public class VenueAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the holder's fields were already
   * cleared.
   */
  private VenueAdapter.ViewHolder target;

  @UiThread
  public VenueAdapter$ViewHolder_ViewBinding(VenueAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each quoted field name is how ButterKnife names the field when that view cannot be found or
    // cast.
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.img_standared, "field 'profileImageView'", ImageView.class);
    target.artistLayout = Utils.findRequiredViewAsType(source, R.id.layout_nextup, "field 'artistLayout'", RelativeLayout.class);
    target.artistName = Utils.findRequiredViewAsType(source, R.id.view_artist_name, "field 'artistName'", TextView.class);
    target.portraitLogo = Utils.findRequiredViewAsType(source, R.id.portrait_logo, "field 'portraitLogo'", ImageView.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'eventName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VenueAdapter.ViewHolder target = this.target;
    // Guards against a repeated unbind, which would otherwise silently null an already cleared
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImageView = null;
    target.artistLayout = null;
    target.artistName = null;
    target.portraitLogo = null;
    target.eventName = null;
  }
}
