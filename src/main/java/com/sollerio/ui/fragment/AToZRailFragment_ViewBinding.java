/*
 * Connects AToZRailFragment's view fields and its two click targets to views in an inflated
 * layout, and undoes that on unbind. The constructor looks up each required view by id and assigns
 * it to the fragment. The back and search views forward debounced clicks to the fragment's onClick
 * and are kept here so unbind can detach their listeners.
 */
package com.sollerio.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerio.R;

import eightbitlab.com.blurview.BlurView;

public class AToZRailFragment_ViewBinding implements Unbinder {
  private AToZRailFragment target;

  private View btnBackView;

  private View imageSearchView;

  public AToZRailFragment_ViewBinding(final AToZRailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the quoted field in its message.
    target.aToZRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_atoz, "field 'aToZRecycler'", RecyclerView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'layout'", RelativeLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.event_title_text, "field 'titleView'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'topView'", RelativeLayout.class);
    target.blurView = Utils.findRequiredViewAsType(source, R.id.blur_view, "field 'blurView'", BlurView.class);
    view = Utils.findRequiredView(source, R.id.btn_back_view, "method 'onClick'");
    btnBackView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been dispatched,
    // then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    AToZRailFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aToZRecycler = null;
    target.layout = null;
    target.titleView = null;
    target.topView = null;
    target.blurView = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    imageSearchView.setOnClickListener(null);
    imageSearchView = null;
  }
}
