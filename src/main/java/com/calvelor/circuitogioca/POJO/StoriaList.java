/*
 * Binds a single GenericCircuitoGiocaPOJO under the data key, whereas GenericCircuitoGiocaPOJOList
 * expects a list in that place.
 */
package com.calvelor.circuitogioca.POJO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)

public class StoriaList {
	GenericCircuitoGiocaPOJO data;

	public GenericCircuitoGiocaPOJO getData() {
		return data;
	}

	public void setData(GenericCircuitoGiocaPOJO data) {
		this.data = data;
	}

}
