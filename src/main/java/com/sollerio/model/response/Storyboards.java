/*
 * Serializable Gson model holding two strings under the JSON keys jpg and json, each with a getter
 * and setter and marked Expose for Gson's exposed-only mode.
 */
package com.sollerio.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Storyboards implements Serializable {

    @SerializedName("jpg")
    @Expose
    private String jpg;
    @SerializedName("json")
    @Expose
    private String json;

    public String getJpg() {
        return jpg;
    }

    public void setJpg(String jpg) {
        this.jpg = jpg;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

}
