/*
 * Envelope whose only content is the entity under "data"; getData returns null if that key is
 * missing.
 */
package com.sollerio.model.response.biodetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of GET entities/{type}/{id}.
 */
public class DetailsBioModel {

    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }
}
