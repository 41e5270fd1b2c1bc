/*
 * Holds a single item_id under the same JSON key; only a setter exists, so code sets the value and
 * reads it only through the field.
 */
package com.sollerio.model.response.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReservationsRequestModel implements Serializable {
    @SerializedName("item_id")
    @Expose
    private String item_id;

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }
}
