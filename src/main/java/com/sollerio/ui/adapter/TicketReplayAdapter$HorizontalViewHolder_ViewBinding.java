/*
 * Binds the seven view fields of TicketReplayAdapter.HorizontalViewHolder, the progress bar among
 * them, to views looked up by id under the item's root view, and sets them to null on unbind. Each
 * lookup goes through Utils.findRequiredViewAsType, which throws with the field name when the id
 * is absent or the view has the wrong type. The ids used here are the same ones named in the
 * holder's @BindView annotations.
 */
package com.sollerio.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerio.R;

public class TicketReplayAdapter$HorizontalViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value afterwards marks this binding as spent.
   */
  private TicketReplayAdapter.HorizontalViewHolder target;

  @UiThread
  public TicketReplayAdapter$HorizontalViewHolder_ViewBinding(
      TicketReplayAdapter.HorizontalViewHolder target, View source) {
    this.target = target;

    target.artistName = Utils.findRequiredViewAsType(source, R.id.view_artist_name, "field 'artistName'", TextView.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'eventName'", TextView.class);
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'eventTime'", TextView.class);
    target.artistImage = Utils.findRequiredViewAsType(source, R.id.img_standared, "field 'artistImage'", ImageView.class);
    target.replayLayout = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'replayLayout'", CardView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'contentLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ProgressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketReplayAdapter.HorizontalViewHolder target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.artistName = null;
    target.eventName = null;
    target.eventTime = null;
    target.artistImage = null;
    target.replayLayout = null;
    target.contentLayout = null;
    target.progressBar = null;
  }
}
