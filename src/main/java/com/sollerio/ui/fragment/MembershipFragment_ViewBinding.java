/*
 * Wires MembershipFragment's bound field and its click handler to an inflated layout. The
 * constructor fills layoutUserMembership and attaches a debouncing listener to each of the two
 * manage-subscription views. Each listener passes the clicked view to target.onClick, which
 * switches on its id. The views are kept in fields so unbind can detach their listeners.
 */
package com.sollerio.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerio.R;

public class MembershipFragment_ViewBinding implements Unbinder {
  private MembershipFragment target;

  private View manageSubscriptionClickView;

  private View layoutManageSubscriptionView;

  @UiThread
  public MembershipFragment_ViewBinding(final MembershipFragment target, View source) {
    this.target = target;

    target.layoutUserMembership = Utils.findRequiredViewAsType(source, R.id.layout_membership, "field 'layoutUserMembership'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.manage_subscription_view, "method 'onClick'");
    manageSubscriptionClickView = view;
    // DebouncingOnClickListener drops any click that arrives before an earlier click has been
    // handled, across all its instances, so a quick double tap opens the page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_manage_susbcription, "method 'onClick'");
    layoutManageSubscriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MembershipFragment target = this.target;
    // unbind may run only once; a second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutUserMembership = null;

    // Detaching the listeners stops these views from keeping a reference to the fragment after
    // unbind.
    manageSubscriptionClickView.setOnClickListener(null);
    manageSubscriptionClickView = null;
    layoutManageSubscriptionView.setOnClickListener(null);
    layoutManageSubscriptionView = null;
  }
}
