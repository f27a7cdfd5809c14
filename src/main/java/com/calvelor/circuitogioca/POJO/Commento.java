/*
 * Jackson bean for one comment whose fields all stay strings, so tests on idparent or son are text
 * comparisons and the date must be parsed before use as a time.
 */
package com.calvelor.circuitogioca.POJO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One comment: id, idparent ("0" for a top-level comment), author name, date as epoch
 * seconds, text and son ("true" for a reply).
 */
@JsonIgnoreProperties(ignoreUnknown=true)

public class Commento {
	String id;
	String idparent;
	String name;
	/**
	 * Epoch seconds as text; for example "60" is one minute past the epoch, so multiply by 1000
	 * for a millisecond-based API.
	 */
	String date;
	String text;
	String son;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIdparent() {
		return idparent;
	}

	public void setIdparent(String idparent) {
		this.idparent = idparent;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getSon() {
		return son;
	}

	public void setSon(String son) {
		this.son = son;
	}
}
