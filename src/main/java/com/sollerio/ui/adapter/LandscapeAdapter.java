/*
 * Shows event entities as landscape cards, each with a poster, the event name, the first lineup
 * name and a status line. Tapping a card opens an event detail dialog. setList keeps the caller's
 * list by reference. onCreateViewHolder stores the parent's context, which both onBindViewHolder
 * and callEventDetail use; callEventDetail casts it to AppCompatActivity to reach the fragment
 * manager. The status line depends on each event's stream start time, status and on-sale status.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.model.response.feature.Entity;
import com.sollerio.ui.fragment.EventCardFragment;
import com.sollerio.util.Util;

import java.util.List;

public class LandscapeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set in onCreateViewHolder; it must be an AppCompatActivity for the cast in callEventDetail.
     */
    private Context context;
    private List<Entity> landscapeList;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_landscape, parent, false);
        return new ViewHolder(view);
    }

    public void setList(List<Entity> landscapeList) {
        this.landscapeList = landscapeList;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {

            ViewHolder landScapeViewHolder = (ViewHolder) holder;

            // Every bind hides the badge and shows the date first, resetting a recycled card
            // before the status branches below may hide the date again.
            landScapeViewHolder.badgeView.setVisibility(View.GONE);

            landScapeViewHolder.eventDate.setVisibility(View.VISIBLE);

            if (landscapeList.get(position).getEventStreamStartsAt() != null) {

                // An ON_DEMAND event hides the date line in both branches; only the text set
                // before hiding differs. "off_sale_ondemand" gives the ended string; any other
                // on-sale status gives the watch-now string and full opacity.
                if (landscapeList.get(position).getStatus().equalsIgnoreCase("ON_DEMAND")) {
                    if (landscapeList.get(position).getOn_sale_status().equalsIgnoreCase("off_sale_ondemand")) {
                        landScapeViewHolder.eventDate.setText(R.string.ended);
                        landScapeViewHolder.eventDate.setVisibility(View.GONE);
                    } else {
                        landScapeViewHolder.nextUpLayout.setAlpha(1f);
                        landScapeViewHolder.eventDate.setText(R.string.watch_now1);
                        landScapeViewHolder.eventDate.setVisibility(View.GONE);
                    }
                } else {
                    // Any other status keeps the date visible and fills it through
                    // Util.showUpcomingTicketTime from the stream start time.
                    landScapeViewHolder.nextUpLayout.setAlpha(1f);
                    Util.showUpcomingTicketTime(context, landscapeList.get(position).getEventStreamStartsAt(), landScapeViewHolder.eventDate);
                }
            }
            // The lambda captures the bind position, so a tap opens the entity that sat at that
            // index when the card was bound.
            landScapeViewHolder.nextUpLayout.setOnClickListener(view -> callEventDetail(position));

            // The poster is loaded only for events with a non-empty lineup, even though its URL
            // comes from the presentation.
            if (landscapeList.get(position).getLineup() != null && landscapeList.get(position).getLineup().size() > 0) {
                String posterUrl = landscapeList.get(position).getPresentation().getPosterUrl();
                String posterPath = "/upload/t_mobile_card_landscape";
                Util.showImage(context, posterUrl, landScapeViewHolder.landscapeBgImage, posterPath, R.drawable.placeholder);
            }

            if (landscapeList.get(position).getLineup() != null && landscapeList.get(position).getLineup().size() > 0) {
                // The first lineup entry's name is shown as the artist.
                landScapeViewHolder.artistName.setText("" + landscapeList.get(position).getLineup().get(0).getName());
            }

            landScapeViewHolder.eventName.setText(landscapeList.get(position).getEventName());
        }
    }

    /**
     * Preloads the event's logo with the application context from Root, then shows
     * EventCardFragment as a dialog for the event's id on the activity's fragment manager.
     */
    private void callEventDetail(int position) {
        String logoUrl = landscapeList.get(position).getPresentation().getLogoUrl();
        String logoPath = "/upload/t_mobile_logo";
        Util.showPreLoadImage(Root.getInstance().getContext(), logoUrl, logoPath);
        EventCardFragment eventCardFragment = new EventCardFragment();
        eventCardFragment.newInstance(0, landscapeList.get(position).getId());
        eventCardFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "DialogFragment");
    }

    @Override
    public int getItemCount() {
        // Zero until setList supplies a list.
        return landscapeList != null ? landscapeList.size() : 0;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_nextup)
        RelativeLayout nextUpLayout;

        @BindView(R.id.img_standared)
        ImageView landscapeBgImage;

        @BindView(R.id.event_name)
        TextView eventName;

        @BindView(R.id.event_date)
        TextView eventDate;

        @BindView(R.id.event_badge)
        TextView eventBadge;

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
