/*
 * Envelope of an event list, reusing feature.Datum for each event; getData returns the parsed list
 * itself, or null if "data" is absent.
 */
package com.sollerio.model.response.details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sollerio.model.response.feature.Datum;

import java.util.List;

/**
 * Event list of GET events and GET me/tickets, under "data".
 */
public class DetailsModel {

    @Expose
    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
