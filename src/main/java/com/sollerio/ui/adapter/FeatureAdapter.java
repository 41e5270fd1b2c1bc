/*
 * Shows the lineup of one feature model as rows with the artist name, an avatar and a follow
 * toggle. setList must run first: it stores the model, wraps it in a one-element list that
 * getItemCount reads, and keeps the activity used for navigation. Each bind fills the row from the
 * lineup entry at its position and marks it followed when its id appears in the following data. It
 * also wires two clicks: the row opens the artist detail screen, and the toggle flips the entry's
 * checked flag, edits the shared following list and queues a follow or unfollow job.
 */
package com.sollerio.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.sollerio.job.PostFollowingJob;
import com.sollerio.listener.BottomSheetDismissListener;
import com.sollerio.model.response.details.Lineup;
import com.sollerio.model.response.eventdetails.FeatureModel;
import com.sollerio.model.response.following.request.Data;
import com.sollerio.model.response.following.request.FollowedArtistsItem;
import com.sollerio.ui.fragment.ArtistDetailFragment;
import com.sollerio.util.Util;

import java.util.ArrayList;
import java.util.List;

public class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.ViewHolder> {

    /**
     * context comes from the parent in onCreateViewHolder and is used for resources. contextObj
     * comes from setList and must be an AppCompatActivity, because callArtistDetail casts it to
     * reach the fragment manager.
     */
    private Context context, contextObj;
    private List<FeatureModel> featureModelList;
    /**
     * Following data shared with the caller. The toggle adds items to its followed-artists list
     * and removes them directly.
     */
    private Data followingItems;
    private FeatureModel featureModel;
    private BottomSheetDismissListener dismissListener;
    /**
     * Set by setIndex and passed to the detail screen as its "position" argument, separate from
     * the row's lineup position.
     */
    private int index;

    public void setList(FeatureModel featureModel, Context contextObj, BottomSheetDismissListener dismissListener){
        this.featureModel = featureModel;
        featureModelList = new ArrayList<>();
        featureModelList.add(featureModel);
        this.contextObj = contextObj;
        this.dismissListener=dismissListener;
    }

    public void setFollowingList(Data followingItems) {
        this.followingItems = followingItems;
    }
    public void setIndex(int index) {
        this.index = index;
    }

