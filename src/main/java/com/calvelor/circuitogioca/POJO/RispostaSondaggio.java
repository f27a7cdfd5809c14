/*
 * Jackson bean for one answer; the vote count arrives as text, so it must be parsed before adding
 * or comparing counts, since as strings "12" sorts before "9".
 */
package com.calvelor.circuitogioca.POJO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One survey answer: id, answer text and point (votes), all as strings.
 */
@JsonIgnoreProperties(ignoreUnknown=true)

public class RispostaSondaggio {
	String id;
	String answer;
	String point;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}
}
