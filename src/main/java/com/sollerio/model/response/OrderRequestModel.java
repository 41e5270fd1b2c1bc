/*
 * Carries one order's ids, vendor, event name, payment id, token and retry count, with a getter
 * and setter for every field so the same object serves as a Gson body and as a Firebase record.
 */
package com.sollerio.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body and reply of POST orders. Also the pending-order record kept in Firebase, which is read
 * back by the keys eventName, id, order_id, payment_id, token, vendor and numOfTry, hence the
 * getter for each.
 */
public class OrderRequestModel {

    /**
     * No constructor is declared, so the implicit public no-argument one is what Firebase uses to
     * rebuild the object from a stored record; adding a constructor with parameters would remove
     * it unless a no-argument one is added as well.
     */
    @Expose
    @SerializedName("order_id")
    private String order_id;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("vendor")
    private String vendor;

    @Expose
    @SerializedName("eventName")
    private String eventName;

    @Expose
    @SerializedName("payment_id")
    private String payment_id;

    @Expose
    @SerializedName("token")
    private String token;

    /**
     * A primitive, so it is 0 until set and, unlike the String fields, is always written to the
     * JSON even when never touched.
     */
    @Expose
    @SerializedName("numOfTry")
    private int numOfTry;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getNumOfTry() {
        return numOfTry;
    }

    public void setNumOfTry(int numOfTry) {
        this.numOfTry = numOfTry;
    }
}
