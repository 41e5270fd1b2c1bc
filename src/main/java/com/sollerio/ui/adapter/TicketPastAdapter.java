/*
 * Feeds a RecyclerView with past events, turning each Datum in pastList into one card with the
 * presentation subtitle, the event name, a past-ticket time built from the watch-until value, and
 * a portrait image. setPastList must be called before any items appear, because getItemCount
 * reports zero while the list is null, and it does not notify the adapter, so the caller has to
 * trigger a refresh. The Context captured in onCreateViewHolder is reused by binding and by the
 * click handler. Tapping a card pre-loads the event logo and opens an EventCardFragment dialog for
 * that event.
 */
package com.sollerio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollerio.R;
import com.sollerio.model.response.feature.Datum;
import com.sollerio.ui.fragment.EventCardFragment;
import com.sollerio.util.Util;

import java.util.ArrayList;

public class TicketPastAdapter extends RecyclerView.Adapter<TicketPastAdapter.HorizontalViewHolder> {

    private ArrayList<Datum> pastList;
    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created; the click handler casts it to AppCompatActivity.
     */
    private Context context;

    public void setPastList(ArrayList<Datum> pastList) {
        this.pastList = pastList;
    }

    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_ticket_past, parent, false);
        return new HorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder holder, int position) {
        Datum datum = pastList.get(position);

        // With no presentation the subtitle is not touched, so a recycled holder keeps the text
        // set by its previous item.
        if (datum.getPresentation() != null)
            holder.artistName.setText(datum.getPresentation().getSubtitle());

        holder.eventName.setText(datum.getEventName());
        holder.eventTime.setText(Util.showPastTicketTime("", datum.getWatchUntil()));

        // SHOW ARTIST IMAGE

        if (datum.getPresentation() != null) {
            Util.showImage(context, datum.getPresentation().getPortrait_url(), holder.artistImage,"/upload/t_mobile_card_vertical",R.drawable.placeholder_vertical);
        }

        // Each bind replaces the listener, and the lambda captures this bind's datum and position,
        // so a tap acts on the item that was bound here.
        holder.cardLayout.setOnClickListener(view -> {
            if (datum.getPresentation() != null)
                Util.showPreLoadImage(context,datum.getPresentation().getLogoUrl(),"/upload/t_mobile_logo");

            EventCardFragment eventCardFragment = new EventCardFragment();
            // Hands the adapter position and the event id to the fragment before it is shown.
            eventCardFragment.newInstance(position, datum.getEventId());


            // The cast requires the RecyclerView to sit in an AppCompatActivity; any other context
            // type throws ClassCastException on the tap.
            eventCardFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "DialogFragment");
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return pastList != null ? pastList.size() : 0;
    }

    public static class HorizontalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_artist_name)
        TextView artistName;
        @BindView(R.id.view_event_name)
        TextView eventName;
        @BindView(R.id.view_event_time)
        TextView eventTime;
        @BindView(R.id.img_artist)
        ImageView artistImage;
        @BindView(R.id.layout_upcoming)
        CardView cardLayout;
        @BindView(R.id.layout_content)
        RelativeLayout contentLayout;

        public HorizontalViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView through the matching _ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
