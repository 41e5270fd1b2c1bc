/*
 * Gson model whose single string field, key, is read through getKey.
 */
package com.sollerio.model.response;

import com.google.gson.annotations.SerializedName;

public class GatingCodeResponse {

    @SerializedName("key")
    private String key;

    public String getKey() {
        return key;
    }
}
