/*
 * Gson maps one JSON event record onto these private fields by the snake_case keys in
 * @SerializedName, and callers read them back only through getters, since the class has no setters
 * or constructor logic. Keys absent from the JSON leave reference fields null and the int field 0.
 * Fields typed Object accept whatever JSON shape arrives, so callers must check the runtime type
 * before use. Unlike the checkout and feature models, it does not implement Serializable.
 */
package com.sollerio.model.response.atoz;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataItem {

    @SerializedName("venue_name")
    private String venueName;

    @SerializedName("access")
    private List<String> access;

    /**
     * Typed Object, so Gson fills it with a map, list, string, number or null depending on the
     * JSON; getVideoPreviews hands that value back unconverted.
     */
    @SerializedName("video_previews")
    private Object videoPreviews;

    @SerializedName("event_description")
    private String eventDescription;

    /**
     * Nested list of LineupItem; null when the key is missing, empty when the JSON array is empty.
     */
    @SerializedName("lineup")
    private List<LineupItem> lineup;

    @SerializedName("venue_landscape_url")
    private String venueLandscapeUrl;

    /**
     * Same Object handling as videoPreviews; this and the other Object fields below keep whatever
     * JSON value arrives, with no date or string parsing.
     */
    @SerializedName("on_sale_end")
    private Object onSaleEnd;

    @SerializedName("organization_facebook_pixel_id")
    private Object organizationFacebookPixelId;

    @SerializedName("presentation")
    private Presentation presentation;

    /**
     * UserPlaybackInformation declares no fields, so Gson produces an empty object here whatever
     * keys the JSON holds, or null if the key is absent or null.
     */
    @SerializedName("user_playback_information")
    private UserPlaybackInformation userPlaybackInformation;

    /**
     * Time values such as this and on_sale_at are kept as raw strings; no parsing or time-zone
     * conversion happens here, and event_time_zone is only carried alongside.
     */
    @SerializedName("event_stream_starts_at")
    private String eventStreamStartsAt;

    /**
     * Primitive int: a missing key leaves 0, so 0 cannot be told apart from an absent value.
     */
    @SerializedName("event_rewatch_duration")
    private int eventRewatchDuration;

    @SerializedName("gating")
    private String gating;

    @SerializedName("id")
    private String id;

    @SerializedName("venue_id")
    private String venueId;

    @SerializedName("event_time_zone")
    private String eventTimeZone;

    @SerializedName("organization_google_analytics_id")
    private Object organizationGoogleAnalyticsId;

    @SerializedName("on_sale_at")
    private String onSaleAt;

    @SerializedName("organization_name")
    private String organizationName;

    @SerializedName("event_poster_url")
    private String eventPosterUrl;

    @SerializedName("on_sale_status")
    private String onSaleStatus;

    @SerializedName("url")
    private String url;

    @SerializedName("venue_logo_url")
    private Object venueLogoUrl;

    @SerializedName("event_currency")
    private String eventCurrency;

    @SerializedName("venue_portrait_url")
    private String venuePortraitUrl;

    @SerializedName("event_portrait_url")
    private String eventPortraitUrl;

    @SerializedName("subscriber_access_ends_at")
    private Object subscriberAccessEndsAt;

    @SerializedName("organization_subdomain")
    private String organizationSubdomain;

    @SerializedName("event_name")
    private String eventName;

    @SerializedName("status")
    private String status;

    public String getVenueName() {
        return venueName;
    }

    public List<String> getAccess() {
        return access;
    }

    public Object getVideoPreviews() {
        return videoPreviews;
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

    public Object getOnSaleEnd() {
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

    public Object getVenueLogoUrl() {
        return venueLogoUrl;
    }

    public String getEventCurrency() {
        return eventCurrency;
    }

    public String getVenuePortraitUrl() {
        return venuePortraitUrl;
    }

    public String getEventPortraitUrl() {
        return eventPortraitUrl;
    }

    public Object getSubscriberAccessEndsAt() {
        return subscriberAccessEndsAt;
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
