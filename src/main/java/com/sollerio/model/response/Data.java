/*
 * Gson model of gating-screen text: a footnote, a description, a call-to-action label, a code
 * submit label and a code input placeholder.
 */
package com.sollerio.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Every field is a string with only a getter, so values come solely from deserialization and stay
 * null when the JSON omits a key.
 */
public class Data{

	@SerializedName("footnote")
	private String footnote;

	@SerializedName("description")
	private String description;

	@SerializedName("cta_label")
	private String ctaLabel;

	@SerializedName("code_submit_label")
	private String codeSubmitLabel;

	@SerializedName("code_input_placeholder")
	private String codeInputPlaceholder;

	public String getCtaLabel(){
		return ctaLabel;
	}

	public String getCodeInputPlaceholder(){
		return codeInputPlaceholder;
	}

	public String getDescription(){
		return description;
	}

	public String getFootnote(){
		return footnote;
	}

	public String getCodeSubmitLabel(){
		return codeSubmitLabel;
	}
}
