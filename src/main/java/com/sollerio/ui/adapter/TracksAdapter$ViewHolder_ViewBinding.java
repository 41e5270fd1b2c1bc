/*
 * Connects the three view fields of a TracksAdapter.ViewHolder to views found by id inside a row
 * view, and clears them again. The constructor looks up each id in the row and casts the view to
 * its widget type. unbind nulls the fields and the stored target, so a second unbind call throws.
 */
package com.sollerio.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerio.R;

public class TracksAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared.
   */
  private TracksAdapter.ViewHolder target;

  @UiThread
  public TracksAdapter$ViewHolder_ViewBinding(TracksAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name is the text ButterKnife uses to describe this field if the lookup
    // fails.
    target.trackTitleView = Utils.findRequiredViewAsType(source, R.id.track_title_view, "field 'trackTitleView'", TextView.class);
    target.eventDate = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'eventDate'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TracksAdapter.ViewHolder target = this.target;
    // Taking the target into a local first lets the field be nulled before the view references are
    // dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trackTitleView = null;
    target.eventDate = null;
    target.thumbnail = null;
  }
}
