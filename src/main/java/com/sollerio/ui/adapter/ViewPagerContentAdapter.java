/*
 * Binds the pages of a ViewPager2 hero carousel, where each page shows one entity from a chosen
 * data group: its name, date or time, logos, badge and portrait image. The adapter holds a single
 * Media3 ExoPlayer for all pages. Only the pager's current page builds it and plays the preview
 * video set through setVideoPreviews, and the image is swapped for the video the first time the
 * player becomes ready. The mute state lives in isMuted, is saved under "isSoundOff" through Util,
 * and decides whether audio focus is requested or abandoned through AudioFocusUtils. setData must
 * run before the adapter is counted or bound, and outside callers steer playback with startVideo,
 * stopVideo, releaseVideo and setPlayerPaused.
 */
package com.sollerio.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.OptIn;
import androidx.cardview.widget.CardView;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.sollerio.R;
import com.sollerio.model.response.feature.Datum;
import com.sollerio.model.response.feature.Entity;
import com.sollerio.model.response.feature.FeatureModel;
import com.sollerio.model.response.videopreview.VideoPreviews;
import com.sollerio.ui.custom.AudioFocusUtils;
import com.sollerio.ui.fragment.HomeFragment;
import com.sollerio.util.Util;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class ViewPagerContentAdapter extends RecyclerView.Adapter<ViewPagerContentAdapter.ViewHolder> {

    /**
     * Source data; getData().get(randomIndex) picks the group whose entities fill the pages.
     */
    private FeatureModel featureModel;
    private Context context;
    private ExoPlayer player;
    /**
     * Stays true until the current player first reaches STATE_READY, so the image-to-video swap
     * runs once per player; setData and each new player reset it.
     */
    private boolean isFirstReadyState = true;
    private AudioManager audioManager;
    private AudioFocusRequest audioFocusRequest;
    private BrowseAdapter browseAdapter;
    private boolean isMuted = false;
    private boolean isTitleAtBottom = false;
    /**
     * Index into featureModel.getData() naming the group being paged; binding, the click handler
     * and getItemCount all read it.
     */
    private int randomIndex;

    /**
     * Timestamp pattern with a literal 'Z'; setVideoData forces its time zone to UTC.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());

    /**
     * Only stores the references and resets the ready flag; it does not call notifyDataSetChanged
     * itself. getItemCount dereferences featureModel, so this must run before the pager queries
     * the adapter.
     */
    public void setData(FeatureModel featureModel, Context context, int randomIndex, BrowseAdapter browseAdapter, HomeFragment homeFragment) {
        this.featureModel = featureModel;
        this.context = context;
        this.randomIndex = randomIndex;
        this.browseAdapter = browseAdapter;
        this.homeFragment = homeFragment;
        isFirstReadyState = true;
    }

    /**
     * Turns on preview playback for the current page at its next bind; playThumbnailVideo also
     * needs setVideoPreviews, since it reads preview.getHigh().
     */
    public void checkVideoPreview(boolean isVideoPreview) {
        this.isVideoPreview = isVideoPreview;
    }

    private boolean isVideoPreview;

    private VideoPreviews preview;

    public void setVideoPreviews(VideoPreviews preview) {
        this.preview = preview;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_hero_video, parent, false);
        return new ViewHolder(view);
    }

    public void setTitleAtBottom(boolean isTitleAtBottom) {
        this.isTitleAtBottom = isTitleAtBottom;

    }

    /**
     * The player listener reads this flag on every state change; when true it keeps the player
     * paused. The hero click and stopVideo also set it.
     */
    public void setPlayerPaused(boolean isPaused) {
        this.isPaused = isPaused;
    }

    private HomeFragment homeFragment;
    private boolean isPaused;
    /**
     * The hosting ViewPager2, captured on attach. While it is null, every bound page counts as the
     * current page.
     */
    private ViewPager2 pager;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // ViewPager2 keeps its RecyclerView as a direct child, so the parent cast holds; attaching
        // this adapter anywhere else throws ClassCastException here.
        pager = (ViewPager2) recyclerView.getParent();
    }

    @OptIn(markerClass = UnstableApi.class)
    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The one player belongs to the pager's current page: a neighbour bound beside it leaves
        // it alone. Binding the current page releases the player from the previous position.
        boolean isCurrentPage = pager == null || pager.getCurrentItem() == position;
        if (isCurrentPage)
            releaseVideo();
        // Holders are recycled, so the video and mute controls are hidden on every bind; only the
        // player's first ready state shows them again.
        holder.playerView.setVisibility(View.GONE);
        holder.audioView.setVisibility(View.GONE);
        if (isTitleAtBottom)
            setBottomMargin(holder);
        // Select index within the total number of entities
        int index = position % featureModel.getData().get(randomIndex).getEntities().size();  // Ensuring we don't go out of bounds
        setVideoData(holder, index, randomIndex);

        // Non-current pages keep the static image; only the current page with previews enabled
        // starts video.
        if(isVideoPreview && isCurrentPage)
            playThumbnailVideo(holder);

        // Tapping the card marks the player paused, so later state changes keep it paused, and
        // opens the event card for this group and entity.
        holder.heroView.setOnClickListener(v -> {
            isPaused = true;
            browseAdapter.showEventCard(randomIndex, index);
        });
        // Flipper child 1 is the sounding state; showing it here matches the unmute.
        holder.exoBtnMute.setOnClickListener(v -> {
            if (holder.volumeFlipper != null)
                holder.volumeFlipper.setDisplayedChild(1);
            videoUnMute();
        });
        // Tapping the flipper mutes the player and shows child 0, the muted state.
        holder.volumeFlipper.setOnClickListener(v -> {
            videoMute();
            if (holder.volumeFlipper != null) {
                holder.volumeFlipper = (ViewFlipper) v;
                holder.volumeFlipper.setDisplayedChild(0);
            }
        });
    }

    /**
     * Plays a thumbnail video in the ViewHolder's playerView.
     *
     * @param holder ViewHolder
     */
    private void playThumbnailVideo(ViewHolder holder) {
        try {
            // On a current-page bind releaseVideo has already cleared the player, so it is
            // normally null here; when it is not, this call does nothing.
            if (player == null) {
                isFirstReadyState = true;
                isMuted = false;
                holder.playerView.setVisibility(View.VISIBLE);
                // A null preview throws here; the catch below logs it and the page keeps its
                // image.
                Uri uri = Uri.parse(preview.getHigh());

                // Extension renderers are turned off, so only the built-in decoders are used.
                DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context)
                        .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);

                // Build the ExoPlayer instance
                player = new ExoPlayer.Builder(context, renderersFactory).build();

                // Set up the player view
                holder.playerView.setPlayer(player);
                // ZOOM fills the view by cropping, and the repeat mode loops the preview
                // indefinitely.
                holder.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                player.setRepeatMode(Player.REPEAT_MODE_ALL);

                // Create media item and prepare the player
                MediaItem mediaItem = MediaItem.fromUri(uri);
                player.setMediaItem(mediaItem);
                // The saved preference is applied only after the player exists, because videoMute
                // and videoUnMute do nothing without one. They also re-save the value and request
                // or abandon focus.
                isMuted = Util.getBooleanValue("isSoundOff");
                if (isMuted)
                    videoMute();
                else
                    videoUnMute();
                // Keeps the flipper in step with the saved state: child 0 when muted, child 1 when
                // sounding.
                holder.volumeFlipper.setDisplayedChild(isMuted ? 0 : 1);

                // Set up audio focus
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // Hands the manager to the shared AudioFocusUtils before the request is built
                // around this player, the mute state and the flipper.
                AudioFocusUtils.setAudioManager(audioManager);
                audioFocusRequest = null;

                // Create the audio focus request and handle the focus
                audioFocusRequest = AudioFocusUtils.createAudioFocusRequest(player, isMuted, holder.volumeFlipper);

                // Playback begins once preparation has buffered enough media.
                player.prepare();
                player.play();

                player.addListener(new Player.Listener() {
                    @Override
                    public void onPlaybackStateChanged(int state) {
                        // Release the audio focus when the video has ended or the player is idle
                        if (state == ExoPlayer.STATE_ENDED || state == ExoPlayer.STATE_IDLE) {
                            // Ended or idle playback gives audio focus back.
                            AudioFocusUtils.abandonAudioFocus();  // Call this method to release audio focus
                        }

                        if (state == Player.STATE_READY && isFirstReadyState) {
                            // First time the player is ready: show the video in place of the image
                            if (Util.isPipEnabled) {
                                // With picture-in-picture on, the first ready state mutes directly
                                // rather than through videoMute, so the saved "isSoundOff"
                                // preference is left as it was.
                                isMuted = true;
                                player.setVolume(0.0f);
                                AudioFocusUtils.abandonAudioFocus();
                                holder.volumeFlipper.setDisplayedChild(0);
                            }
                            holder.heroVideoImage.setVisibility(View.GONE);
                            holder.audioView.setVisibility(View.VISIBLE);
                            isFirstReadyState = false;
                        }
                        // On every state change the player is paused when
                        // homeFragment.checkScrollContent() is false, checkVideoStatus() is true
                        // or Util.isEventPage is set, and otherwise only when isPaused is true.
                        // This listener never resumes playback.
                        if (!homeFragment.checkScrollContent() || homeFragment.checkVideoStatus() || Util.isEventPage) {
                            player.pause();
                        } else {
                            if (isPaused)
                                player.pause();
                        }
                    }

                });
            }
        } catch (Exception e) {
            // Any setup failure is logged, and the page keeps showing its portrait image.
            Util.showErrorLog(e);
        }
    }


    /**
     * Sets the data for the ViewHolder in the ViewPager.
     *
     * @param holder    ViewHolder
     * @param index     int
     * @param dataIndex int
     */
    @OptIn(markerClass = UnstableApi.class)
    private void setVideoData(ViewHolder holder, int index, int dataIndex) {
        try {
            if (featureModel.getData().get(dataIndex).getEntities() != null && featureModel.getData().get(dataIndex).getEntities().size() != 0) {
                // The statuses "on_demand" and "on_sale_ondemand", matched case-insensitively,
                // count as on demand; any other status shows the date row with the stream start
                // time. A null status throws, and the catch skips the rest of the binding.
                boolean isOnDemand = featureModel.getData().get(dataIndex).getEntities().get(index).getStatus()
                        .equalsIgnoreCase("on_demand")
                        || featureModel.getData().get(dataIndex).getEntities().get(index).getStatus()
                        .equalsIgnoreCase("on_sale_ondemand");
                if (!isOnDemand) {
                    holder.eventDate.setVisibility(View.VISIBLE);
                    holder.dateView.setVisibility(View.VISIBLE);
                    Util.showHeroOnDemandTime("", featureModel.getData().get(dataIndex).getEntities().get(index).getEventStreamStartsAt(), holder.eventDate, holder.viewEventDateTime);
                } else {
                    // For on-demand entities, the on-sale end time is shown when it is set,
                    // otherwise the stream start time; in both cases the date row is hidden.
                    if (featureModel.getData().get(dataIndex).getEntities().get(index).getOn_sale_end() != null) {
                        String timerCheck = Util.getStringValue("SUB");
                        if (!timerCheck.equalsIgnoreCase("none") && featureModel.getData().get(dataIndex).getEntities().get(index).getOn_sale_end() != null) {
                            Util.showHeroOnDemandTime("", featureModel.getData().get(dataIndex).getEntities().get(index).getOn_sale_end(), holder.eventDate, holder.viewEventDateTime);
                        } else if (featureModel.getData().get(dataIndex).getEntities().get(index).getOn_sale_end() != null) {
                            Util.showHeroOnDemandTime("", featureModel.getData().get(dataIndex).getEntities().get(index).getOn_sale_end(), holder.eventDate, holder.viewEventDateTime);
                        }
                        holder.dateView.setVisibility(View.GONE);
                    } else {
                        holder.dateView.setVisibility(View.GONE);
                        Util.showHeroOnDemandTime("", featureModel.getData().get(dataIndex).getEntities().get(index).getEventStreamStartsAt(), holder.eventDate, holder.viewEventDateTime);
                    }

                }
            }

            /* Carousel logo Image showing*/
            if (featureModel.getData().get(dataIndex).getEntities() != null && featureModel.getData().get(dataIndex).getEntities().size() != 0 && featureModel.getData().get(dataIndex).getEntities().get(index).getPresentation().getLogoUrl() != null) {
                // The logo is loaded through Util with the given upload path segment, and only
                // when a logo URL exists.
                Util.showCarouselLogoImage(context, featureModel.getData().get(dataIndex).getEntities().get(index).getPresentation().getLogoUrl(), holder.heroLogoImage, "/upload/t_mobile_logo");
            }

            /* Event Sponsorship Logo  */
            if (featureModel.getData().get(dataIndex).getEntities() != null && featureModel.getData().get(dataIndex).getEntities().size() != 0 && featureModel.getData().get(dataIndex).getEntities().get(index).getPresentation().getSponsorship_logo_url() != null) {
                Util.showLogoImage(context, featureModel.getData().get(dataIndex).getEntities().get(index).getPresentation().getSponsorship_logo_url(), holder.eventSponsorshipLogo, "/upload/t_mobile_logo");
            } else {
                // The sponsorship logo is hidden when there is no URL, so a recycled holder does
                // not keep an earlier one.
                holder.eventSponsorshipLogo.setVisibility(View.GONE);
            }

            /*Event Badge */
            if (featureModel.getData().get(dataIndex).getEntities() != null && featureModel.getData().get(dataIndex).getEntities().size() != 0 && featureModel.getData().get(dataIndex).getEntities().get(index).getPresentation().getBadge_label() != null) {
                holder.eventBadge.setVisibility(View.VISIBLE);
                // Both badge colours go through Color.parseColor. A null or malformed colour
                // string throws, and the catch then skips the event name and the bottom block
                // below.
                holder.eventBadge.getBackground().setColorFilter(Color.parseColor(featureModel.getData().get(dataIndex).getEntities().get(index).getPresentation().getBadgeBgColor()), PorterDuff.Mode.SRC_OVER);
                holder.eventBadge.setText(featureModel.getData().get(dataIndex).getEntities().get(index).getPresentation().getBadge_label());
                holder.eventBadge.setTextColor(Color.parseColor(featureModel.getData().get(dataIndex).getEntities().get(index).getPresentation().getBadgeFgColor()));
            } else {
                holder.eventBadge.setVisibility(View.GONE);
            }
            /*Portrait Image Showing */
            if (featureModel.getData().get(dataIndex).getEntities() != null && featureModel.getData().get(dataIndex).getEntities().size() != 0 && featureModel.getData().get(dataIndex).getEntities().get(index).getPresentation().getPortrait_url() != null) {
                String portraitUrl = featureModel.getData().get(dataIndex).getEntities().get(index).getPresentation().getPortrait_url();
                // R.drawable.placeholder_vertical is passed along with the URL for the portrait
                // load.
                Util.showImage(context, portraitUrl, holder.heroVideoImage, "/upload/t_mobile_card_vertical", R.drawable.placeholder_vertical);
            }

            /*Display Hero Data*/
            holder.viewEvent.setText(featureModel.getData().get(dataIndex).getEntities().get(index).getEventName());
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            holder.eventName.setText(featureModel.getData().get(dataIndex).getEntities().get(index).getEventName());

            holder.eventName.setVisibility(View.VISIBLE);
            holder.viewEvent.setVisibility(View.GONE);
            holder.bottomAttr.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            // A failure partway through leaves the later views as they were last bound.
            Util.showErrorLog(e);
        }
    }

    private void setBottomMargin(ViewHolder holder) {
        // The cast needs eventName's parent to be a RelativeLayout; it sits outside any try block.
        // getDimension returns pixels, and the cast truncates them.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.eventName.getLayoutParams();
        layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.margin_16);
    }


    /**
     * Unmutes the video in the ViewHolder's playerView.
     */
    private void videoUnMute() {
        // The saved preference changes only while a player exists, because this method does
        // nothing otherwise.
        if (player != null) {
            isMuted = false;
            player.setVolume(1.0f); // Unmute the video
            AudioFocusUtils.requestAudioFocus();
            Util.saveBoolean("isSoundOff", false);
        }
    }

    /**
     * Mutes the video in the ViewHolder's playerView.
     */
    private void videoMute() {
        if (player != null) {
            isMuted = true;
            player.setVolume(0.0f); // Mute the video
            AudioFocusUtils.abandonAudioFocus();
            Util.saveBoolean("isSoundOff", true);
        }
    }


    /**
     * Starts the video in the ViewHolder's playerView.
     */
    public void startVideo() {
        // Resumes only a paused player, and requests focus only when its volume is non-zero.
        // isPaused is left as it is; setPlayerPaused(false) clears it.
        if (player != null && !player.isPlaying()) {
            player.play();
            if (player.getVolume() != 0)
                AudioFocusUtils.requestAudioFocus();
        }
    }

    /**
     * Releases the video from the ViewHolder's playerView.
     */
    public void releaseVideo() {
        // Nulling the field after release lets the next current-page bind build a fresh player,
        // and the old listener goes with it.
        if (player != null) {
            player.release();
            player = null;
        }
    }
    /**
     * Marks the adapter paused even without a player. In picture-in-picture mode, audio focus is
     * kept while paused.
     */
    public void stopVideo() {
        isPaused = true;
        if (player != null && player.isPlaying()) {
            player.pause();
            if(!Util.isPipEnabled)
                AudioFocusUtils.abandonAudioFocus();
        }
    }

    @Override
    public int getItemCount() {
        // One page more than the entity count; onBindViewHolder wraps that last position back to
        // entity 0 through its modulo.
        return featureModel.getData().get(randomIndex).getEntities().size() + 1;
    }

    /**
     * ViewHolder for the ViewPagerContentAdapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        PlayerView playerView;
        /**
         * Child 0 is the muted indicator and child 1 the sounding one, as set in
         * playThumbnailVideo and the click handlers.
         */
        ViewFlipper volumeFlipper;
        LinearLayout audioView;
        ImageView heroVideoImage;
        TextView viewPurchaseBeforeView;
        LinearLayout dateView;
        TextView eventDate;
        ImageView eventSponsorshipLogo;
        TextView eventBadge, viewEventDateTime, eventName;
        TextView viewEvent;
        RelativeLayout bottomAttr;
        ImageView heroLogoImage;
        CardView heroView;
        ImageView exoBtnMute;

        public ViewHolder(@NonNull View view) {
            super(view);
            playerView = view.findViewById(R.id.playerView);
            volumeFlipper = view.findViewById(R.id.exo_flipper_volume);
            audioView = view.findViewById(R.id.audio_view);
            heroVideoImage = view.findViewById(R.id.iv_video_hero);
            viewPurchaseBeforeView = view.findViewById(R.id.view_purchase_before_view);
            dateView = view.findViewById(R.id.date_view);
            eventDate = view.findViewById(R.id.view_event_date);
            eventSponsorshipLogo = view.findViewById(R.id.event_sponsorship_logo);
            eventBadge = view.findViewById(R.id.event_badge);
            viewEvent = view.findViewById(R.id.view_event);
            eventName = view.findViewById(R.id.view_event_name);
            viewEventDateTime = view.findViewById(R.id.view_event_date_time);
            bottomAttr = view.findViewById(R.id.bottom_attr);
            heroLogoImage = view.findViewById(R.id.image_hero_logo);
            heroView = view.findViewById(R.id.hero_view);
            exoBtnMute = view.findViewById(R.id.exo_btn_mute);
        }
    }
}
