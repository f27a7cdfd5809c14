/*
 * Wrapper whose single list lets one Jackson bind pull every menu section out of the response; a
 * missing key leaves the list null.
 */
package com.calvelor.circuitogioca.POJO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Jackson target for a response whose menu section list sits under the "data" key; unknown keys
 * are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown=true)

public class SectionList {
	List<Section> data;

	public List<Section> getData() {
		return data;
	}

	public void setData(List<Section> data) {
		this.data = data;
	}
}
