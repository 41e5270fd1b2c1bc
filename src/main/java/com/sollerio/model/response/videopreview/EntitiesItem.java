/*
 * One element of Datum's entities array; video_previews is typed Object, so Gson keeps whatever
 * JSON shape arrives, such as a map, list, string or number.
 */
package com.sollerio.model.response.videopreview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EntitiesItem implements Serializable {

    @SerializedName("video_previews")
    private Object videoPreviews;

    public Object getVideoPreviews() {
        return videoPreviews;
    }

    public void setVideoPreviews(Object videoPreviews) {
        this.videoPreviews = videoPreviews;
    }
}
