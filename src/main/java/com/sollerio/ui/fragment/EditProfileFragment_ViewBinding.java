/*
 * Assigns EditProfileFragment's five bound fields from source by id and type, throwing if any view
 * is missing. unbind clears them again and may run only once per binding, since it nulls its own
 * target first.
 */
package com.sollerio.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sollerio.R;

public class EditProfileFragment_ViewBinding implements Unbinder {
  private EditProfileFragment target;

  public EditProfileFragment_ViewBinding(EditProfileFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TextView.class);
    target.settingImageView = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'settingImageView'", ImageView.class);
    target.btn_back_holedr_view = Utils.findRequiredViewAsType(source, R.id.btn_back_holedr_view, "field 'btn_back_holedr_view'", ImageButton.class);
  }

  /**
   * Holds no listeners, so teardown is just the double-unbind check followed by resetting the five
   * fields.
   */
  @Override
  public void unbind() {
    EditProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.viewTitle = null;
    target.settingImageView = null;
    target.btn_back_holedr_view = null;
  }
}
