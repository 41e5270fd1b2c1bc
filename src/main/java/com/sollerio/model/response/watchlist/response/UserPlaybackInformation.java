/*
 * Playback data for one watchlist entry; Gson reads cursor and duration as doubles, leaving 0.0
 * for an absent key.
 */
package com.sollerio.model.response.watchlist.response;

import com.google.gson.annotations.SerializedName;

public class UserPlaybackInformation {

    @SerializedName("cursor")
    private double cursor;

    @SerializedName("duration")
    private double duration;

    public double getCursor() {
        return cursor;
    }

    public double getDuration() {
        return duration;
    }
}
