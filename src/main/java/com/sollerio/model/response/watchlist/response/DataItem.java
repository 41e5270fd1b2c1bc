/*
 * Maps one event entry in the list that GetWatchListResponse holds, carrying event, sale, venue,
 * organization and playback fields as Gson reads them from JSON. Gson fills every field by
 * reflection, and setId is the only way for other code to change one. Absent keys leave object
 * fields null and the int field 0, and times stay unparsed strings.
 */
package com.sollerio.model.response.watchlist.response;

import com.google.gson.annotations.SerializedName;
import com.sollerio.model.response.feature.Presentation;

import java.io.Serializable;
import java.util.List;

public class DataItem implements Serializable {

    /**
     * Each access entry is a plain string; the list is null, not empty, when the key is absent.
     */
    @SerializedName("access")
    private List<String> access;

    @SerializedName("event_currency")
    private String eventCurrency;

    @SerializedName("event_description")
    private String eventDescription;

    @SerializedName("event_name")
    private String eventName;

    /**
     * Typed Object, so Gson accepts any JSON shape here, including null, and callers must check
     * the runtime type before use; the two organization id fields below work the same way.
     */
    @SerializedName("event_portrait_url")
    private Object eventPortraitUrl;

    @SerializedName("event_poster_url")
    private String eventPosterUrl;

    /**
     * Primitive int: a missing key leaves 0, and a non-integral JSON number such as 1.5 makes Gson
     * fail the whole parse.
     */
    @SerializedName("event_rewatch_duration")
    private int eventRewatchDuration;

    /**
     * Raw text as sent; this class does no date or time-zone parsing.
     */
    @SerializedName("event_stream_starts_at")
    private String eventStreamStartsAt;

    @SerializedName("event_time_zone")
    private String eventTimeZone;

    @SerializedName("gating")
    private String gating;

    @SerializedName("id")
    private String id;

    /**
     * Each lineup element becomes a LineupItem, in the order of the JSON array.
     */
    @SerializedName("lineup")
    private List<LineupItem> lineup;

    @SerializedName("on_sale_at")
    private String onSaleAt;

    @SerializedName("on_sale_end")
    private String onSaleEnd;

    @SerializedName("on_sale_status")
    private String onSaleStatus;

    @SerializedName("organization_facebook_pixel_id")
    private Object organizationFacebookPixelId;

    @SerializedName("organization_google_analytics_id")
    private Object organizationGoogleAnalyticsId;

    @SerializedName("organization_name")
    private String organizationName;

    @SerializedName("organization_subdomain")
    private String organizationSubdomain;

    /**
     * Reuses the Presentation class from the feature response package rather than a
     * watchlist-specific one.
     */
    @SerializedName("presentation")
    private Presentation presentation;

    @SerializedName("status")
    private String status;

    @SerializedName("url")
    private String url;

    /**
     * Nested object with the cursor and duration values; null when the entry has no such key.
     */
    @SerializedName("user_playback_information")
    private UserPlaybackInformation userPlaybackInformation;

    @SerializedName("venue_id")
    private String venueId;

    @SerializedName("venue_landscape_url")
    private String venueLandscapeUrl;

    @SerializedName("venue_logo_url")
    private String venueLogoUrl;

    @SerializedName("venue_name")
    private String venueName;

    @SerializedName("venue_portrait_url")
    private String venuePortraitUrl;

    /**
     * Overwrites the id Gson set; no other field has a setter.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getVenueName() {
        return venueName;
    }

    public List<String> getAccess() {
        return access;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public List<LineupItem> getLineup() {
        return lineup;
    }

    public String getVenueLandscapeUrl() {
        return venueLandscapeUrl;
    }

    public String getOnSaleEnd() {
        return onSaleEnd;
    }

    public Object getOrganizationFacebookPixelId() {
        return organizationFacebookPixelId;
    }

    public Presentation getPresentation() {
        return presentation;
    }

    public UserPlaybackInformation getUserPlaybackInformation() {
        return userPlaybackInformation;
    }

    public String getEventStreamStartsAt() {
        return eventStreamStartsAt;
    }

    /**
     * Returns 0 when the key was absent, which callers cannot tell apart from a real zero.
     */
    public int getEventRewatchDuration() {
        return eventRewatchDuration;
    }

    public String getGating() {
        return gating;
    }

    public String getId() {
        return id;
    }

    public String getVenueId() {
        return venueId;
    }

    public String getEventTimeZone() {
        return eventTimeZone;
    }

    public Object getOrganizationGoogleAnalyticsId() {
        return organizationGoogleAnalyticsId;
    }

    public String getOnSaleAt() {
        return onSaleAt;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getEventPosterUrl() {
        return eventPosterUrl;
    }

    public String getOnSaleStatus() {
        return onSaleStatus;
    }

    public String getUrl() {
        return url;
    }

    public String getEventCurrency() {
        return eventCurrency;
    }

    public String getVenueLogoUrl() {
        return venueLogoUrl;
    }

    public Object getEventPortraitUrl() {
        return eventPortraitUrl;
    }

    public String getVenuePortraitUrl() {
        return venuePortraitUrl;
    }

    public String getOrganizationSubdomain() {
        return organizationSubdomain;
    }

    public String getEventName() {
        return eventName;
    }

    public String getStatus() {
        return status;
    }
}
