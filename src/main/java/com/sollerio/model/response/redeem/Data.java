/*
 * Redeem result payload: Gson reads the ok key as a string, so a JSON boolean arrives as its text.
 */
package com.sollerio.model.response.redeem;

import com.google.gson.annotations.SerializedName;

public class Data{

	@SerializedName("ok")
	private String ok;

	public String getOk(){
		return ok;
	}
}
