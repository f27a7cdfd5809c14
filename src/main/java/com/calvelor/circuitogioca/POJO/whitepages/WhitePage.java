/*
 * Serializable white page entry; the images key binds into ImageWhitePages, which are Serializable
 * as well, and the HTML text is stored as raw markup, not parsed.
 */
package com.calvelor.circuitogioca.POJO.whitepages;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * One white page entry: title, description, HTML text and its images.
 */
@JsonIgnoreProperties(ignoreUnknown=true)

public class WhitePage implements Serializable {
	private static final long serialVersionUID = 1L;

	String title;
	String description;
	String text;
	/**
	 * Null when the JSON lacks the images key, so callers must check before iterating.
	 */
	List<ImageWhitePages> images;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public List<ImageWhitePages> getImages() {
		return images;
	}

	public void setImages(List<ImageWhitePages> images) {
		this.images = images;
	}
}
