/*
 * Holds the list of Commento items under a JSON response's data key, and Jackson ignores any other
 * keys.
 */
package com.calvelor.circuitogioca.POJO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)

public class CommentoList {
	List<Commento> data;

	public List<Commento> getData() {
		return data;
	}

	public void setData(List<Commento> data) {
		this.data = data;
	}
	
}
