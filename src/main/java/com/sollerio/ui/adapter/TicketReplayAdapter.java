/*
 * Shows replayable events as cards, giving each Datum in replayList a subtitle, a name, an expiry
 * countdown from its watch-until value and a portrait, plus a playback bar when progress data has
 * been set. progressList is read at the same position as replayList, so the two lists have to line
 * up item for item. Tapping a card compares the stream start with the current time, and then
 * checks the event status, to choose between the waiting room and VideoDetailActivity.
 * setReplayList must come before any tap, because the Activity it stores runs the transition after
 * playback opens.
 */
package com.sollerio.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollerio.R;
import com.sollerio.model.response.DataItem;
import com.sollerio.model.response.feature.Datum;
import com.sollerio.ui.VideoDetailActivity;
import com.sollerio.ui.WaitingRoomActivity;
import com.sollerio.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TicketReplayAdapter extends RecyclerView.Adapter<TicketReplayAdapter.HorizontalViewHolder> {

    /**
     * Set only by setReplayList; each of its indexes also indexes progressList.
     */
    private ArrayList<Datum> replayList;
    /**
     * Optional; while it is null the whole progress-bar block is skipped.
     */
    private List<DataItem> progressList;
    /**
     * Captured from the parent in onCreateViewHolder and used for resources, image loading and
     * starting activities.
     */
    private Context context;
    private Activity mActivity;

    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_ticket_replay, parent, false);
        return new HorizontalViewHolder(view);
    }

    public void setReplayList(ArrayList<Datum> replayList, Activity mActivity) {
        this.replayList = replayList;
        this.mActivity = mActivity;
    }

    /**
     * Does not notify the adapter, so new progress shows only when items are bound again.
     */
    public void setProgress(List<DataItem> progressList) {
        this.progressList = progressList;
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder holder, int position) {
        Datum datum = replayList.get(position);

        if (datum.getPresentation() != null)
            holder.artistName.setText(datum.getPresentation().getSubtitle());

        holder.eventName.setText(datum.getEventName());

        try {
            // Without progress data the bar's visibility is left as the layout or an earlier bind
            // set it.
            if (progressList != null) {

                // getDimension already returns pixels; the int cast drops any fraction.
                int leftRight = (int) context.getResources().getDimension(R.dimen.margin_8);
                int bottom = (int) context.getResources().getDimension(R.dimen.margin_18);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                // Pins the event name to the parent's bottom; these params replace the view's
                // existing ones, so layout-file rules on it are lost.
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                // Logs each bound cursor under the tag "cursor"; when progressList is shorter than
                // replayList this get throws and control goes to the catch.
                Log.e("cursor", "cursor " + progressList.get(position).getCursor());

                // A cursor equal to the duration means fully played, so the bar is hidden and its
                // max and progress are left unchanged.
                if (progressList.get(position).getCursor() == progressList.get(position).getDuration()) {
                    holder.progressBar.setVisibility(View.GONE);
                    params.setMargins(leftRight, 0, leftRight, bottom);
                    holder.eventName.setLayoutParams(params);
                } else {
                    int progressPercent = (int) (progressList.get(position).getCursor() / progressList.get(position).getDuration() * 100.0);
                    // Ninety percent or more counts as watched: 92 hides the bar, while 89 shows
                    // it.
                    if (progressPercent >= 90) {
                        holder.progressBar.setVisibility(View.GONE);
                        params.setMargins(leftRight, 0, leftRight, bottom);
                        holder.eventName.setLayoutParams(params);
                    } else {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        // Here the visible-bar case uses the same margin_18 bottom margin as the
                        // hidden cases.
                        params.setMargins(leftRight, 0, leftRight, bottom);
                        holder.eventName.setLayoutParams(params);
                    }
                    // Max and progress are cast to int, so any fractional part of the duration or
                    // cursor is dropped.
                    holder.progressBar.setMax((int) progressList.get(position).getDuration());
                    holder.progressBar.setProgress((int) progressList.get(position).getCursor());
                }

            }
        } catch (Exception e) {
            // Any failure above, such as an index beyond progressList's end, hides the bar and
            // logs the error instead of breaking the bind.
            holder.progressBar.setVisibility(View.GONE);
            Util.showErrorLog(e);
        }


        // SHOW ARTIST IMAGE
        if (datum.getPresentation() != null) {
            Util.showImage(context, datum.getPresentation().getPortrait_url(), holder.artistImage,"/upload/t_mobile_card_vertical",R.drawable.placeholder_vertical);
        }

        //SHOW COUNTDOWN TIMER
        Util.showEventTime("Expires in", datum.getWatchUntil(), holder.eventTime);

        // OPEN EVENT ON CLICK
        holder.replayLayout.setOnClickListener(view -> {

            // Parses the stream start as UTC. The trailing Z is matched literally, so the string
            // must end in Z, with no offset and no fractional seconds; a missing or unparsable
            // start leaves dateStart null, and the status alone decides.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date dateStart = null;
            try {
                dateStart = sdf.parse(datum.getEventStreamStartsAt());
            } catch (ParseException | NullPointerException e) {
                e.printStackTrace();
            }
            Date currentTime = new Date();
            // Check if the event have started
            if (dateStart != null && currentTime.before(dateStart)) {
                // The start still lies in the future, so the waiting room opens whatever the
                // status says.
                callWaitingRoom(datum);
            } else {
                // Check if the event is still upcoming
                if (!datum.getStatus().equalsIgnoreCase("upcoming")) {
                    Util.isFromLandscape = true;
                    // Started or no known start, and the status is not "upcoming" in any letter
                    // case: playback opens with the event id as a Serializable extra and live set
                    // to true.
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("EVENT_ID", datum.getEventId());
                    intent.putExtras(bundle);
                    intent.putExtra("live", true);
                    context.startActivity(intent);
                    // mActivity comes from setReplayList; the fade animations apply to the
                    // activity start just issued.
                    mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                } else {
                    // A past or unknown start with status "upcoming" still leads to the waiting
                    // room.
                    callWaitingRoom(datum);

                }
            }
        });

    }

    /**
     * Starts WaitingRoomActivity with the event's name, doors time, id, logo, sponsorship logo and
     * stream start, using empty strings when the presentation or start is missing. If adding an
     * extra throws, logo_url is set to empty and the activity still starts with the extras added
     * so far.
     */
    private void callWaitingRoom(Datum datum) {
        Intent intent = new Intent(context, WaitingRoomActivity.class);
        try {
            intent.putExtra("org", datum.getEventName());
            intent.putExtra("door", datum.getEvent_doors_at());
            intent.putExtra("id", datum.getEventId());
            intent.putExtra("logo_url", datum.getPresentation() != null ? datum.getPresentation().getLogoUrl() : "");
            intent.putExtra("sponsorship_logo_url", datum.getPresentation() != null ? datum.getPresentation().getSponsorship_logo_url() : "");
            intent.putExtra("time", datum.getEventStreamStartsAt() != null ? datum.getEventStreamStartsAt() : "");
        } catch (Exception e) {
            intent.putExtra("logo_url", "");
        }
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setReplayList runs.
        return replayList != null ? replayList.size() : 0;
    }


    public static class HorizontalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_artist_name)
        TextView artistName;
        @BindView(R.id.event_name)
        TextView eventName;
        @BindView(R.id.event_date)
        TextView eventTime;
        @BindView(R.id.img_standared)
        ImageView artistImage;
        @BindView(R.id.card_view)
        CardView replayLayout;
        @BindView(R.id.layout_content)
        RelativeLayout contentLayout;
        @BindView(R.id.ProgressBar)
        ProgressBar progressBar;

        public HorizontalViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields, the progress bar among them, from itemView.
            ButterKnife.bind(this, itemView);

        }
    }
}
