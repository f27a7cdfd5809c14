/*
 * Binds a JSON response whose data key holds one PersoneCategorie object, and other keys are
 * ignored.
 */
package com.calvelor.circuitogioca.POJO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)

public class PersoneList {
	PersoneCategorie data;

	public PersoneCategorie getData() {
		return data;
	}

	public void setData(PersoneCategorie data) {
		this.data = data;
	}

	
}
