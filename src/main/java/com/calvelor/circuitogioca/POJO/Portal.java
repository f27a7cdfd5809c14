/*
 * Jackson bean for one sport, holding its teams as a nested list bound from the subportals key;
 * ids stay strings, so comparisons of ids are text comparisons.
 */
package com.calvelor.circuitogioca.POJO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * One portal (sport): its id as a string, its name and its subportals.
 */
@JsonIgnoreProperties(ignoreUnknown=true)

public class Portal {
	String id;
	String name;
	/**
	 * Null when the key is absent.
	 */
	List<Subportal> subportals;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Subportal> getSubportals() {
		return subportals;
	}

	public void setSubportals(List<Subportal> subportals) {
		this.subportals = subportals;
	}
}
