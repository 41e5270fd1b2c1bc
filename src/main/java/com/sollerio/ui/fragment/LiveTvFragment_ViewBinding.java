/*
 * Connects LiveTvFragment's bound fields to the views of an inflated layout and later detaches
 * them. The constructor looks up each id in the source view and casts it to the field's type;
 * Utils.findRequiredViewAsType throws if an id is missing or has the wrong type, and names the
 * field in its message. unbind nulls all seven fields.
 */
package com.sollerio.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bitmovin.player.PlayerView;
import com.sollerio.R;

public class LiveTvFragment_ViewBinding implements Unbinder {
  private LiveTvFragment target;

  @UiThread
  public LiveTvFragment_ViewBinding(LiveTvFragment target, View source) {
    this.target = target;

    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    target.volumeFlipper = Utils.findRequiredViewAsType(source, R.id.exo_flipper_volume, "field 'volumeFlipper'", ViewFlipper.class);
    target.exoFullScreenExitButton = Utils.findRequiredViewAsType(source, R.id.exo_fullscreen_exit_button, "field 'exoFullScreenExitButton'", FrameLayout.class);
    target.exoFullScreenButton = Utils.findRequiredViewAsType(source, R.id.exo_fullscreen_button, "field 'exoFullScreenButton'", FrameLayout.class);
    target.mediaRouteButton = Utils.findRequiredViewAsType(source, R.id.media_route_button, "field 'mediaRouteButton'", MediaRouteButton.class);
    target.controllerView = Utils.findRequiredViewAsType(source, R.id.controllerview, "field 'controllerView'", ConstraintLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveTvFragment target = this.target;
    // unbind may run only once: the first call clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
    target.volumeFlipper = null;
    target.exoFullScreenExitButton = null;
    target.exoFullScreenButton = null;
    target.mediaRouteButton = null;
    target.controllerView = null;
    target.spinner = null;
  }
}
