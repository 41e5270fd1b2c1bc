/*
 * Envelope with one Data object; getData is null when the reply lacks "data".
 */
package com.sollerio.model.response.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of GET search: matching events and artists under "data".
 */
public class SearchModel {

    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }
}
