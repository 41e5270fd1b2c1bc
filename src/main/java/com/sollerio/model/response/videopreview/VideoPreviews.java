/*
 * Holds the single preview URL read from "high"; other renditions in the reply are dropped when
 * Gson parses it.
 */
package com.sollerio.model.response.videopreview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Preview clip URLs of an event; only the "high" rendition is played.
 */
public class VideoPreviews implements Serializable {

    @Expose
    @SerializedName("high")
    private String high;

    public String getHigh() {
        return high;
    }
}
