/*
 * Binds a JSON response whose data key holds a single MainData object, ignoring unknown keys.
 */
package com.calvelor.circuitogioca.POJO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)

public class MainDataList {
	MainData data;

	public MainData getData() {
		return data;
	}

	public void setData(MainData data) {
		this.data = data;
	}
	

}
