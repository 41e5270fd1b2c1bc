/*
 * Shows a horizontal list of artist or venue entities, each with an avatar, a name and a follow
 * toggle, and opens a detail fragment when a row is tapped. Callers supply the entity list, the
 * followed ids, a back-stack tag, an optional feature and a type string. The type must be set
 * before any row binds, because binding reads it. The set of followed ids decides each row's
 * follow look when it is bound. A tap on the toggle flips the entity's selected flag, updates that
 * set and queues a follow or unfollow job in the background.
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
import com.sollerio.app.Root;
import com.sollerio.job.DeleteFollowingJob;
import com.sollerio.job.PostFollowingJob;
import com.sollerio.model.response.feature.Datum;
import com.sollerio.model.response.feature.Entity;
import com.sollerio.model.response.following.request.Data;
import com.sollerio.model.response.following.request.FollowedArtistsItem;
import com.sollerio.ui.fragment.ArtistDetailFragment;
import com.sollerio.util.Util;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SimilarArtistDetailAdapter extends RecyclerView.Adapter<SimilarArtistDetailAdapter.HorizontalViewHolder> {
    /**
     * Rows to show; a null list gives zero items.
     */
    private List<Entity> filterList;
    private String tag;
    /**
     * Ids treated as followed when rows are bound; rebuilt by setFollowingListItems and changed by
     * follow taps in between.
     */
    private final Set<String> followedArtistIds = new HashSet<>();
    /**
     * Id of the last artist followed or unfollowed from this adapter; it starts empty and is
     * passed to the detail fragment.
     */
    private String followArtistId = "";
    /**
     * When non-null, sent to the detail fragment in place of the plain entity-type marker.
     */
    private Datum feature;
    /**
     * Taken from the parent in onCreateViewHolder, so resource lookups and navigation depend on a
     * holder having been created; navigation casts it to AppCompatActivity.
     */
    private Context context;
    /**
     * Compared case-insensitively with "venue" and "artist" to choose the toggle's visibility, the
     * job's path and the detail type.
     */
    private String type;

    public void setFilterList(List<Entity> filterList) {
        this.filterList = filterList;
        notifyDataSetChanged();
    }

    /**
     * Clears the set first, so ids from an earlier call do not linger; a null argument or a null
     * artist list leaves it empty, and repeated ids collapse into one.
     */
    public void setFollowingListItems(Data followingListItems) {
        followedArtistIds.clear();
        if (followingListItems != null && followingListItems.getFollowedArtists() != null) {
            for (FollowedArtistsItem item : followingListItems.getFollowedArtists()) {
                followedArtistIds.add(item.getId());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Used as the back-stack name when a detail fragment opens; null falls back to "artist".
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setFeatureList(Datum feature) {
        this.feature = feature;
    }

    /**
     * Stores the type string that binding and the click handlers read.
     */
    public void checkType(String type) {
        this.type = type;
    }

    @Override
    public SimilarArtistDetailAdapter.HorizontalViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_similar_artist, parent, false);
        return new HorizontalViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HorizontalViewHolder holder, final int position) {
        try {
            if (filterList != null && position < filterList.size()) {
                Entity selectedListModel = filterList.get(position);

                // The entity's selected flag is reset from the set on every bind, so the click
                // handler later sees the same state the row shows.
                if (followedArtistIds.contains(selectedListModel.getId())) {
                    updateFollowingBg(holder);
                    selectedListModel.setSelected(true);
                } else {
                    // Not-followed look: plus icon, "follow" text and white text colour.
                    holder.plusIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_plus));
                    holder.viewFollow.setText(context.getResources().getString(R.string.follow));
                    holder.viewFollow.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    selectedListModel.setSelected(false);
                }
                // With no landscape URL, no image is loaded and the image view is left as it was.
                if (selectedListModel.getLandscapeUrl() != null) {
                    Util.showImage(context, selectedListModel.getLandscapeUrl(), holder.profileImageView, "/upload/t_mobile_avatar", R.drawable.placeholder_circle);
                }
                holder.artistName.setText(selectedListModel.getName());
            }
        } catch (Exception e) {
            // Errors while filling the row are logged, and the listeners below are still attached.
            Util.showErrorLog(e);
        }
        // Rows of venue type hide the follow control.
        holder.followingView.setVisibility(type.equalsIgnoreCase("venue") ? View.GONE : View.VISIBLE);
        holder.followingView.setOnClickListener(v -> {
            // Uses the position given at bind time; the size check skips the tap if the list no
            // longer reaches that index.
            if (filterList != null && position < filterList.size()) {
                String token = Util.getToken();
                final Entity selectedListModel = filterList.get(position);
                // Example: tapping an unselected artist marks it selected, adds its id and queues
                // PostFollowingJob with "artists"; a second tap removes the id and queues
                // DeleteFollowingJob.
                if (!selectedListModel.isSelected()) {
                    selectedListModel.setSelected(true);
                    updateFollowingBg(holder);
                    followedArtistIds.add(selectedListModel.getId());
                    // Venues are posted under "venues" and do not change followArtistId.
                    if (type.equalsIgnoreCase("venue")) {
                        Root.getInstance().getJobManager().addJobInBackground(new PostFollowingJob("venues", selectedListModel.getId(), token));
                    } else {
                        followArtistId = selectedListModel.getId();
                        Root.getInstance().getJobManager().addJobInBackground(new PostFollowingJob("artists", selectedListModel.getId(), token));
                    }
                } else {
                    selectedListModel.setSelected(false);
                    holder.plusIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_plus));
                    holder.viewFollow.setText(context.getResources().getString(R.string.follow));
                    holder.viewFollow.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    // The id is removed here so that a later rebind shows the row as not followed.
                    followedArtistIds.remove(selectedListModel.getId());
                    if (type.equalsIgnoreCase("venue")) {
                        Root.getInstance().getJobManager().addJobInBackground(new DeleteFollowingJob("venues", selectedListModel.getId(), token));
                    } else {
                        followArtistId = selectedListModel.getId();
                        Root.getInstance().getJobManager().addJobInBackground(new DeleteFollowingJob("artists", selectedListModel.getId(), token));
                    }
                }
            }
        });
        holder.artistLayout.setOnClickListener(view -> {
            if (filterList != null && position < filterList.size()) {
                ArtistDetailFragment artistDetailFragment = new ArtistDetailFragment();
                FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                Bundle bundle = new Bundle();
                // The tapped entity travels under "PORTRAIT" together with the last toggled artist
                // id.
                bundle.putSerializable("PORTRAIT", filterList.get(position));
                bundle.putString("followedArtistId", followArtistId);
                if (feature != null) {
                    bundle.putSerializable("FEATURE", feature);
                } else {
                    bundle.putSerializable("ENTITY_TYPE", "artist");
                }
                // Any type other than "artist", ignoring case, is sent as "venue".
                bundle.putString("type", type.equalsIgnoreCase("artist") ? "artist" : "venue");
                artistDetailFragment.setArguments(bundle);
                // Replaces the container's fragment with slide animations and adds a back-stack
                // entry, so pressing back returns to this list.
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                        .replace(R.id.frame_container, artistDetailFragment)
                        .addToBackStack((tag != null) ? tag : "artist")
                        .commit();
            }
        });
    }

    /**
     * Followed look: grey check, half-transparent white text and the "Following" label.
     */
    private void updateFollowingBg(HorizontalViewHolder holder) {
        holder.plusIcon.setBackground(context.getResources().getDrawable(R.drawable.grey_check));
        holder.viewFollow.setTextColor(context.getResources().getColor(R.color.colorWhiteAlpha50));
        holder.viewFollow.setText(context.getResources().getString(R.string.Following));
    }

    @Override
    public int getItemCount() {
        return filterList == null ? 0 : filterList.size();
    }

    /**
     * Its fields are filled from the row layout by the ButterKnife.bind call in the constructor.
     */
    static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_artist)
        LinearLayout artistLayout;
        @BindView(R.id.profile_image)
        ImageView profileImageView;
        @BindView(R.id.view_artist_name)
        TextView artistName;
        @BindView(R.id.plus_icon)
        ImageView plusIcon;
        @BindView(R.id.view_follow)
        TextView viewFollow;
        @BindView(R.id.follow_view)
        LinearLayout followingView;

        public HorizontalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
