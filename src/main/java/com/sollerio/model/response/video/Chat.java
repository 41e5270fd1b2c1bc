/*
 * Chat settings nested under a video Data: a Channels block, an enabled flag and a start time kept
 * as the raw JSON string.
 */
package com.sollerio.model.response.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Chat implements Serializable {
    @SerializedName("channels")
    @Expose
    private Channels channels;
    /**
     * A boxed Boolean, so a missing key gives null rather than false, and unboxing it without a
     * check throws.
     */
    @SerializedName("enabled")
    @Expose
    private Boolean enabled;
    @SerializedName("starts_at")
    @Expose
    private String startsAt;

    public Channels getChannels() {
        return channels;
    }

    public void setChannels(Channels channels) {
        this.channels = channels;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getStartsAt() {
        return startsAt;
    }

    public void setStartsAt(String startsAt) {
        this.startsAt = startsAt;
    }
}
