/*
 * Connects the five view fields of an artist past-show holder to the views in its inflated row and
 * releases them later. Each field is found by id inside source and cast to its type; artistLayout
 * is a CardView taken from layout_upcoming. unbind clears the holder reference before nulling the
 * fields.
 */
package com.sollerio.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerio.R;

public class ArtistPastShowsAdapter$HorizontalViewHolder_ViewBinding implements Unbinder {
  private ArtistPastShowsAdapter.HorizontalViewHolder target;

  /**
   * A missing view or one of the wrong type makes the required lookup throw, naming the field in
   * the message.
   */
  public ArtistPastShowsAdapter$HorizontalViewHolder_ViewBinding(
      ArtistPastShowsAdapter.HorizontalViewHolder target, View source) {
    this.target = target;

    target.artistName = Utils.findRequiredViewAsType(source, R.id.view_artist_name, "field 'artistName'", TextView.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.view_event_name, "field 'eventName'", TextView.class);
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.view_event_time, "field 'eventTime'", TextView.class);
    target.artistImage = Utils.findRequiredViewAsType(source, R.id.img_artist, "field 'artistImage'", ImageView.class);
    target.artistLayout = Utils.findRequiredViewAsType(source, R.id.layout_upcoming, "field 'artistLayout'", CardView.class);
  }

  @Override
  public void unbind() {
    ArtistPastShowsAdapter.HorizontalViewHolder target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.artistName = null;
    target.eventName = null;
    target.eventTime = null;
    target.artistImage = null;
    target.artistLayout = null;
  }
}
