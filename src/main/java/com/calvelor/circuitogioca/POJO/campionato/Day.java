/*
 * Serializable day of a competition, nesting its own Match list; Match is Serializable too, which
 * a day needs in order to be serialized.
 */
package com.calvelor.circuitogioca.POJO.campionato;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * One day of a competition: its id, its name and its matches.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class Day implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	/**
	 * Null when the day's JSON has no matches key, not an empty list.
	 */
	private List<Match> matches;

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

	public List<Match> getMatches() {
		return matches;
	}

	public void setMatches(List<Match> matches) {
		this.matches = matches;
	}
}
