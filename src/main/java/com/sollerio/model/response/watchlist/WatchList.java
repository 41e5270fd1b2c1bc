/*
 * Response of CommonApi.postWatchList; Gson places the JSON object under data into a Data.
 */
package com.sollerio.model.response.watchlist;

import com.google.gson.annotations.SerializedName;

public class WatchList {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }
}
