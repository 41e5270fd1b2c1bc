/*
 * Shows watchlist replay cards built from DataItem entries, each with a subtitle, a name, a
 * playback bar taken from the item's own playback info, a portrait, and an expiry countdown from
 * the on-sale end. Taps and long presses are passed to the owning TicketFragment. A tap asks it to
 * call the stream API for the item id. A long press gives haptic feedback, plays a shrink
 * animation and then opens a dialog whose remove button calls the fragment's removeWatchList.
 * setReplayList must supply the list, Activity and fragment before any interaction, because the
 * dialog and the callbacks rely on them.
 */
package com.sollerio.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.model.response.watchlist.response.DataItem;
import com.sollerio.ui.fragment.TicketFragment;
import com.sollerio.util.Util;

import java.util.List;

public class TicketReplayWatchlistAdapter extends RecyclerView.Adapter<TicketReplayWatchlistAdapter.HorizontalViewHolder> {

    private List<DataItem> replayList;
    /**
     * Only checked for null, acting as a switch for the progress block; the values themselves come
     * from each replayList item's playback info.
     */
    private List<DataItem> progressList;
    private Context context;
    private Activity mActivity;
    /**
     * Receives the stream and watchlist-removal calls.
     */
    private TicketFragment fragment;

    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_ticket_replay, parent, false);
        return new HorizontalViewHolder(view);
    }

    /**
     * Does not notify the adapter, so callers have to refresh it themselves.
     */
    public void setReplayList(List<DataItem> replayList, Activity mActivity, TicketFragment fragment) {
        this.replayList = replayList;
        this.mActivity = mActivity;
        this.fragment = fragment;
    }

    public void setProgress(List<DataItem> progressList) {
        this.progressList = progressList;
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder holder, int position) {
        DataItem item = replayList.get(position);

        // Uses empty text when there is no presentation, so a recycled holder does not keep the
        // previous subtitle.
        holder.artistName.setText(item.getPresentation() != null ? item.getPresentation().getSubtitle() : "");
        holder.eventName.setText(item.getEventName());


        try {
            if (progressList != null) {

                int leftRight = (int) context.getResources().getDimension(R.dimen.margin_8);
                int bottom = (int) context.getResources().getDimension(R.dimen.margin_12);
                // Larger bottom margin for when the bar is visible, leaving room for it below the
                // name.
                int bottomWithBar = (int) context.getResources().getDimension(R.dimen.margin_40);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                // If the playback info is missing, this throws and the catch hides the bar.
                if (replayList.get(position).getUserPlaybackInformation().getCursor() == replayList.get(position).getUserPlaybackInformation().getDuration()) {
                    holder.progressBar.setVisibility(View.GONE);
                    params.setMargins(leftRight, 0, leftRight, bottom);
                    holder.eventName.setLayoutParams(params);
                } else {
                    int progressPercent = (int) (replayList.get(position).getUserPlaybackInformation().getCursor() / replayList.get(position).getUserPlaybackInformation().getDuration() * 100.0);
                    // Ninety percent or more counts as watched, so 95 hides the bar, while 40
                    // shows it and raises the name by the larger margin.
                    if (progressPercent >= 90) {
                        holder.progressBar.setVisibility(View.GONE);
                        params.setMargins(leftRight, 0, leftRight, bottom);
                        holder.eventName.setLayoutParams(params);
                    } else {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        params.setMargins(leftRight, 0, leftRight, bottomWithBar);
                        holder.eventName.setLayoutParams(params);
                    }
                    // Max and progress are cast to int, so any fractional part is dropped.
                    holder.progressBar.setMax((int) replayList.get(position).getUserPlaybackInformation().getDuration());
                    holder.progressBar.setProgress((int) replayList.get(position).getUserPlaybackInformation().getCursor());
                }

            }
        } catch (Exception e) {
            // Any failure in the progress block hides the bar and logs the error, and binding
            // carries on.
            holder.progressBar.setVisibility(View.GONE);
            Util.showErrorLog(e);
        }


        // SHOW ARTIST IMAGE
        if (item.getPresentation() != null) {
            Util.showImage(context, item.getPresentation().getPortrait_url(), holder.artistImage,"/upload/t_mobile_card_vertical",R.drawable.placeholder_vertical);
        }

        //SHOW COUNTDOWN TIMER
        if (item.getOnSaleEnd() != null) {
            Util.showEventTime("Expires in", item.getOnSaleEnd(), holder.eventTime);
        } else {
            // With no on-sale end the countdown view is hidden.
            holder.eventTime.setVisibility(View.GONE);
        }


        holder.replayLayout.setOnClickListener(view -> {
            // The tap uses the item captured at bind time and hands only its id to the fragment.
            fragment.callStreamAPI(item.getId());
        });


        // Gives haptic feedback, then plays the shrink animation, and the dialog opens only after
        // the animation ends. Returning true consumes the long press, so no click follows it.
        holder.replayLayout.setOnLongClickListener(v -> {
            Util.triggerHapticFeedback(Root.getInstance().getContext());
            Util.animateShrinkAndRun(v, () -> {
                showDialog(position, v);
            });
            return true;
        });

    }

    /**
     * Builds a cancelable dialog with no title from custom_watchlist_dialog on a transparent
     * window background; v is the long-pressed card.
     */
    public void showDialog(int position, View v) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_watchlist_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        LinearLayout remove = dialog.findViewById(R.id.view_remove);
        remove.setOnClickListener(view -> {
            dialog.dismiss();
            // The fragment gets the item, its position and the "replay" tag; this adapter does not
            // change replayList itself.
            fragment.removeWatchList(replayList.get(position), position, "replay");
            notifyItemRemoved(position);
            // Rebinds every item after the removal notice, so the listeners pick up fresh
            // positions.
            notifyDataSetChanged();
        });

        LinearLayout cancel = dialog.findViewById(R.id.view_cancel);
        cancel.setOnClickListener(view -> dialog.dismiss());

        // Runs however the dialog closes, whether by remove, cancel or back, and scales the card
        // back up through Util.resetScale.
        dialog.setOnDismissListener(dialog1 -> Util.resetScale(v, 100L));
        dialog.show();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty until setReplayList supplies one.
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
            ButterKnife.bind(this, itemView);

        }
    }
}
