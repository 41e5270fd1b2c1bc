/*
 * Gson model for one ad entry; getters replace a missing url and position with defaults.
 */
package com.sollerio.model.response.feature;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdsItem implements Serializable {

    @SerializedName("internal")
    private boolean internal;

    @SerializedName("type")
    private String type;

    @SerializedName("url")
    private String url;

    @SerializedName("position")
    private String position;

    public boolean isInternal() {
        return internal;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        // A null url, for example when the key is absent, comes back as "" rather than null.
        if (url == null)
            return "";
        else
            return url;
    }

    public String getPosition() {
        // With no position key the result is "pre"; any non-null value, even an empty one, is
        // returned unchanged.
        if (position == null)
            return "pre";
        else
            return position;
    }
}