    @NonNull
    @Override
    public FeatureAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view= LayoutInflater.from(context).inflate(R.layout.adapter_feature_artist,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeatureAdapter.ViewHolder holder, int position) {
        // The lambda captures the position at bind time, so the row opens the lineup entry it was
        // bound to.
        holder.featureLayout.setOnClickListener(v -> {
            if(dismissListener!=null){
                dismissListener.dismissBottomSheet();
            }
            callArtistDetail(position);
        });

        // The name is always set. The image load runs only for a non-null landscape URL; otherwise
        // the holder keeps whatever image it last showed.
        if (featureModel != null) {
            holder.artistName.setText(featureModel.getData().getLineup().get(position).getName());
            if (featureModel.getData().getLineup() != null && featureModel.getData().getLineup().get(position).getLandscapeUrl() != null) {
                String imagePath = featureModel.getData().getLineup().get(position).getLandscapeUrl();
                Util.showImage(context, imagePath, holder.artistImage, "/upload/t_mobile_avatar",R.drawable.placeholder_circle);
            }
        }

        // Any failure here is caught and logged, and this bind then skips updating the follow
        // views. Examples are a null followingItems or a followed item with a null id.
        try {
            String id = featureModel.getData().getLineup().get(position).getId();
            boolean isFollowed=false;
            // Ids are matched ignoring case, so lineup id "AB1" matches followed id "ab1". The
            // first match sets the followed look and the checked flag, then stops the search.
            for (FollowedArtistsItem item : followingItems.getFollowedArtists()) {
                if (item.getId().equalsIgnoreCase(id)) {
                    holder.plusIcon.setBackground(context.getResources().getDrawable(R.drawable.grey_check));
                    holder.viewFollow.setTextColor(context.getResources().getColor(R.color.colorWhiteAlpha50));
                    featureModel.getData().getLineup().get(position).setChecked(true);
                    holder.viewFollow.setText(context.getResources().getString(R.string.Following));
                    isFollowed=true;
                    break;
                }
            }
            // Without a match the entry is reset to unfollowed, which also repaints a recycled row
            // that showed another artist as followed.
            if(!isFollowed){
                featureModel.getData().getLineup().get(position).setChecked(false);
                holder.plusIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_plus));
                holder.viewFollow.setText(context.getResources().getString(R.string.follow));
                holder.viewFollow.setTextColor(context.getResources().getColor(R.color.colorWhite));
            }
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
        holder.followView.setOnClickListener(v -> {
            String token = Util.getToken();
            // A checked entry means the artist is currently followed, so this branch unfollows;
            // the else branch follows.
            if (featureModel.getData().getLineup().get(position).isChecked()||featureModel.getData().getLineup()==null||featureModel.getData().getLineup().isEmpty()) {
                holder.plusIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_plus));
                holder.viewFollow.setText(context.getResources().getString(R.string.follow));
                holder.viewFollow.setTextColor(context.getResources().getColor(R.color.colorWhite));
                featureModel.getData().getLineup().get(position).setChecked(false);
                // The local list is edited before the job is queued, so later binds show the new
                // state at once. This removal compares ids with case-sensitive equals.
                if(followingItems!=null && followingItems.getFollowedArtists()!=null){
                    followingItems.getFollowedArtists().removeIf(item -> item.getId().equals(featureModel.getData().getLineup().get(position).getId()));
                }
                Root.getInstance().getJobManager().addJobInBackground(new DeleteFollowingJob("artists",
                        featureModel.getData().getLineup().get(position).getId(), token));
            }   else {
                featureModel.getData().getLineup().get(position).setChecked(true);
                holder.plusIcon.setBackground(context.getResources().getDrawable(R.drawable.grey_check));
                holder.viewFollow.setTextColor(context.getResources().getColor(R.color.colorWhiteAlpha50));
                holder.viewFollow.setText(context.getResources().getString(R.string.Following));
                // The added item carries only the id, which is all the match in onBindViewHolder
                // reads.
                FollowedArtistsItem item = new FollowedArtistsItem();
                item.setId(featureModel.getData().getLineup().get(position).getId());
                if(followingItems!=null && followingItems.getFollowedArtists()!=null){
                    followingItems.getFollowedArtists().add(item);
                }
                Root.getInstance().getJobManager().addJobInBackground(new PostFollowingJob("artists",
                        featureModel.getData().getLineup().get(position).getId(), token));
            }
        });
    }

    @Override
    public int getItemCount() {
        // After setList the list holds exactly one model, so the count is the size of that model's
        // lineup; before setList the count is 0.
        return featureModelList != null ? featureModelList.get(0).getData().getLineup().size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.profile_image)
        ImageView artistImage;
        @BindView(R.id.view_follow)
        TextView viewFollow;
        @BindView(R.id.view_artist_name)
        TextView artistName;
        @BindView(R.id.layout_artist)
        RelativeLayout featureLayout;
        @BindView(R.id.plus_icon)
        ImageView plusIcon;
        @BindView(R.id.follow_view)
        LinearLayout followView;
        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private void callArtistDetail(int position) {
        ArtistDetailFragment fragment = new ArtistDetailFragment();
        FragmentManager fragmentManager = ((AppCompatActivity) contextObj).getSupportFragmentManager();
        Bundle bundle = new Bundle();
        if(featureModel!=null)
        bundle.putSerializable("FEATURE", featureModel.getData());
        bundle.putString("type", "artist");
        bundle.putString("medium", "shows");
        // The index from setIndex goes under "position" and the tapped row under "lineup", so the
        // detail screen gets both.
        bundle.putInt("position",index);
        bundle.putInt("lineup",position);
        fragment.setArguments(bundle);
        // The detail fragment replaces the container's content and is added to the back stack.
        // Back then returns to this screen with the reverse slide animations.
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_right,R.anim.slide_out_left,R.anim.slide_in_left,R.anim.slide_out_right).replace(R.id.frame_container, fragment).addToBackStack(ArtistDetailFragment.class.getName()).commit();
    }
}
