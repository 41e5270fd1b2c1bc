/*
 * Connects WaitingRoomActivity's view fields and back button to the views found by id, and undoes
 * that link. The one-argument constructor searches the activity window's decor view. Each lookup
 * throws if the id is missing or the view has a different class, and the string names the member
 * in that error. unbind clears every field and the click listener, and can run only once.
 */
package com.sollerio.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerio.R;

public class WaitingRoomActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as already cleared.
   */
  private WaitingRoomActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View exoBtnBackView;

  public WaitingRoomActivity_ViewBinding(WaitingRoomActivity target) {
    // The decor view is the root of the whole window, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public WaitingRoomActivity_ViewBinding(final WaitingRoomActivity target, View source) {
    this.target = target;

    View view;
    target.attrView = Utils.findRequiredViewAsType(source, R.id.attr_view, "field 'attrView'", LinearLayout.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", LinearLayout.class);
    target.waitingStartView = Utils.findRequiredViewAsType(source, R.id.waiting_start_view, "field 'waitingStartView'", TextView.class);
    target.waitingDayTimeView = Utils.findRequiredViewAsType(source, R.id.waiting_day_time_view, "field 'waitingDayTimeView'", TextView.class);
    target.waitingHrsTimeView = Utils.findRequiredViewAsType(source, R.id.waiting_hrs_time_view, "field 'waitingHrsTimeView'", TextView.class);
    target.waitingMinTimeView = Utils.findRequiredViewAsType(source, R.id.waiting_min_time_view, "field 'waitingMinTimeView'", TextView.class);
    target.waitingSecTimeView = Utils.findRequiredViewAsType(source, R.id.waiting_sec_time_view, "field 'waitingSecTimeView'", TextView.class);
    target.waitingOrgName = Utils.findRequiredViewAsType(source, R.id.waiting_org_name, "field 'waitingOrgName'", TextView.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.exo_btn_back_layout, "field 'backLayout'", FrameLayout.class);
    target.image_waiting = Utils.findRequiredViewAsType(source, R.id.image_waiting, "field 'image_waiting'", ImageView.class);
    target.eventSponsorshipLogo = Utils.findRequiredViewAsType(source, R.id.event_sponsorship_logo, "field 'eventSponsorshipLogo'", ImageView.class);
    // The button is found as a plain View because it only needs a listener, not a field.
    view = Utils.findRequiredView(source, R.id.exo_btn_back, "method 'onClick'");
    exoBtnBackView = view;
    // The debouncing listener ignores quick repeat clicks, so finish and the exit transition run
    // once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WaitingRoomActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attrView = null;
    target.timeView = null;
    target.waitingStartView = null;
    target.waitingDayTimeView = null;
    target.waitingHrsTimeView = null;
    target.waitingMinTimeView = null;
    target.waitingSecTimeView = null;
    target.waitingOrgName = null;
    target.backLayout = null;
    target.image_waiting = null;
    target.eventSponsorshipLogo = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    exoBtnBackView.setOnClickListener(null);
    exoBtnBackView = null;
  }
}
