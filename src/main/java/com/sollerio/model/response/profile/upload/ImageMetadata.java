/*
 * Image metadata block from the upload response. Each SerializedName must match a capitalized key
 * exactly, because Gson matches names case-sensitively. Every value, resolution and DPI included,
 * is a String, so numeric JSON values arrive as text and callers parse them themselves.
 */
package com.sollerio.model.response.profile.upload;

import com.google.gson.annotations.SerializedName;

public class ImageMetadata{

	@SerializedName("Colorspace")
	private String colorspace;

	@SerializedName("DPI")
	private String dPI;

	@SerializedName("JFIFVersion")
	private String jFIFVersion;

	@SerializedName("ResolutionUnit")
	private String resolutionUnit;

	@SerializedName("XResolution")
	private String xResolution;

	@SerializedName("YResolution")
	private String yResolution;

	public String getYResolution(){
		return yResolution;
	}

	public String getXResolution(){
		return xResolution;
	}

	public String getJFIFVersion(){
		return jFIFVersion;
	}

	public String getColorspace(){
		return colorspace;
	}

	public String getResolutionUnit(){
		return resolutionUnit;
	}

	public String getDPI(){
		return dPI;
	}
}
