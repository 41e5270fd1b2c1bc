/*
 * Gson maps one JSON card or event record onto these fields by the keys in @SerializedName, and
 * the type nests lists of itself through continueWatching and of Entity through entities. Besides
 * the parsed data it keeps three booleans, isChecked, isSelected and isEnable, that carry no
 * @SerializedName and are changed through setters. Most parsed fields also have setters, so
 * callers can rewrite values after parsing. Because it is Serializable, every nested object
 * reached from its non-transient fields must be Serializable too for Java serialization to
 * succeed.
 */
package com.sollerio.model.response.feature;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sollerio.model.response.video.Chat;
import com.sollerio.model.response.videopreview.VideoPreviews;

import java.io.Serializable;
import java.util.List;

public class Datum  implements Serializable {

    @SerializedName("has_collections")
    private boolean hasCollections;

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * Two access lists come from separate keys, access and event_access, read through getAccess
     * and getEventAccess; neither is merged or defaulted, so either may be null.
     */
    @SerializedName("access")
    private List<String> access;

    @SerializedName("event_access")
    private List<String> event_access;

    @Expose
    @SerializedName("venue_landscape_url")
    private String venue_landscape_url;

    @Expose
    @SerializedName("venue_name")
    private String venueName;

    @Expose
    @SerializedName("venue_id")
    private String venue_id;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("card_type")
    private String cardType;

    @Expose
    @SerializedName("url")
    private String url;

    private boolean isChecked;

    /**
     * Same annotation rules as isChecked; read and written through isSelected and setSelected.
     */
    private boolean isSelected;

    /**
     * Same rules as isChecked; exposed as isEnable and setEnable.
     */
    private boolean isEnable;

    @SerializedName("playback")
    private Playback playback;

    @SerializedName("links")
    private Links links;

    @Expose
    @SerializedName("on_sale_status")
    private String on_sale_status;

    /**
     * Primitive int: an absent price key leaves 0, which reads the same as a price of zero.
     */
    @Expose
    @SerializedName("price")
    private int price;

    @Expose
    @SerializedName("stream_url")
    private String streamUrl;

    /**
     * Declared Object: after parsing it holds whatever Gson built from the JSON, such as a map,
     * but setVideoPreviews stores a VideoPreviews, so callers of getVideoPreviews must check the
     * runtime type before casting.
     */
    @SerializedName("video_previews")
    @Expose
    private Object videoPreviews;

    @Expose
    @SerializedName("chat")
    private Chat chat;

    /**
     * Nested Entity list, starting null; the explicit null initializer matches the default and
     * gives no empty list.
     */
    @Expose
    @SerializedName("entities")
    private List<Entity> entities = null;

    @Expose
    @SerializedName("entities_type")
    private String entitiesType;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("event_description")
    private String eventDescription;

    /**
     * Timestamps here, such as event_stream_starts_at, event_doors_at, watch_until and
     * last_signal, stay raw strings; nothing converts them or applies time_zone.
     */
    @Expose
    @SerializedName("event_stream_starts_at")
    private String eventStreamStartsAt;

    @Expose
    @SerializedName("event_doors_at")
    private String event_doors_at;

    /**
     * Kept as a String, while the atoz model reads the same key as int; Gson's string reading
     * accepts a JSON number as its text, so 48 arrives as "48".
     */
    @Expose
    @SerializedName("event_rewatch_duration")
    private String event_rewatch_duration;

    @Expose
    @SerializedName("event_name")
    private String eventName;
    /**
     * Separate from event_name; both are read and set independently, with no fallback from one to
     * the other.
     */
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("event_id")
    private String eventId;
    @Expose
    @SerializedName("event_poster_url")
    private String eventPosterUrl;
    @Expose
    @SerializedName("watch_until")
    private String watchUntil;
    @Expose
    @SerializedName("time_zone")
    private String timeZone;
    @Expose
    @SerializedName("last_signal")
    private String lastSignal;

    @Expose
    @SerializedName("organization_name")
    private String organizationName;

    @Expose
    @SerializedName("organization_subdomain")
    private String organizationSubdomain;

    @Expose
    @SerializedName("presentation")
    private Presentation presentation;

    @Expose
    @SerializedName("subscriber_access_ends_at")
    private String subscriber_access_ends_at;

    /**
     * Uses the Lineup type from the details package by its full name, as storyboards does for
     * Storyboards; null until Gson or setLineup fills it.
     */
    @Expose
    @SerializedName("lineup")
    private List<com.sollerio.model.response.details.Lineup> lineup = null;

