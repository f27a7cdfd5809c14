/*
 * Binds a JSON response whose data key holds a list of GenericCircuitoGiocaPOJO items, and Jackson
 * skips any other keys it finds.
 */
package com.calvelor.circuitogioca.POJO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)

public class GenericCircuitoGiocaPOJOList {
	List<GenericCircuitoGiocaPOJO> data;

	public List<GenericCircuitoGiocaPOJO> getData() {
		return data;
	}

	public void setData(List<GenericCircuitoGiocaPOJO> data) {
		this.data = data;
	}
	
}
