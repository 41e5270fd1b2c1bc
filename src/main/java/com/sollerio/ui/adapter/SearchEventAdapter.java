/*
 * Shows event search results as standard cards and opens an event card dialog when a card is
 * tapped. Each bind chooses the date line from the entity's sale status and event status. Off-sale
 * events are dimmed and show no date, and ON_DEMAND events show either an upcoming time or "watch
 * now". Live events show the live view, and any other status shows a local start date. The bind
 * also loads the portrait image and draws a colored badge when a badge label exists, while the
 * following data is only passed on to the dialog.
 */
package com.sollerio.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollerio.R;
import com.sollerio.model.response.feature.Entity;
import com.sollerio.model.response.following.request.Data;
import com.sollerio.ui.fragment.EventCardFragment;
import com.sollerio.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SearchEventAdapter extends RecyclerView.Adapter<SearchEventAdapter.ViewHolder> {

    /**
     * Held by reference from setList; while it is null there are no rows.
     */
    private List<Entity> searchEventList;
    private Context context;
    private Data followingItems;


    public void setList(List<Entity> list) {
        this.searchEventList = list;
    }

    public void setFollowingList(Data followingList) {
        this.followingItems = followingList;
    }

    @NonNull
    @Override
    public SearchEventAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View profileListView = LayoutInflater.from(context)
                .inflate(R.layout.adapter_standard, parent, false);

        return new ViewHolder(profileListView);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchEventAdapter.ViewHolder viewHolder, int position) {

        // Hidden on every bind so a recycled holder drops an old live marker; only the live branch
        // shows it again.
        viewHolder.liveView.setVisibility(View.GONE);

        // Events that are off sale are dimmed and show no date
        if (searchEventList.get(position).getOn_sale_status().equalsIgnoreCase("off_sale_ondemand") || searchEventList.get(position).getOn_sale_status().equalsIgnoreCase("off_sale_livestream") ){
            // Alpha 0.5 dims the whole card, and the else branch sets it back to 1 for recycled
            // holders; a null sale status would throw in equalsIgnoreCase above.
            viewHolder.eventDate.setVisibility(View.GONE);
            viewHolder.searchLayout.setAlpha(.5f);

        }else {
            viewHolder.eventDate.setVisibility(View.VISIBLE);
            viewHolder.searchLayout.setAlpha(1f);
            // Compared ignoring case, so "on_demand" matches too; the same holds for "live" below.
            if (searchEventList.get(position).getStatus().equalsIgnoreCase("ON_DEMAND")){
                // The start time must match yyyy-MM-dd'T'HH:mm:ss'Z' and is read as UTC. The Z is
                // a literal, so numeric offsets are not parsed, and such a start shows "watch now".
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                // Stays null when the start is missing or cannot be parsed, because both
                // ParseException and the NullPointerException of a null start are caught; that
                // case then shows watch_now1.
                Date startDate = null;
                try {
                    startDate = simpleDateFormat.parse(searchEventList.get(position).getEventStreamStartsAt());
                } catch (ParseException | NullPointerException e) {
                    e.printStackTrace();
                }
                // Only a start still in the future shows the upcoming time; a start that is now or
                // past shows watch_now1.
                if (startDate != null && new Date().before(startDate)) {

                    Util.showUpcomingTicketTime(context, searchEventList.get(position).getEventStreamStartsAt(), viewHolder.eventDate);
                } else {
                    viewHolder.eventDate.setText(R.string.watch_now1);
                }

            }else if (searchEventList.get(position).getStatus().equalsIgnoreCase("live")) {
                // For a live event the live view takes the place of the date line.
                viewHolder.liveView.setVisibility(View.VISIBLE);
                viewHolder.eventDate.setVisibility(View.GONE);

            }else {
                // Any other status shows the start time through Util.showLocalDate.
                Util.showLocalDate(context, searchEventList.get(position).getEventStreamStartsAt(), viewHolder.eventDate);
            }
        }

        // The click uses the position captured at bind time.
        viewHolder.searchLayout.setOnClickListener(v -> {
            Util.isNavClick = false;
            callEventCard(position);
        });

        // The image is requested only when the entity has a presentation, with the portrait URL,
        // the card path fragment and placeholder_vertical passed to Util.showImage.
        if (searchEventList != null && searchEventList.get(position).getPresentation() != null)
            Util.showImage(context, searchEventList.get(position).getPresentation().getPortrait_url(), viewHolder.artistImage, "/upload/t_mobile_card_vertical", R.drawable.placeholder_vertical);

        // The badge needs a presentation and a non-empty label. Its background and text colors
        // come from the presentation through Color.parseColor, which throws
        // IllegalArgumentException for a color string it cannot read.
        if (searchEventList != null && searchEventList.get(position).getPresentation() != null && !TextUtils.isEmpty(searchEventList.get(position).getPresentation().getBadge_label())) {
            viewHolder.eventBadge.setVisibility(View.VISIBLE);
            viewHolder.badgeView.setVisibility(View.VISIBLE);
            // The parsed color is drawn over the badge background with PorterDuff.Mode.SRC_OVER.
            viewHolder.eventBadge.getBackground().setColorFilter(Color.parseColor(searchEventList.get(position).getPresentation().getBadgeBgColor()), PorterDuff.Mode.SRC_OVER);
            // For example, "JUST ANNOUNCED" becomes "Just announced".
            String badgeLabel = searchEventList.get(position).getPresentation().getBadge_label();
            // Capitalize the first letter, lowercase the rest
            badgeLabel = badgeLabel.substring(0, 1).toUpperCase() + badgeLabel.substring(1).toLowerCase();
            viewHolder.eventBadge.setText(badgeLabel);
            viewHolder.eventBadge.setTextColor(Color.parseColor(searchEventList.get(position).getPresentation().getBadgeFgColor()));

        } else {
            // Both badge views are hidden, so a recycled holder loses an old badge.
            viewHolder.eventBadge.setVisibility(View.GONE);
            viewHolder.badgeView.setVisibility(View.GONE);
        }

        // The presentation subtitle becomes the second line, and it is empty when there is no
        // presentation.
        viewHolder.artistName.setText(searchEventList.get(position).getPresentation() != null ? searchEventList.get(position).getPresentation().getSubtitle() : "");
        viewHolder.eventName.setText(searchEventList != null ? searchEventList.get(position).getEventName() : "");


    }

    /**
     * Preloads the logo, if there is a presentation, and then opens the event card. This needs a
     * context that is an AppCompatActivity.
     */
    private void callEventCard(int position) {
        if (searchEventList.get(position).getPresentation() != null)
            Util.showPreLoadImage(context, searchEventList.get(position).getPresentation().getLogoUrl(), "/upload/t_mobile_logo");
        EventCardFragment eventCardFragment = new EventCardFragment();
        // The return value of newInstance is not used; only this instance is configured and shown.
        eventCardFragment.newInstance(position, searchEventList.get(position).getId());
        eventCardFragment.setFollowingList(followingItems);
        // Throws ClassCastException if the context taken from the parent is not an
        // AppCompatActivity.
        FragmentManager fm = ((AppCompatActivity)context ).getSupportFragmentManager();
        eventCardFragment.show(fm, "DialogFragment");
    }

    @Override
    public int getItemCount() {
        return searchEventList != null ? searchEventList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_standared)
        ImageView artistImage;
        @BindView(R.id.view_artist_name)
        TextView artistName;
        @BindView(R.id.layout_nextup)
        RelativeLayout searchLayout;

        @BindView(R.id.event_name)
        TextView eventName;

        @BindView(R.id.event_date)
        TextView eventDate;
        @BindView(R.id.event_badge)
        TextView eventBadge;
        @BindView(R.id.liveView)
        LinearLayout liveView;
        @BindView(R.id.badge_view)
        LinearLayout badgeView;


        public ViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
