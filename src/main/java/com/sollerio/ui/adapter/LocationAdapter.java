/*
 * Shows one venue entry as a single tappable row. A tap dismisses an optional bottom sheet and
 * opens an artist detail screen for that venue. setList stores the entry, the context and the
 * listener, and wraps the entry in a one-item list. setIndex sets a value that is passed along in
 * the detail arguments. The context given to setList is cast to AppCompatActivity when the row is
 * tapped.
 */
package com.sollerio.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollerio.R;
import com.sollerio.listener.BottomSheetDismissListener;
import com.sollerio.model.response.feature.Datum;
import com.sollerio.ui.fragment.ArtistDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.ViewHolder> {
    private Datum datum;
    private List<Datum> datumList;
    private Context contextObj;
    private int index;
    private BottomSheetDismissListener dismissListener;

    public LocationAdapter() {
    }


    /**
     * Must run before the adapter is counted, because getItemCount reads datumList without a null
     * check. After this call the list always holds exactly one entry.
     */
    public void setList(Datum datum, Context context, BottomSheetDismissListener dismissListener) {
        this.datum = datum;
        datumList = new ArrayList<>();
        datumList.add(datum);
        this.contextObj = context;
        this.dismissListener = dismissListener;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @NonNull
    @Override
    public LocationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_location, parent, false);
        return new LocationAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LocationAdapter.ViewHolder holder, int position) {
        holder.featureLayout.setOnClickListener(view -> callArtistDetail(position));
        if (datum != null)
            holder.artistName.setText(datum.getVenueName().trim());
    }

    /**
     * Dismisses the bottom sheet first when a listener was given, then builds the arguments: the
     * Datum under "FEATURE" if it is present, type "venue", an empty medium, and the two
     * positions.
     */
    private void callArtistDetail(int position) {
        if (this.dismissListener != null)
            this.dismissListener.dismissBottomSheet();
        ArtistDetailFragment artistDetailFragment = new ArtistDetailFragment();
        FragmentManager fragmentManager = ((AppCompatActivity) contextObj).getSupportFragmentManager();
        Bundle bundle = new Bundle();

        if (datum != null)
            bundle.putSerializable("FEATURE", datum);
        bundle.putString("type", "venue");
        bundle.putString("medium", "");
        // position carries the value from setIndex. lineup carries the tapped row's position,
        // which is 0 here because the list holds one entry.
        bundle.putInt("position", index);
        bundle.putInt("lineup", position);
        artistDetailFragment.setArguments(bundle);
        // The detail fragment replaces the content of frame_container with slide animations and
        // goes on the back stack under ArtistDetailFragment's class name, so Back returns to the
        // previous screen.
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                        R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(R.id.frame_container, artistDetailFragment, "tag")
                .addToBackStack(ArtistDetailFragment.class.getName())
                .commit();
    }

    @Override
    public int getItemCount() {
        // Always 1 after setList.
        return datumList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_artist_name)
        TextView artistName;

        @BindView(R.id.layout_artist)
        LinearLayout featureLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
