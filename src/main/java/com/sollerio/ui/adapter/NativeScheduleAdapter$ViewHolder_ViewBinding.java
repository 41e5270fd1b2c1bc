/*
 * Binds and releases the row views of NativeScheduleAdapter.ViewHolder. The constructor looks up
 * nine views in the inflated row by resource id and stores each in the matching holder field.
 * unbind clears the holder reference and every one of those fields. The constructor must run
 * before the fields are read, and unbind may run only once.
 */
package com.sollerio.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerio.R;

public class NativeScheduleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NativeScheduleAdapter.ViewHolder target;

  public NativeScheduleAdapter$ViewHolder_ViewBinding(NativeScheduleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view under source and casts it to the given class. If the id is
    // absent, the ButterKnife helper throws and names the field from the quoted description, so a
    // layout lacking any of these ids fails when the holder is created.
    target.startTimeText = Utils.findRequiredViewAsType(source, R.id.start_time_text, "field 'startTimeText'", TextView.class);
    target.eventNameText = Utils.findRequiredViewAsType(source, R.id.event_name_text, "field 'eventNameText'", TextView.class);
    target.artistNameText = Utils.findRequiredViewAsType(source, R.id.artist_name_text, "field 'artistNameText'", TextView.class);
    target.startDateText = Utils.findRequiredViewAsType(source, R.id.start_date_text, "field 'startDateText'", TextView.class);
    target.timeZoneText = Utils.findRequiredViewAsType(source, R.id.time_zone_text, "field 'timeZoneText'", TextView.class);
    target.scheduleDetails = Utils.findRequiredViewAsType(source, R.id.schedule_details, "field 'scheduleDetails'", LinearLayout.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'timeView'", LinearLayout.class);
    target.dateHeaderView = Utils.findRequiredViewAsType(source, R.id.date_header_view, "field 'dateHeaderView'", RelativeLayout.class);
    target.expandCollapseButton = Utils.findRequiredViewAsType(source, R.id.expand_collapse_button, "field 'expandCollapseButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    NativeScheduleAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so unbinding twice is an error rather
    // than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startTimeText = null;
    target.eventNameText = null;
    target.artistNameText = null;
    target.startDateText = null;
    target.timeZoneText = null;
    target.scheduleDetails = null;
    target.timeView = null;
    target.dateHeaderView = null;
    target.expandCollapseButton = null;
  }
}
