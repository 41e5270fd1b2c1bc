/*
 * Lists the artists the user follows and lets the user open or unfollow each one. Rows read the
 * followed-artists list of the data given to setFollowingList, by position. A row tap opens the
 * artist detail screen with that artist and the whole following data. The follow toggle queues an
 * unfollow job, removes the artist from that shared list and redraws all rows, and it tells the
 * owning profile fragment to hide its title when the last artist goes.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.job.DeleteFollowingJob;
import com.sollerio.model.response.following.request.Data;
import com.sollerio.model.response.following.request.FollowedArtistsItem;
import com.sollerio.ui.fragment.ArtistDetailFragment;
import com.sollerio.ui.fragment.ProfileFragment;
import com.sollerio.util.Util;

public class FollowingArtistAdapter extends RecyclerView.Adapter<FollowingArtistAdapter.ViewHolder> {

    private Context context;
    private Data followingItems;
    /**
     * The owning screen, told through hideTitle when the list is about to become empty.
     */
    private final ProfileFragment fragment;

    public FollowingArtistAdapter(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    public void setFollowingList(Data followingItems) {
        this.followingItems = followingItems;
    }

    @NonNull
    @Override
    public FollowingArtistAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_similar_artist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FollowingArtistAdapter.ViewHolder holder, int position) {
        holder.searchLayout.setOnClickListener(v -> {
            Util.checkdirection = true;
            Util.isNavClick=false;
            Util.fadeOutAnimation(holder.artistImage,1L);
            ArtistDetailFragment artistDetailFragment = new ArtistDetailFragment();
            // The row's context must be an AppCompatActivity for this cast, and the back-stack
            // entry is named "search".
            FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
            Bundle bundle = new Bundle();
            // The position was captured at bind time. notifyDataSetChanged after each removal
            // rebinds the rows, so these indices stay in line with the list.
            bundle.putSerializable("ARTIST", followingItems.getFollowedArtists().get(position));
            bundle.putSerializable("ARTIST_LIST", followingItems);
            bundle.putSerializable("ENTITY_TYPE", "artist");
            bundle.putString("id", followingItems.getFollowedArtists().get(position).getId());
            bundle.putString("medium", "follow");
            bundle.putString("type", "artist");
            artistDetailFragment.setArguments(bundle);
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right,R.anim.slide_out_left,R.anim.slide_in_left,R.anim.slide_out_right)
                    .replace(R.id.frame_container, artistDetailFragment).addToBackStack("search").commit();
        });

        try {
            // Each item is compared with this row's own artist, so the row's own entry matches
            // whenever its id is non-null and the row is drawn as following. The loop still walks
            // the whole list on every bind, and a null id throws and is only logged.
            followingItems.getFollowedArtists().forEach(item -> {
                if (item.getId().equalsIgnoreCase(followingItems.getFollowedArtists().get(position).getId())) {
                    holder.plusIcon.setBackground(context.getResources().getDrawable(R.drawable.grey_check));
                    followingItems.getFollowedArtists().get(position).setSelected(true);
                    holder.viewFollow.setText(context.getResources().getString(R.string.Following));
                    holder.viewFollow.setTextColor(context.getResources().getColor(R.color.colorWhiteAlpha50));
                }
            });
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
        holder.followView.setOnClickListener(v -> {
            String token = Util.getToken();
            // The job is queued before the removal because it reads the id at position, which the
            // removal would shift to the next artist.
            Root.getInstance().getJobManager().addJobInBackground(new DeleteFollowingJob("artists",
                    followingItems.getFollowedArtists().get(position).getId(), token));
            // The size is checked before removing, so 1 means this tap empties the list. Example:
            // with 3 artists, tapping position 1 leaves 2, and hideTitle is not called.
            if (followingItems.getFollowedArtists().size() == 1) {
                fragment.hideTitle();
            }
            followingItems.getFollowedArtists().remove(position);
            // A full refresh rebinds every row, so the click lambdas capture the shifted positions
            // instead of stale ones.
            notifyDataSetChanged();
        });
        // The avatar and name come from the entry at this position on every bind.
        Util.showImage(context, followingItems.getFollowedArtists().get(position).getLandscapeUrl(), holder.artistImage, "/upload/t_mobile_avatar",R.drawable.placeholder_circle);
        holder.artistName.setText(followingItems.getFollowedArtists().get(position).getName());
    }

    @Override
    public int getItemCount() {
        // Returns 0 only before setFollowingList runs; once data is set, its followed-artists list
        // must be non-null.
        return followingItems != null ? followingItems.getFollowedArtists().size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.profile_image)
        ImageView artistImage;
        @BindView(R.id.view_follow)
        TextView viewFollow;
        @BindView(R.id.view_artist_name)
        TextView artistName;
        @BindView(R.id.layout_artist)
        LinearLayout searchLayout;
        @BindView(R.id.plus_icon)
        ImageView plusIcon;
        @BindView(R.id.follow_view)
        LinearLayout followView;

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
