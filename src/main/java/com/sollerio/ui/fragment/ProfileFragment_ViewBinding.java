/*
 * Binds the views of a ProfileFragment's inflated layout into the fragment's fields and sends
 * clicks on five of those views to the fragment's single onClick method. The constructor looks up
 * each view by id in source and checks its type, then keeps each clickable view in a field of its
 * own. unbind uses those fields to remove the listeners later. unbind is meant to be called once,
 * after the view hierarchy is no longer used; it clears every bound field on the fragment, and a
 * second call throws.
 */
package com.sollerio.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerio.R;
import com.sollerio.ui.custom.CircleImage;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * The binding holds this reference until unbind, which sets it to null; a null here is how
   * unbind detects that bindings were already cleared.
   */
  private ProfileFragment target;

  /**
   * Each of these view fields keeps a view that got a click listener, so unbind can detach it.
   * This includes the log-out and settings views, which have no field on the fragment.
   */
  private View usernameLayoutView;

  private View btnBackHolderView;

  private View appVersionView;

  private View logOutLayoutView;

  private View imageSettingView;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    target.userNameView = Utils.findRequiredViewAsType(source, R.id.view_username, "field 'userNameView'", TextView.class);
    View view;
    // findRequiredView throws if the id is absent from source, and the description string appears
    // in that error. castView then checks that the found view is a RelativeLayout before storing
    // it.
    view = Utils.findRequiredView(source, R.id.layout_username, "field 'usernameLayout' and method 'onClick'");
    target.usernameLayout = Utils.castView(view, R.id.layout_username, "field 'usernameLayout'", RelativeLayout.class);
    usernameLayoutView = view;
    // The debouncing listener drops a click that arrives before Butter Knife re-enables clicks on
    // the main thread. It passes the clicked view to target.onClick, which must tell its five
    // sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.locationLayout = Utils.findRequiredViewAsType(source, R.id.layout_location, "field 'locationLayout'", RelativeLayout.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back_holedr_view, "field 'btnBackView' and method 'onClick'");
    target.btnBackView = Utils.castView(view, R.id.btn_back_holedr_view, "field 'btnBackView'", ImageButton.class);
    btnBackHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.artistView = Utils.findRequiredViewAsType(source, R.id.artist_view, "field 'artistView'", LinearLayout.class);
    target.accessView = Utils.findRequiredViewAsType(source, R.id.access_view, "field 'accessView'", LinearLayout.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image_view, "field 'profileImage'", CircleImage.class);
    target.shortName = Utils.findRequiredViewAsType(source, R.id.user_name_view, "field 'shortName'", TextView.class);
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TextView.class);
    target.userFullName = Utils.findRequiredViewAsType(source, R.id.user_full_name, "field 'userFullName'", TextView.class);
    target.userLastName = Utils.findRequiredViewAsType(source, R.id.user_last_name, "field 'userLastName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_app_version, "field 'viewAppVersion' and method 'onClick'");
    target.viewAppVersion = Utils.castView(view, R.id.view_app_version, "field 'viewAppVersion'", TextView.class);
    appVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.followArtistRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_follow_artist_list, "field 'followArtistRecycler'", RecyclerView.class);
    // Bound only for its click, since the fragment has no field for this view; the description
    // names only the method.
    view = Utils.findRequiredView(source, R.id.layout_log_out, "method 'onClick'");
    logOutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_setting, "method 'onClick'");
    imageSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails fast instead of
    // dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameView = null;
    target.usernameLayout = null;
    target.locationLayout = null;
    target.nameView = null;
    target.btnBackView = null;
    target.artistView = null;
    target.accessView = null;
    target.profileImage = null;
    target.shortName = null;
    target.viewTitle = null;
    target.userFullName = null;
    target.userLastName = null;
    target.viewAppVersion = null;
    target.followArtistRecycler = null;

    // The anonymous listeners capture target, so they are removed here to keep the views from
    // holding the fragment after unbinding.
    usernameLayoutView.setOnClickListener(null);
    usernameLayoutView = null;
    btnBackHolderView.setOnClickListener(null);
    btnBackHolderView = null;
    appVersionView.setOnClickListener(null);
    appVersionView = null;
    logOutLayoutView.setOnClickListener(null);
    logOutLayoutView = null;
    imageSettingView.setOnClickListener(null);
    imageSettingView = null;
  }
}
