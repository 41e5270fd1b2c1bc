/*
 * Upload-signature fields that Gson reads from the data object, all kept as strings. There are no
 * setters, so values come only from parsing.
 */
package com.sollerio.model.response.profile.signature;

import com.google.gson.annotations.SerializedName;

public class Data {

	@SerializedName("signature")
	private String signature;

	@SerializedName("cloud")
	private String cloud;

	/**
	 * A numeric timestamp in the JSON is read into this String as its text form.
	 */
	@SerializedName("timestamp")
	private String timestamp;

	@SerializedName("folder")
	private String folder;

	@SerializedName("api_key")
	private String apiKey;


	public String getCloud(){
		return cloud;
	}

	public String getFolder(){
		return folder;
	}

	public String getApiKey(){
		return apiKey;
	}

	public String getSignature(){
		return signature;
	}

	public String getTimestamp(){
		return timestamp;
	}
}
