/*
 * Request body for editing the profile: four string fields with setters only, so a caller sets
 * just the ones to change.
 */
package com.sollerio.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of PUT me. Fields left unset are null and Gson leaves them out.
 */
public class ProfileRequestModel {

    @Expose
    @SerializedName("first_name")
    private String first_name;

    @Expose
    @SerializedName("last_name")
    private String last_name;

    @Expose
    @SerializedName("username")
    private String username;

    /**
     * Email travels in the same body as the names; setting it alone sends only the email key.
     */
    @Expose
    @SerializedName("email")
    private String email;

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
