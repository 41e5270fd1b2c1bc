/*
 * Payload of a video-preview response, reached through VideoDatum.data; Gson fills the entity list
 * and the video_previews object by their @SerializedName keys.
 */
package com.sollerio.model.response.videopreview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Datum implements Serializable {

    @SerializedName("entities")
    private List<EntitiesItem> entities;

    @Expose
    @SerializedName("video_previews")
    private VideoPreviews videoPreviews;

    public List<EntitiesItem> getEntities() {
        return entities;
    }

    public void setEntities(List<EntitiesItem> entities) {
        this.entities = entities;
    }

    public VideoPreviews getVideoPreviews() {
        return videoPreviews;
    }

    public void setVideoPreviews(VideoPreviews videoPreviews) {
        this.videoPreviews = videoPreviews;
    }
}
