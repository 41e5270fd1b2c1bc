/*
 * Top-level wrapper that holds the signature Data object under the data key.
 */
package com.sollerio.model.response.profile.signature;

import com.google.gson.annotations.SerializedName;

public class UploadSignatureResponse {

	@SerializedName("data")
	private Data data;

	public Data getData(){
		return data;
	}
}
