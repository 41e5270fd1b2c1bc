/*
 * Request body with five string fields, filled through setters and never read back, since there
 * are no getters.
 */
package com.sollerio.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST attribution.
 */
public class AttributionRequestModel {

    /**
     * A field left unset stays null, and with Gson's default settings it is omitted from the JSON,
     * so each of these keys is optional on the wire.
     */
    @Expose
    @SerializedName("platform")
    private String platform;

    @Expose
    @SerializedName("action")
    private String action;

    @Expose
    @SerializedName("user_id")
    private String user_id;

    @Expose
    @SerializedName("event_id")
    private String event_id;

    @Expose
    @SerializedName("artist_id")
    private String artist_id;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }
}
