/*
 * Wrapper whose data key Gson reads as a plain string; an object or array there makes parsing
 * fail.
 */
package com.sollerio.model.response.following.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequestFollowing implements Serializable {
    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }
}
