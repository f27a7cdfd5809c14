/*
 * Jackson bean for a competition calendar, Serializable along with everything it holds (Girone,
 * Day, Match), so a whole calendar can pass through Java serialization. Fields are private but
 * bound through their public setters.
 */
package com.calvelor.circuitogioca.POJO.campionato;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * Calendar of a competition: id, islink/link for a web page, isclassic for the flat list,
 * the girone, the days and all matches.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class Calendar implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * Flags arrive as strings, not booleans, so they are tested as text and a missing key leaves
	 * them null.
	 */
	private String islink;
	private String link;
	private String isclassic;
	private Girone girone;
	/**
	 * Both lists bind independently; nothing here keeps the per-day matches consistent with the
	 * flat matches list.
	 */
	private List<Day> days;
	private List<Match> matches;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIslink() {
		return islink;
	}

	public void setIslink(String islink) {
		this.islink = islink;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getIsclassic() {
		return isclassic;
	}

	public void setIsclassic(String isclassic) {
		this.isclassic = isclassic;
	}

	public Girone getGirone() {
		return girone;
	}

	public void setGirone(Girone girone) {
		this.girone = girone;
	}

	public List<Day> getDays() {
		return days;
	}

	public void setDays(List<Day> days) {
		this.days = days;
	}

	public List<Match> getMatches() {
		return matches;
	}

	public void setMatches(List<Match> matches) {
		this.matches = matches;
	}
}
