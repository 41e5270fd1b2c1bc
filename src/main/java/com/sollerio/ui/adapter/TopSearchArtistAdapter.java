/*
 * Fills search result cards from DetailsModel data. The sale status and the status decide whether
 * the card shows a date, a live marker or a dimmed state without a date. The card also shows an
 * optional coloured badge, a portrait, the first lineup name and the event name. setList must be
 * called before the list is shown, and setFeatureList before any tap. A tap replaces
 * frame_container with an EventCardFragment and adds it to the "search" back stack.
 */
package com.sollerio.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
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
import com.sollerio.model.response.details.DetailsModel;
import com.sollerio.model.response.feature.Datum;
import com.sollerio.ui.fragment.EventCardFragment;
import com.sollerio.util.Util;

import java.util.List;

/**
 * Search results drawn with the upcoming-ticket layout. One position indexes both searchList data
 * and featureList, so the two lists must line up and featureList must be at least as long.
 */
public class TopSearchArtistAdapter extends RecyclerView.Adapter<TopSearchArtistAdapter.ViewHolder> {
    /**
     * A null value gives zero items. A non-null value must return non-null data, because
     * getItemCount and each bind call getData directly.
     */
    private DetailsModel searchList;
    /**
     * Captured in onCreateViewHolder. On a tap it is cast to AppCompatActivity, so the list must
     * live in one.
     */
    private Context context;
    private List<Datum> featureList;

    public void setList(DetailsModel list) {
        this.searchList = list;
    }

    /**
     * Each tap reads featureList at the tapped position.
     */
    public void setFeatureList(List<Datum> featureList) {
        this.featureList = featureList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ticket_upcoming, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listener captures the position from bind time and reads both lists at that index
        // when tapped.
        holder.searchLayout.setOnClickListener(v -> {
            // Passes 1L to Util.fadeOutAnimation and sets both shared navigation flags before the
            // fragment is shown.
            Util.fadeOutAnimation(holder.artistImage, 1L);
            Util.checkdirection = true;
            Util.isNavClick = false;
            EventCardFragment fragment = new EventCardFragment();
            // Throws ClassCastException if the captured context is not an AppCompatActivity.
            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
            Bundle bundle = new Bundle();
            // The fragment gets the search event, the matching feature Datum, the medium "search"
            // and the position, all as serializable arguments.
            bundle.putSerializable("EVENT", searchList.getData().get(position));
            bundle.putSerializable("DATUM", featureList.get(position));
            bundle.putSerializable("MEDIUM", "search");
            bundle.putSerializable("position", position);
            fragment.setArguments(bundle);
            // The four animations are for enter, exit, pop enter and pop exit. Adding the
            // transaction to the "search" back stack lets back return to the results.
            fm.beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                    .replace(R.id.frame_container, fragment)
                    .addToBackStack("search")
                    .commit();
        });

        // Recycled views may still show the live badge of a previous item
        holder.liveView.setVisibility(View.GONE);
        // on_sale_status must be non-null. The two off-sale values hide the date and dim the card
        // to half opacity. Any other value restores full opacity and shows the date or the live
        // marker.
        if (!searchList.getData().get(position).getOn_sale_status().equalsIgnoreCase("off_sale_ondemand")
                && !searchList.getData().get(position).getOn_sale_status().equalsIgnoreCase("off_sale_livestream")) {
            holder.eventDate.setVisibility(View.VISIBLE);
            holder.searchLayout.setAlpha(1F);
            // status must also be non-null. ON_DEMAND and the final else branch both show the
            // local start date. Only a live status (ignoring case) shows the live marker instead.
            if (searchList.getData().get(position).getStatus().equalsIgnoreCase("ON_DEMAND")) {
                Util.showLocalDate(context, searchList.getData().get(position).getEventStreamStartsAt(), holder.eventDate);
            } else if (searchList.getData().get(position).getStatus().equalsIgnoreCase("live")) {
                holder.liveView.setVisibility(View.VISIBLE);
                holder.eventDate.setVisibility(View.GONE);
            } else {
                Util.showLocalDate(context, searchList.getData().get(position).getEventStreamStartsAt(), holder.eventDate);
            }
        } else {
            holder.eventDate.setVisibility(View.GONE);
            holder.searchLayout.setAlpha(0.5F);
        }

        // The badge appears only with a presentation and a non-empty label. Otherwise it is hidden
        // so a recycled row does not keep an old badge.
        if (searchList.getData().get(position).getPresentation() != null && !TextUtils.isEmpty(searchList.getData().get(position).getPresentation().getBadge_label())) {
            holder.eventBadge.setVisibility(View.VISIBLE);
            // Color.parseColor throws IllegalArgumentException when the background colour string
            // cannot be parsed. The colour is applied over the badge background with SRC_OVER.
            holder.eventBadge.getBackground().setColorFilter(Color.parseColor(searchList.getData().get(position).getPresentation().getBadgeBgColor()), PorterDuff.Mode.SRC_OVER);
            String label = searchList.getData().get(position).getPresentation().getBadge_label();
            // The label is turned to sentence case, so "NEW RELEASE" becomes "New release".
            label = label.substring(0, 1).toUpperCase() + label.substring(1).toLowerCase();
            holder.eventBadge.setText(label);
            holder.eventBadge.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            // The text colour comes from the foreground colour string and has the same parse
            // requirement as the background colour.
            holder.eventBadge.setTextColor(Color.parseColor(searchList.getData().get(position).getPresentation().getBadgeFgColor()));
        } else
            holder.eventBadge.setVisibility(View.GONE);

        // With no presentation the image is left as it was, so a recycled row can keep a previous
        // portrait.
        if (searchList.getData().get(position).getPresentation() != null)
            Util.showImage(context, searchList.getData().get(position).getPresentation().getPortrait_url(), holder.artistImage, "/upload/t_mobile_card_vertical", R.drawable.placeholder_vertical);


        // Uses the name of the first lineup entry when the lineup has at least one entry, else
        // clears it.
        if (searchList.getData().get(position).getLineup() != null && searchList.getData().get(position).getLineup().size() > 0)
            holder.artistName.setText(searchList.getData().get(position).getLineup() != null ? searchList.getData().get(position).getLineup().get(0).getName() : "");
        else
            holder.artistName.setText("");

        // A null event name is passed straight to setText.
        holder.eventName.setText(searchList.getData().get(position).getEventName());
    }

    @Override
    public int getItemCount() {
        // The count comes from searchList data only. featureList must be at least this long for
        // every tap to succeed.
        return searchList != null ? searchList.getData().size() : 0;
    }

    /**
     * Holds the seven views of one adapter_ticket_upcoming row, filled by ButterKnife.bind in the
     * constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_artist_name) TextView artistName;
        @BindView(R.id.event_name) TextView eventName;
        @BindView(R.id.event_date) TextView eventDate;
        @BindView(R.id.img_standared) ImageView artistImage;
        @BindView(R.id.layout_parent) LinearLayout searchLayout;
        @BindView(R.id.liveView) LinearLayout liveView;
        @BindView(R.id.event_badge) TextView eventBadge;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
