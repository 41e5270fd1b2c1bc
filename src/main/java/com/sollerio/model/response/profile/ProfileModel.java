/*
 * Envelope of the signed-in user's profile under "data"; getData is null if that key is absent.
 */
package com.sollerio.model.response.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of GET me and PUT me.
 */
public class ProfileModel {

    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }
}
