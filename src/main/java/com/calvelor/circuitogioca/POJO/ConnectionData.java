/*
 * Pairs a target URL with a request body string, in public mutable fields.
 */
package com.calvelor.circuitogioca.POJO;

import java.net.URL;

public class ConnectionData {
	public URL url;
	public String request;
	
	public ConnectionData(URL url, String request) {
		this.url = url;
		this.request = request;
	}
}
