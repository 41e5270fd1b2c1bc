/*
 * Connects the seven view fields of a ContinueWatchingAdapter.HorizontalViewHolder to the views in
 * an inflated card, and clears them again on unbind. The constructor looks up each field by id
 * with a required, typed lookup. If an id is absent, or the view is of another class, it fails
 * when the card is bound rather than when the field is later used.
 */
package com.sollerio.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerio.R;

public class ContinueWatchingAdapter$HorizontalViewHolder_ViewBinding implements Unbinder {
  private ContinueWatchingAdapter.HorizontalViewHolder target;

  public ContinueWatchingAdapter$HorizontalViewHolder_ViewBinding(
      ContinueWatchingAdapter.HorizontalViewHolder target, View source) {
    // The target is kept so that unbind can clear the same holder's fields later.
    this.target = target;

    target.artistName = Utils.findRequiredViewAsType(source, R.id.view_artist_name, "field 'artistName'", TextView.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.view_event_name, "field 'eventName'", TextView.class);
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.view_event_time, "field 'eventTime'", TextView.class);
    target.artistImage = Utils.findRequiredViewAsType(source, R.id.img_artist, "field 'artistImage'", ImageView.class);
    target.replayLayout = Utils.findRequiredViewAsType(source, R.id.layout_replay, "field 'replayLayout'", CardView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'contentLayout'", RelativeLayout.class);
    // The id is spelled ProgressBar, as it is in the adapter's @BindView annotation.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ProgressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ContinueWatchingAdapter.HorizontalViewHolder target = this.target;
    // The target is nulled just below, so unbind works once per binding and any later call throws
    // here.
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
