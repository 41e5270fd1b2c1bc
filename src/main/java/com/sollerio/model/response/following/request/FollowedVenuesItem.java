/*
 * One followed venue as Gson reads it: logo, portrait and landscape URLs, name, id and link, plus
 * a selection flag with no SerializedName. That flag is filled only from a JSON key literally
 * named isSelected.
 */
package com.sollerio.model.response.following.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FollowedVenuesItem implements Serializable {

    @SerializedName("logo_url")
    private String logoUrl;

    @SerializedName("name")
    private String name;

    @SerializedName("id")
    private String id;
    /**
     * Starts true because Gson builds this object through the implicit no-argument constructor, so
     * the initializer runs; callers clear or reset it through setSelected.
     */
    private boolean isSelected = true;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @SerializedName("portrait_url")
    private String portraitUrl;

    @SerializedName("url")
    private String url;

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getUrl() {
        return url;
    }

    @SerializedName("landscape_url")
    private String landscapeUrl;

    public String getLandscapeUrl() {
        return landscapeUrl;
    }
}
