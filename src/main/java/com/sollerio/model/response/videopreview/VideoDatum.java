/*
 * Outer wrapper of a video-preview response: Gson reads the JSON object under data into a Datum,
 * which the getter and setter expose.
 */
package com.sollerio.model.response.videopreview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoDatum implements Serializable {

    @Expose
    @SerializedName("data")
    private Datum data;

    public Datum getData() {
        return data;
    }

    public void setData(Datum data) {
        this.data = data;
    }
}
