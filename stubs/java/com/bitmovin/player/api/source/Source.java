// Stand-in for the video player SDK (not served by any Maven registry this build can reach).
// Nothing is fetched or decoded, so what a real player learns from the stream is read from the
// source URL's query parameters instead:
//   duration=<seconds>          else 600 s (DEFAULT_DURATION)
//   live=true                   a live stream (the playhead still advances; no end is reached)
//   heights=<h>,<h>,...         the video renditions, else 1080,720,480,360 (DEFAULT_HEIGHTS),
//                               each 16:9, id "<h>p"
//   subtitles=<lang>,<lang>,... subtitle tracks, id "sub-<lang>", added to those of the config
package com.bitmovin.player.api.source;

import android.net.Uri;

import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.video.quality.VideoQuality;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Source {
    public static final double DEFAULT_DURATION = 600;
    public static final String DEFAULT_HEIGHTS = "1080,720,480,360";

    private final SourceConfig config;
    private final double duration;
    private final boolean live;
    private final List<VideoQuality> videoQualities = new ArrayList<>();
    private final List<SubtitleTrack> subtitleTracks = new ArrayList<>();

    private Source(SourceConfig config) {
        this.config = config;
        Uri uri = Uri.parse(config.getUrl());
        String value = query(uri, "duration");
        double seconds = DEFAULT_DURATION;
        if (value != null) {
            try {
                seconds = Double.parseDouble(value);
            } catch (NumberFormatException ignored) {
            }
        }
        duration = seconds;
        live = "true".equalsIgnoreCase(query(uri, "live"));

        String heights = query(uri, "heights");
        for (String h : (heights != null ? heights : DEFAULT_HEIGHTS).split(",")) {
            try {
                int height = Integer.parseInt(h.trim());
                int width = height * 16 / 9;
                // Bitrate, codec and frame rate come from fixed formulas, not from a stream:
                // height 1080 gives width 1920, bitrate 1920*1080*2 = 4147200, avc1 at 30 fps. A
                // real player reads these from the manifest.
                videoQualities.add(new VideoQuality(height + "p", width + "x" + height,
                        width * height * 2, "avc1", 30f, width, height));
            } catch (NumberFormatException ignored) {
            }
        }

        subtitleTracks.addAll(config.getSubtitleTracks());
        String languages = query(uri, "subtitles");
        if (languages != null) {
            for (String lang : languages.split(",")) {
                lang = lang.trim();
                if (lang.isEmpty()) continue;
                subtitleTracks.add(new SubtitleTrack(null, "text/vtt",
                        new Locale(lang).getDisplayLanguage(Locale.ENGLISH), "sub-" + lang, false, lang));
            }
        }
    }

    private static String query(Uri uri, String key) {
        return uri.isHierarchical() ? uri.getQueryParameter(key) : null;
    }

    public static Source create(SourceConfig config) {
        return new Source(config);
    }

    public SourceConfig getConfig() {
        return config;
    }

    /** Seconds; infinite for a live stream. */
    public double getDuration() {
        return live ? Double.POSITIVE_INFINITY : duration;
    }

    public boolean isLive() {
        return live;
    }

    public List<VideoQuality> getAvailableVideoQualities() {
        return Collections.unmodifiableList(videoQualities);
    }

    public List<SubtitleTrack> getAvailableSubtitleTracks() {
        return Collections.unmodifiableList(subtitleTracks);
    }
}
