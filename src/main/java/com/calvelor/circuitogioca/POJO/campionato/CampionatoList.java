/*
 * Binds a JSON response whose data key holds one Campionato object, ignoring other keys.
 */
package com.calvelor.circuitogioca.POJO.campionato;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class CampionatoList {
	private Campionato data;

	public Campionato getData() {
		return data;
	}

	public void setData(Campionato data) {
		this.data = data;
	}

}
