/*
 * Adds no fields: Jackson binds the same keys through Calendar's inherited setters, and its own
 * serialVersionUID versions it apart from Calendar.
 */
package com.calvelor.circuitogioca.POJO.campionato;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Results of a competition: the same shape as its Calendar (id, islink/link, isclassic, girone,
 * days and matches), with the scores filled in.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class Scores extends Calendar {
	private static final long serialVersionUID = 1L;
}
