/*
 * Inflates the support page and wires four rows, so that each click resolves its URL string
 * resource and hands it to EditProfileFragment.openSupportPage. Destroying the view calls
 * cancelSupportPage. The host comes from the constructor or, failing that, from the parent
 * fragment at view creation. Every call to the host is skipped while it is null.
 */
package com.sollerio.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sollerio.R;

/**
 * Support tab of the profile settings. Each row opens its page in the host's web view dialog.
 */
public class SupportFragment extends Fragment {

    /**
     * Null until set by the constructor or by onCreateView; when it stays null, clicks do nothing.
     */
    private EditProfileFragment editProfileFragment;

    /**
     * Used when the tab adapter recreates the page; the host is then the parent fragment.
     */
    public SupportFragment() {
    }

    public SupportFragment(EditProfileFragment editProfileFragment) {
        this.editProfileFragment = editProfileFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_support, container, false);
        // Fills the host only when it is missing, so a host passed to the constructor wins. A
        // parent of any other type leaves it null.
        if (editProfileFragment == null && getParentFragment() instanceof EditProfileFragment) {
            editProfileFragment = (EditProfileFragment) getParentFragment();
        }
        // The string is resolved at click time, not when the view is created.
        view.findViewById(R.id.support_help_center).setOnClickListener(v -> openPage(R.string.support_help_center_url));
        view.findViewById(R.id.support_contact_us).setOnClickListener(v -> openPage(R.string.support_contact_us_url));
        view.findViewById(R.id.support_terms).setOnClickListener(v -> openPage(R.string.support_terms_url));
        view.findViewById(R.id.support_privacy).setOnClickListener(v -> openPage(R.string.support_privacy_url));
        return view;
    }

    /**
     * urlRes is a string resource id; the resolved text is passed on unchanged.
     */
    private void openPage(int urlRes) {
        if (editProfileFragment != null) {
            editProfileFragment.openSupportPage(getString(urlRes));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An open page goes with the tab.
        if (editProfileFragment != null) {
            editProfileFragment.cancelSupportPage();
        }
    }
}
