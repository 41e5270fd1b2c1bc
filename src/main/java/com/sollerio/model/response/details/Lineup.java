/*
 * Plain holder of an artist's id, name, landscape image URL and genre, with getters only, plus a
 * follow flag that is the one thing callers can change.
 */
package com.sollerio.model.response.details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One artist of an event lineup. The other lineup names (feature.Lineup, atoz.LineupItem,
 * watchlist.response.LineupItem, video.Lineup) extend this class.
 */
public class Lineup implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("landscape_url")
    private String landscapeUrl;

    @Expose
    @SerializedName("genre")
    private String genre;

    /**
     * Follow state shown by FeatureAdapter; not part of the JSON.
     */
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLandscapeUrl() {
        return landscapeUrl;
    }

    public String getGenre() {
        return genre;
    }

    /**
     * False for every freshly parsed entry; being a non-transient field, its current value goes
     * along when the object is serialized into a Bundle or Intent.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
