/*
 * Binds the list of WhitePage items found under a JSON response's data key, and Jackson ignores
 * any other keys.
 */
package com.calvelor.circuitogioca.POJO.whitepages;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)

public class WhitePagesList {
	List<WhitePage> data;

	public List<WhitePage> getData() {
		return data;
	}

	public void setData(List<WhitePage> data) {
		this.data = data;
	}

	
}
