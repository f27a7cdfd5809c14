/*
 * Jackson bean for one video; the underscored setter names fix the keys preview_filename and
 * video_link, and no field is parsed or checked here.
 */
package com.calvelor.circuitogioca.POJO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One video: title, description, preview_filename (a full URL) and video_link (markup holding the
 * YouTube address).
 */
@JsonIgnoreProperties(ignoreUnknown=true)

public class Video {
	String title;
	String description;
	String preview_filename;
	/**
	 * Kept as raw markup; the YouTube address has to be extracted from it before it can be opened.
	 */
	String video_link;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPreview_filename() {
		return preview_filename;
	}

	public void setPreview_filename(String preview_filename) {
		this.preview_filename = preview_filename;
	}

	public String getVideo_link() {
		return video_link;
	}

	public void setVideo_link(String video_link) {
		this.video_link = video_link;
	}
}
