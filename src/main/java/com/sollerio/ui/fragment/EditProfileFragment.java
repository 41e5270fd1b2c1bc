/*
 * Shows the profile settings screen as swipeable tabs and opens support content in a full-screen
 * web dialog. onCreateView inflates the layout and binds the annotated fields with ButterKnife. It
 * then wires a ViewPager2 to a TabLayout with two or three titles, depending on a stored
 * subscription value, and restyles the created tab views. openSupportPage builds a dialog holding
 * a WebView and a spinning progress bar that stops when a page finishes loading, and
 * cancelSupportPage dismisses it. The dialog, animation and progress bar are kept in fields so the
 * WebView callbacks and the close button can reach them.
 */
package com.sollerio.ui.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.ui.adapter.SettingTabbedAdapter;
import com.sollerio.util.Util;

import java.util.Objects;

public class EditProfileFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and null before that call. These fields cannot be
     * private because the binding class assigns them directly.
     */
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R.id.view_title)
    TextView viewTitle;
    @BindView(R.id.image_setting)
    ImageView settingImageView;
    @BindView(R.id.btn_back_holedr_view)
    ImageButton btn_back_holedr_view;
    /**
     * Holds the most recent support dialog so cancelSupportPage can dismiss it. Each
     * openSupportPage call replaces it.
     */
    private Dialog webDialog;

    private RotateAnimation rotate;
    private ProgressBar progressBar;



    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        ButterKnife.bind(this, root);
        SettingTabbedAdapter settingTabbedAdapter = new SettingTabbedAdapter(this);
        viewPager.setAdapter(settingTabbedAdapter);

        settingImageView.setVisibility(View.GONE);
        btn_back_holedr_view.setVisibility(View.VISIBLE);
        // Going back pops this fragment off the parent's back stack and asks the home screen
        // instance to show its navigation again.
        btn_back_holedr_view.setOnClickListener(v -> {
            getParentFragmentManager().popBackStack();
            Util.homeScreenInstance.showNavigation();
        });
        viewTitle.setText(Root.getInstance().getContext().getResources().getString(R.string.label_profile_setting));

        String[] tabTitles;
        // When the stored SUB value is anything but "none" (ignoring case), a Membership tab sits
        // between Account and Support. Otherwise only Account and Support appear.
        if (!(Util.getStringValue("SUB")).equalsIgnoreCase("none")) {
            tabTitles = new String[]{
                    Root.getInstance().getContext().getResources().getString(R.string.account),
                    Root.getInstance().getContext().getResources().getString(R.string.membership),
                    Root.getInstance().getContext().getResources().getString(R.string.support)};
        } else {
            tabTitles = new String[]{
                    Root.getInstance().getContext().getResources().getString(R.string.account),
                    Root.getInstance().getContext().getResources().getString(R.string.support)};
        }
        // The mediator labels each page by indexing tabTitles with its position, so the adapter
        // must not report more pages than the chosen array holds. attach also creates the tab
        // views that the styling call below edits.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(tabTitles[position])).attach();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Hides the soft keyboard on each tab change, through Util with the pager as the
                // reference view.
                Util.hideKeyboardFrom(requireContext(), viewPager);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Set tab spacing and text capitalization
        setTabSpacingAndTextCapitalization(tabLayout);

        return root;
    }

    /**
     * Walks the tab strip (the TabLayout's first child) and gives each tab view a left margin:
     * 14dp for the first tab and 20dp for the rest. It then sets 14sp, non-capitalized,
     * saans_medium text on any TextView directly inside each tab. For example, at a display
     * density of 2.0 the first margin is 28px and the others are 40px.
     */
    private void setTabSpacingAndTextCapitalization(TabLayout tabLayout) {
        ViewGroup tabContainer = (ViewGroup) tabLayout.getChildAt(0);

        if (tabContainer == null) {
            return;
        }

        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, tabLayout.getResources().getDisplayMetrics());

        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View tabView = tabContainer.getChildAt(i);

            if (tabView != null) {
                // Assumes each tab's layout params support margins; any other params type would
                // make this cast throw.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                layoutParams.leftMargin = i == 0 ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, tabLayout.getResources().getDisplayMetrics()) : spacing;
                tabView.setLayoutParams(layoutParams);

                if (tabView instanceof ViewGroup) {
                    ViewGroup tabGroup = (ViewGroup) tabView;
                    // Only direct children are checked, so a TextView nested deeper in a tab keeps
                    // its default style.
                    for (int j = 0; j < tabGroup.getChildCount(); j++) {
                        View tabChild = tabGroup.getChildAt(j);
                        if (tabChild instanceof TextView) {
                            TextView textView = (TextView) tabChild;
                            textView.setAllCaps(false);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            textView.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.saans_medium));
                        }
                    }
                }
            }
        }
    }

    public void openSupportPage(String supportURL) {
        webDialog = new Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar);
        Objects.requireNonNull(webDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        webDialog.setContentView(R.layout.activity_auth_webview);
        progressBar = webDialog.findViewById(R.id.bar_progress);
        final WebView webview = webDialog.findViewById(R.id.webview);
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setBackgroundColor(getResources().getColor(R.color.colorCodGray));
        webview.setVisibility(View.VISIBLE);

        // Spins the progress bar around its own center at constant speed, one turn every 2000 ms,
        // repeating until onPageFinished cancels it.
        rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(2000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(RotateAnimation.INFINITE);
        progressBar.startAnimation(rotate);

        if (!webDialog.isShowing()) {
            webDialog.show();
        }

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every followed link inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every page load, including pages reached through links. The spinner
                // therefore stops and hides once the first page finishes.
                rotate.cancel();
                progressBar.setVisibility(View.GONE);
            }
        });
        ImageButton closeButton = webDialog.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(view -> cancelSupportPage());
        // Loading starts only after the client is set, so the first page's finish callback reaches
        // the handler above.
        webview.loadUrl(supportURL);
    }

    /**
     * Does nothing if no dialog was opened or if it is already closed, so it may be called more
     * than once.
     */
    public void cancelSupportPage() {
        if (webDialog != null && webDialog.isShowing()) {
            webDialog.dismiss();
        }
    }

}
