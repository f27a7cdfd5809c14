/*
 * Jackson bean for one team; its id stays a string, so matching it against a number needs a parse
 * or a String conversion first.
 */
package com.calvelor.circuitogioca.POJO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One subportal (team) of a portal: its id as a string and its name.
 */
@JsonIgnoreProperties(ignoreUnknown=true)

public class Subportal {
	String id;
	String name;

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
}
