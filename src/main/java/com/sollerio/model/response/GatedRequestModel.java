/*
 * Request body holding one string under "code"; call setCode before the model is sent, or the code
 * stays null.
 */
package com.sollerio.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of PUT events/{uid}/gating: the access code the user typed.
 */
public class GatedRequestModel {

    @Expose
    @SerializedName("code")
    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
