/*
 * Wrapper whose single list lets one Jackson bind pull every album out of the response envelope.
 */
package com.calvelor.circuitogioca.POJO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Jackson target for a response whose album list sits under the "data" key; unknown keys are
 * ignored.
 */
@JsonIgnoreProperties(ignoreUnknown=true)

public class FotogalleryListData {
	/**
	 * Null if the response lacks the key.
	 */
	List<Album> data;

	public List<Album> getData() {
		return data;
	}

	public void setData(List<Album> data) {
		this.data = data;
	}
}
