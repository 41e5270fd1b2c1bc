/*
 * Display data of an event card: image URLs, subtitle, and a badge with its label, colours and a
 * list of content badge strings, all read through getters.
 */
package com.sollerio.model.response.feature;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Images and badge of an event card. Badge colours are strings for Color.parseColor.
 */
public class Presentation implements Serializable {

    /**
     * Getters follow their fields' mixed naming, so the portrait is getPortrait_url while the
     * poster is getPosterUrl.
     */
    @Expose
    @SerializedName("portrait_url")
    private String portrait_url;

    @Expose
    @SerializedName("poster_url")
    private String posterUrl;

    @Expose
    @SerializedName("logo_url")
    private String logoUrl;

    @Expose
    @SerializedName("sponsorship_logo_url")
    private String sponsorship_logo_url;

    @Expose
    @SerializedName("subtitle")
    private String subtitle;

    @Expose
    @SerializedName("badge_label")
    private String badge_label;

    /**
     * Color.parseColor takes a form such as "#FF8800" or "#80FF8800"; an empty or malformed string
     * makes it throw IllegalArgumentException, so callers must check the value first.
     */
    @Expose
    @SerializedName("badge_bg_color")
    private String badgeBgColor;

    @Expose
    @SerializedName("badge_fg_color")
    private String badgeFgColor;

    /**
     * Null when the reply has no content_badges key, so callers must handle null as well as an
     * empty list.
     */
    @Expose
    @SerializedName("content_badges")
    private List<String> contentBadges;

    public String getPortrait_url() {
        return portrait_url;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getSponsorship_logo_url() {
        return sponsorship_logo_url;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getBadge_label() {
        return badge_label;
    }

    public String getBadgeBgColor() {
        return badgeBgColor;
    }

    public String getBadgeFgColor() {
        return badgeFgColor;
    }

    public List<String> getContentBadges() {
        return contentBadges;
    }
}
