/*
 * Shows an artist's upcoming events as clickable cards in a RecyclerView, with one row for each
 * entry of the DetailsModel data list. The owner calls setUpcomingList before the rows can appear,
 * and until then getItemCount reports zero. onBindViewHolder fills each row's subtitle, event
 * name, portrait, badge and live-or-date state from the entry at that position. Tapping a card
 * opens an EventCardFragment dialog for that entry's id and passes the owning fragment's following
 * items. The Context used for images, drawables and the dialog's fragment manager is captured from
 * the parent in onCreateViewHolder.
 */
package com.sollerio.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.model.response.details.DetailsModel;
import com.sollerio.model.response.feature.Entity;
import com.sollerio.ui.fragment.ArtistDetailFragment;
import com.sollerio.ui.fragment.EventCardFragment;
import com.sollerio.util.Util;

import io.noties.markwon.Markwon;

public class ArtistUpcomingShowsAdapter extends RecyclerView.Adapter<ArtistUpcomingShowsAdapter.HorizontalViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder, so binding relies on a holder having been
     * created first; the click handler casts it to AppCompatActivity.
     */
    private Context context;
    private DetailsModel detailsModel;
    private ArtistDetailFragment artistDetailFragment;
    /**
     * One Markwon instance, built from the application Context, reused for every row's markdown
     * rendering.
     */
    final Markwon markwon = Markwon.create(Root.getInstance().getContext());
    /**
     * Read for status and badge only in the branch taken when detailsModel is null.
     */
    private Entity entity;

    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_standard, parent, false);
        return new HorizontalViewHolder(itemView);
    }

    /**
     * Stores the data and the owning fragment without calling notifyDataSetChanged, so the caller
     * must refresh the adapter for the rows to change.
     */
    public void setUpcomingList(DetailsModel detailsModel, ArtistDetailFragment artistDetailFragment) {
        this.detailsModel = detailsModel;
        this.artistDetailFragment = artistDetailFragment;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    /**
     * The outer catch logs and drops any exception, so a bad entry leaves its row partly bound
     * instead of failing the list. Rows are recycled, so each branch sets both the visible and
     * gone states it touches.
     */
    @Override
    public void onBindViewHolder(HorizontalViewHolder holder, final int position) {

        try {
            // Reset to visible at the start of each bind.
            holder.badgeView.setVisibility(View.VISIBLE);
            // Rows without a presentation get an empty subtitle instead of keeping the text of the
            // row this holder showed before.
            if (detailsModel.getData().get(position).getPresentation() != null) {
                holder.artistName.setText(detailsModel.getData().get(position).getPresentation().getSubtitle());
            } else {
                holder.artistName.setText("");
            }
            // Plain text is set first; when the entry has a description, Markwon then replaces it
            // with the event name rendered as markdown.
            holder.eventName.setText(detailsModel.getData().get(position).getEventName());
            if (detailsModel.getData().get(position).getEventDescription() != null) {
                markwon.setMarkdown(holder.eventName, detailsModel.getData().get(position).getEventName());
            }
            // Both paths call Util.showImage with the same transform and placeholder; only the URL
            // differs, null when the entry has no presentation or no portrait URL.
            if (detailsModel.getData().get(position).getPresentation() != null && detailsModel.getData().get(position).getPresentation().getPortrait_url() != null)
                Util.showImage(context, detailsModel.getData().get(position).getPresentation().getPortrait_url(), holder.artistImage, "/upload/t_mobile_card_vertical", R.drawable.placeholder);
            else
                Util.showImage(context, null, holder.artistImage, "/upload/t_mobile_card_vertical", R.drawable.placeholder);
            // Status picks the layout: live entries show liveView and hide the time, and other
            // entries style eventTime. In both cases a badge label makes eventBadge visible and
            // tinted, and without a label eventBadge is hidden.
            if (detailsModel == null) {
                if (entity.getStatus() != null && entity.getStatus().equalsIgnoreCase("live")) {
                    if (entity.getPresentation() != null && entity.getPresentation().getBadge_label() != null) {
                        holder.eventBadge.setVisibility(View.VISIBLE);
                        holder.liveView.setBackground(context.getResources().getDrawable(R.drawable.rect_bg, null));
                        holder.eventBadge.setBackground(context.getResources().getDrawable(R.drawable.rect_bg, null));
                        // Color.parseColor takes strings such as "#FF0000" or "#80FF0000"; a null
                        // or unparsable color throws, which ends this bind in the outer catch with
                        // the label unset.
                        holder.eventBadge.getBackground().setColorFilter(Color.parseColor(entity.getPresentation().getBadgeBgColor()), PorterDuff.Mode.SRC_OVER);
                        holder.eventBadge.setText(entity.getPresentation().getBadge_label());
                        holder.eventBadge.setTextColor(Color.parseColor(entity.getPresentation().getBadgeFgColor()));
                    } else {
                        holder.liveView.setBackground(context.getResources().getDrawable(R.drawable.rect_bg, null));
                        holder.eventBadge.setVisibility(View.GONE);
                    }
                    holder.liveView.setVisibility(View.VISIBLE);
                    holder.eventTime.setVisibility(View.GONE);
                } else {
                    if (entity.getPresentation() != null && entity.getPresentation().getBadge_label() != null) {
                        holder.eventBadge.setVisibility(View.VISIBLE);
                        holder.eventTime.setBackground(context.getResources().getDrawable(R.drawable.rect_bg, null));
                        holder.eventBadge.setBackground(context.getResources().getDrawable(R.drawable.rect_bg, null));
                        holder.eventBadge.getBackground().setColorFilter(Color.parseColor(entity.getPresentation().getBadgeBgColor()), PorterDuff.Mode.SRC_OVER);
                        holder.eventBadge.setText(entity.getPresentation().getBadge_label());
                        holder.eventBadge.setTextColor(Color.parseColor(entity.getPresentation().getBadgeFgColor()));
                    } else {
                        holder.eventTime.setBackground(context.getResources().getDrawable(R.drawable.rect_bg, null));
                        holder.eventBadge.setVisibility(View.GONE);
                    }
                }
            } else {
                // This inner catch limits a failure to the status and badge styling, so the start
                // date below is still written for the row.
                try {
                    // A null status throws here and skips every live or date visibility change for
                    // this row.
                    if (detailsModel.getData().get(position).getStatus().equalsIgnoreCase("live")) {
                        if (detailsModel.getData().get(position).getPresentation() != null && detailsModel.getData().get(position).getPresentation().getBadge_label() != null) {
                            holder.eventBadge.setVisibility(View.VISIBLE);
                            holder.liveView.setBackground(context.getResources().getDrawable(R.drawable.rect_bg, null));
                            holder.eventBadge.setBackground(context.getResources().getDrawable(R.drawable.rect_bg, null));
                            // Parsing happens after the badge is already visible with its new
                            // background, so a bad background color leaves a visible badge still
                            // showing its previous label.
                            holder.eventBadge.getBackground().setColorFilter(Color.parseColor(detailsModel.getData().get(position).getPresentation().getBadgeBgColor()), PorterDuff.Mode.SRC_OVER);
                            holder.eventBadge.setText(detailsModel.getData().get(position).getPresentation().getBadge_label());
                            holder.eventBadge.setTextColor(Color.parseColor(detailsModel.getData().get(position).getPresentation().getBadgeFgColor()));
                        } else {
                            holder.liveView.setBackground(context.getResources().getDrawable(R.drawable.rect_bg, null));
                            holder.eventBadge.setVisibility(View.GONE);
                        }
                        holder.liveView.setVisibility(View.VISIBLE);
                        holder.eventTime.setVisibility(View.GONE);
                    } else {
                        if (detailsModel.getData().get(position).getPresentation() != null && detailsModel.getData().get(position).getPresentation().getBadge_label() != null) {
                            holder.eventBadge.setVisibility(View.VISIBLE);
                            holder.eventTime.setBackground(context.getResources().getDrawable(R.drawable.rect_bg, null));
                            holder.eventBadge.setBackground(context.getResources().getDrawable(R.drawable.rect_bg, null));
                            holder.eventBadge.getBackground().setColorFilter(Color.parseColor(detailsModel.getData().get(position).getPresentation().getBadgeBgColor()), PorterDuff.Mode.SRC_OVER);
                            holder.eventBadge.setText(detailsModel.getData().get(position).getPresentation().getBadge_label());
                            holder.eventBadge.setTextColor(Color.parseColor(detailsModel.getData().get(position).getPresentation().getBadgeFgColor()));
                        } else {
                            holder.eventTime.setBackground(context.getResources().getDrawable(R.drawable.rect_bg, null));
                            holder.eventBadge.setVisibility(View.GONE);
                        }
                        // The non-live path sets both visibilities back, because a recycled holder
                        // may have come from a live row.
                        holder.liveView.setVisibility(View.GONE);
                        holder.eventTime.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    Util.showErrorLog(e);
                }
            }
            // Runs for live rows too, where eventTime has just been hidden; the row's start time
            // is passed to Util.showLocalDate.
            Util.showLocalDate(context, detailsModel.getData().get(position).getEventStreamStartsAt(), holder.eventTime);
        } catch (Exception e) {
            Util.showErrorLog(e);
        }

        // The lambda captures the position from bind time but reads detailsModel when tapped, so
        // it uses whatever list the adapter holds at that index then.
        holder.artistLayout.setOnClickListener(view -> {

            // Requests the logo with the t_mobile_logo transform before the card opens, when the
            // row has a presentation.
            if (detailsModel.getData().get(position).getPresentation() != null)
                Util.showPreLoadImage(context, detailsModel.getData().get(position).getPresentation().getLogoUrl(), "/upload/t_mobile_logo");


            EventCardFragment eventCardFragment = new EventCardFragment();
            eventCardFragment.setFollowingList(artistDetailFragment.getFollowingItems());
            // setFollowingList is called before newInstance, and both run before show; the dialog
            // receives the row position and the entry id.
            eventCardFragment.newInstance(position, detailsModel.getData().get(position).getId());
            // The Context from onCreateViewHolder is cast to AppCompatActivity to reach its
            // support fragment manager, and the dialog is shown under the tag "DialogFragment".
            eventCardFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "DialogFragment");
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows until setUpcomingList supplies a model; after that the row count follows the
        // size of the model's data list.
        return detailsModel != null ? detailsModel.getData().size() : 0;
    }

    static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_artist_name)
        TextView artistName;
        @BindView(R.id.event_name)
        TextView eventName;
        @BindView(R.id.event_date)
        TextView eventTime;
        @BindView(R.id.layout_nextup)
        RelativeLayout artistLayout;
        @BindView(R.id.img_standared)
        ImageView artistImage;
        @BindView(R.id.liveView)
        LinearLayout liveView;
        @BindView(R.id.event_badge)
        TextView eventBadge;
        @BindView(R.id.badge_view)
        LinearLayout badgeView;

        public HorizontalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
