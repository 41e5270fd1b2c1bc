/*
 * Gson target for a response whose "data" key lists Entity items; getData returns null if the key
 * is absent.
 */
package com.sollerio.model.response.atoz;

import com.google.gson.annotations.SerializedName;
import com.sollerio.model.response.feature.Entity;

import java.util.List;

public class AToZResponse {
    @SerializedName("data")
    private List<Entity> data;

    public List<Entity> getData() {
        return data;
    }
}
