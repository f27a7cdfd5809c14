/*
 * Serializable ranking holding Chart rows that are Serializable too; islink is a string flag, so a
 * missing key leaves it null rather than false.
 */
package com.calvelor.circuitogioca.POJO.campionato;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * Ranking of a competition: islink/link for a web page and the chart rows.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class Ranking implements Serializable {
	private static final long serialVersionUID = 1L;

	private String islink;
	private String link;
	/**
	 * Rows keep the order of the JSON array; nothing here sorts them by point.
	 */
	private List<Chart> chart;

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

	public List<Chart> getChart() {
		return chart;
	}

	public void setChart(List<Chart> chart) {
		this.chart = chart;
	}
}
