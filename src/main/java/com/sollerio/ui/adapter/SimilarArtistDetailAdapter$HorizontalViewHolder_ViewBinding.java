/*
 * Looks up the six required child views of a similar-artist row by resource id, stores them in the
 * holder's fields, and clears them again on unbind. The constructor fills the holder, and unbind
 * can succeed only once after it.
 */
package com.sollerio.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerio.R;

public class SimilarArtistDetailAdapter$HorizontalViewHolder_ViewBinding implements Unbinder {
  private SimilarArtistDetailAdapter.HorizontalViewHolder target;

  public SimilarArtistDetailAdapter$HorizontalViewHolder_ViewBinding(
      SimilarArtistDetailAdapter.HorizontalViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent from the row
    // layout or the view is not of the stated class.
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImageView'", ImageView.class);
    target.artistLayout = Utils.findRequiredViewAsType(source, R.id.layout_artist, "field 'artistLayout'", LinearLayout.class);
    target.artistName = Utils.findRequiredViewAsType(source, R.id.view_artist_name, "field 'artistName'", TextView.class);
    target.plusIcon = Utils.findRequiredViewAsType(source, R.id.plus_icon, "field 'plusIcon'", ImageView.class);
    target.followingView = Utils.findRequiredViewAsType(source, R.id.follow_view, "field 'followingView'", LinearLayout.class);
    target.viewFollow = Utils.findRequiredViewAsType(source, R.id.view_follow, "field 'viewFollow'", TextView.class);
  }

  @Override
  public void unbind() {
    SimilarArtistDetailAdapter.HorizontalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before nulling the fields makes a second unbind call hit the null
    // check above and throw.
    this.target = null;

    target.profileImageView = null;
    target.artistLayout = null;
    target.artistName = null;
    target.plusIcon = null;
    target.followingView = null;
    target.viewFollow = null;
  }
}
