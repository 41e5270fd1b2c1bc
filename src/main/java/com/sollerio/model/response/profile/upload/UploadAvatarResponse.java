/*
 * Full result of an image upload as Gson parses it: identifiers, URLs, size and dimensions,
 * format, flags, a list of eager renditions and a nested metadata block. It has only getters, so
 * every value comes from the JSON. Missing keys leave objects null, booleans false and numbers 0.
 * The eager array and the image_metadata object are filled as nested EagerItem and ImageMetadata
 * instances.
 */
package com.sollerio.model.response.profile.upload;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UploadAvatarResponse{

	@SerializedName("asset_folder")
	private String assetFolder;

	/**
	 * Each array element becomes an EagerItem; the list is null, not empty, when the key is
	 * missing.
	 */
	@SerializedName("eager")
	private List<EagerItem> eager;

	@SerializedName("signature")
	private String signature;

	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("asset_id")
	private String assetId;

	@SerializedName("type")
	private String type;

	@SerializedName("semi_transparent")
	private boolean semiTransparent;

	@SerializedName("public_id")
	private String publicId;

	@SerializedName("grayscale")
	private boolean grayscale;

	@SerializedName("pages")
	private int pages;

	@SerializedName("original_filename")
	private String originalFilename;

	@SerializedName("placeholder")
	private boolean placeholder;

	@SerializedName("height")
	private int height;

	@SerializedName("format")
	private String format;

	@SerializedName("resource_type")
	private String resourceType;

	@SerializedName("secure_url")
	private String secureUrl;

	@SerializedName("version_id")
	private String versionId;

	@SerializedName("display_name")
	private String displayName;

	/**
	 * An int, so a JSON number above Integer.MAX_VALUE makes the whole parse fail.
	 */
	@SerializedName("version")
	private int version;

	@SerializedName("url")
	private String url;

	/**
	 * Declared as List<Object>, so Gson turns string tags into String, numbers into Double, and
	 * objects into maps.
	 */
	@SerializedName("tags")
	private List<Object> tags;

	@SerializedName("image_metadata")
	private ImageMetadata imageMetadata;

	@SerializedName("api_key")
	private String apiKey;

	/**
	 * Byte size as an int; values past Integer.MAX_VALUE fail parsing rather than wrapping.
	 */
	@SerializedName("bytes")
	private int bytes;

	@SerializedName("width")
	private int width;

	@SerializedName("etag")
	private String etag;

	/**
	 * Typed Object so any JSON shape parses: a number arrives as Double, an object as a map, and
	 * null stays null.
	 */
	@SerializedName("illustration_score")
	private Object illustrationScore;

	public String getAssetFolder(){
		return assetFolder;
	}

	public List<EagerItem> getEager(){
		return eager;
	}

	public String getSignature(){
		return signature;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public String getAssetId(){
		return assetId;
	}

	public String getType(){
		return type;
	}

	public boolean isSemiTransparent(){
		return semiTransparent;
	}

	public String getPublicId(){
		return publicId;
	}

	public boolean isGrayscale(){
		return grayscale;
	}

	public int getPages(){
		return pages;
	}

	public String getOriginalFilename(){
		return originalFilename;
	}

	public boolean isPlaceholder(){
		return placeholder;
	}

	public int getHeight(){
		return height;
	}

	public String getFormat(){
		return format;
	}

	public String getResourceType(){
		return resourceType;
	}

	public String getSecureUrl(){
		return secureUrl;
	}

	public String getVersionId(){
		return versionId;
	}

	public String getDisplayName(){
		return displayName;
	}

	public int getVersion(){
		return version;
	}

	public String getUrl(){
		return url;
	}

	public List<Object> getTags(){
		return tags;
	}

	public ImageMetadata getImageMetadata(){
		return imageMetadata;
	}

	public String getApiKey(){
		return apiKey;
	}

	public int getBytes(){
		return bytes;
	}

	public int getWidth(){
		return width;
	}

	public String getEtag(){
		return etag;
	}

	public Object getIllustrationScore(){
		return illustrationScore;
	}
}
