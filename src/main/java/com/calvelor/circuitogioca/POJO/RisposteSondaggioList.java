/*
 * Binds the list of RispostaSondaggio items found under a JSON response's data key, and Jackson
 * skips unknown keys.
 */
package com.calvelor.circuitogioca.POJO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)

public class RisposteSondaggioList {
	List<RispostaSondaggio> data;

	public List<RispostaSondaggio> getData() {
		return data;
	}

	public void setData(List<RispostaSondaggio> data) {
		this.data = data;
	}
}
