/*
 * Holds the list found under a JSON response's data key, and Jackson ignores any other keys when
 * it binds this class.
 */
package com.calvelor.circuitogioca.POJO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)

public class AllegatoList {
	List<Allegato> data;

	public List<Allegato> getData() {
		return data;
	}

	public void setData(List<Allegato> data) {
		this.data = data;
	}
}
