/*
 * Outer wrapper that Gson fills from a JSON object whose data key holds the following-flag object.
 */
package com.sollerio.model.response.following;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Following implements Serializable {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

}
