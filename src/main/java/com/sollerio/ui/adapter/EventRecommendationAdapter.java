/*
 * Shows recommended events from a FeatureModel as landscape cards, each with a poster, the first
 * artist's name and the event name. Tapping a card opens an EventCardFragment dialog for that
 * position, with the following data passed in. getItemCount and binding read
 * recommendedList.getData() directly, so setRecommendationList must run before the list is laid
 * out. All positions share one view type and one layout.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.sollerio.R;
import com.sollerio.model.response.feature.FeatureModel;
import com.sollerio.model.response.following.request.Data;
import com.sollerio.ui.fragment.EventCardFragment;
import com.sollerio.util.Util;

public class EventRecommendationAdapter extends RecyclerView.Adapter<EventRecommendationAdapter.HorizontalViewHolder> {

    private FeatureModel recommendedList;
    private Context context;
    /**
     * Kept apart from the context recorded in onCreateViewHolder. callEventCard casts it to
     * AppCompatActivity to get the fragment manager.
     */
    private Context activityContext;
    private Data followingItems;

    public static final int VIEW_TYPE_LANDSCAPE = 0;

    static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        ImageView nextUpImage;
        TextView artistName, eventName, eventDate, eventBadge;
        RelativeLayout nextUpLayout, liveView1;
        LinearLayout badgeView, liveView;

        /**
         * Each view is found by id in the inflated adapter_landscape view. The viewType argument
         * is not read here.
         */
        public HorizontalViewHolder(View view, int viewType) {
            super(view);
            ButterKnife.bind(this, view);
            nextUpImage = view.findViewById(R.id.img_standared);
            nextUpLayout = view.findViewById(R.id.layout_nextup);
            eventName = view.findViewById(R.id.event_name);
            eventDate = view.findViewById(R.id.event_date);
            eventBadge = view.findViewById(R.id.event_badge);
            liveView = view.findViewById(R.id.liveView);
            liveView1 = view.findViewById(R.id.liveView1);
            artistName = view.findViewById(R.id.view_artist_name);
            badgeView = view.findViewById(R.id.badge_view);
        }

    }

    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View landscapeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_landscape, parent, false);
        return new HorizontalViewHolder(landscapeView, viewType);
    }

    public void setFollowingList(Data followingItems) {
        // Stored as is and handed to each EventCardFragment that callEventCard opens.
        this.followingItems = followingItems;

    }

    public void setRecommendationList(FeatureModel recommendedList, Context context) {
        this.recommendedList = recommendedList;
        Log.e("Debug", "recommendedList:" + recommendedList);
        this.activityContext = context;
    }

    @Override
    public void onBindViewHolder(HorizontalViewHolder holder, int position) {
        // Each bind hides the live badge and shows the date, so a recycled holder does not keep
        // another card's state.
        holder.liveView.setVisibility(View.GONE);
        holder.eventDate.setVisibility(View.VISIBLE);

        // The listener captures the bind-time position, which callEventCard uses to index the
        // data.
        holder.nextUpLayout.setOnClickListener(view -> callEventCard(position));

        // The poster loads only when the lineup is non-empty, using the landscape card image path;
        // otherwise a recycled holder's request and image are cleared.
        if (recommendedList.getData().get(position).getLineup() != null && recommendedList.getData().get(position).getLineup().size() > 0) {
            String imageURL = recommendedList.getData().get(position).getPresentation().getPosterUrl();
            String imagePath = "/upload/t_mobile_card_landscape";
            Util.showImage(context, imageURL, holder.nextUpImage, imagePath, R.drawable.placeholder);
        } else {
            Glide.with(context).clear(holder.nextUpImage);
        }
        if (recommendedList.getData().get(position).getLineup() != null && recommendedList.getData().get(position).getLineup().size() > 0) {
            // Concatenating with "" turns the name into a String, so a null name is shown as the
            // text "null".
            holder.artistName.setText("" + recommendedList.getData().get(position).getLineup().get(0).getName());
        } else {
            holder.artistName.setText("");
        }
        // The event name is set on every bind, with or without a lineup.
        holder.eventName.setText(recommendedList.getData().get(position).getEventName());

    }

    private void callEventCard(int position) {
        Util.isNavClick = false;
        // Without an activity context, a tap does nothing apart from clearing Util.isNavClick.
        if (activityContext != null) {
            EventCardFragment eventCardFragment = new EventCardFragment();
            // The dialog gets the card's position and the event's id from the same data list.
            eventCardFragment.newInstance(position, recommendedList.getData().get(position).getId());
            eventCardFragment.setFollowingList(followingItems);
            eventCardFragment.show(((AppCompatActivity) activityContext).getSupportFragmentManager(), "DialogFragment");
        }
    }


    @Override
    public int getItemCount() {
        // Throws if setRecommendationList has not supplied a model with data.
        return recommendedList.getData().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same landscape type, matching the single layout inflated in
        // onCreateViewHolder.
        return VIEW_TYPE_LANDSCAPE;
    }

}
