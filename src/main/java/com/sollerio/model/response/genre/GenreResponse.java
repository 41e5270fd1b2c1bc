/*
 * Wraps the data array, which Gson parses into DataItem entries; the list is null if data is
 * absent.
 */
package com.sollerio.model.response.genre;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GenreResponse {

	@SerializedName("data")
	private List<DataItem> data;

	public List<DataItem> getData(){
		return data;
	}
}