    @Expose
    @SerializedName("watch_status")
    private String watch_status;

    /**
     * cta_text and cta_url are read through getCtaText and getCtaUrl, and setCtaUrl writes the
     * cta_url field.
     */
    @SerializedName("cta_text")
    private String ctaText;

    @Expose
    @SerializedName("cta_url")
    private String cta_url;

    @Expose
    @SerializedName("storyboards")
    private com.sollerio.model.response.Storyboards storyboards;

    /**
     * Self-typed list with no annotations, so each element is another Datum; it starts null, and
     * setContinueWatching stores the caller's list reference as given.
     */
    private List<Datum> continueWatching = null;

    /**
     * Status values like watch_status, on_sale_status and status are plain strings; no set of
     * allowed values is checked here.
     */
    public String getWatch_status() {
        return watch_status;
    }

    public void setWatch_status(String watch_status) {
        this.watch_status = watch_status;
    }

    public Playback getPlayback() {
        return playback;
    }

    public Links getLinks() {
        return links;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the same list that was set, not a copy, so changes by the caller show through here.
     */
    public List<Datum> getContinueWatching() {
        return continueWatching;
    }

    public void setContinueWatching(List<Datum> continueWatching) {
        this.continueWatching = continueWatching;
    }

    public com.sollerio.model.response.Storyboards getStoryboards() {
        return storyboards;
    }

    public void setStoryboards(com.sollerio.model.response.Storyboards storyboards) {
        this.storyboards = storyboards;
    }

    public List<String> getEventAccess() {
        return event_access;
    }

    public Object getVideoPreviews() {
        return videoPreviews;
    }

    /**
     * Accepts only VideoPreviews even though the field is Object, so a parsed map can be replaced
     * by a typed value but not put back through this setter.
     */
    public void setVideoPreviews(VideoPreviews videoPreviews) {
        this.videoPreviews = videoPreviews;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public List<String> getAccess() {
        return access;
    }

    public boolean isHasCollections() {
        return hasCollections;
    }

    public String getOn_sale_status() {
        return on_sale_status;
    }

    public void setOn_sale_status(String on_sale_status) {
        this.on_sale_status = on_sale_status;
    }

    public String getVenue_id() {
        return venue_id;
    }

    public void setVenue_id(String venue_id) {
        this.venue_id = venue_id;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public void setEntities(List<Entity> entities) {
        this.entities = entities;
    }

    public String getEntitiesType() {
        return entitiesType;
    }

    public void setEntitiesType(String entitiesType) {
        this.entitiesType = entitiesType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public List<com.sollerio.model.response.details.Lineup> getLineup() {
        return lineup;
    }

    public void setLineup(List<com.sollerio.model.response.details.Lineup> lineup) {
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

    public String getVenue_landscape_url() {
        return venue_landscape_url;
    }

    public void setVenue_landscape_url(String venue_landscape_url) {
        this.venue_landscape_url = venue_landscape_url;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getWatchUntil() {
        return watchUntil;
    }

    public void setWatchUntil(String watchUntil) {
        this.watchUntil = watchUntil;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getLastSignal() {
        return lastSignal;
    }

    public void setLastSignal(String lastSignal) {
        this.lastSignal = lastSignal;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public Chat getChat() {
        return chat;
    }

    public void setChat(Chat chat) {
        this.chat = chat;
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

    public String getEvent_doors_at() {
        return event_doors_at;
    }

    public void setEvent_doors_at(String event_doors_at) {
        this.event_doors_at = event_doors_at;
    }

    public Presentation getPresentation() {
        return presentation;
    }

    public void setPresentation(Presentation presentation) {
        this.presentation = presentation;
    }

    /**
     * Reads the local flag; Java serialization keeps it because it is not transient, so a
     * deserialized copy carries the same value.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getSubscriber_access_ends_at() {
        return subscriber_access_ends_at;
    }

    public void setSubscriber_access_ends_at(String subscriber_access_ends_at) {
        this.subscriber_access_ends_at = subscriber_access_ends_at;
    }

    public String getCtaText() {
        return ctaText;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    /**
     * Reads from the cta_url field; the getter name is camel case while the field keeps the JSON
     * key's underscore.
     */
    public String getCtaUrl() {
        return cta_url;
    }

    public void setCtaUrl(String cta_url) {
        this.cta_url = cta_url;
    }
}
