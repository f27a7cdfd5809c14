/*
 * Jackson bean for the home page; each key binds to the setter of the same name, so text_enable
 * must keep its underscore, and missing keys leave fields null.
 */
package com.calvelor.circuitogioca.POJO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Home page content: title, text_enable ("0" shows the images, anything else the text), the
 * HTML text and the images.
 */
@JsonIgnoreProperties(ignoreUnknown=true)

public class HomeData {
	String title;
	String text_enable;
	String text;
	/**
	 * Holds the same Image type as the generic items, each with just a relative path.
	 */
	List<Image> images;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText_enable() {
		return text_enable;
	}

	public void setText_enable(String text_enable) {
		this.text_enable = text_enable;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public List<Image> getImages() {
		return images;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}
}
