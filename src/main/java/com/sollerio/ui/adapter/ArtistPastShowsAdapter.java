/*
 * Lists an artist's past shows from a DetailsModel as cards with a subtitle, event name,
 * watch-until time and portrait, and opens an event card dialog on tap. setUpcomingList stores the
 * model and fragment and then refreshes the whole list. The context stored in onCreateViewHolder
 * serves image loading and the fragment manager. Each bind sets plain text first and may then
 * replace the event name with rendered markdown.
 */
package com.sollerio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.model.response.details.DetailsModel;
import com.sollerio.model.response.feature.Datum;
import com.sollerio.ui.fragment.ArtistDetailFragment;
import com.sollerio.ui.fragment.EventCardFragment;
import com.sollerio.util.Util;

import io.noties.markwon.Markwon;

public class ArtistPastShowsAdapter extends RecyclerView.Adapter<ArtistPastShowsAdapter.HorizontalViewHolder> {


    /**
     * Null until setUpcomingList is called, and getItemCount returns 0 until then.
     */
    private DetailsModel detailsModel;
    private Context context;
    private ArtistDetailFragment artistDetailFragment;

    @androidx.annotation.NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_ticket_past, parent, false);
        return new HorizontalViewHolder(view);
    }

    public void setUpcomingList(DetailsModel detailsModel, ArtistDetailFragment artistDetailFragment) {
        this.detailsModel = detailsModel;
        this.artistDetailFragment = artistDetailFragment;
        // notifyDataSetChanged redraws every row against the new model right away.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(HorizontalViewHolder holder, int position) {
        // Without a presentation the subtitle is cleared, so a recycled card keeps no earlier
        // text.
        if (detailsModel.getData().get(position).getPresentation() != null)
            holder.artistName.setText(detailsModel.getData().get(position).getPresentation().getSubtitle());
        else
            holder.artistName.setText("");
        // The plain name is set first. The markdown pass below replaces it only when a description
        // exists, so a name of "**Encore**" keeps its asterisks if the description is null.
        holder.eventName.setText(detailsModel.getData().get(position).getEventName());
        // Util.showPastTicketTime formats the watch-until value with an empty prefix; without that
        // value the time line is hidden.
        if (detailsModel.getData().get(position).getWatchUntil() != null) {
            holder.eventTime.setVisibility(View.VISIBLE);
            holder.eventTime.setText(Util.showPastTicketTime("", detailsModel.getData().get(position).getWatchUntil()));
        } else {
            holder.eventTime.setVisibility(View.GONE);
        }
        if (detailsModel.getData().get(position).getEventDescription() != null) {
            // A new Markwon instance is created on each bind that reaches this branch.
            Markwon markwon = Markwon.create(Root.getInstance().getContext());
            markwon.setMarkdown(holder.eventName, detailsModel.getData().get(position).getEventName());
        }
        // showImage runs on every bind, with null when no portrait URL exists.
        if (detailsModel.getData().get(position).getPresentation() != null &&
                detailsModel.getData().get(position).getPresentation().getPortrait_url() != null)
            Util.showImage(context, detailsModel.getData().get(position).getPresentation().getPortrait_url(), holder.artistImage, "/upload/t_mobile_card_vertical",
                    R.drawable.placeholder_vertical);
        else
            Util.showImage(context, null, holder.artistImage, "/upload/t_mobile_card_vertical", R.drawable.placeholder_vertical);
        holder.artistLayout.setOnClickListener(v -> {
            // A row with a presentation has its logo preloaded before the card opens.
            if (detailsModel.getData().get(position).getPresentation() != null)
                Util.showPreLoadImage(context, detailsModel.getData().get(position).getPresentation().getLogoUrl(), "/upload/t_mobile_logo");
            EventCardFragment eventCardFragment = new EventCardFragment();
            // The following items are read from the fragment at tap time, so a non-null fragment
            // must have been supplied through setUpcomingList.
            eventCardFragment.setFollowingList(artistDetailFragment.getFollowingItems());
            // The return value of newInstance is discarded; the object created above is the one
            // shown.
            eventCardFragment.newInstance(position, detailsModel.getData().get(position).getId());
            eventCardFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "DialogFragment");
        });
    }

    @Override
    public int getItemCount() {
        // Example: 3 past shows give 3 rows; no model gives 0.
        return detailsModel != null ? detailsModel.getData().size() : 0;
    }

    static class HorizontalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_artist_name)
        TextView artistName;
        @BindView(R.id.view_event_name)
        TextView eventName;
        @BindView(R.id.view_event_time)
        TextView eventTime;
        @BindView(R.id.img_artist)
        ImageView artistImage;
        @BindView(R.id.layout_upcoming)
        CardView artistLayout;

        /**
         * ButterKnife.bind fills the annotated fields from itemView before any bind reads them.
         */
        public HorizontalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
