/*
 * Binds the four view fields of a FeatureMenuAdapter section holder to their views by id, and
 * clears them in unbind. Each required lookup throws, naming the field, when the id is absent or
 * the view type differs.
 */
package com.sollerio.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerio.R;

public class FeatureMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeatureMenuAdapter.ViewHolder target;

  public FeatureMenuAdapter$ViewHolder_ViewBinding(FeatureMenuAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.standardRecyclerView = Utils.findRequiredViewAsType(source, R.id.standard_recycler, "field 'standardRecyclerView'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.standard_title_view, "field 'titleView'", TextView.class);
    target.seeAllView = Utils.findRequiredViewAsType(source, R.id.see_all_view, "field 'seeAllView'", LinearLayout.class);
    target.standardView = Utils.findRequiredViewAsType(source, R.id.standard_view, "field 'standardView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeatureMenuAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds. target is nulled before the fields, so a repeat call hits
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.standardRecyclerView = null;
    target.titleView = null;
    target.seeAllView = null;
    target.standardView = null;
  }
}
