/*
 * Plain Jackson bean: each JSON key binds through the setter of the same name, and keys the class
 * lacks are skipped instead of failing the parse.
 */
package com.calvelor.circuitogioca.POJO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * One photo album: id, title, date and its images as plain path strings.
 */
@JsonIgnoreProperties(ignoreUnknown=true)

public class Album {
	String id;
	String title;
	String date;
	/**
	 * Stays null when the response has no images key, since Jackson leaves a missing key's field
	 * untouched.
	 */
	List<String> images;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}
}
