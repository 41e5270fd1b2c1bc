/*
 * Connects NativeScheduleFragment's annotated fields and click handler to views in an inflated
 * layout. The constructor looks up each id in source, failing if a view is missing or has the
 * wrong type, and writes it into the target's fields. Debouncing listeners on the back button and
 * the search image both forward to target.onClick. unbind nulls the fields, detaches both
 * listeners and forgets the target, so a second unbind throws.
 */
package com.sollerio.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerio.R;

import eightbitlab.com.blurview.BlurView;

public class NativeScheduleFragment_ViewBinding implements Unbinder {
  private NativeScheduleFragment target;

  private View btnBackClickView;

  private View imageSearchView;

  public NativeScheduleFragment_ViewBinding(final NativeScheduleFragment target, View source) {
    this.target = target;

    View view;
    target.nativeScheduleRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_native_schedule, "field 'nativeScheduleRecycler'", RecyclerView.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentView'", RelativeLayout.class);
    target.blurView = Utils.findRequiredViewAsType(source, R.id.blur_view, "field 'blurView'", BlurView.class);
    // One view serves two bindings: the field and the click handler. It is also kept so that
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_back_view, "field 'btnBackView' and method 'onClick'");
    target.btnBackView = Utils.castView(view, R.id.btn_back_view, "field 'btnBackView'", ImageButton.class);
    btnBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search image has no field, only a click binding, so it is kept only in imageSearchView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.image_search, "method 'onClick'");
    imageSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NativeScheduleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nativeScheduleRecycler = null;
    target.parentView = null;
    target.blurView = null;
    target.btnBackView = null;

    btnBackClickView.setOnClickListener(null);
    btnBackClickView = null;
    imageSearchView.setOnClickListener(null);
    imageSearchView = null;
  }
}
