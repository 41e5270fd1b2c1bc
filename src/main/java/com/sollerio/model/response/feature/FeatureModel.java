/*
 * Envelope of a list of feature.Datum; setData is its only mutator and replaces the list reference
 * as a whole.
 */
package com.sollerio.model.response.feature;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * List envelope of GET features and GET events/{uid}/recommendations: the rails (or events)
 * under "data". Not the same as eventdetails.FeatureModel, which holds one event.
 */
public class FeatureModel {

    @Expose
    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getData.
     */
    public void setData(List<Datum> data) {
        this.data = data;
    }
}
