/*
 * Connects AccountFragment's view fields and click handlers to an inflated layout and releases
 * them on unbind. Each field view is looked up by id and assigned straight into the fragment. Four
 * views forward debounced clicks to the fragment's single onClick, and their references are kept
 * here so unbind can remove the listeners. Two of those click views are also fields; the other two
 * are click targets only.
 */
package com.sollerio.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerio.R;
import com.sollerio.ui.custom.CircleImage;

public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses it to detect a repeat call.
   */
  private AccountFragment target;

  /**
   * These four references exist only so that unbind can detach the click listeners set in the
   * constructor.
   */
  private View saveLayoutView;

  private View checkedLayoutView;

  private View logOutView;

  private View parentView;

  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, with the quoted field
    // name in the error, so a layout that lacks any of these views fails at bind time.
    target.saveTextView = Utils.findRequiredViewAsType(source, R.id.view_save_text, "field 'saveTextView'", TextView.class);
    target.userNameEditText = Utils.findRequiredViewAsType(source, R.id.user_name_editview, "field 'userNameEditText'", EditText.class);
    target.userFnameEditText = Utils.findRequiredViewAsType(source, R.id.user_fname_editview, "field 'userFnameEditText'", EditText.class);
    target.userLnameEditText = Utils.findRequiredViewAsType(source, R.id.user_lname_editview, "field 'userLnameEditText'", EditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_editview, "field 'emailEditText'", EditText.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.layout_email1, "field 'emailLayout'", LinearLayout.class);
    // A view that is both a field and a click target is found once with findRequiredView. castView
    // then checks its type for the field, so the same instance is stored here, assigned to the
    // fragment and given the listener.
    view = Utils.findRequiredView(source, R.id.layout_save, "field 'saveLayout' and method 'onClick'");
    target.saveLayout = Utils.castView(view, R.id.layout_save, "field 'saveLayout'", LinearLayout.class);
    saveLayoutView = view;
    // All four listeners call the same target.onClick with the clicked View.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewSaveChanges = Utils.findRequiredViewAsType(source, R.id.view_save_changes, "field 'viewSaveChanges'", LinearLayout.class);
    target.usernameLayout = Utils.findRequiredViewAsType(source, R.id.layout_username1, "field 'usernameLayout'", LinearLayout.class);
    target.rl_root_layout = Utils.findRequiredViewAsType(source, R.id.rl_root_layout, "field 'rl_root_layout'", RelativeLayout.class);
    target.saving_progress = Utils.findRequiredViewAsType(source, R.id.btn_progress, "field 'saving_progress'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_checked_layout, "field 'checked_layout' and method 'onClick'");
    target.checked_layout = Utils.castView(view, R.id.ll_checked_layout, "field 'checked_layout'", LinearLayout.class);
    checkedLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.notificationView = Utils.findRequiredViewAsType(source, R.id.layout_notification, "field 'notificationView'", LinearLayout.class);
    target.scrolling = Utils.findRequiredViewAsType(source, R.id.scrolling, "field 'scrolling'", NestedScrollView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image_view, "field 'profileImage'", CircleImage.class);
    target.shortName = Utils.findRequiredViewAsType(source, R.id.user_name_view, "field 'shortName'", TextView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", RelativeLayout.class);
    // Log-out and the parent view are click targets only, so they get a listener but no field.
    view = Utils.findRequiredView(source, R.id.layout_log_out, "method 'onClick'");
    logOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_view, "method 'onClick'");
    parentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call fails the check above.
    this.target = null;

    // Fields are cleared in the constructor's order, so the fragment no longer holds these view
    // references.
    target.saveTextView = null;
    target.userNameEditText = null;
    target.userFnameEditText = null;
    target.userLnameEditText = null;
    target.emailEditText = null;
    target.emailLayout = null;
    target.saveLayout = null;
    target.viewSaveChanges = null;
    target.usernameLayout = null;
    target.rl_root_layout = null;
    target.saving_progress = null;
    target.checked_layout = null;
    target.notificationView = null;
    target.scrolling = null;
    target.profileImage = null;
    target.shortName = null;
    target.nameView = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the fragment.
    saveLayoutView.setOnClickListener(null);
    saveLayoutView = null;
    checkedLayoutView.setOnClickListener(null);
    checkedLayoutView = null;
    logOutView.setOnClickListener(null);
    logOutView = null;
    parentView.setOnClickListener(null);
    parentView = null;
  }
}
