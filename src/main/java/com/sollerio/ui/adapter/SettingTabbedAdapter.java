/*
 * Supplies the tabs of a settings pager: account, then membership when the stored "SUB" value is
 * not "none", then support. The fragment array is built once in the constructor, and
 * createFragment returns those same instances by position.
 */
package com.sollerio.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sollerio.ui.fragment.AccountFragment;
import com.sollerio.ui.fragment.EditProfileFragment;
import com.sollerio.ui.fragment.MembershipFragment;
import com.sollerio.ui.fragment.SupportFragment;
import com.sollerio.util.Util;

public class SettingTabbedAdapter extends FragmentStateAdapter {

    private final Fragment[] fragments;

    public SettingTabbedAdapter(Fragment fragment) {
        super(fragment);
        // The cast throws ClassCastException unless the host is an EditProfileFragment, which is
        // then passed to SupportFragment.
        EditProfileFragment mFragment = (EditProfileFragment) fragment;
        // The membership tab is only shown to subscribed users
        if (!Util.getStringValue("SUB").equalsIgnoreCase("none"))
            fragments = new Fragment[]{
                    new AccountFragment(),
                    new MembershipFragment(),
                    new SupportFragment(mFragment)
            };

        else
            fragments = new Fragment[]{
                    new AccountFragment(),

                    new SupportFragment(mFragment)

            };
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        // A position outside the array, such as -1, or 3 when there are three tabs, gets a new
        // AccountFragment instead of throwing.
        if (position>=0 && position<fragments.length) {
            return fragments[position];
        } else {
            return new AccountFragment();
        }
    }

    @Override
    public int getItemCount() {
        // There are two tabs without membership and three with it, and the count is fixed once the
        // adapter is constructed.
        return fragments.length;
    }
}
