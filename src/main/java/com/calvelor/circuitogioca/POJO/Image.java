/*
 * Serializable so it can travel inside a serialized GenericCircuitoGiocaPOJO; Jackson fills the
 * single field from the path_image key and skips every other key.
 */
package com.calvelor.circuitogioca.POJO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One image of an item, holding only its relative path.
 */
@JsonIgnoreProperties(ignoreUnknown=true)

public class Image implements Serializable {
	private static final long serialVersionUID = 1L;

	String path_image;

	public String getPath_image() {
		return path_image;
	}

	public void setPath_image(String path_image) {
		this.path_image = path_image;
	}
}
