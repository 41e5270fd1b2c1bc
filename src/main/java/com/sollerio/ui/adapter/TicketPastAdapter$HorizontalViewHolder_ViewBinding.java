/*
 * Binds the six view fields of TicketPastAdapter.HorizontalViewHolder to views found by id inside
 * one item view, and clears them again on unbind. The constructor looks up each id under the
 * source view and casts it to the field's type through Utils.findRequiredViewAsType, which throws
 * an exception naming the field when the id is missing or the view has another type. Each binding
 * can be unbound only once.
 */
package com.sollerio.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerio.R;

public class TicketPastAdapter$HorizontalViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private TicketPastAdapter.HorizontalViewHolder target;

  @UiThread
  public TicketPastAdapter$HorizontalViewHolder_ViewBinding(TicketPastAdapter.HorizontalViewHolder target,
      View source) {
    this.target = target;

    target.artistName = Utils.findRequiredViewAsType(source, R.id.view_artist_name, "field 'artistName'", TextView.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.view_event_name, "field 'eventName'", TextView.class);
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.view_event_time, "field 'eventTime'", TextView.class);
    target.artistImage = Utils.findRequiredViewAsType(source, R.id.img_artist, "field 'artistImage'", ImageView.class);
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.layout_upcoming, "field 'cardLayout'", CardView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'contentLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketPastAdapter.HorizontalViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call fails at once instead of clearing
    // the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.artistName = null;
    target.eventName = null;
    target.eventTime = null;
    target.artistImage = null;
    target.cardLayout = null;
    target.contentLayout = null;
  }
}
