/*
 * Fills a RecyclerView of continue-watching cards, one per Datum, showing artist, event name,
 * expiry time, a portrait image and a playback progress bar. setContinueWatchingList supplies the
 * items and the Activity, and setProgressList supplies progress entries that are matched to cards
 * by position. onCreateViewHolder records the context that binding and navigation use afterwards.
 * Tapping a card sets shared flags in Util and opens either the waiting room or the video detail
 * screen, depending on the start time and the status.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class ContinueWatchingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Datum> watchingList;
    private List<DataItem> progressList;
    private Activity mActivity;
    /**
     * All cards share this one formatter. The 'Z' is a literal, so onBindViewHolder sets the zone
     * to UTC before parsing.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    /**
     * Shared by all cards and overwritten on every bind and every click. If a parse fails, it
     * keeps the last date that parsed successfully.
     */
    Date startUtcDate = null;

    public static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_artist_name)
        TextView artistName;
        @BindView(R.id.view_event_name)
        TextView eventName;
        @BindView(R.id.view_event_time)
        TextView eventTime;
        @BindView(R.id.img_artist)
        ImageView artistImage;
        @BindView(R.id.layout_replay)
        CardView replayLayout;
        @BindView(R.id.layout_content)
        RelativeLayout contentLayout;
        @BindView(R.id.ProgressBar)
        ProgressBar progressBar;

        public HorizontalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new HorizontalViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_continue, parent, false));
    }

    public void setContinueWatchingList(List<Datum> watchingList, Activity mActivity) {
        // Copies the caller's list, so later changes to it do not alter the adapter's items or
        // count.
        this.watchingList = new ArrayList<>();
        this.watchingList.addAll(watchingList);
        this.mActivity = mActivity;

    }

    /**
     * The list is stored by reference. Entries are looked up by the same position as watchingList.
     */
    public void setProgressList(List<DataItem> progressList) {
        this.progressList = progressList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Datum details = watchingList.get(position);
        HorizontalViewHolder horizontalViewHolder = (HorizontalViewHolder) holder;
        // Only the first lineup entry's name is shown. With no lineup, the text is not set here.
        if (details.getLineup() != null && details.getLineup().size() > 0) {
            horizontalViewHolder.artistName.setText(details.getLineup().get(0).getName());
        }
        horizontalViewHolder.eventName.setText(details.getEventName());

        try {
            // With no progress list, the whole progress block is skipped and the bar's visibility
            // is not set in this bind.
            if (progressList != null && progressList.size() > 0) {
                int margin8 = (int) context.getResources().getDimension(R.dimen.margin_8);
                int margin18 = (int) context.getResources().getDimension(R.dimen.margin_18);
                // New params are built on each bind. They pin eventName to the bottom, with
                // margin_8 on both sides and margin_18 below, in all three branches.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                // A cursor equal to the duration counts as finished, so the bar is hidden and its
                // max and progress are not updated.
                if (progressList.get(position).getCursor() == progressList.get(position).getDuration()) {
                    horizontalViewHolder.progressBar.setVisibility(View.GONE);
                    params.setMargins(margin8, 0, margin8, margin18);
                    horizontalViewHolder.eventName.setLayoutParams(params);
                } else {
                    // The cursor over the duration, scaled to 100 and truncated to int. At 90 or
                    // more the bar is hidden, below 90 it is shown.
                    int percentage = (int) ((progressList.get(position).getCursor() /
                            progressList.get(position).getDuration()) * 100.0);
                    if (percentage >= 90) {
                        horizontalViewHolder.progressBar.setVisibility(View.GONE);
                        params.setMargins(margin8, 0, margin8, margin18);
                        horizontalViewHolder.eventName.setLayoutParams(params);
                    } else {
                        horizontalViewHolder.progressBar.setVisibility(View.VISIBLE);
                        params.setMargins(margin8, 0, margin8, margin18);
                        horizontalViewHolder.eventName.setLayoutParams(params);
                    }
                    // Max and progress are set whether or not the bar is visible, each truncated
                    // to int.
                    horizontalViewHolder.progressBar.setMax((int) progressList.get(position).getDuration());
                    horizontalViewHolder.progressBar.setProgress((int) progressList.get(position).getCursor());
                }
            }
        } catch (IndexOutOfBoundsException ex) {
            Util.showErrorLog(ex);
        } catch (Exception ex) {
            Util.showErrorLog(ex);
        }


        if (details.getPresentation() != null) {
            String imageURL = details.getPresentation().getPortrait_url();
            String imagePath = "/upload/t_mobile_card_vertical";
            // Loads the portrait URL using the vertical card image path, with a vertical
            // placeholder.
            Util.showImage(context, imageURL, horizontalViewHolder.artistImage, imagePath, R.drawable.placeholder_vertical);
        }
        // The timestamps end in a literal Z, so they are parsed as UTC.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            startUtcDate = dateFormat.parse(details.getEventStreamStartsAt());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Captured at bind time, so the click compares the start time against when the card was
        // bound, not when it is tapped.
        Date presentEpoch = new Date();
        Util.showEventTime("Expires in", details.getWatchUntil(), horizontalViewHolder.eventTime);
        // The global flags are set before navigating. startUtcDate is re-parsed from this card's
        // start time, so the check below uses that value.
        horizontalViewHolder.replayLayout.setOnClickListener(v -> {
            // These Util flags are set before either screen is started, so the target screen sees
            // them.
            Util.isContinueWatching = true;
            Util.isStreamExit = false;
            try {
                startUtcDate = dateFormat.parse(details.getEventStreamStartsAt());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Util.isFromLandscape = true;
            // The waiting room opens before the start time, or when status is "upcoming"
            // regardless of case. Otherwise the detail screen opens with live set to true.
            if (presentEpoch.before(startUtcDate)) {
                callWaitingRoom(details);
            } else {
                if (details.getStatus().equalsIgnoreCase("upcoming")) {
                    callWaitingRoom(details);
                } else {
                    // The detail screen gets the event id as a Serializable extra and live set to
                    // true. The fade transition uses mActivity, which must have been given to
                    // setContinueWatchingList.
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("EVENT_ID", details.getEventId());
                    intent.putExtras(bundle);
                    intent.putExtra("live", true);
                    context.startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        });

    }

    /**
     * Starts WaitingRoomActivity with the event name as "org", the doors time, and the id. The id
     * is eventId, or getId when eventId is null. medium is fixed to "upcoming", and the logo URLs
     * and start time default to empty strings. If a getter throws, logo_url is reset to empty and
     * the activity still starts with the extras already added.
     */
    private void callWaitingRoom(Datum details) {
        Intent intent = new Intent(context, WaitingRoomActivity.class);
        try {
            intent.putExtra("org", details.getEventName());
            intent.putExtra("door", details.getEvent_doors_at());
            intent.putExtra("id", details.getEventId() != null ? details.getEventId() : details.getId());
            intent.putExtra("medium", "upcoming");
            intent.putExtra("logo_url", details.getPresentation() != null ? details.getPresentation().getLogoUrl() : "");
            intent.putExtra("sponsorship_logo_url", details.getPresentation() != null ? details.getPresentation().getSponsorship_logo_url() : "");
            intent.putExtra("time", details.getEventStreamStartsAt() != null ? details.getEventStreamStartsAt() : "");
        } catch (Exception ex) {
            intent.putExtra("logo_url", "");
        }
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Returns zero until setContinueWatchingList has been called.
        return watchingList != null ? watchingList.size() : 0;
    }
}
