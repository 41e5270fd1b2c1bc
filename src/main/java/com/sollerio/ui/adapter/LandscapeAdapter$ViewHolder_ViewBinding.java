/*
 * Links an event card holder to eight child views of its row. The constructor finds each view by
 * id and stores it on the holder, and unbind sets all eight fields back to null. The fields can be
 * used only between construction and unbind, and unbind works only once.
 */
package com.sollerio.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerio.R;

public class LandscapeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LandscapeAdapter.ViewHolder target;

  @UiThread
  public LandscapeAdapter$ViewHolder_ViewBinding(LandscapeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: an id that is missing from the row view stops construction with an
    // error that names the quoted field.
    target.nextUpLayout = Utils.findRequiredViewAsType(source, R.id.layout_nextup, "field 'nextUpLayout'", RelativeLayout.class);
    target.landscapeBgImage = Utils.findRequiredViewAsType(source, R.id.img_standared, "field 'landscapeBgImage'", ImageView.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'eventName'", TextView.class);
    target.eventDate = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'eventDate'", TextView.class);
    target.eventBadge = Utils.findRequiredViewAsType(source, R.id.event_badge, "field 'eventBadge'", TextView.class);
    target.liveView1 = Utils.findRequiredViewAsType(source, R.id.liveView1, "field 'liveView1'", RelativeLayout.class);
    target.artistName = Utils.findRequiredViewAsType(source, R.id.view_artist_name, "field 'artistName'", TextView.class);
    target.badgeView = Utils.findRequiredViewAsType(source, R.id.badge_view, "field 'badgeView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LandscapeAdapter.ViewHolder target = this.target;
    // Clearing target before the fields are nulled makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextUpLayout = null;
    target.landscapeBgImage = null;
    target.eventName = null;
    target.eventDate = null;
    target.eventBadge = null;
    target.liveView1 = null;
    target.artistName = null;
    target.badgeView = null;
  }
}
