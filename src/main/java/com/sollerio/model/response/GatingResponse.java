/*
 * Gson wrapper exposing the nested Data object under the JSON key data.
 */
package com.sollerio.model.response;

import com.google.gson.annotations.SerializedName;

public class GatingResponse{

	@SerializedName("data")
	private Data data;

	public Data getData(){
		return data;
	}
}
