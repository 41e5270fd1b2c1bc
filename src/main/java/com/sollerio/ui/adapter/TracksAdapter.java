/*
 * Shows a list of markers as track rows, each with a title, a time text filled through Util and a
 * thumbnail handled by one shared TrackImageUtil. The highlighted row is kept as an adapter
 * position in selectedPosition. A tap reports the position and marker time to the listener,
 * redraws the old and new rows, and scrolls the activity's recycler_tracks list so the row sits at
 * the top. highlightTrack moves the highlight from code. onBindViewHolder calls playerUtil without
 * a null check, so setPlayerUtil must come before any row of a non-empty list is bound.
 */
package com.sollerio.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollerio.R;
import com.sollerio.model.response.feature.MarkersItem;
import com.sollerio.util.TrackImageUtil;
import com.sollerio.util.Util;

import java.util.List;

public class TracksAdapter extends RecyclerView.Adapter<TracksAdapter.ViewHolder> {
    private List<MarkersItem> markers;
    /**
     * -1 means no row is highlighted, so no bound position matches it.
     */
    private int selectedPosition = -1; // Track the currently selected position
    /**
     * Kept so the tap handler can redraw the row that loses the highlight.
     */
    private int previousSelectedPosition = -1;
    /**
     * Shared by all rows: each bind points it at that row's thumbnail and then asks it for a
     * preview at the marker's time.
     */
    private TrackImageUtil playerUtil;
    private OnTrackClickListener onTrackClickListener;
    /**
     * Captured from the parent in onCreateViewHolder and reused for drawables, colors and finding
     * the list in the activity.
     */
    private Context context;
    /**
     * Starts at 0; highlightTrack sets it to 1 after its first full refresh.
     */
    private int index;

    public void setOnTrackClickListener(OnTrackClickListener onTrackClickListener) {
        this.onTrackClickListener = onTrackClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        @SuppressLint("UseCompatLoadingForDrawables") View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_tracks, parent, false);
        return new ViewHolder(itemView);
    }

    public void setPlayerUtil(TrackImageUtil playerUtil) {
        this.playerUtil = playerUtil;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        playerUtil.setImageView(holder.thumbnail);
        holder.trackTitleView.setText(markers.get(position).getTitle());

        // The marker's time and the eventDate view go to Util, which fills that view's text.
        Util.updateRemainingTime(markers.get(position).getTime(),holder.eventDate);

        // Highlight selected track
        boolean isSelected = position == selectedPosition;
        // Unselected rows get a null background so a recycled view that was highlighted does not
        // keep bg_chip.
        holder.itemView.setBackground(isSelected ? AppCompatResources.getDrawable(context,R.drawable.bg_chip) : null);
        // Tint and text color are both set on every bind, selected or not, so a reused view never
        // keeps the other state's colors.
        holder.eventDate.setBackgroundTintList(ContextCompat.getColorStateList(context, isSelected ? R.color.colorWhite : R.color.colorWhiteAlpha10));
        holder.eventDate.setTextColor(ContextCompat.getColor(context, isSelected ? R.color.colorFullBlack : R.color.colorWhite));
        playerUtil.loadPreview(markers.get(position).getTime());

        // The handler captures the position of this bind and is replaced on each rebind.
        holder.itemView.setOnClickListener(v -> {
            if (onTrackClickListener != null) {
                onTrackClickListener.onTrackSelected(position,markers.get(position).getTime());
            }
            // Example: with row 2 highlighted, a tap on row 5 sets previous to 2 and selected to
            // 5, then rows 2 and 5 are redrawn. On the first tap previous is -1 and only the new
            // row is redrawn.
            previousSelectedPosition = selectedPosition;
            selectedPosition = position;
            if (previousSelectedPosition != -1) {
                notifyItemChanged(previousSelectedPosition); // Refresh previous selected item
            }
            notifyItemChanged(selectedPosition); // Refresh newly selected item
            // Scrolling happens only when the context is an Activity holding recycler_tracks with
            // a layout manager. The cast means that list must use a LinearLayoutManager.
            if (context instanceof Activity) {
                RecyclerView recyclerView = ((Activity) context).findViewById(R.id.recycler_tracks);
                if (recyclerView != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        // An offset of 0 aligns the tapped row with the top edge of the list.
                        layoutManager.scrollToPositionWithOffset(position, 0);
                    }
                }
            }
        });
    }


    // Call this method to highlight a track programmatically
    public void highlightTrack(int position) {
        // Choosing the row that is already highlighted changes nothing and triggers no redraw.
        if (selectedPosition != position) {
            int previousSelection = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(previousSelection); // Refresh previously selected item
            notifyItemChanged(selectedPosition); // Refresh newly selected item
            // Only the first highlight change from code also redraws every row; after that index
            // is 1 and just the two rows are refreshed.
            if(index==0){
                notifyDataSetChanged();
                index = 1;
            }

        }
    }

    /**
     * Only swaps the reference; the caller has to notify the adapter for the rows to change.
     */
    public void setList (List<MarkersItem> trackList){
        this.markers=trackList;
    }
    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so no row is bound.
        return markers != null ? markers.size():0;
    }

    /**
     * ButterKnife.bind fills the annotated fields from the inflated adapter_tracks row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.track_title_view)
        TextView trackTitleView;

        @BindView(R.id.event_date)
        TextView eventDate;
        @BindView(R.id.thumbnail)
        ImageView thumbnail;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // Interface for track click listener
    public interface OnTrackClickListener {
        /**
         * Receives the tapped adapter position and that marker's time value.
         */
        void onTrackSelected(int position,int time);
    }
}
