/*
 * Jackson bean for one menu section; customName binds from the camel-case key customName, while
 * whitepage stays false when its key is missing.
 */
package com.calvelor.circuitogioca.POJO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One menu section: key name, customName shown in the menu, white page template, id and the
 * whitepage flag.
 */
@JsonIgnoreProperties(ignoreUnknown=true)

public class Section {
	String id;
	String name;
	String customName;
	String template;
	/**
	 * Bound through isWhitepage and setWhitepage; Jackson accepts the is-prefix getter because the
	 * type is boolean.
	 */
	boolean whitepage;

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

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public boolean isWhitepage() {
		return whitepage;
	}

	public void setWhitepage(boolean whitepage) {
		this.whitepage = whitepage;
	}
}
