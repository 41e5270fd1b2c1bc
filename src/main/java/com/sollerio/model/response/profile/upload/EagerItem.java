/*
 * One eager rendition listed in the upload response: dimensions, byte size, format, transformation
 * string, and plain and secure URLs. The numeric fields are int, so missing keys read as 0.
 */
package com.sollerio.model.response.profile.upload;

import com.google.gson.annotations.SerializedName;

public class EagerItem{

	/**
	 * A fractional value, or one above Integer.MAX_VALUE, makes the whole parse fail.
	 */
	@SerializedName("bytes")
	private int bytes;

	@SerializedName("format")
	private String format;

	@SerializedName("height")
	private int height;

	@SerializedName("secure_url")
	private String secureUrl;

	@SerializedName("transformation")
	private String transformation;

	@SerializedName("url")
	private String url;

	@SerializedName("width")
	private int width;

	public int getBytes(){
		return bytes;
	}

	public int getWidth(){
		return width;
	}

	public String getFormat(){
		return format;
	}

	public String getSecureUrl(){
		return secureUrl;
	}

	public String getTransformation(){
		return transformation;
	}

	public String getUrl(){
		return url;
	}

	public int getHeight(){
		return height;
	}
}
