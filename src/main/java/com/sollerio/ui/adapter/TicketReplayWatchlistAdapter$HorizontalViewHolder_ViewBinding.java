/*
 * Wires the seven fields of TicketReplayWatchlistAdapter.HorizontalViewHolder to views in the
 * replay card layout, using the same ids as the replay adapter's holder, and releases them on
 * unbind. Each field is found under the source view by id and cast by
 * Utils.findRequiredViewAsType, which throws with the field name when a view is missing or has the
 * wrong type. After unbind every field of the holder is null, and the binding cannot be unbound
 * again.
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

public class TicketReplayWatchlistAdapter$HorizontalViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so that unbind can clear the holder; it is null once unbind has run.
   */
  private TicketReplayWatchlistAdapter.HorizontalViewHolder target;

  @UiThread
  public TicketReplayWatchlistAdapter$HorizontalViewHolder_ViewBinding(
      TicketReplayWatchlistAdapter.HorizontalViewHolder target, View source) {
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
    TicketReplayWatchlistAdapter.HorizontalViewHolder target = this.target;
    // Guards against a double unbind by throwing IllegalStateException.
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
