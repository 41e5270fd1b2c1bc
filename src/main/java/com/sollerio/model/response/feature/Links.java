/*
 * Holds the ticket link string decoded by Gson from a feature response's tickets key.
 */
package com.sollerio.model.response.feature;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Links implements Serializable {

    @SerializedName("tickets")
    private String tickets;

    public String getTickets() {
        return tickets;
    }
}
