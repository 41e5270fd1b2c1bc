/*
 * Shows the entities of one Datum as a RecyclerView of artist cards. Each card carries the Datum's
 * portrait image, the Datum name and the entity's name. setFeatureList stores the Datum, and
 * getItemCount reads its entity list. onBindViewHolder fills each card and sets a click handler
 * that opens an ArtistDetailFragment in frame_container, with the chosen entity and the whole
 * Datum as arguments.
 */
package com.sollerio.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollerio.R;
import com.sollerio.model.response.feature.Datum;
import com.sollerio.ui.MainActivity;
import com.sollerio.ui.fragment.ArtistDetailFragment;
import com.sollerio.util.Util;

public class PortraitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the only view type. getItemViewType returns it for every position, so
     * onCreateViewHolder takes the inflate branch.
     */
    public static final int VIEW_TYPE_ITEM = 0;
    private Context context;
    /**
     * Null until setFeatureList runs, which makes getItemCount report zero. Once it is set, its
     * entity list must be non-null.
     */
    private Datum featureModel;

    public PortraitAdapter() {
    }

    /**
     * Only stores the reference; the list redraws only when the caller notifies the adapter.
     */
    public void setFeatureList(Datum featureModel) {
        this.featureModel = featureModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context is saved for the bind step, which casts it to AppCompatActivity and to
        // MainActivity, so it must be both.
        context = parent.getContext();
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_standard, parent, false);
            return new PortraitAdapter.ViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // The click fades out the card, clears the two Util navigation flags and replaces
            // frame_container with the detail fragment on the back stack under the tag home. It
            // also makes the status bar transparent. position is the one captured when the row was
            // bound.
            viewHolder.artistLayout.setOnClickListener(v -> {
                Util.checkdirection = false;
                Util.isNavClick = false;
                Util.fadeOutAnimation(viewHolder.artistLayout, 1L);
                ArtistDetailFragment artistDetailFragment = new ArtistDetailFragment();
                FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                Bundle bundle = new Bundle();
                // PORTRAIT holds the tapped entity, FEATURE the whole Datum, and type the fixed
                // string artist.
                bundle.putSerializable("PORTRAIT", featureModel.getEntities().get(position));
                bundle.putSerializable("FEATURE", featureModel);
                bundle.putString("type","artist");
                artistDetailFragment.setArguments(bundle);
                fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                        R.anim.slide_in_left, R.anim.slide_out_right).replace(R.id.frame_container, artistDetailFragment, "home").addToBackStack("home").commit();
                ((MainActivity)context).getWindow().setStatusBarColor(ContextCompat.getColor(context,R.color.full_transparent));
            });

            // Every card uses the same portrait URL from the Datum's presentation. When
            // presentation is null, no image call is made and the view keeps whatever it already
            // shows.
            if (featureModel.getPresentation() != null) {
                String imageUri = featureModel.getPresentation().getPortrait_url();
                String portraitSize = "/upload/t_mobile_card_vertical";
                Util.showImage(context, imageUri, viewHolder.profileImageView, portraitSize, R.drawable.placeholder_vertical);
            }
            viewHolder.eventName.setText(featureModel.getName());
            viewHolder.artistName.setText(featureModel.getEntities().get(position).getName());
        }
    }

    @Override
    public int getItemCount() {
        return featureModel != null ? featureModel.getEntities().size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progressBar)
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            // itemView is the view passed to super, so binding against it matches binding against
            // view.
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_standared)
        ImageView profileImageView;
        @BindView(R.id.layout_nextup)
        RelativeLayout artistLayout;
        @BindView(R.id.view_artist_name)
        TextView artistName;
        @BindView(R.id.event_name)
        TextView eventName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
