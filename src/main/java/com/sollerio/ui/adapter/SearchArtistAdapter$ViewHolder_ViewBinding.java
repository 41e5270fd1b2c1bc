/*
 * Binds and releases the six views of a SearchArtistAdapter.ViewHolder for ButterKnife. The
 * constructor finds each view by id in the source view, checks its type and stores it in the
 * holder. unbind then nulls those fields and drops the target, so it can succeed only once.
 */
package com.sollerio.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerio.R;

public class SearchArtistAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchArtistAdapter.ViewHolder target;

  @UiThread
  public SearchArtistAdapter$ViewHolder_ViewBinding(SearchArtistAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and names
    // the field in the message.
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.layout_artist, "field 'searchLayout'", LinearLayout.class);
    target.artistImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'artistImage'", ImageView.class);
    target.artistName = Utils.findRequiredViewAsType(source, R.id.view_artist_name, "field 'artistName'", TextView.class);
    target.viewFollow = Utils.findRequiredViewAsType(source, R.id.view_follow, "field 'viewFollow'", TextView.class);
    target.plusIcon = Utils.findRequiredViewAsType(source, R.id.plus_icon, "field 'plusIcon'", ImageView.class);
    target.followView = Utils.findRequiredViewAsType(source, R.id.follow_view, "field 'followView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchArtistAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLayout = null;
    target.artistImage = null;
    target.artistName = null;
    target.viewFollow = null;
    target.plusIcon = null;
    target.followView = null;
  }
}
