/*
 * Connects the four view fields of a VideoQualityAdapter.ViewHolder to views found by id inside a
 * quality row, and clears them again. The constructor looks up each id in the source row, casts it
 * to the field's widget type and stores it on the holder. unbind nulls every field and the stored
 * target, so a later unbind throws IllegalStateException.
 */
package com.sollerio.ui.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerio.R;

public class VideoQualityAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private VideoQualityAdapter.ViewHolder target;

  @UiThread
  public VideoQualityAdapter$ViewHolder_ViewBinding(VideoQualityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name labels this field in ButterKnife's message when the lookup or cast
    // fails.
    target.captionRadio = Utils.findRequiredViewAsType(source, R.id.radio_caption, "field 'captionRadio'", RadioButton.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", RelativeLayout.class);
    target.qualityTitle = Utils.findRequiredViewAsType(source, R.id.quality_title, "field 'qualityTitle'", TextView.class);
    target.bitrate = Utils.findRequiredViewAsType(source, R.id.bitrate, "field 'bitrate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoQualityAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so the call fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.captionRadio = null;
    target.titleView = null;
    target.qualityTitle = null;
    target.bitrate = null;
  }
}
