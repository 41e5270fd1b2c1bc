/*
 * Holds one timeline marker decoded by Gson: an id, a title and an integer time.
 */
package com.sollerio.model.response.feature;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MarkersItem implements Serializable {

    /**
     * A missing time key leaves 0, which cannot be told apart from a marker at zero.
     */
    @SerializedName("time")
    private int time;

    @SerializedName("title")
    private String title;

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }

    public int getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

}
