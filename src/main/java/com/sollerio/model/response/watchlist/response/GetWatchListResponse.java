/*
 * Body of CommonApi.getWatchList; Gson maps the data array to DataItem objects, or leaves null if
 * absent.
 */
package com.sollerio.model.response.watchlist.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetWatchListResponse implements Serializable {

    @SerializedName("data")
    private List<DataItem> data;

    public List<DataItem> getData() {
        return data;
    }
}
