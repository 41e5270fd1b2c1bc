/*
 * Named channel strings for a video's chat: artist, main publish, main subscribe, signals and
 * user, each mapped from a snake_case key. Getters and setters let callers replace a channel after
 * parsing. Every field carries Expose, which matters only when the Gson instance excludes
 * unannotated fields; all five map either way.
 */
package com.sollerio.model.response.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Channels implements Serializable {

    @SerializedName("artist")
    @Expose
    private String artist;
    /**
     * The camelCase field name differs from the key, so this SerializedName is what binds
     * main_publish.
     */
    @SerializedName("main_publish")
    @Expose
    private String mainPublish;
    @SerializedName("main_subscribe")
    @Expose
    private String mainSubscribe;
    @SerializedName("signals")
    @Expose
    private String signals;
    @SerializedName("user")
    @Expose
    private String user;

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getMainPublish() {
        return mainPublish;
    }

    public void setMainPublish(String mainPublish) {
        this.mainPublish = mainPublish;
    }

    public String getMainSubscribe() {
        return mainSubscribe;
    }

    public void setMainSubscribe(String mainSubscribe) {
        this.mainSubscribe = mainSubscribe;
    }

    public String getSignals() {
        return signals;
    }

    public void setSignals(String signals) {
        this.signals = signals;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

}
