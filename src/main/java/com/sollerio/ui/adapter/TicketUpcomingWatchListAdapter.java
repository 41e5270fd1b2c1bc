/*
 * Shows the upcoming entries of a watch list in the shared ticket card layout. A card is marked
 * live only when its status is LIVE. A tap passes the item id to TicketFragment.callStreamAPI. A
 * long press shrinks the card and opens a dialog whose remove action calls
 * TicketFragment.removeWatchList. setUpcomingList must supply the list, activity and fragment
 * before binding or tapping, and onCreateViewHolder captures the context used while binding.
 */
package com.sollerio.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.model.response.watchlist.response.DataItem;
import com.sollerio.ui.WaitingRoomActivity;
import com.sollerio.ui.fragment.TicketFragment;
import com.sollerio.util.Util;

import java.util.List;

public class TicketUpcomingWatchListAdapter extends RecyclerView.Adapter<TicketUpcomingWatchListAdapter.HorizontalViewHolder> {
    private List<DataItem> upcomingList;
    private Context context;
    private Activity mActivity;
    /**
     * Receives both the stream request on tap and the remove request from the dialog.
     */
    private TicketFragment fragment;

    /**
     * Stores the references only, with no adapter notification.
     */
    public void setUpcomingList(List<DataItem> upcomingList, Activity activity, TicketFragment fragment) {
        this.upcomingList = upcomingList;
        this.mActivity = activity;
        this.fragment = fragment;
    }

    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Taken from the parent on each holder creation, and used for inflation, images and the
        // time text.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ticket_upcoming, parent, false);
        return new HorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HorizontalViewHolder holder, int position) {
        DataItem upcomingModel = upcomingList.get(position);
        if (upcomingModel.getPresentation() != null)
            holder.artistName.setText(upcomingModel.getPresentation().getSubtitle());
        holder.eventName.setText(upcomingModel.getEventName());
        // Made visible before the time is filled in. The status check below then decides its final
        // visibility.
        holder.eventTime.setVisibility(View.VISIBLE);
        Util.showUpcomingTicketTime(context, upcomingModel.getEventStreamStartsAt(), holder.eventTime);
        if (upcomingModel.getPresentation() != null) {
            Util.showImage(context, upcomingModel.getPresentation().getPortrait_url(), holder.artistImage, "/upload/t_mobile_card_vertical", R.drawable.placeholder_vertical);
        }
        try {
            // Only the status decides here, ignoring case. So "live" shows the live marker, while
            // "upcoming" shows the time.
            if ("LIVE".equalsIgnoreCase(upcomingModel.getStatus())) {
                holder.liveView.setVisibility(View.VISIBLE);
                holder.eventTime.setVisibility(View.GONE);
            } else {
                holder.liveView.setVisibility(View.GONE);
                holder.eventTime.setVisibility(View.VISIBLE);
            }

            holder.upcomingLayout.setOnClickListener(v -> {
                Util.stopCountDown();
                // Stops the countdown first, then hands only the item id to the fragment.
                fragment.callStreamAPI(upcomingModel.getId());
            });

            holder.upcomingLayout.setOnLongClickListener(view -> {
                // Uses the application-wide context from Root rather than the row's context.
                Util.triggerHapticFeedback(Root.getInstance().getContext());
                // The bind-time position goes to the dialog. Returning true consumes the long press,
                // so no click follows it.
                Util.animateShrinkAndRun(view, () -> showDialog(position, view));
                return true;
            });

        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }

    /**
     * Builds a dialog with no title and a transparent background on top of mActivity. The remove
     * button dismisses the dialog, asks the fragment to remove the item and refreshes the list.
     * Cancel only dismisses. Any dismissal, including back or an outside tap (allowed by
     * setCancelable(true)), resets the scale of the pressed card.
     */
    public void showDialog(int position, View view) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_watchlist_dialog);

        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);

        LinearLayout removeView = dialog.findViewById(R.id.view_remove);
        removeView.setOnClickListener(v -> {
            dialog.dismiss();
            // The item is looked up at the position captured when the row was bound, and the list
            // type "upcoming" is passed along.
            fragment.removeWatchList(upcomingList.get(position), position, "upcoming");
            // notifyItemRemoved runs first, then notifyDataSetChanged redraws every row, which
            // also rebinds every position captured by the listeners.
            notifyItemRemoved(position);
            notifyDataSetChanged();
        });

        LinearLayout cancelView = dialog.findViewById(R.id.view_cancel);
        cancelView.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.setOnDismissListener(dialogInterface -> {
            // Restores the card shrunk by the long press, passing 100L to Util.resetScale.
            Util.resetScale(view, 100L);
        });
        dialog.show();
    }


    /**
     * Builds waiting room extras from a DataItem. door is always "", and sponsorship_logo_url
     * takes the same logo URL as logo_url. If a getter throws, logo_url becomes "" and the
     * activity is still started.
     */
    private void callWaitingRoom(DataItem upcomingModel) {
        Intent intent = new Intent(context, WaitingRoomActivity.class);
        try {
            intent.putExtra("org", upcomingModel.getEventName());
            intent.putExtra("time", upcomingModel.getEventStreamStartsAt() != null ? upcomingModel.getEventStreamStartsAt() : "");
            intent.putExtra("door", "");
            intent.putExtra("id", upcomingModel.getId());
            intent.putExtra("medium", "upcoming");
            intent.putExtra("logo_url", upcomingModel.getPresentation() != null ? upcomingModel.getPresentation().getLogoUrl() : "");
            intent.putExtra("sponsorship_logo_url", upcomingModel.getPresentation() != null ? upcomingModel.getPresentation().getLogoUrl() : "");
        } catch (Exception e) {
            intent.putExtra("logo_url", "");
        }
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Returns zero until a non-null list is supplied.
        return upcomingList != null ? upcomingList.size() : 0;
    }

    /**
     * Holds the seven views of one adapter_ticket_upcoming row, filled by ButterKnife.bind in the
     * constructor.
     */
    public static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_artist_name) TextView artistName;
        @BindView(R.id.event_name) TextView eventName;
        @BindView(R.id.event_date) TextView eventTime;
        @BindView(R.id.img_standared) ImageView artistImage;
        @BindView(R.id.liveView) LinearLayout liveView;
        @BindView(R.id.card_view) CardView upcomingLayout;
        @BindView(R.id.layout_content) RelativeLayout contentLayout;

        public HorizontalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
