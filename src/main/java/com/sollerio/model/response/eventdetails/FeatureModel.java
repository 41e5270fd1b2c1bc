/*
 * Envelope holding one feature.Datum rather than a list; getData is null when "data" is missing.
 */
package com.sollerio.model.response.eventdetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sollerio.model.response.feature.Datum;

/**
 * Single-event envelope of GET events/{uid} and GET events/{uid}/stream: one event under "data".
 */
public class FeatureModel {

    @Expose
    @SerializedName("data")
    private Datum data;

    public Datum getData() {
        return data;
    }
}
