/*
 * Serializable because Calendar, which holds one, is Serializable; both fields bind by setter
 * name, and a missing key leaves its field null.
 */
package com.calvelor.circuitogioca.POJO.campionato;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Group of a competition: name and category.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class Girone implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String category;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
