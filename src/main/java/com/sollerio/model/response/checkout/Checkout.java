/*
 * Envelope for a new order; getData is null if the reply has no "data" object, so check it before
 * reading the id.
 */
package com.sollerio.model.response.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of GET orders/new.
 */
public class Checkout {

    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }
}
