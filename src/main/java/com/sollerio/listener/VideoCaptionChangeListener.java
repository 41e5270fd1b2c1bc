/*
 * Callback for switching a video's quality, given its list position and a CDN URL, or its subtitle
 * track.
 */
package com.sollerio.listener;

import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.video.quality.VideoQuality;

public interface VideoCaptionChangeListener {
    void changeVideoQuality(VideoQuality trackName, int position, String cdnUrl);

    void changeVideoCaption(SubtitleTrack trackName, int position);
}
