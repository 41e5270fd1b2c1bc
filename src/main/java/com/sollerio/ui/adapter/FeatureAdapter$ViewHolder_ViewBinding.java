/*
 * Binds the six view fields of a FeatureAdapter row holder to views found by id in the row layout,
 * and clears them again. The constructor fills each field through ButterKnife's required lookup.
 * unbind nulls the same six fields and works only once for each binding.
 */
package com.sollerio.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerio.R;

public class FeatureAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeatureAdapter.ViewHolder target;

  public FeatureAdapter$ViewHolder_ViewBinding(FeatureAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is missing or the view has
    // another type. The row layout must therefore contain all six ids with these view classes.
    target.featureLayout = Utils.findRequiredViewAsType(source, R.id.layout_artist, "field 'featureLayout'", RelativeLayout.class);
    target.artistImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'artistImage'", ImageView.class);
    target.artistName = Utils.findRequiredViewAsType(source, R.id.view_artist_name, "field 'artistName'", TextView.class);
    target.viewFollow = Utils.findRequiredViewAsType(source, R.id.view_follow, "field 'viewFollow'", TextView.class);
    target.plusIcon = Utils.findRequiredViewAsType(source, R.id.plus_icon, "field 'plusIcon'", ImageView.class);
    target.followView = Utils.findRequiredViewAsType(source, R.id.follow_view, "field 'followView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeatureAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because the first call set target to null before it cleared the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.featureLayout = null;
    target.artistImage = null;
    target.artistName = null;
    target.viewFollow = null;
    target.plusIcon = null;
    target.followView = null;
  }
}
