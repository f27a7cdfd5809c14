/*
 * Splits one JSON object into three lists of Persona, bound from the athletes, coaches and staff
 * keys. Unknown keys are ignored, and a key that is absent leaves its list null rather than empty.
 */
package com.calvelor.circuitogioca.POJO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)

public class PersoneCategorie {
	List<Persona> athletes;
	List<Persona> coaches;
	List<Persona> staff;
	
	
	public List<Persona> getCoaches() {
		return coaches;
	}
	public void setCoaches(List<Persona> coaches) {
		this.coaches = coaches;
	}
	public List<Persona> getStaff() {
		return staff;
	}
	public void setStaff(List<Persona> staff) {
		this.staff = staff;
	}
	public List<Persona> getAthletes() {
		return athletes;
	}
	public void setAthletes(List<Persona> athletes) {
		this.athletes = athletes;
	}
	
	
}
