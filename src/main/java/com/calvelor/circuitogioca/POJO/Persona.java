/*
 * Jackson bean for one roster entry, Serializable so a person can be passed whole through Java
 * serialization; every field is a plain string bound by its setter name.
 */
package com.calvelor.circuitogioca.POJO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One person of a roster (athlete, coach or staff): id, name, surname, role, email, photo and
 * biography.
 */
@JsonIgnoreProperties(ignoreUnknown=true)

public class Persona implements Serializable {
	/**
	 * Fixed version id; changing it makes Persona objects serialized under the old value fail to
	 * read back.
	 */
	private static final long serialVersionUID = 1L;

	String id;
	String name;
	String surname;
	String role;
	String email;
	/**
	 * Stored exactly as sent; no base address is joined here.
	 */
	String photo;
	String biography;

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

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getBiography() {
		return biography;
	}

	public void setBiography(String biography) {
		this.biography = biography;
	}
}
