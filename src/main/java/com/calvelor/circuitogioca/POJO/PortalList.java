/*
 * Binds the list of Portal items found under a JSON response's data key, ignoring all other keys.
 */
package com.calvelor.circuitogioca.POJO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)

public class PortalList {
	List<Portal> data;

	public List<Portal> getData() {
		return data;
	}

	public void setData(List<Portal> data) {
		this.data = data;
	}
	

}
