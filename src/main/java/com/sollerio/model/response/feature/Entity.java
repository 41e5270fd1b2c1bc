/*
 * Holds one item of a feature response as Gson decodes it from JSON, with each field bound to its
 * JSON key by @SerializedName and the nested lineup and presentation decoded into their own types.
 * Times, dates and durations are kept as the raw strings from the payload and are not parsed here.
 * The one value not taken from JSON is the selection flag, which callers set and read on the
 * decoded object.
 */
package com.sollerio.model.response.feature;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets decoded entities be passed through Java serialization, which at
 * runtime also requires every non-null nested field value to be serializable.
 */
public class Entity implements Serializable {

    @SerializedName("description")
    private String description;

    @SerializedName("slug")
    private String slug;

    /**
     * Declared as Object, so Gson fills it with its generic form of whatever the JSON holds: a
     * map, a list, a number, a string, a boolean or null. Callers must check the runtime type
     * before using it.
     */
    @SerializedName("video_previews")
    private Object videoPreviews;

    @SerializedName("image_url")
    private String image_url;

    @Expose
    @SerializedName("venue_landscape_url")
    private String venue_landscape_url;

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * Stays null when the payload has no lineup key, so readers must check for null rather than
     * expect an empty list.
     */
    @Expose
    @SerializedName("lineup")
    private List<Lineup> lineup = null;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("landscape_url")
    private String landscapeUrl;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Kept as the raw JSON string; comparing it with the current time is left to the caller, who
     * must parse it first.
     */
    @Expose
    @SerializedName("watch_until")
    private String watchUntil;

    @Expose
    @SerializedName("portrait_url")
    private String portraitUrl;

    @Expose
    @SerializedName("event_description")
    private String eventDescription;

    @Expose
    @SerializedName("subscriber_access_ends_at")
    private String subscriber_access_ends_at;

    @Expose
    @SerializedName("event_name")
    private String eventName;

    @Expose
    @SerializedName("event_poster_url")
    private String eventPosterUrl;

    @Expose
    @SerializedName("event_stream_starts_at")
    private String eventStreamStartsAt;

    @Expose
    @SerializedName("organization_name")
    private String organizationName;

    @Expose
    @SerializedName("organization_subdomain")
    private String organizationSubdomain;

    @Expose
    @SerializedName("venue_name")
    private String venueName;

    @Expose
    @SerializedName("logo_url")
    private String logoUrl;

    @Expose
    @SerializedName("event_rewatch_duration")
    private String event_rewatch_duration;

    /**
     * A primitive int, so a missing or null price key leaves 0, and a free item cannot be told
     * apart from one with no price sent.
     */
    @Expose
    @SerializedName("price")
    private int price;

    @Expose
    @SerializedName("on_sale_status")
    private String on_sale_status;

    @Expose
    @SerializedName("on_sale_end")
    private String on_sale_end;

    @Expose
    @SerializedName("organization_id")
    private String organizationId;

    @Expose
    @SerializedName("venue_id")
    private String venue_id;

    @Expose
    @SerializedName("presentation")
    private Presentation presentation;

    @SerializedName("access")
    private List<String> access;

    private boolean isSelected;


    /**
     * This getter and those for slug, image_url and access have no matching setter, so these
     * values can only come from decoding.
     */
    public String getDescription() {
        return description;
    }

    public String getSlug() {
        return slug;
    }

    public String getImage_url() {
        return image_url;
    }

    public Object getVideoPreviews() {
        return videoPreviews;
    }


    public void setVideoPreviews(Object videoPreviews) {
        this.videoPreviews = videoPreviews;
    }

    public String getVenue_id() {
        return venue_id;
    }

    public void setVenue_id(String venue_id) {
        this.venue_id = venue_id;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventPosterUrl() {
        return eventPosterUrl;
    }

    public void setEventPosterUrl(String eventPosterUrl) {
        this.eventPosterUrl = eventPosterUrl;
    }

    public String getEventStreamStartsAt() {
        return eventStreamStartsAt;
    }

    public void setEventStreamStartsAt(String eventStreamStartsAt) {
        this.eventStreamStartsAt = eventStreamStartsAt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this entity; it
     * is null when the key was absent.
     */
    public List<Lineup> getLineup() {
        return lineup;
    }

    public void setLineup(List<Lineup> lineup) {
        this.lineup = lineup;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getOrganizationSubdomain() {
        return organizationSubdomain;
    }

    public void setOrganizationSubdomain(String organizationSubdomain) {
        this.organizationSubdomain = organizationSubdomain;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public String getLandscapeUrl() {
        return landscapeUrl;
    }

    public void setLandscapeUrl(String landscapeUrl) {
        this.landscapeUrl = landscapeUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getEvent_rewatch_duration() {
        return event_rewatch_duration;
    }

    public void setEvent_rewatch_duration(String event_rewatch_duration) {
        this.event_rewatch_duration = event_rewatch_duration;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getOn_sale_status() {
        return on_sale_status;
    }

    public void setOn_sale_status(String on_sale_status) {
        this.on_sale_status = on_sale_status;
    }

    public String getOn_sale_end() {
        return on_sale_end;
    }

    public void setOn_sale_end(String on_sale_end) {
        this.on_sale_end = on_sale_end;
    }

    public Presentation getPresentation() {
        return presentation;
    }

    public void setPresentation(Presentation presentation) {
        this.presentation = presentation;
    }


    public String getVenue_landscape_url() {
        return venue_landscape_url;
    }

    public void setVenue_landscape_url(String venue_landscape_url) {
        this.venue_landscape_url = venue_landscape_url;
    }


    /**
     * May be null when the payload has no access key; the list is handed out as stored.
     */
    public List<String> getAccess() {
        return access;
    }

    /**
     * Reports only the flag set through setSelected; it is false on a freshly decoded object
     * unless the JSON carried an isSelected key.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getSubscriber_access_ends_at() {
        return subscriber_access_ends_at;
    }

    public void setSubscriber_access_ends_at(String subscriber_access_ends_at) {
        this.subscriber_access_ends_at = subscriber_access_ends_at;
    }

    public String getWatchUntil() {
        return watchUntil;
    }

    public void setWatchUntil(String watchUntil) {
        this.watchUntil = watchUntil;
    }
}
