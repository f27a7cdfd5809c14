/*
 * Values are set only by the constructor and no setter exists, so an entry never changes after it
 * is built.
 */
package com.calvelor.circuitogioca.POJO.whitepages;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Menu entry of one white page, built by Launcher from a "gioca_wp" section: name, custom name,
 * template and id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)

public class WhitePageData {
	String name;
	String custom_name;
	String template;
	String id;

	/**
	 * Arguments come in the order name, custom name, template, id; swapping two strings compiles
	 * but mislabels the entry.
	 */
	public WhitePageData(String name, String custom_name, String template, String id) {
		this.name = name;
		this.custom_name = custom_name;
		this.template = template;
		this.id = id;
	}

	public String getCustom_name() {
		return custom_name;
	}

	public String getTemplate() {
		return template;
	}

	public String getId() {
		return id;
	}
}
