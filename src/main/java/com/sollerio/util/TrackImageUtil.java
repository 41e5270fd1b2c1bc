/*
 * Loads a storyboard sprite sheet at full resolution and lets a Glide transformation cut out the
 * tile for a given playback time. The constructor fixes the sheet, its tile size and the per-tile
 * start times and offsets. setImageView must be called before loadPreview, which always loads into
 * whichever view was set last.
 */
package com.sollerio.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.sollerio.ui.custom.glide.GlideTrackThumbnailTransformation;

import java.util.ArrayList;

/**
 * Shows the storyboard tile for a track time: crops the tile of one sprite sheet (jpg) whose
 * start times and x/y offsets come from the storyboard json.
 */
public class TrackImageUtil {

    private final Context context;
    private final String spriteUrl;
    /**
     * Width and height stay strings and are handed unchanged to the transformation on every load.
     */
    private final String tileWidth;
    private final String tileHeight;
    private final ArrayList<Long> tracking;
    private final ArrayList<String> xValues;
    private final ArrayList<String> yValues;
    private ImageView imageView;

    public TrackImageUtil(Context context, String spriteUrl, String tileWidth, String tileHeight,
                          ArrayList<Long> tracking, ArrayList<String> xValues, ArrayList<String> yValues) {
        this.context = context;
        this.spriteUrl = spriteUrl;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.tracking = tracking;
        this.xValues = xValues;
        this.yValues = yValues;
    }

    public void setImageView(ImageView imageView) {
        // Each later loadPreview targets this view, and Glide's into replaces any earlier request
        // still running on the same view.
        this.imageView = imageView;
    }

    /**
     * Loads the tile for time (same unit as the tracking list) into the current image view.
     */
    public void loadPreview(long time) {
        // The sprite must stay at full size so the tile offsets match its pixels.
        Glide.with(context)
                .load(spriteUrl)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideTrackThumbnailTransformation(time, tileWidth, tileHeight, tracking, xValues, yValues))
                .into(imageView);
    }
}
