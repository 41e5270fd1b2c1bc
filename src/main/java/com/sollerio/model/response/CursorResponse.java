/*
 * Gson model of a response with a result string, a float duration and a double cursor; only
 * getters exist, so values come from deserialization.
 */
package com.sollerio.model.response;

import com.google.gson.annotations.SerializedName;

public class CursorResponse {


    @SerializedName("result")
    private String result;

    @SerializedName("duration")
    private float duration;

    @SerializedName("cursor")
    private double cursor;

    public String getResult() {
        return result;
    }

    public float getDuration() {
        return duration;
    }

    public double getCursor() {
        return cursor;
    }
}
