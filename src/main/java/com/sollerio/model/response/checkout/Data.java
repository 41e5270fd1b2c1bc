/*
 * Holds only the new order's id string; every other key in the reply is ignored when Gson parses
 * it.
 */
package com.sollerio.model.response.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A new order; its id goes with the store purchase to POST orders.
 */
public class Data {

    @Expose
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
