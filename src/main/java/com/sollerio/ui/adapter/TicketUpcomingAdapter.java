/*
 * Shows feature Datum events as cards with a subtitle, event name, start time and portrait image.
 * A card is marked live when its watch status contains "watchable" and its status is LIVE.
 * setUpcomingList must supply the list and an activity before binding or tapping.
 * onCreateViewHolder captures a context that onBindViewHolder and callWaitingRoom both use. A tap
 * sends the event to the waiting room or to the video detail screen, based on its start time and
 * statuses.
 */
package com.sollerio.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollerio.R;
import com.sollerio.model.response.feature.Datum;
import com.sollerio.ui.VideoDetailActivity;
import com.sollerio.ui.WaitingRoomActivity;
import com.sollerio.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class TicketUpcomingAdapter extends RecyclerView.Adapter<TicketUpcomingAdapter.HorizontalViewHolder> {
    /**
     * A null list gives zero items. Otherwise each position indexes this list directly.
     */
    private ArrayList<Datum> upcomingList;
    /**
     * Replaced by the parent's context on every onCreateViewHolder. Inflation, Util calls and the
     * started activities all use it.
     */
    private Context context;
    /**
     * Used only to apply the fade transition after the video detail screen is started.
     */
    private Activity mActivity;

    /**
     * Keeps the given list reference and does not notify the adapter, so the caller must trigger a
     * redraw itself.
     */
    public void setUpcomingList(ArrayList<Datum> upcomingList, Activity activity) {
        this.upcomingList = upcomingList;
        this.mActivity = activity;
    }

    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ticket_upcoming, parent, false);
        return new HorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HorizontalViewHolder holder, int position) {

        Datum upcomingModel = upcomingList.get(position);
        if (upcomingModel.getPresentation() != null)
            holder.artistName.setText(upcomingModel.getPresentation().getSubtitle());

        holder.eventName.setText(upcomingModel.getEventName());
        // Util.showUpcomingTicketTime fills eventTime from the raw start string. The live branch
        // below may hide that text again.
        Util.showUpcomingTicketTime(context, upcomingModel.getEventStreamStartsAt(), holder.eventTime);
        if (upcomingModel.getPresentation() != null) {
            // A failure while loading the image is only logged, so binding still sets the live
            // state and the click listener.
            try {
                Util.showImage(context, upcomingModel.getPresentation().getPortrait_url(), holder.artistImage, "/upload/t_mobile_card_vertical", R.drawable.placeholder_vertical);
            } catch (Exception e) {
                Util.showErrorLog(e);
            }
        }
        // A null watch status or status counts as neither live nor upcoming.
        try {
            // The watch status test is a substring match, while the status match ignores case. For
            // example, status "live" with a watch status containing "watchable" counts as live,
            // and the time text is hidden.
            if (upcomingModel.getWatch_status() != null && upcomingModel.getWatch_status().contains("watchable") && "LIVE".equalsIgnoreCase(upcomingModel.getStatus())) {
                holder.liveView.setVisibility(View.VISIBLE);
                holder.liveView.setBackground(context.getResources().getDrawable(R.drawable.rect_bg, null));
                holder.eventTime.setVisibility(View.GONE);
            } else {
                holder.liveView.setVisibility(View.GONE);
                holder.eventTime.setVisibility(View.VISIBLE);
            }

            // A fresh listener is set on every bind, so it always captures the item currently
            // shown at this position.
            holder.upcomingLayout.setOnClickListener(v -> {
                // Sets the shared flag and stops any running countdown before either screen opens.
                Util.isFromLandscape = true;
                Util.stopCountDown();
                // Start times are read as UTC in the form "2021-05-01T20:00:00Z". A missing or
                // unparsable start time is only printed and leaves startDate null, and the status
                // alone decides.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                // currentTime is read at tap time, not at bind time, so an item bound before its
                // start can open the detail screen once the start has passed.
                Date startDate = null, currentTime = new Date();
                try {
                    startDate = simpleDateFormat.parse(upcomingModel.getEventStreamStartsAt());
                } catch (ParseException | NullPointerException e) {
                    e.printStackTrace();
                }
                // A known start time in the future always wins. For example, a start of
                // "2030-01-01T00:00:00Z" opens the waiting room whatever the statuses say.
                if (startDate != null && currentTime.before(startDate)) {
                    callWaitingRoom(upcomingModel);

                } else if ("upcoming_livestream".equalsIgnoreCase(upcomingModel.getWatch_status()) || "upcoming".equalsIgnoreCase(upcomingModel.getStatus())) {
                    // Reached when the start time has passed or is unknown, but the watch status
                    // is "upcoming_livestream" or the status is "upcoming" (ignoring case).
                    callWaitingRoom(upcomingModel);
                } else {
                    // Every other case opens the detail screen. The event id goes in as a
                    // serializable extra and the flag "live" is set to true.
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("EVENT_ID", upcomingModel.getEventId());
                    intent.putExtras(bundle);
                    intent.putExtra("live", true);
                    context.startActivity(intent);
                    // mActivity must be set here, or this line throws after the activity has
                    // already started.
                    mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });
        } catch (Exception e) {
            // Logs any failure while setting the live state or the listener. The row then keeps
            // whatever state it had reached.
            Util.showErrorLog(e);
        }
    }

    /**
     * Fills the waiting room extras from the item, using "" for a null start time and for logo
     * URLs when there is no presentation. If a getter throws, the remaining extras are skipped,
     * logo_url is set to "", and the activity is still started.
     */
    private void callWaitingRoom(Datum upcomingModel) {
        Intent intent = new Intent(context, WaitingRoomActivity.class);
        try {
            intent.putExtra("org", upcomingModel.getEventName());
            intent.putExtra("time", upcomingModel.getEventStreamStartsAt() != null ? upcomingModel.getEventStreamStartsAt() : "");
            intent.putExtra("door", upcomingModel.getEvent_doors_at());
            intent.putExtra("id", upcomingModel.getEventId());
            intent.putExtra("medium", "upcoming");
            intent.putExtra("logo_url", upcomingModel.getPresentation() != null ? upcomingModel.getPresentation().getLogoUrl() : "");
            intent.putExtra("sponsorship_logo_url", upcomingModel.getPresentation() != null ? upcomingModel.getPresentation().getSponsorship_logo_url() : "");
        } catch (Exception e) {
            intent.putExtra("logo_url", "");
        }
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Safe to call before setUpcomingList, since a null list counts as empty.
        return upcomingList != null ? upcomingList.size() : 0;
    }

    /**
     * Holds the views of one adapter_ticket_upcoming row. ButterKnife fills the annotated fields
     * in the constructor, and they are used by onBindViewHolder.
     */
    public static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_artist_name) TextView artistName;
        @BindView(R.id.event_name) TextView eventName;
        @BindView(R.id.event_date) TextView eventTime;
        @BindView(R.id.img_standared) ImageView artistImage;
        @BindView(R.id.liveView) LinearLayout liveView;
        @BindView(R.id.card_view) CardView upcomingLayout;
        @BindView(R.id.layout_content) RelativeLayout contentLayout;
        @BindView(R.id.layout_parent) LinearLayout layoutParent;

        public HorizontalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
