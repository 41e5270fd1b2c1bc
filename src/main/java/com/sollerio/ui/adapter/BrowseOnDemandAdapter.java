/*
 * Shows a list of Entity items as event cards, all using a single row layout, and opens an event
 * detail screen when a card is tapped. Callers give it data through setList, checkStatus and
 * setMedium; bind reads these fields each time a row is drawn. onCreateViewHolder records the
 * parent's Context, which both image loading and the fragment transaction later rely on. Tapping a
 * card fades it and swaps EventCardFragment into the activity's frame_container, passing the
 * entity, the medium and the row position.
 */
package com.sollerio.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollerio.R;
import com.sollerio.model.response.feature.Entity;
import com.sollerio.ui.fragment.EventCardFragment;
import com.sollerio.util.Util;

import java.util.List;

public class BrowseOnDemandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_ITEM = 0;
    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first row is
     * created; callEventCard casts it to AppCompatActivity.
     */
    private Context context;
    private List<Entity> nextUpList;
    private boolean isOnDemand;
    /**
     * Forwarded unchanged as the "MEDIUM" argument; null unless setMedium was called.
     */
    private String medium;

    /**
     * Stores the given list reference as-is, without copying it and without notifying the
     * RecyclerView.
     */
    public void setList(List<Entity> nextUpList) {
        this.nextUpList = nextUpList;
    }

    public void checkStatus(boolean status) {

        this.isOnDemand = status;

    }

    protected void setMedium(String medium) {

        this.medium = medium;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view;
        this.context = parent.getContext();
        // getItemViewType always returns VIEW_TYPE_ITEM, so the case always matches; any other
        // type would fall through to null.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_ticket_upcoming, parent, false);
                return new ViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // For example, after checkStatus(true) the badge row is GONE; with false it is
            // VISIBLE.
            viewHolder.badgeView.setVisibility(isOnDemand ? View.GONE : View.VISIBLE);
            // The lambda captures the position passed to this bind call, and callEventCard later
            // uses it to index nextUpList.
            viewHolder.nextUpLayout.setOnClickListener(v -> {
                Util.fadeOutAnimation(viewHolder.nextUpLayout, 1L);
                callEventCard(position);
            });

            // When there is no presentation, image loading is skipped for this row.
            if (nextUpList.get(position).getPresentation()!=null){
                String path = nextUpList.get(position).getPresentation().getPortrait_url();
                Util.showImage(context, path, viewHolder.nextUpImage, "/upload/t_mobile_card_vertical", R.drawable.placeholder_vertical);
            }

            // Only the first lineup entry's name is shown; a null or empty lineup leaves
            // artistName untouched.
            if (nextUpList.get(position).getLineup() != null && nextUpList.get(position).getLineup().size() > 0) {
                viewHolder.artistName.setText(nextUpList.get(position).getLineup().get(0).getName());
            }

            viewHolder.eventName.setText(nextUpList.get(position).getEventName());

        }

    }


    private void callEventCard(int position) {
        // Resets two static navigation flags in Util before the new screen opens.
        Util.checkdirection = false;
        Util.isNavClick = false;
        EventCardFragment fragment = new EventCardFragment();
        FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
        Bundle args = new Bundle();
        // The entity and the medium go in as Serializable values; the int position is autoboxed to
        // Integer.
        args.putSerializable("EVENT", nextUpList.get(position));
        args.putSerializable("MEDIUM", medium);
        args.putSerializable("position", position);
        fragment.setArguments(args);
        // The four animations apply to enter, exit, pop-enter and pop-exit; adding the transaction
        // to the back stack lets Back return to this list.
        manager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(R.id.frame_container, fragment, "tag")
                .addToBackStack("home")
                .commit();
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no row is bound before setList supplies data.
        return nextUpList != null ? nextUpList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }


    /**
     * Field values are filled by ButterKnife.bind in the constructor, which uses the generated
     * _ViewBinding class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_parent)
        LinearLayout nextUpLayout;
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
