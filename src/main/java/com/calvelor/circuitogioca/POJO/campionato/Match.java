/*
 * Serializable match row; because points are strings, Integer.parseInt on an unplayed match throws
 * NumberFormatException, so test for null or empty first.
 */
package com.calvelor.circuitogioca.POJO.campionato;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One match: the two team names and their points (point1 empty or null when not played).
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class Match implements Serializable {
	private static final long serialVersionUID = 1L;

	private String team1;
	private String team2;
	/**
	 * The two points are independent fields; nothing here checks that both are set together.
	 */
	private String point1;
	private String point2;

	public String getTeam1() {
		return team1;
	}

	public void setTeam1(String team1) {
		this.team1 = team1;
	}

	public String getTeam2() {
		return team2;
	}

	public void setTeam2(String team2) {
		this.team2 = team2;
	}

	public String getPoint1() {
		return point1;
	}

	public void setPoint1(String point1) {
		this.point1 = point1;
	}

	public String getPoint2() {
		return point2;
	}

	public void setPoint2(String point2) {
		this.point2 = point2;
	}
}
