// Stand-in for the video player SDK (not served by any Maven registry this build can reach):
// what to play: a URL, its type, optional title and side-loaded subtitle tracks.
package com.bitmovin.player.api.source;

import com.bitmovin.player.api.media.subtitle.SubtitleTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SourceConfig {
    private final String url;
    private final SourceType type;
    private String title;
    private final List<SubtitleTrack> subtitleTracks = new ArrayList<>();

    public SourceConfig(String url, SourceType type) {
        this.url = url;
        this.type = type;
    }

    /** The type is taken from the path's extension (.m3u8 HLS, .mpd DASH, .ism Smooth, else progressive). */
    public static SourceConfig fromUrl(String url) {
        String path = url.toLowerCase(Locale.ROOT);
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        SourceType type = SourceType.Progressive;
        if (path.endsWith(".m3u8")) type = SourceType.Hls;
        else if (path.endsWith(".mpd")) type = SourceType.Dash;
        else if (path.endsWith(".ism") || path.endsWith("/manifest")) type = SourceType.Smooth;
        return new SourceConfig(url, type);
    }

    public String getUrl() {
        return url;
    }

    public SourceType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SubtitleTrack> getSubtitleTracks() {
        return subtitleTracks;
    }

    public void addSubtitleTrack(SubtitleTrack track) {
        subtitleTracks.add(track);
    }
}
