/*
 * Shows event cards, each with a portrait, name, subtitle, date or live marker and coloured badge,
 * and opens an event-card dialog when a card is tapped. Every row uses the single item view type.
 * Binding first resets the card and styles the date area by event status (on demand, live or
 * upcoming). A later badge pass then sets the badge from the presentation. Tapping pauses the home
 * fragment's video if one is set, preloads the logo and shows the dialog with the position, the
 * event id, the home fragment and the following data.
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
import com.sollerio.model.response.feature.Entity;
import com.sollerio.model.response.following.request.Data;
import com.sollerio.ui.fragment.EventCardFragment;
import com.sollerio.ui.fragment.HomeFragment;
import com.sollerio.util.Util;

import java.util.List;

public class StandardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only view type getItemViewType returns.
     */
    public static final int VIEW_TYPE_ITEM = 0;
    /**
     * setList does not notify the adapter, so the caller must refresh it after replacing the list.
     */
    private List<Entity> nextUpList;
    private Context context;
    private boolean isOnDemand;
    private String medium;
    private HomeFragment homeFragment;
    /**
     * Passed on unchanged to each event-card dialog.
     */
    private Data followingItems;

    public void setList(List<Entity> nextUpList) {
        this.nextUpList = nextUpList;
    }


    public void setHomeObject(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public void setFollowingList(Data followingItems) {
        this.followingItems = followingItems;
    }

    public void checkStatus(boolean isOnDemand) {
        this.isOnDemand = isOnDemand;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }


    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Since every position reports VIEW_TYPE_ITEM, this branch is the one taken.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_standard, parent, false);
            return new ViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Records whether the live branch ran, so the badge pass below can keep the live
            // marker shown.
            final boolean[] isLive = {false};
            // Holders are recycled, so the live marker, badge area and date are reset to defaults
            // on every bind before the status is applied.
            viewHolder.liveView.setVisibility(View.GONE);
            viewHolder.badgeView.setVisibility(View.VISIBLE);
            viewHolder.eventDate.setVisibility(View.VISIBLE);
            // Rows without a stream start time skip status styling and keep these defaults.
            if ((nextUpList.get(position).getEventStreamStartsAt() != null)) {
                if (nextUpList.get(position).getStatus().equalsIgnoreCase("ON_DEMAND")) {
                    // An ended on-demand event is dimmed to half opacity; in both on-demand cases
                    // the date view is hidden, so its text is not displayed.
                    if (nextUpList.get(position).getOn_sale_status().equalsIgnoreCase("off_sale_ondemand")) {
                        viewHolder.eventDate.setText(R.string.ended);
                        viewHolder.nextUpLayout.setAlpha(0.5f);
                        viewHolder.eventDate.setVisibility(View.GONE);
                    } else {
                        viewHolder.nextUpLayout.setAlpha(1f);
                        viewHolder.eventDate.setText(R.string.watch_now1);
                        viewHolder.eventDate.setVisibility(View.GONE);
                    }
                } else if (nextUpList.get(position).getStatus().equalsIgnoreCase("live")) {
                    isLive[0] = true;
                    if (nextUpList.get(position).getPresentation() != null && nextUpList.get(position).getPresentation().getBadge_label() != null) {
                        viewHolder.eventBadge.setVisibility(View.VISIBLE);
                        // Badge colours must be strings Color.parseColor accepts, such as
                        // "#RRGGBB"; the background is tinted with SRC_OVER.
                        viewHolder.eventBadge.getBackground().setColorFilter((Color.parseColor(nextUpList.get(position).getPresentation().getBadgeBgColor())), PorterDuff.Mode.SRC_OVER);
                        viewHolder.eventBadge.setText(nextUpList.get(position).getPresentation().getBadge_label());
                        viewHolder.eventBadge.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                        viewHolder.eventBadge.setTextColor(Color.parseColor(nextUpList.get(position).getPresentation().getBadgeFgColor()));
                    } else {
                        viewHolder.eventBadge.setVisibility(View.GONE);
                    }
                    viewHolder.liveView.setVisibility(View.VISIBLE);
                    viewHolder.eventDate.setVisibility(View.GONE);
                } else {
                    // Upcoming events get full opacity and a start time formatted into the date
                    // view.
                    viewHolder.nextUpLayout.setAlpha(1f);
                    isLive[0] = false;
                    Util.showUpcomingTicketTime(context, nextUpList.get(position).getEventStreamStartsAt(), viewHolder.eventDate);
                }
            }
            viewHolder.nextUpLayout.setOnClickListener(view -> callEventCard(position));
            // The portrait is loaded only when the lineup is non-null and non-empty and there is a
            // presentation.
            if (nextUpList.get(position).getLineup() != null && nextUpList.get(position).getLineup().size() > 0
                    && nextUpList.get(position).getPresentation() != null) {
                String portraitUrl = nextUpList.get(position).getPresentation().getPortrait_url();
                Util.showImage(context, portraitUrl, viewHolder.nextUpImage, "/upload/t_mobile_card_vertical", R.drawable.placeholder_vertical);
            }

            // Runs after the status branches and overrides their badge setup for every row that
            // has a non-empty label.
            if (nextUpList.get(position).getPresentation() != null && !TextUtils.isEmpty(nextUpList.get(position).getPresentation().getBadge_label())) {
                viewHolder.eventBadge.setVisibility(View.VISIBLE);
                // The live marker stays visible only for rows that took the live branch above.
                if (isLive[0]) {
                    viewHolder.liveView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.liveView.setVisibility(View.GONE);
                }
                viewHolder.eventBadge.getBackground().setColorFilter((Color.parseColor(nextUpList.get(position).getPresentation().getBadgeBgColor())), PorterDuff.Mode.SRC_OVER);
                // Example: a label of "LIVE NOW" becomes "Live now"; the empty check above ensures
                // substring(0, 1) has a character to take.
                viewHolder.eventBadge.setText(nextUpList.get(position).getPresentation().getBadge_label().substring(0, 1).toUpperCase() + nextUpList.get(position).getPresentation().getBadge_label().substring(1).toLowerCase());
                viewHolder.eventBadge.setTextColor(Color.parseColor(nextUpList.get(position).getPresentation().getBadgeFgColor()));
            } else {
                viewHolder.eventBadge.setVisibility(View.GONE);
            }
            if (nextUpList.get(position).getPresentation() != null) {
                viewHolder.artistName.setText("" + nextUpList.get(position).getPresentation().getSubtitle());
            }
            // The event name is set whatever the status or presentation.
            viewHolder.eventName.setText(nextUpList.get(position).getEventName());
        }
    }

    private void callEventCard(int position) {
        // Clears the shared navigation-click flag before the dialog opens.
        Util.isNavClick = false;
        if (homeFragment != null)
            homeFragment.videoPause();
        try {
            // A failure here, for example a row with no presentation, is only logged, and the
            // dialog still opens.
            Util.showPreLoadImage(context, nextUpList.get(position).getPresentation().getLogoUrl(), "/upload/t_mobile_logo");
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
        EventCardFragment eventCardFragment = new EventCardFragment();
        // Hands the dialog the row position and the event id before it is shown.
        eventCardFragment.newInstance(position, nextUpList.get(position).getId());
        eventCardFragment.setHomeFragment(homeFragment);
        eventCardFragment.setFollowingList(followingItems);
        // Requires the context from onCreateViewHolder to be an AppCompatActivity to reach its
        // fragment manager.
        eventCardFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "DialogFragment");
    }

    @Override
    public int getItemCount() {
        return nextUpList != null ? nextUpList.size() : 0;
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

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
