/*
 * Shows the entities of the first data group of a FeatureModel as cards in a RecyclerView, and
 * opens an event card dialog when a card is tapped. setRecommendationList must run before the list
 * is laid out. It filters the data groups through Util.filterByCardTypes into a new FeatureModel,
 * and every other method reads only group 0 of that result. The card type of that group picks one
 * layout for all rows. Each bind fills the image, artist name and event name from the entity at
 * that position, and the following data passed to setFollowingList goes on unchanged to the
 * dialog.
 */
package com.sollerio.ui.adapter;

import android.content.Context;
import android.util.Log;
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

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.sollerio.R;
import com.sollerio.model.response.feature.Datum;
import com.sollerio.model.response.feature.Entity;
import com.sollerio.model.response.feature.FeatureModel;
import com.sollerio.model.response.feature.Lineup;
import com.sollerio.model.response.following.request.Data;
import com.sollerio.ui.fragment.EventCardFragment;
import com.sollerio.util.Util;

public class RecommendationAdapter extends RecyclerView.Adapter<RecommendationAdapter.HorizontalViewHolder> {

    static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        TextView eventName;
        TextView artistName;
        ImageView nextUpImage;
        RelativeLayout nextUpLayout;
        TextView eventDate;
        LinearLayout liveView;
        RelativeLayout liveView1;
        TextView  eventBadge;
        LinearLayout badgeView;

        /**
         * Views are looked up by id, and viewType is not read. Both card layouts must contain
         * these ids, because onBindViewHolder uses liveView, eventDate, nextUpLayout, nextUpImage,
         * artistName and eventName without null checks.
         */
        public HorizontalViewHolder(View itemView, int viewType) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // findViewById returns null for an id that the inflated layout lacks, so any field
            // here can be null on one of the two layouts.
            nextUpImage = itemView.findViewById(R.id.img_standared);
            nextUpLayout = itemView.findViewById(R.id.layout_nextup);
            eventName = itemView.findViewById(R.id.event_name);
            eventDate = itemView.findViewById(R.id.event_date);
            eventBadge = itemView.findViewById(R.id.event_badge);
            liveView = itemView.findViewById(R.id.liveView);
            liveView1 = itemView.findViewById(R.id.liveView1);
            artistName = itemView.findViewById(R.id.view_artist_name);
            badgeView = itemView.findViewById(R.id.badge_view);
        }

    }
    /**
     * Starts as null and is replaced by a new filtered FeatureModel on each setRecommendationList
     * call, so getItemCount and binding need that call first.
     */
    private FeatureModel recommendedList;
    /**
     * Taken from the RecyclerView parent in onCreateViewHolder and used for image loading, so it
     * is set only once a holder has been created.
     */
    private Context context;
    private Data followingItems;
    /**
     * Given together with the list; callEventCard casts it to AppCompatActivity to show the
     * dialog, and does nothing while it is null.
     */
    private Context activityContext;

    /**
     * getItemViewType returns this for the "landscape" card type, which selects adapter_landscape;
     * any other card type gets VIEW_TYPE_STANDARD and adapter_standard.
     */
    public static final int VIEW_TYPE_LANDSCAPE = 0;
    public static final int VIEW_TYPE_STANDARD = 1;

    @NonNull
    @Override
    public RecommendationAdapter.HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View eventDataListView;
        if (viewType == VIEW_TYPE_LANDSCAPE){
            eventDataListView = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_landscape, parent, false);
        }else{
            eventDataListView = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_standard, parent, false);
        }

        return new HorizontalViewHolder(eventDataListView, viewType);
    }

    public void setFollowingList(Data followingList) {
        this.followingItems = followingList;
    }



    /**
     * The argument itself is not stored: a new FeatureModel holds only the data list returned by
     * Util.filterByCardTypes, so the argument's other fields are dropped.
     */
    public void setRecommendationList(FeatureModel recommendedList, Context activityContext) {

        this.recommendedList = new FeatureModel();
        this.recommendedList.setData(Util.filterByCardTypes(recommendedList.getData()));
        Log.e("Debug", "recommendedList:" + recommendedList);
        this.activityContext = activityContext;
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendationAdapter.HorizontalViewHolder viewHolder, int position) {

        // Holders are recycled, so each bind resets these two views: the live view is hidden and
        // the date is shown, and nothing later in this method changes them.
        viewHolder.liveView.setVisibility(View.GONE);
        viewHolder.eventDate.setVisibility(View.VISIBLE);

        // The listener captures the position at bind time, so the dialog opens for the entity that
        // held this index when the row was bound.
        viewHolder.nextUpLayout.setOnClickListener(view -> {
            callEventCard(position);
        });
        // The portrait image loads only when the entity has a non-empty lineup; otherwise a
        // recycled holder's request and image are cleared.
        if (recommendedList.getData().get(0).getEntities().get(position).getLineup() != null &&  recommendedList.getData().get(0).getEntities().get(position).getLineup().size()>0) {
           String imageUrl = recommendedList.getData().get(0).getEntities().get(position).getPresentation().getPortrait_url();
            Util.showImage(context, imageUrl, viewHolder.nextUpImage, "/upload/t_mobile_card_vertical", R.drawable.placeholder_vertical);
        } else {
            Glide.with(context).clear(viewHolder.nextUpImage);
        }

         // This repeats the lineup check above; the first lineup member's name becomes the artist
         // line, and the empty text clears a name left on a recycled holder.
         if (recommendedList.getData().get(0).getEntities().get(position).getLineup() !=null && recommendedList.getData().get(0).getEntities().get(position).getLineup().size()>0) {
             viewHolder.artistName.setText("" + recommendedList.getData().get(0).getEntities().get(position).getLineup().get(0).getName());
         } else {
             viewHolder.artistName.setText("");
         }

         viewHolder.eventName.setText(recommendedList.getData().get(0).getEntities().get(position).getEventName());

    }

    private void callEventCard(int position) {

        // The flag is cleared before the null check, so it is reset even when no dialog is shown.
        Util.isNavClick = false;
        if(activityContext != null) {
            EventCardFragment eventCardFragment = new EventCardFragment();
            // The return value of newInstance is not used; only this instance is configured and
            // shown.
            eventCardFragment.newInstance(position, recommendedList.getData().get(0).getEntities().get(position).getId());
            eventCardFragment.setFollowingList(followingItems);
            // Throws ClassCastException if activityContext is not an AppCompatActivity.
            FragmentManager fm = ((AppCompatActivity)activityContext).getSupportFragmentManager();
            eventCardFragment.show(fm, "DialogFragment");
        }

    }


    @Override
    public int getItemCount() {
        // Only the first data group's entities are counted. Other groups in the filtered data are
        // never shown, and with no group left there are no rows.
        return recommendedList.getData().isEmpty() ? 0 : recommendedList.getData().get(0).getEntities().size();
    }

    @Override
    public int getItemViewType( int position) {
        // The check reads group 0, not the entity at position, so all rows share one view type and
        // one layout.
        if("landscape".equals(recommendedList.getData().get(0).getCardType()))
            return VIEW_TYPE_LANDSCAPE;
        else
            return VIEW_TYPE_STANDARD;
    }
}
