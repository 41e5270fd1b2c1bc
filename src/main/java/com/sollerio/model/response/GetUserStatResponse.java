/*
 * Gson wrapper holding a list of DataItem entries; getData returns the stored list reference,
 * which is null when the key is absent.
 */
package com.sollerio.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetUserStatResponse {
    public List<DataItem> getData() {
        return data;
    }

    @SerializedName("data")
    private List<DataItem> data;
}
