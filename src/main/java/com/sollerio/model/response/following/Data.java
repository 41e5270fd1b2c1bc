/*
 * Holds the boolean following flag that Gson reads from a response; it stays false when the key is
 * absent.
 */
package com.sollerio.model.response.following;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Data implements Serializable {
    @SerializedName("following")
    private boolean following;

    public boolean isFollowing() {
        return following;
    }
}
