/*
 * Main payload of a video response: stream id and URL, status and last signal, chat settings,
 * venue, organization and event details, a lineup list and links. Gson fills it from snake_case
 * keys, and every field has a setter so callers can patch values after parsing. The nested Chat
 * carries its own Channels. Expose on each field keeps the mapping the same whether or not the
 * Gson instance excludes unannotated fields.
 */
package com.sollerio.model.response.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("stream_url")
    @Expose
    private String streamUrl;
    /**
     * Kept as the raw JSON string with no conversion in this class.
     */
    @SerializedName("last_signal")
    @Expose
    private String lastSignal;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("chat")
    @Expose
    private Chat chat;
    @SerializedName("venue_name")
    @Expose
    private String venueName;
    @SerializedName("organization_name")
    @Expose
    private String organizationName;
    @SerializedName("organization_subdomain")
    @Expose
    private String organizationSubdomain;
    @SerializedName("event_name")
    @Expose
    private String eventName;
    @SerializedName("event_poster_url")
    @Expose
    private String eventPosterUrl;
    /**
     * Stays in the JSON's string form; callers parse or format it themselves.
     */
    @SerializedName("event_stream_starts_at")
    @Expose
    private String eventStreamStartsAt;
    @SerializedName("event_description")
    @Expose
    private String eventDescription;
    /**
     * The explicit null matches the default, so a missing lineup key leaves it null and callers
     * check before iterating.
     */
    @SerializedName("lineup")
    @Expose
    private List<Lineup> lineup = null;
    /**
     * Fully qualified because this Links type lives in the parent response package, not this one.
     */
    @SerializedName("links")
    @Expose
    private com.sollerio.model.response.Links links;

    public Chat getChat() {
        return chat;
    }

    public void setChat(Chat chat) {
        this.chat = chat;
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

    public String getLastSignal() {
        return lastSignal;
    }

    public void setLastSignal(String lastSignal) {
        this.lastSignal = lastSignal;
    }

    public List<Lineup> getLineup() {
        return lineup;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getLineup.
     */
    public void setLineup(List<Lineup> lineup) {
        this.lineup = lineup;
    }

    public com.sollerio.model.response.Links getLinks() {
        return links;
    }

    public void setLinks(com.sollerio.model.response.Links links) {
        this.links = links;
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

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

}
