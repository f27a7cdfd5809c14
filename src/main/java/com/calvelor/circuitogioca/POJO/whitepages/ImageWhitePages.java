/*
 * Serializable so WhitePage, which is Serializable, can hold a list of them; Jackson fills the
 * single field from the path key.
 */
package com.calvelor.circuitogioca.POJO.whitepages;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One image of a white page, holding only its relative path.
 */
@JsonIgnoreProperties(ignoreUnknown=true)

public class ImageWhitePages implements Serializable {
	private static final long serialVersionUID = 1L;

	String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
