/*
 * Jackson bean holding two strings exactly as sent; this class joins nothing, so building
 * addresses from dominio is up to its readers.
 */
package com.calvelor.circuitogioca.POJO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Company data: the site url and the dominio used to build the data and image base URLs.
 */
@JsonIgnoreProperties(ignoreUnknown=true)

public class MainData {
	String url;
	String dominio;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDominio() {
		return dominio;
	}

	public void setDominio(String dominio) {
		this.dominio = dominio;
	}
}
