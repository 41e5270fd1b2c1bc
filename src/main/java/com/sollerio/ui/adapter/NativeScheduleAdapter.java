/*
 * Shows schedule events in a RecyclerView, one row per Datum, and lets the user add or remove each
 * event from a watch list by tapping its row. setData supplies the events and builds itemMap from
 * the shared Util.items list. onBindViewHolder converts each start timestamp to a local date and
 * time. It hides the time when it repeats the previous row's, collapses the date header when the
 * date repeats, and colors the row by watch-list membership. Row taps update itemMap and
 * Util.items together and queue a delete or post job. Taps on the artist or event name open an
 * EventCardFragment dialog.
 */
package com.sollerio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.job.DeleteWatchListJob;
import com.sollerio.job.PostWatchListEventJob;
import com.sollerio.model.response.feature.Datum;
import com.sollerio.model.response.watchlist.response.DataItem;
import com.sollerio.ui.fragment.EventCardFragment;
import com.sollerio.ui.fragment.NativeScheduleFragment;
import com.sollerio.util.Util;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeScheduleAdapter extends RecyclerView.Adapter<NativeScheduleAdapter.ViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder and used both for resources and as the
     * AppCompatActivity that shows the event card, so it is null until the first holder is
     * created.
     */
    private Context context;
    private List<Datum> events;
    /**
     * Event ids currently in the watch list. Only key presence is read; the true value is never
     * checked. The row click handler keeps it in step with Util.items.
     */
    private Map<String, Boolean> itemMap;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_native_schedule, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Must be called before the adapter is used, because events and itemMap start null and are
     * read directly. The map is a fresh snapshot of Util.items, so it sees later outside changes
     * only when setData runs again. Duplicate ids collapse to one key.
     */
    public void setData(List<Datum> events) {
        this.events = events;
        itemMap = new HashMap<>();
        for (DataItem item : Util.items) {
            itemMap.put(item.getId(), true);
        }
    }

    @Override
    public void onBindViewHolder(NativeScheduleAdapter.ViewHolder holder, int position) {
        Datum event = events.get(position);
        String dateTimeString = event.getEventStreamStartsAt();
        Date date;
        String formattedDate;
        String formattedTime;
        // A new EventComparator per bind supplies the parser and both output formatters. The same
        // conversion runs again for the previous row below.
        NativeScheduleFragment.EventComparator eventComparator = new NativeScheduleFragment.EventComparator();
        try {
            date = eventComparator.parseAndConvertToLocalTime(dateTimeString);
            formattedDate = eventComparator.outputDateFormatter.format(date);
            formattedTime = eventComparator.outputTimeFormatter.format(date);
        } catch (ParseException e) {
            // If this row's own start time does not parse, binding aborts with a RuntimeException,
            // whereas the two helper methods log the failure and return an empty string.
            throw new RuntimeException(e);
        }
        // Rows after the first show their start time only when it differs from the previous row's
        // time or date. For example, with two events at 20:00 on one day, the first row shows
        // 20:00 and the second hides it. An unparsable previous row yields an empty string, which
        // never matches, so the time is shown.
        if (position != 0) {
            String previousTime = getFormattedTimeForPosition(position - 1);
            String previousDate = getFormattedDateForPosition(position - 1);
            if (!formattedTime.equals(previousTime) || !formattedDate.equals(previousDate)) {
                holder.startTimeText.setText(formattedTime);
                holder.startTimeText.setVisibility(View.VISIBLE);
            } else if (formattedTime.equals(previousTime) && formattedDate.equals(previousDate)) {
                holder.startTimeText.setVisibility(View.GONE);
            }
        } else {
            holder.startTimeText.setText(formattedTime);
            holder.startTimeText.setVisibility(View.VISIBLE);
        }

        holder.startDateText.setText(formattedDate);
        String headerDate = eventComparator.outputDateFormatter.format(date);
        try {
            // Compares this row's date with the previous row's date, parsed again here, so a run
            // of events on one day shows the date header only on its first row. A parse failure on
            // the previous row is rethrown below.
            if (position != 0 && headerDate.equals(eventComparator.outputDateFormatter.format(eventComparator.parseAndConvertToLocalTime(events.get(position - 1).getEventStreamStartsAt())))) {
                holder.startDateText.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.dateHeaderView.getLayoutParams();
                // A same-date row gets no top margin and margin_10 below. A new-date row gets
                // margin_10 above and margin_20 below, which spaces the day groups apart.
                layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.margin_10);
                layoutParams.topMargin = 0;
                holder.dateHeaderView.setLayoutParams(layoutParams);
            } else {
                holder.startDateText.setVisibility(View.VISIBLE);
                holder.startDateText.setText(headerDate);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.dateHeaderView.getLayoutParams();
                layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.margin_20);
                layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.margin_10);
                holder.dateHeaderView.setLayoutParams(layoutParams);
            }
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }

        try {
            // Colors, background and the add/added icon reflect watch-list membership. The click
            // handler applies the same two styles, so a tap restyles the row without rebinding.
            if (itemMap.containsKey(event.getId())) {
                holder.artistNameText.setTextColor(context.getResources().getColor(R.color.colorFullBlack));
                holder.eventNameText.setTextColor(context.getResources().getColor(R.color.colorBlack50));
                holder.expandCollapseButton.setImageResource(R.drawable.ic_added);
                holder.scheduleDetails.setBackground(AppCompatResources.getDrawable(context, R.drawable.schedule_white_bg));
            } else {
                holder.scheduleDetails.setBackground(AppCompatResources.getDrawable(context, R.drawable.schedule_bg));
                holder.expandCollapseButton.setImageResource(R.drawable.ic_add);
                holder.artistNameText.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.eventNameText.setTextColor(context.getResources().getColor(R.color.colorWhiteAlpha50));
            }
        } catch (Exception e) {
            // Any failure while styling is only logged, so the rest of the row still binds.
            Util.showErrorLog(e.getMessage());
        }

        // Show the time zone only on the first item
        holder.timeZoneText.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.timeZoneText.setText(Util.getZone());

        // Set the artist name and event name
        String artist = event.getLineup() != null && !event.getLineup().isEmpty() ? event.getLineup().get(0).getName() : "";
        // The artist shown is the first lineup entry; a null or empty lineup gives an empty name.
        holder.artistNameText.setText(artist);
        holder.eventNameText.setText(event.getEventName());

        // Toggle the event in the watch list on item click
        holder.itemView.setOnClickListener(v -> {
            // Membership is read from itemMap at click time rather than captured at bind, so
            // repeated taps alternate between removing and adding.
            boolean containsKey = itemMap.containsKey(event.getId());
            String token = Util.getToken();
            if (containsKey) {
                holder.scheduleDetails.setBackground(AppCompatResources.getDrawable(context, R.drawable.schedule_bg));
                holder.expandCollapseButton.setImageResource(R.drawable.ic_add);
                holder.artistNameText.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.eventNameText.setTextColor(context.getResources().getColor(R.color.colorWhiteAlpha50));
                // The local map, the shared Util.items list and the server are updated together.
                // The job is queued in the background, so the tap returns at once. removeIf drops
                // every Util.items entry with this id.
                itemMap.remove(event.getId());
                Util.items.removeIf(item -> item.getId().equals(event.getId()));
                Root.getInstance().getJobManager().addJobInBackground(new DeleteWatchListJob(token, event.getId()));
            } else {
                holder.scheduleDetails.setBackground(AppCompatResources.getDrawable(context, R.drawable.schedule_white_bg));
                holder.expandCollapseButton.setImageResource(R.drawable.ic_added);
                holder.artistNameText.setTextColor(context.getResources().getColor(R.color.colorFullBlack));
                holder.eventNameText.setTextColor(context.getResources().getColor(R.color.colorBlack50));
                itemMap.put(event.getId(), true);
                // Only the id is set on the new DataItem, which is all that setData and the
                // removal above read from it.
                DataItem item = new DataItem();
                item.setId(event.getId());
                Util.items.add(item);
                Root.getInstance().getJobManager().addJobInBackground(new PostWatchListEventJob(token, event.getId()));
            }
        });

        holder.eventNameText.setOnClickListener(view -> {
            // position is the one captured when this row was bound.
            callEventCard(position);
        });

        holder.artistNameText.setOnClickListener(view -> {
            callEventCard(position);
        });
    }

    /**
     * Returns the given row's time as onBindViewHolder formats it, or an empty string when its
     * timestamp does not parse, so the caller treats that row as different.
     */
    private String getFormattedTimeForPosition(int position) {
        Datum event = events.get(position);
        String dateTimeString = event.getEventStreamStartsAt();
        NativeScheduleFragment.EventComparator eventComparator = new NativeScheduleFragment.EventComparator();
        Date date;

        try {
            date = eventComparator.parseAndConvertToLocalTime(dateTimeString);
            return eventComparator.outputTimeFormatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    private String getFormattedDateForPosition(int position) {
        Datum event = events.get(position);
        String dateTimeString = event.getEventStreamStartsAt();
        NativeScheduleFragment.EventComparator eventComparator = new NativeScheduleFragment.EventComparator();
        Date date;

        try {
            date = eventComparator.parseAndConvertToLocalTime(dateTimeString);
            return eventComparator.outputDateFormatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Clears the two Util navigation flags, then shows the card as a dialog over the current
     * activity. context must be an AppCompatActivity, or the cast throws ClassCastException.
     */
    private void callEventCard(int pos) {
        Util.checkdirection = false;
        Util.isNavClick = false;
        EventCardFragment fragment = new EventCardFragment();
        fragment.newInstance(pos, events.get(pos).getId());
        AppCompatActivity activity = (AppCompatActivity) context;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        fragment.show(fragmentManager, "DialogFragment");
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.start_time_text)
        TextView startTimeText;

        @BindView(R.id.event_name_text)
        TextView eventNameText;

        @BindView(R.id.artist_name_text)
        TextView artistNameText;

        @BindView(R.id.start_date_text)
        TextView startDateText;

        @BindView(R.id.time_zone_text)
        TextView timeZoneText;

        @BindView(R.id.schedule_details)
        LinearLayout scheduleDetails;

        @BindView(R.id.time_view)
        LinearLayout timeView;

        @BindView(R.id.date_header_view)
        RelativeLayout dateHeaderView;

        @BindView(R.id.expand_collapse_button)
        ImageView expandCollapseButton;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
