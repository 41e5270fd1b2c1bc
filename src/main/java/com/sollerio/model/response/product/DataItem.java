/*
 * One product row: id, price and store product code, read-only.
 */
package com.sollerio.model.response.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One purchasable product of an event. Price is in cents; product_code is the store SKU.
 */
public class DataItem {

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * Cents as an int, so 1299 means 12.99; a missing key leaves 0.
     */
    @Expose
    @SerializedName("price")
    private int price;

    @Expose
    @SerializedName("product_code")
    private String product_code;

    public String getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    public String getProduct_code() {
        return product_code;
    }
}
