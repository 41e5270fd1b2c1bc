/*
 * Serializable holder for a customer's tax id and shipping address, filled by Gson and editable
 * through setters; each field stays null when its key is missing.
 */
package com.sollerio.model.response.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization also writes shippingAddress, so ShippingAddress must itself be Serializable
 * for that to succeed.
 */
public class CustomerDetails implements Serializable {
    @SerializedName("customerTaxId")
    @Expose
    private String customerTaxId;

    @SerializedName("shippingAddress")
    @Expose
    private ShippingAddress shippingAddress;

    public String getCustomerTaxId() {
        return customerTaxId;
    }

    public void setCustomerTaxId(String customerTaxId) {
        this.customerTaxId = customerTaxId;
    }

    public ShippingAddress getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(ShippingAddress shippingAddress) {
        this.shippingAddress = shippingAddress;
    }
}
