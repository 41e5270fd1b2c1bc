/*
 * Shows the membership profile screen: the membership section is visible unless the stored SUB
 * value equals "none", ignoring case. Either of two manage-subscription views sends a VIEW intent
 * that opens the membership settings web page in whatever app handles it.
 */
package com.sollerio.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollerio.R;
import com.sollerio.util.Util;

public class MembershipFragment extends Fragment {

    @BindView(R.id.layout_membership)
    LinearLayout layoutUserMembership;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_membership_profile, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * init runs after the activity is created, by which point the views bound in onCreateView are
     * in place.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        layoutUserMembership.setVisibility(!Util.getStringValue("SUB").equalsIgnoreCase("none") ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.manage_subscription_view, R.id.layout_manage_susbcription})
    public void onClick(View view) {
        // Both ids lead to the same action; any other id is ignored.
        switch (view.getId()) {
            case R.id.layout_manage_susbcription:
            case R.id.manage_subscription_view:
                openMembershipPage();
                break;
        }
    }

    private void openMembershipPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.app.example/settings/membership"));
        startActivity(intent);
    }
}
