/*
 * Links a genre row holder to the views in its row. The constructor looks up four child views by
 * id and stores them in the holder's fields, and unbind sets them back to null. The holder's
 * fields can be read only after construction and before unbind, and unbind works once for each
 * binding.
 */
package com.sollerio.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerio.R;

public class GenreAdapter$HorizontalViewHolder_ViewBinding implements Unbinder {
  private GenreAdapter.HorizontalViewHolder target;

  @UiThread
  public GenreAdapter$HorizontalViewHolder_ViewBinding(GenreAdapter.HorizontalViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from the row view, the lookup raises an error
    // that names the quoted field.
    target.artistName = Utils.findRequiredViewAsType(source, R.id.view_artist_name, "field 'artistName'", TextView.class);
    target.artistImage = Utils.findRequiredViewAsType(source, R.id.img_artist, "field 'artistImage'", ImageView.class);
    target.replayLayout = Utils.findRequiredViewAsType(source, R.id.layout_replay, "field 'replayLayout'", CardView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'contentLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenreAdapter.HorizontalViewHolder target = this.target;
    // The first unbind clears target, so a second call takes this branch and throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.artistName = null;
    target.artistImage = null;
    target.replayLayout = null;
    target.contentLayout = null;
  }
}
