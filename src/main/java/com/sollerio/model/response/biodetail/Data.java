/*
 * Read-only view of an artist or venue: name, link, portrait and logo image URLs and a bio, each
 * filled by Gson straight into the fields.
 */
package com.sollerio.model.response.biodetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An artist or venue page header; "bio" is Markdown.
 */
public class Data {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("portrait_url")
    private String portraitUrl;

    @Expose
    @SerializedName("logo_url")
    private String logoUrl;

    /**
     * Unrendered Markdown source; null when the reply has no bio key.
     */
    @Expose
    @SerializedName("bio")
    private String bio;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getBio() {
        return bio;
    }
}
