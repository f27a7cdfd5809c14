/*
 * Binds a JSON response whose data key holds a single Societa object, ignoring unknown keys.
 */
package com.calvelor.circuitogioca.POJO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)

public class SocietaList {
	Societa data;

	public Societa getData() {
		return data;
	}

	public void setData(Societa data) {
		this.data = data;
	}
	
	
}
