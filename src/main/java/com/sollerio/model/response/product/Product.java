/*
 * Envelope of an event's product list; getData returns the parsed list, or null if "data" is
 * missing.
 */
package com.sollerio.model.response.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET events/{uid}/products.
 */
public class Product {

    @Expose
    @SerializedName("data")
    private List<DataItem> data;

    public List<DataItem> getData() {
        return data;
    }
}
