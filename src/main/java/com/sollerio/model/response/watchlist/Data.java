/*
 * Maps one watchlist entry, the object under data in the WatchList that CommonApi.postWatchList
 * returns. No setters exist, so only Gson fills these fields, by reflection, and a getter returns
 * null for any key the JSON lacks.
 */
package com.sollerio.model.response.watchlist;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("resource_id")
    private String resourceId;

    @SerializedName("playback_status")
    private String playbackStatus;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("subgenre")
    private String subgenre;

    @SerializedName("resource_type")
    private String resourceType;

    /**
     * Kept as the raw JSON string; no date parsing happens here.
     */
    @SerializedName("added_at")
    private String addedAt;

    @SerializedName("genre")
    private String genre;

    public String getAddedAt() {
        return addedAt;
    }

    public String getUserId() {
        return userId;
    }

    public String getSubgenre() {
        return subgenre;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getGenre() {
        return genre;
    }

    public String getPlaybackStatus() {
        return playbackStatus;
    }

    public String getResourceId() {
        return resourceId;
    }
}
