/*
 * Search-result artist with id, name and landscape image URL, plus a selection flag the lists
 * toggle; setId is the only setter for a JSON field.
 */
package com.sollerio.model.response.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An artist in the search results; FollowedArtistsItem has the same shape and extends this class,
 * so either can be handed to ArtistDetailFragment under "ARTIST".
 */
public class Artist implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("landscape_url")
    private String landscapeUrl;

    /**
     * Follow state shown in the lists; not part of the JSON.
     */
    private boolean isSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getLandscapeUrl() {
        return landscapeUrl;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Changes only the in-memory flag; nothing is sent to the server, and the new value travels
     * with the object when it is serialized.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
