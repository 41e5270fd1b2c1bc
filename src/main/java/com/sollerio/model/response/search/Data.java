/*
 * Holds the two halves of a search reply, events as feature.Entity and artists as Artist; either
 * getter returns null when its key is missing.
 */
package com.sollerio.model.response.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sollerio.model.response.feature.Entity;

import java.util.List;

public class Data {

    @Expose
    @SerializedName("events")
    private List<Entity> events;

    @Expose
    @SerializedName("artists")
    private List<Artist> artists;

    public List<Entity> getEvents() {
        return events;
    }

    public List<Artist> getArtists() {
        return artists;
    }
}
