/*
 * Serializable Gson model with event and tickets string fields, each with a getter and setter.
 * Expose marks both fields for inclusion when Gson is built to require that annotation.
 */
package com.sollerio.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Links implements Serializable {
    @SerializedName("event")
    @Expose
    private String event;
    @SerializedName("tickets")
    @Expose
    private String tickets;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getTickets() {
        return tickets;
    }

    public void setTickets(String tickets) {
        this.tickets = tickets;
    }
}
