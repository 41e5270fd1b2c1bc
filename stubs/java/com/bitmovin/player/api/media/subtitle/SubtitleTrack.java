// Stand-in for the video player SDK (not served by any Maven registry this build can reach):
// a subtitle track of a source (nothing is rendered).
package com.bitmovin.player.api.media.subtitle;

public class SubtitleTrack {
    private final String url;
    private final String mimeType;
    private final String label;
    private final String id;
    private final boolean isDefault;
    private final String language;

    public SubtitleTrack(String url, String mimeType, String label, String id, boolean isDefault, String language) {
        this.url = url;
        this.mimeType = mimeType;
        this.label = label;
        this.id = id;
        this.isDefault = isDefault;
        this.language = language;
    }

    public String getUrl() {
        return url;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getLabel() {
        return label;
    }

    public String getId() {
        return id;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String getLanguage() {
        return language;
    }
}
