/*
 * Serializable ranking row; the points stay text, so sorting rows by point needs a parse, since as
 * strings "10" sorts before "9".
 */
package com.calvelor.circuitogioca.POJO.campionato;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One ranking row: team name and points.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class Chart implements Serializable {
	/**
	 * Fixed version id for Java serialization.
	 */
	private static final long serialVersionUID = 1L;

	private String team;
	private String point;

	public String getTeam() {
		return team;
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}
}
