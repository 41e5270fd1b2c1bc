/*
 * Top-level wrapper whose data key holds the same-package Data with venue and artist lists, not
 * the sibling flag holder.
 */
package com.sollerio.model.response.following.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FollowingArtists implements Serializable {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }
}
