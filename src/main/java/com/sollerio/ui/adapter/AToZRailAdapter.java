/*
 * Shows the entities of the first Datum in the list as rail cards, each with an event name, the
 * first lineup artist, a portrait, a status line and a colored badge, and opens an event card
 * dialog when a card is tapped. onCreateViewHolder stores the parent's context, and
 * onBindViewHolder and callEventCard reuse it for image loading, date formatting and the fragment
 * manager, so binding relies on a holder having been created first. Each bind first resets
 * visibilities, then sets the state from the status, then overrides the badge, and finally fills
 * in the artist and event names.
 */
package com.sollerio.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollerio.R;
import com.sollerio.model.response.feature.Datum;
import com.sollerio.model.response.feature.Entity;
import com.sollerio.model.response.feature.Lineup;
import com.sollerio.ui.fragment.EventCardFragment;
import com.sollerio.util.Util;

import java.util.List;

public class AToZRailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType always returns this value, so every row uses the same layout and holder.
     */
    public static final int VIEW_TYPE_ITEM = 0;

    /**
     * Only element 0 is ever read; its entity list supplies every row and the row count.
     */
    private List<Datum> genreList;
    /**
     * Assigned from the parent in onCreateViewHolder and null before that; callEventCard casts it
     * to AppCompatActivity.
     */
    private Context context;

    /**
     * Only replaces the reference and never calls notifyDataSetChanged, so rows on screen change
     * only when the adapter is notified separately.
     */
    public void setList(List<Datum> genreList) {
        this.genreList = genreList;
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        // Stored for use in onBindViewHolder and in the click handler, which have no parent view
        // of their own.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_atoz_rail, parent, false);
        return new AToZRailAdapter.ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AToZRailAdapter.ViewHolder) {
            AToZRailAdapter.ViewHolder genericViewHolder = (AToZRailAdapter.ViewHolder) holder;
            // Holders are recycled, so visibility is reset to badge container shown, live
            // indicator hidden and date shown before the branches below hide parts again.
            genericViewHolder.badgeView.setVisibility(View.VISIBLE);
            genericViewHolder.liveView.setVisibility(View.GONE);
            genericViewHolder.eventDate.setVisibility(View.VISIBLE);
            boolean liveStatus = false;
            // The status branches run only when a stream start time exists; otherwise the date
            // text and card alpha stay as this holder last had them. getStatus and
            // getOn_sale_status must be non-null here.
            if (genreList.get(0).getEntities().get(position).getEventStreamStartsAt() != null) {
                // On-demand entries hide the date either way; those with on-sale status
                // off_sale_ondemand are also drawn at half opacity.
                if (genreList.get(0).getEntities().get(position).getStatus().equalsIgnoreCase("ON_DEMAND")) {
                    if (genreList.get(0).getEntities().get(position).getOn_sale_status().equalsIgnoreCase("off_sale_ondemand")) {
                        genericViewHolder.eventDate.setText(R.string.ended);
                        genericViewHolder.nextUpLayout.setAlpha(0.5f);
                        genericViewHolder.eventDate.setVisibility(View.GONE);
                    } else {
                        genericViewHolder.nextUpLayout.setAlpha(1f);
                        genericViewHolder.eventDate.setText(R.string.watch_now1);
                        genericViewHolder.eventDate.setVisibility(View.GONE);
                    }
                } else if (genreList.get(0).getEntities().get(position).getStatus().equalsIgnoreCase("live")) {
                    // A live entry shows the live indicator instead of the date, and liveStatus
                    // records this so the badge block below keeps the indicator visible.
                    genericViewHolder.nextUpLayout.setAlpha(1f);
                    if (genreList.get(0).getEntities().get(position).getPresentation() != null
                            && genreList.get(0).getEntities().get(position).getPresentation().getBadge_label() != null) {
                        genericViewHolder.eventBadge.setVisibility(View.VISIBLE);
                        // Color.parseColor throws IllegalArgumentException for a color string it
                        // cannot parse. The badge background is tinted with an SRC_OVER color
                        // filter.
                        genericViewHolder.eventBadge.getBackground().setColorFilter(Color.parseColor(genreList.get(0).getEntities().get(position).getPresentation().getBadgeBgColor())
                                , PorterDuff.Mode.SRC_OVER);
                        genericViewHolder.eventBadge.setText(genreList.get(0).getEntities().get(position).getPresentation().getBadge_label());
                        genericViewHolder.eventBadge.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                        genericViewHolder.eventBadge.setTextColor(Color.parseColor(genreList.get(0).getEntities().get(position).getPresentation().getBadgeFgColor()));
                    } else {
                        genericViewHolder.eventBadge.setVisibility(View.GONE);
                    }
                    genericViewHolder.liveView.setVisibility(View.VISIBLE);
                    genericViewHolder.eventDate.setVisibility(View.GONE);
                    liveStatus = true;
                } else {
                    // Any other status is treated as upcoming: full opacity, with the start time
                    // written into eventDate by Util.showUpcomingTicketTime.
                    genericViewHolder.nextUpLayout.setAlpha(1f);
                    Util.showUpcomingTicketTime(context, genreList.get(0).getEntities().get(position).getEventStreamStartsAt(), genericViewHolder.eventDate);
                }
            }
            // The lambda captures the position passed to this bind, so the tap opens the card for
            // that index.
            genericViewHolder.nextUpLayout.setOnClickListener(v -> callEventCard(position));
            // The portrait loads only when the lineup is non-empty and there is a presentation.
            // Rows without one keep the holder's previous image.
            if (genreList.get(0).getEntities().get(position).getLineup() != null && genreList.get(0).getEntities().get(position).getLineup().size() > 0
                    && genreList.get(0).getEntities().get(position).getPresentation() != null) {
                String imgUrl = genreList.get(0).getEntities().get(position).getPresentation().getPortrait_url();
                Util.showImage(context, imgUrl, genericViewHolder.nextUpImage, "/upload/t_mobile_card_vertical",
                        R.drawable.placeholder_vertical);
            }

            // This block runs after the status branches and decides the final badge state. For
            // example, a live entry whose label is "" has its badge shown by the live branch and
            // hidden again here.
            if (genreList.get(0).getEntities().get(position).getPresentation() != null
                    && !TextUtils.isEmpty(genreList.get(0).getEntities().get(position).getPresentation().getBadge_label())) {
                genericViewHolder.eventBadge.setVisibility(View.VISIBLE);
                // The live indicator is re-applied from liveStatus, so a non-live entry that
                // carries a badge keeps the indicator hidden.
                genericViewHolder.liveView.setVisibility(liveStatus ? View.VISIBLE : View.GONE);
                genericViewHolder.eventBadge.getBackground().setColorFilter(Color.parseColor(genreList.get(0).getEntities().get(position).getPresentation().getBadgeBgColor())
                        , PorterDuff.Mode.SRC_OVER);
                // Sentence-cases the label, for example "LIVE NOW" becomes "Live now".
                genericViewHolder.eventBadge.setText(genreList.get(0).getEntities().get(position).getPresentation().getBadge_label().substring(0, 1).toUpperCase() +
                        genreList.get(0).getEntities().get(position).getPresentation().getBadge_label().substring(1).toLowerCase());
                // The isEmpty check above guarantees the label has a first character for
                // substring(0, 1).
                genericViewHolder.eventBadge.setTextColor(Color.parseColor(genreList.get(0).getEntities().get(position).getPresentation().getBadgeFgColor()));
            } else {
                // Only the badge is hidden here; the live indicator keeps whatever state the
                // status branch gave it.
                genericViewHolder.eventBadge.setVisibility(View.GONE);
            }

            // Only the first lineup member is named. An empty or missing lineup clears the text,
            // so a recycled holder shows no old name.
            if (genreList.get(0).getEntities().get(position).getLineup() != null && genreList.get(0).getEntities().get(position).getLineup().size() > 0) {
                genericViewHolder.artistName.setText(genreList.get(0).getEntities().get(position).getLineup().get(0).getName() + "");
            } else {
                genericViewHolder.artistName.setText("");
            }
            genericViewHolder.eventName.setText(genreList.get(0).getEntities().get(position).getEventName());
        }
    }

    private void callEventCard(int currentPosition) {
        // Both static flags in Util are set to false on every tap, before the dialog is built.
        Util.checkdirection = false;
        Util.isNavClick = false;
        EventCardFragment eventCardFragment = new EventCardFragment();
        // newInstance is called on the new object and its return value is discarded; the object
        // shown below is eventCardFragment itself.
        eventCardFragment.newInstance(currentPosition, genreList.get(0).getEntities().get(currentPosition).getId());
        // The cast requires the stored context to be an AppCompatActivity; otherwise it throws
        // ClassCastException.
        eventCardFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "DialogFragment");
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0. A list whose first Datum holds 12 entities gives 12,
        // whatever later elements contain.
        return genreList != null && !genreList.isEmpty() ? genreList.get(0).getEntities().size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_nextup)
        RelativeLayout nextUpLayout;
        @BindView(R.id.img_standared)
        ImageView nextUpImage;
        @BindView(R.id.event_name)
        TextView eventName;
        @BindView(R.id.event_date)
        TextView eventDate;
        @BindView(R.id.event_badge)
        TextView eventBadge;
        @BindView(R.id.liveView)
        LinearLayout liveView;
        @BindView(R.id.liveView1)
        RelativeLayout liveView1;
        @BindView(R.id.view_artist_name)
        TextView artistName;
        @BindView(R.id.badge_view)
        LinearLayout badgeView;

        /**
         * ButterKnife.bind fills the annotated fields from itemView through the matching
         * ViewBinding class.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
