/*
 * Jackson bean for one attachment; every value, the date included, is kept as the raw string the
 * server sent, so nothing here parses or checks its form.
 */
package com.calvelor.circuitogioca.POJO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One attachment or document: title, description, date (yyyy-MM-dd) and the file path.
 */
@JsonIgnoreProperties(ignoreUnknown=true)

public class Allegato {
	String title;
	String description;
	String date;
	/**
	 * Kept exactly as received; this class joins no base address to it.
	 */
	String path;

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

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
