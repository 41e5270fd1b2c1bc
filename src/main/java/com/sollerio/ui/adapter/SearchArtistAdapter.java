/*
 * Lists artist search results with an avatar, a name and a follow toggle, and opens an artist
 * detail screen when a row is tapped. setList and setFollowingList supply the data. The selected
 * flag on each Artist is the shared state: a bind sets it to true when the artist's id is in the
 * followed artists, and the toggle flips it. Each toggle also queues a PostFollowingJob or a
 * DeleteFollowingJob with the user's token on the Root job manager. The view changes at once,
 * before the job runs.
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
import com.sollerio.job.PostFollowingJob;
import com.sollerio.model.response.following.request.Data;
import com.sollerio.model.response.search.Artist;
import com.sollerio.ui.fragment.ArtistDetailFragment;
import com.sollerio.util.Util;

import java.io.Serializable;
import java.util.List;

public class SearchArtistAdapter extends RecyclerView.Adapter<SearchArtistAdapter.ViewHolder> {

    /**
     * The list from setList is held by reference, so the selected flags written here also change
     * the caller's Artist objects.
     */
    private List<Artist> searchList;
    /**
     * Set from the parent in onCreateViewHolder; the row click casts it to AppCompatActivity to
     * reach the fragment manager.
     */
    private Context context;
    private Data followingItems;


    public void setList(List<Artist> list) {
        this.searchList = list;
    }
    public void setFollowingList(Data followingList) {

        this.followingItems = followingList;
    }

    @NonNull
    @Override
    public SearchArtistAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View profileListView = LayoutInflater.from(context)
                .inflate(R.layout.adapter_similar_artist, parent, false);

        return new ViewHolder(profileListView);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchArtistAdapter.ViewHolder viewHolder, int position) {

        // The tap sets the Util flags and fades the avatar. It then replaces frame_container with
        // an ArtistDetailFragment and adds that to the back stack under "search", so Back returns
        // to the results.
        viewHolder.searchLayout.setOnClickListener(v -> {
            Util.checkdirection = true;
            Util.isNavClick = false;
            Util.fadeOutAnimation(viewHolder.artistImage, 1L);
            ArtistDetailFragment artistDetailFragment = new ArtistDetailFragment();
            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
            Bundle bundle = new Bundle();
            bundle.putSerializable("ARTIST",searchList.get(position));
            // The cast throws ClassCastException unless the list given to setList is Serializable,
            // for example an ArrayList.
            bundle.putSerializable("ARTIST_LIST",(Serializable)searchList);
            bundle.putSerializable("ENTITY_TYPE","artist");
            bundle.putString("type","artist");
            artistDetailFragment.setArguments(bundle);
            fm.beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,R.anim.slide_in_left,
                    R.anim.slide_out_right)
                    .replace(R.id.frame_container, artistDetailFragment).addToBackStack("search").commit();

        });

        // A recycled holder may show a followed artist's state: rows not followed get the follow
        // look back.
        if (!searchList.get(position).isSelected()) {
            viewHolder.plusIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_plus));
            viewHolder.viewFollow.setText(context.getResources().getString(R.string.follow));
            viewHolder.viewFollow.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }

        // Mark artists the user already follows
        try {
            // Ids are compared ignoring case. A null followingItems or followed-artists list
            // throws into the catch below, which only logs, so the row keeps the state set above.
            followingItems.getFollowedArtists().forEach(item -> {
                if (item.getId().equalsIgnoreCase(searchList.get(position).getId())){

                    viewHolder.plusIcon.setBackground(context.getResources().getDrawable(R.drawable.grey_check));
                    viewHolder.viewFollow.setTextColor(context.getResources().getColor(R.color.colorWhiteAlpha50));
                    // Once the flag is set here, the toggle below treats this row as followed and
                    // unfollows on the next tap.
                    searchList.get(position).setSelected(true);
                    viewHolder.viewFollow.setText(context.getResources().getString(R.string.Following));

                }
            });
        }catch (Exception e) {
            Util.showErrorLog(e);
        }

        // The selected flag decides the direction. An unfollowed row switches to the grey check
        // and queues PostFollowingJob("artists", id, token). Tapping again restores the plus icon
        // and queues the matching DeleteFollowingJob.
        viewHolder.followView.setOnClickListener(v -> {

            // The token is read on every tap, so each job carries the current token.
            String token = Util.getToken();

            if (!searchList.get(position).isSelected()){
                searchList.get(position).setSelected(true);
                viewHolder.plusIcon.setBackground(context.getResources().getDrawable(R.drawable.grey_check));
                viewHolder.viewFollow.setTextColor(context.getResources().getColor(R.color.colorWhiteAlpha50));
                viewHolder.viewFollow.setText(context.getResources().getString(R.string.following));

                PostFollowingJob followingJob = new PostFollowingJob("artists",searchList.get(position).getId(),
                        token);
                Root.getInstance().getJobManager().addJobInBackground(followingJob);


            }
            else {
                viewHolder.plusIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_plus));
                viewHolder.viewFollow.setText(context.getResources().getString(R.string.follow));
                searchList.get(position).setSelected(false);
                viewHolder.viewFollow.setTextColor(context.getResources().getColor(R.color.colorWhite));

                DeleteFollowingJob deleteFollowingJob = new DeleteFollowingJob("artists",searchList.get(position).getId(),
                        token);
                Root.getInstance().getJobManager().addJobInBackground(deleteFollowingJob);


            }
        });

        // The image and name are set on every bind, whatever the follow state.
        Util.showImage(context, searchList.get(position).getLandscapeUrl(), viewHolder.artistImage, "/upload/t_mobile_avatar", R.drawable.placeholder_circle);
        viewHolder.artistName.setText(searchList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // There are zero rows until setList has given a non-null list.
        return searchList != null ? searchList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.profile_image)
        ImageView artistImage;
        @BindView(R.id.view_artist_name)
        TextView artistName;
        @BindView(R.id.layout_artist)
        LinearLayout searchLayout;
        @BindView(R.id.view_follow)
        TextView viewFollow;
        @BindView(R.id.plus_icon)
        ImageView plusIcon;
        @BindView(R.id.follow_view)
        LinearLayout followView;

        public ViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
