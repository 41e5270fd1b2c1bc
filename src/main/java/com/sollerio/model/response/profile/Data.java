/*
 * Read-only profile of the signed-in user: id, names, email, avatar URL, beacon host and plan,
 * each filled by Gson from the keys shown.
 */
package com.sollerio.model.response.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user. "sub" is the subscription plan, "none" when there is none.
 */
public class Data {

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * Full, first, last and display names arrive separately; nothing here derives one from the
     * others.
     */
    @Expose
    @SerializedName("full_name")
    private String fullName;

    @Expose
    @SerializedName("first_name")
    private String first_name;

    @Expose
    @SerializedName("last_name")
    private String last_name;

    @Expose
    @SerializedName("display_name")
    private String displayName;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("avatar_url")
    private String avatarUrl;

    /**
     * Host for playback-stat calls; kept as sent, with or without a trailing slash.
     */
    @Expose
    @SerializedName("beacon_base_url")
    private String beacon_base_url;

    /**
     * Null means the key was missing, which is not the same as the "none" plan value.
     */
    @Expose
    @SerializedName("sub")
    private String sub;

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBeacon_base_url() {
        return beacon_base_url;
    }

    public String getSub() {
        return sub;
    }
}
