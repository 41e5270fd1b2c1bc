/*
 * Connects MainActivity's seven layout views to its fields and clears them again. Construction
 * looks up every view at once and fails fast if one is missing; unbind nulls the fields and the
 * binding's own target, after which the activity no longer holds those views.
 */
package com.sollerio.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sollerio.R;

import eightbitlab.com.blurview.BlurView;

/**
 * Binds MainActivity's views (no click bindings).
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Activity form: finds views from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; the one-argument constructor passes the decor view,
   * but any view holding the same ids works.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A required view that is missing or of the wrong type throws at bind time, naming the field.
    target.successMsgView = Utils.findRequiredViewAsType(source, R.id.success_msg_view, "field 'successMsgView'", LinearLayout.class);
    target.alertMsg = Utils.findRequiredViewAsType(source, R.id.alert_msg, "field 'alertMsg'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.bar_progress, "field 'progressBar'", ProgressBar.class);
    // navigation and paymentNavigation share a type, so a swapped id would still bind without
    // error and each field would drive the other bar.
    target.paymentNavigation = Utils.findRequiredViewAsType(source, R.id.payment_navigation, "field 'paymentNavigation'", BottomNavigationView.class);
    target.bottomBlurrView = Utils.findRequiredViewAsType(source, R.id.blur_view, "field 'bottomBlurrView'", BlurView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines any use of the fields in MainActivity throws NullPointerException.
    target.successMsgView = null;
    target.alertMsg = null;
    target.container = null;
    target.navigation = null;
    target.progressBar = null;
    target.paymentNavigation = null;
    target.bottomBlurrView = null;
  }
}
