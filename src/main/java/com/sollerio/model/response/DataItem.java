/*
 * Serializable Gson model of one stat entry: an event id, a float duration and a double cursor. It
 * can be written with Java serialization, and it has getters only.
 */
package com.sollerio.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataItem implements Serializable {

    @SerializedName("eventId")
    private String eventId;

    @SerializedName("duration")
    private float duration;

    @SerializedName("cursor")
    private double cursor;

    public double getCursor() {
        return cursor;
    }

    public float getDuration() {
        return duration;
    }

    public String getEventId() {
        return eventId;
    }
}
