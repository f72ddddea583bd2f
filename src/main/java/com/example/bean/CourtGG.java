/*
 * Holds one carousel entry's six text fields. The constructor sets them once and there are no
 * setters. All six parameters are Strings, so arguments given in the wrong order are not caught.
 */
package com.example.bean;

/**
 * One carousel entry of the news feed.
 */
public class CourtGG {
	private String id;
	private String title;
	private String type;
	private String pics;
	private String datetime;
	private String url;

	public CourtGG(String id, String title, String type, String pics,
			String datetime, String url) {
		this.id = id;
		this.title = title;
		this.type = type;
		this.pics = pics;
		this.datetime = datetime;
		this.url = url;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getPics() {
		return pics;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getUrl() {
		return url;
	}
}
