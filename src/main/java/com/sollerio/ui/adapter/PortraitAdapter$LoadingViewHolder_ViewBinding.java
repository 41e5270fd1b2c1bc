/*
 * Binds the loading row's progress bar by id into PortraitAdapter.LoadingViewHolder and clears it
 * on unbind. A missing progressBar id throws when the holder is created, and unbinding twice
 * throws IllegalStateException.
 */
package com.sollerio.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerio.R;

public class PortraitAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
  private PortraitAdapter.LoadingViewHolder target;

  public PortraitAdapter$LoadingViewHolder_ViewBinding(PortraitAdapter.LoadingViewHolder target,
      View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PortraitAdapter.LoadingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
