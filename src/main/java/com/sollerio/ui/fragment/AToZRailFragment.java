/*
 * Shows one feature item in a two-column grid over a blur view, with back and search actions.
 * getData has to be called before the view is created, because view setup hands the stored list to
 * the adapter. Setup also raises the shared Util.isAToZPage flag, and going back lowers it again.
 * The search action replaces the shared frame container and keeps this screen on the back stack.
 */
package com.sollerio.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.model.response.feature.Datum;
import com.sollerio.ui.adapter.AToZRailAdapter;
import com.sollerio.util.Util;

import eightbitlab.com.blurview.BlurAlgorithm;
import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;
import java.util.List;

public class AToZRailFragment extends Fragment {

    @BindView(R.id.recycler_atoz)
    RecyclerView aToZRecycler;
    @BindView(R.id.blur_view)
    BlurView blurView;
    @BindView(R.id.parent_view)
    RelativeLayout layout;
    @BindView(R.id.event_title_text)
    TextView titleView;
    @BindView(R.id.header_view)
    RelativeLayout topView;
    private List<Datum> featureModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Asks the window's decor view to apply the system window insets again for the new
        // content.
        getActivity().getWindow().getDecorView().requestFitSystemWindows();

        View v = inflater.inflate(R.layout.fragment_atoz_rail, container, false);

        // Fills the @BindView fields, so it has to run before initViews reads them.
        ButterKnife.bind(this, v);

        initViews();
        return v;
    }

    private void initViews() {
        Util.isAToZPage = true;
        // getArguments() is null when no arguments were set, so the fragment must be created with
        // a bundle that holds a "title" string.
        titleView.setText(getArguments().getString("title"));
        // The window background clears each frame before blurring, and the blur samples the parent
        // layout with a radius of 25.
        final Drawable windowBackground = requireActivity().getWindow().getDecorView().getBackground();
        final BlurAlgorithm algorithm = Util.getBlurAlgorithm(Root.getInstance().getContext());
        blurView.setupWith(layout, algorithm)
                .setFrameClearDrawable(windowBackground)
                .setBlurRadius(25f);
        blurView.setAlpha(1f);

        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        aToZRecycler.setLayoutManager(layoutManager);
        aToZRecycler.setVisibility(View.VISIBLE);

        AToZRailAdapter aToZRailAdapter = new AToZRailAdapter();
        aToZRailAdapter.setList(featureModel);
        aToZRecycler.setAdapter(aToZRailAdapter);
        // The grid does not take part in nested scrolling, and setHasFixedSize tells it that
        // adapter changes will not change its own size.
        aToZRecycler.setNestedScrollingEnabled(false);
        aToZRecycler.setHasFixedSize(true);
        aToZRailAdapter.notifyDataSetChanged();

        // Tapping the header does the same as the back button.
        topView.setOnClickListener(v -> {
            doBAck();
        });
    }

    public void getData(Datum featureModel) {
        // Each call replaces the list with a new one that holds just this item.
        this.featureModel = new ArrayList<>();
        this.featureModel.add(featureModel);
    }

    @OnClick({R.id.btn_back_view, R.id.image_search})
    public void onClick(View view) {
        // Any bound id other than the back button is treated as search.
        if (view.getId() == R.id.btn_back_view) {
            doBAck();
        } else {
            loadFragment(new SearchFragment());
        }
    }

    private void loadFragment(Fragment fragment) {
        // Replaces the content of frame_container under the tag "home" and adds the step to the
        // back stack, so popping returns here. A commit after the activity has saved its state
        // throws IllegalStateException, which is only logged.
        try {
            ((AppCompatActivity) requireActivity()).getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                    .replace(R.id.frame_container, fragment, "home")
                    .addToBackStack(null)
                    .commit();
        } catch (IllegalStateException exception) {
            Util.showErrorLog(exception);
        } catch (Exception exception) {
            Util.showErrorLog(exception);
        }
    }

    private void doBAck() {
        // Lowers the flag raised in initViews, then pops this screen's transaction.
        Util.isAToZPage = false;
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        aToZRecycler = null;
        blurView.clearAnimation();
        blurView = null;
    }
}
