/*
 * Jackson bean; getStatus and setStatus bind the status key.
 */
package com.calvelor.circuitogioca.POJO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of a login request: status (true when the login succeeded) and the account id. It is
 * also stored as JSON in the preferences and read back.
 */
@JsonIgnoreProperties(ignoreUnknown=true)

public class LoginResponse {
	/**
	 * A primitive, so a reply with no status key reads as a failed login rather than as null.
	 */
	boolean status;
	String id;

	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
