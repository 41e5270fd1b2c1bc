/*
 * Payload of the followed-items response: Gson fills the venues list and the artists list from
 * their snake_case keys, and either getter returns null when its key is missing from the JSON.
 */
package com.sollerio.model.response.following.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {
    @SerializedName("followed_venues")
    private List<FollowedVenuesItem> followedVenues;

    @SerializedName("followed_artists")
    private List<FollowedArtistsItem> followedArtists;

    public List<FollowedArtistsItem> getFollowedArtists() {
        return followedArtists;
    }

    public List<FollowedVenuesItem> getFollowedVenues() {
        return followedVenues;
    }
}
