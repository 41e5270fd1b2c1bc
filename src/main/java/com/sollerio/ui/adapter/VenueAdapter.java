/*
 * Shows a list of entities as cards with a name and a portrait image, all of one view type.
 * Tapping a card replaces frame_container with an ArtistDetailFragment that gets the stored Datum,
 * the tapped position and the type "venue", and adds it to the back stack. The context captured in
 * onCreateViewHolder is cast to AppCompatActivity and to MainActivity in the tap handler, so the
 * list must live in a MainActivity. setArtistList picks which of two lists is shown.
 */
package com.sollerio.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.sollerio.R;
import com.sollerio.model.response.feature.Datum;
import com.sollerio.model.response.feature.Entity;
import com.sollerio.ui.MainActivity;
import com.sollerio.ui.fragment.ArtistDetailFragment;
import com.sollerio.util.Util;

import java.util.List;

public class VenueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Entity> list;
    /**
     * The only value getItemViewType returns, so onCreateViewHolder always takes the inflate
     * branch.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    /**
     * Passed whole to the detail fragment as "FEATURE"; the position argument says which card was
     * tapped.
     */
    private Datum featureModel;
    private Context context;

    public void setArtistList(List<Entity> venuesList, List<Entity> artistList) {
        // A non-null venue list wins even when empty; the artist list is used only when the venue
        // list is null. Both null leaves a null list, which counts as zero items.
        if(venuesList!=null) {
            this.list = venuesList;
        }else {
            this.list = artistList;
        }
    }

    public void setFeatureList(Datum feature) {
        this.featureModel=feature;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_standard, parent, false);
            return new ViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.artistLayout.setOnClickListener(view -> {
                // Both Util flags are cleared before the fragment change.
                Util.checkdirection = false;
                Util.isNavClick=false;
                // Util fades out the tapped card before the detail screen replaces the list.
                Util.fadeOutAnimation(viewHolder.artistLayout, 1L);
                ArtistDetailFragment fragment = new ArtistDetailFragment();
                FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
                Bundle args = new Bundle();
                args.putSerializable("FEATURE", featureModel);
                args.putInt("position", position);
                args.putString("type", "venue");
                fragment.setArguments(args);
                // Four animations cover enter, exit and the reverse pair used when back pops the
                // "home" entry and returns to this list.
                manager.beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right).replace(R.id.frame_container, fragment,"home").addToBackStack("home").commit();
                ((MainActivity)context).getWindow().setStatusBarColor(ContextCompat.getColor(context,R.color.full_transparent));
            });
            // No image request is made when the portrait URL is null; the image view's request and
            // image are cleared instead.
            if (list.get(position).getPortraitUrl() != null) {
                final String portraitUrl = list.get(position).getPortraitUrl();
               // The path segment and the vertical placeholder drawable are handed to
               // Util.showImage with the portrait URL.
               Util.showImage(context,portraitUrl,viewHolder.profileImageView,"/upload/t_mobile_card_vertical",R.drawable.placeholder_vertical);
            } else {
                Glide.with(context).clear(viewHolder.profileImageView);
            }

            // The same entity name goes into both eventName and artistName.
            viewHolder.eventName.setText(list.get(position).getName());
            viewHolder.artistName.setText(list.get(position).getName());
        }
    }

    @Override
    public int getItemCount() {
        // Zero when neither list was set.
        return list != null ? list.size():0;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_standared)
        ImageView profileImageView;
        @BindView(R.id.layout_nextup)
        RelativeLayout artistLayout;
        @BindView(R.id.view_artist_name)
        TextView artistName;

        @BindView(R.id.portrait_logo)
        ImageView portraitLogo;

        @BindView(R.id.event_name)
        TextView eventName;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
