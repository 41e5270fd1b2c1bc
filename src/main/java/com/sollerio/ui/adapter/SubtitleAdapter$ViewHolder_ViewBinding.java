/*
 * Looks up the radio button, title container and caption text of a subtitle row by resource id
 * into the holder, and nulls them on unbind. unbind works once; a second call throws.
 */
package com.sollerio.ui.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerio.R;

public class SubtitleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubtitleAdapter.ViewHolder target;

  public SubtitleAdapter$ViewHolder_ViewBinding(SubtitleAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is missing or the view has another
    // class.
    target.captionRadio = Utils.findRequiredViewAsType(source, R.id.radio_caption, "field 'captionRadio'", RadioButton.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", RelativeLayout.class);
    target.captionTitle = Utils.findRequiredViewAsType(source, R.id.caption_title, "field 'captionTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SubtitleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first makes a repeated unbind throw.
    this.target = null;

    target.captionRadio = null;
    target.titleView = null;
    target.captionTitle = null;
  }
}
