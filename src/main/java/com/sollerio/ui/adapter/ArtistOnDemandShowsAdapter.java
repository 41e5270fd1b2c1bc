/*
 * Lists an artist's shows from a DetailsModel as portrait cards showing a subtitle, a
 * markdown-rendered event name, a start date or a blank for on-demand shows, and an optional
 * colored badge. A tap opens an event card dialog that carries the artist fragment's following
 * items. setUpcomingList stores the model and fragment, and getItemCount reports 0 until a model
 * is set. onCreateViewHolder stores the context that binding and the click handler later use for
 * image loading, dates and the fragment manager.
 */
package com.sollerio.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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

public class ArtistOnDemandShowsAdapter extends RecyclerView.Adapter<ArtistOnDemandShowsAdapter.HorizontalViewHolder> {


    /**
     * Null until setUpcomingList is called; every bind and tap reads getData().get(position) from
     * it.
     */
    private DetailsModel detailsModel;
    private Context context;
    private ArtistDetailFragment artistDetailFragment;
    /**
     * One Markwon instance, built from the application-level context held by Root, is shared by
     * all rows.
     */
    final Markwon markwon = Markwon.create(Root.getInstance().getContext());
    @androidx.annotation.NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_standard, parent, false);
        return new HorizontalViewHolder(view);
    }

    /**
     * Stores both references without calling notifyDataSetChanged, so the visible list updates
     * only when the adapter is notified elsewhere.
     */
    public void setUpcomingList(DetailsModel detailsModel, ArtistDetailFragment artistDetailFragment) {
        this.detailsModel = detailsModel;
        this.artistDetailFragment=artistDetailFragment;
    }

    @Override
    public void onBindViewHolder(HorizontalViewHolder holder, int position) {

        // Without a presentation the subtitle and portrait are cleared, so a recycled holder keeps
        // nothing of its previous entry.
        if (detailsModel.getData().get(position).getPresentation() != null)
            holder.artistName.setText(detailsModel.getData().get(position).getPresentation().getSubtitle());
        else
            holder.artistName.setText("");
        // The event name is parsed as markdown, so a name such as "**Encore**" appears in bold
        // without the asterisks.
        markwon.setMarkdown(holder.eventName, detailsModel.getData().get(position).getEventName());
        // showImage is called on every bind, with null when no portrait URL exists, using the same
        // transform path and placeholder in both cases.
        if (detailsModel.getData().get(position).getPresentation() != null &&
                detailsModel.getData().get(position).getPresentation().getPortrait_url() != null)
            Util.showImage(context, detailsModel.getData().get(position).getPresentation().getPortrait_url(), holder.artistImage, "/upload/t_mobile_card_vertical",
                    R.drawable.placeholder_vertical);
        else
            Util.showImage(context, null, holder.artistImage, "/upload/t_mobile_card_vertical", R.drawable.placeholder_vertical);
        // getStatus must be non-null. On-demand shows get a blank time, and any other status gets
        // its start time formatted by Util.showLocalDate.
        if (detailsModel.getData().get(position).getStatus().equalsIgnoreCase("ON_DEMAND")) {
            holder.eventTime.setText("");
        } else {
            Util.showLocalDate(context, detailsModel.getData().get(position).getEventStreamStartsAt(), holder.eventTime);
        }

        // The badge appears only when a label exists; the colors go through Color.parseColor,
        // which throws on a string it cannot parse.
        if (detailsModel.getData().get(position).getPresentation() != null
                && detailsModel.getData().get(position).getPresentation().getBadge_label() != null) {
            holder.eventBadge.setVisibility(View.VISIBLE);
            holder.eventBadge.getBackground().setColorFilter(Color.parseColor(detailsModel.getData().get(position).getPresentation().getBadgeBgColor())
                    , PorterDuff.Mode.SRC_OVER);
            holder.eventBadge.setText(detailsModel.getData().get(position).getPresentation().getBadge_label());
            holder.eventBadge.setTextColor(Color.parseColor(detailsModel.getData().get(position).getPresentation().getBadgeFgColor()));
        } else {
            // Hiding the badge here keeps a recycled holder from showing a previous row's badge.
            holder.eventBadge.setVisibility(View.GONE);
        }

        // The logo is preloaded only when the row has a presentation. The handler captures the
        // bind-time position.
        holder.artistLayout.setOnClickListener(v -> {
            if (detailsModel.getData().get(position).getPresentation() != null)
                Util.showPreLoadImage(context, detailsModel.getData().get(position).getPresentation().getLogoUrl(), "/upload/t_mobile_logo");
            // newInstance is called on this object and its return value is not used; this same
            // object is shown below.
            EventCardFragment eventCardFragment = new EventCardFragment();
            eventCardFragment.newInstance(position, detailsModel.getData().get(position).getId());
            // The following list is read from artistDetailFragment at tap time, so setUpcomingList
            // must have supplied a non-null fragment.
            eventCardFragment.setFollowingList(artistDetailFragment.getFollowingItems());
            // The cast needs the stored context to be an AppCompatActivity.
            eventCardFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "DialogFragment");
        });

    }

    @Override
    public int getItemCount() {
        // Example: a model whose data list holds 4 shows gives 4 rows; no model gives 0.
        return detailsModel != null ? detailsModel.getData().size() : 0;
    }

    static class HorizontalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_artist_name)
        TextView artistName;
        @BindView(R.id.event_name)
        TextView eventName;
        @BindView(R.id.event_date)
        TextView eventTime;
        @BindView(R.id.img_standared)
        ImageView artistImage;
        @BindView(R.id.layout_nextup)
        RelativeLayout artistLayout;
        @BindView(R.id.event_badge)
        TextView eventBadge;

        public HorizontalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
