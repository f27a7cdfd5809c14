package com.calvelor.circuitogioca.POJO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Jackson target for a response whose video list sits under the "data" key; unknown keys are
 * ignored.
 */
@JsonIgnoreProperties(ignoreUnknown=true)

public class VideogalleryListData {
	List<Video> data;

	public List<Video> getData() {
		return data;
	}

	public void setData(List<Video> data) {
		this.data = data;
	}
}
