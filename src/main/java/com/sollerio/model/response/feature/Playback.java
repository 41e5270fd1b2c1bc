/*
 * Holds what a player needs for one item, decoded by Gson: the stream and Widevine URLs, a content
 * id, storyboard images, and lists of ads and markers. Every field except content_id is read-only
 * after decoding.
 */
package com.sollerio.model.response.feature;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Playback implements Serializable {

    @SerializedName("stream_url")
    private String streamUrl;

    @SerializedName("content_id")
    private String content_id;

    /**
     * Null when the payload has no storyboards key, so callers must check before reading its jpg
     * or json links.
     */
    @SerializedName("storyboards")
    private Storyboards storyboards;

    /**
     * Both lists stay null, not empty, when their keys are missing from the JSON.
     */
    @SerializedName("ads")
    private List<AdsItem> ads;

    @SerializedName("markers")
    private List<MarkersItem> markers;

    @SerializedName("widevine_url")
    private String widevine_url;

    public Storyboards getStoryboards() {
        return storyboards;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getContent_id() {
        return content_id;
    }

    /**
     * The only setter here, letting callers replace the decoded content id after parsing.
     */
    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public List<AdsItem> getAds() {
        return ads;
    }

    public String getWidevine_url() {
        return widevine_url;
    }

    public List<MarkersItem> getMarkers() {
        return markers;
    }
}
