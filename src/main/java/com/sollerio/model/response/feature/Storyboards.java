/*
 * Holds the two storyboard links from a playback payload, a jpg URL and a json URL, as raw
 * strings.
 */
package com.sollerio.model.response.feature;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Storyboards implements Serializable {

    @SerializedName("jpg")
    private String jpg;

    @SerializedName("json")
    private String json;

    public String getJpg() {
        return jpg;
    }

    public String getJson() {
        return json;
    }
}
