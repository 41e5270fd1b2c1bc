/*
 * Binds the seven view fields of a TopSearchArtistAdapter holder to the views of one inflated row,
 * and clears them on unbind. Each field is looked up by id under the source view, and a view of
 * the stated type is required. After unbind the holder's fields and the target are null, and a
 * second unbind throws.
 */
package com.sollerio.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerio.R;

public class TopSearchArtistAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopSearchArtistAdapter.ViewHolder target;

  public TopSearchArtistAdapter$ViewHolder_ViewBinding(TopSearchArtistAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // searchLayout is bound to the row's layout_parent view, the whole-card container that
    // receives the tap.
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'searchLayout'", LinearLayout.class);
    target.artistImage = Utils.findRequiredViewAsType(source, R.id.img_standared, "field 'artistImage'", ImageView.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'eventName'", TextView.class);
    target.eventDate = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'eventDate'", TextView.class);
    target.liveView = Utils.findRequiredViewAsType(source, R.id.liveView, "field 'liveView'", LinearLayout.class);
    target.eventBadge = Utils.findRequiredViewAsType(source, R.id.event_badge, "field 'eventBadge'", TextView.class);
    target.artistName = Utils.findRequiredViewAsType(source, R.id.view_artist_name, "field 'artistName'", TextView.class);
  }

  @Override
  public void unbind() {
    // The holder is read into a local before the field is cleared, so the seven fields can still
    // be nulled.
    TopSearchArtistAdapter.ViewHolder target = this.target;
    // Fails fast on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLayout = null;
    target.artistImage = null;
    target.eventName = null;
    target.eventDate = null;
    target.liveView = null;
    target.eventBadge = null;
    target.artistName = null;
  }
}
