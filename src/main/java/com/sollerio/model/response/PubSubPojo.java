/*
 * Immutable chat message that Jackson decodes from the JSON keys author, body, chatTime, type,
 * user_type, timetoken, cuid and sub. Values enter only through the annotated constructor and are
 * read through getters. equals, hashCode and toString all cover the same eight fields, so two
 * instances match exactly when every field matches.
 */
package com.sollerio.model.response;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class PubSubPojo {

    private final String sender;
    private final String message;
    private final String timestamp;
    private final String type;
    private final boolean isArtist;
    private final String cuid;
    private final long timetoken;
    private final String sub;

    /**
     * Jackson maps each JSON key to a parameter here. Several names change on the way: author
     * becomes sender, body becomes message, chatTime becomes timestamp and user_type becomes the
     * boolean isArtist.
     */
    @JsonCreator
    public PubSubPojo(@JsonProperty("author") String sender,
                      @JsonProperty("body") String message,
                      @JsonProperty("chatTime") String timestamp,
                      @JsonProperty("type") String type,
                      @JsonProperty("user_type") boolean isArtist,
                      @JsonProperty("timetoken") long timetoken,
                      @JsonProperty("cuid") String cuid,
                      @JsonProperty("sub") String sub) {
        this.sender = sender;
        this.message = message;
        this.timestamp = timestamp;
        this.type = type;
        this.isArtist = isArtist;
        this.timetoken = timetoken;
        this.cuid = cuid;
        this.sub = sub;
    }

    public String getSender() {
        return sender;
    }

    public String getMessage() {
        return message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Returns the timetoken field; the getter name differs from both the field and the JSON key.
     */
    public long getTimesToken() {
        return timetoken;
    }

    public String getType() {
        return type;
    }

    public String getCuid() {
        return cuid;
    }

    public boolean isArtist() {
        return isArtist;
    }

    public String getSub() {
        return sub;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        // Comparing exact classes means an instance of any subclass never equals a PubSubPojo.
        if (this.getClass() != o.getClass()) {
            return false;
        }
        final PubSubPojo c = (PubSubPojo) o;
        // Objects.equal treats two nulls as equal; the primitive timetoken and isArtist are boxed
        // to go through the same call.
        return (Objects.equal(this.sender, c.sender)
                && Objects.equal(this.message, c.message)
                && Objects.equal(this.timestamp, c.timestamp)
                && Objects.equal(this.type, c.type)
                && Objects.equal(this.timetoken, c.timetoken)
                && Objects.equal(this.cuid, c.cuid)
                && Objects.equal(this.isArtist, c.isArtist)
                && Objects.equal(this.sub, c.sub));
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal instances always share a
        // hash code.
        return Objects.hashCode(this.sender, this.message, this.timestamp, this.type,
                this.isArtist, this.timetoken, this.cuid, this.sub);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(PubSubPojo.class)
                .add("sender", this.sender)
                .add("message", this.message)
                .add("timestamp", this.timestamp)
                .add("type", this.type)
                .add("isArtist", this.isArtist)
                .add("timetoken", this.timetoken)
                .add("cuid", this.cuid)
                .add("sub", this.sub)
                .toString();
    }
}
