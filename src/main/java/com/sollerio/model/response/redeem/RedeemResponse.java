/*
 * Top-level redeem response that wraps the Data object found under data.
 */
package com.sollerio.model.response.redeem;

import com.google.gson.annotations.SerializedName;

public class RedeemResponse{

	@SerializedName("data")
	private Data data;

	public Data getData(){
		return data;
	}
}
