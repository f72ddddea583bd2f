package com.example.bean;

/**
 * One item of the case, release, notice and judgment feeds, with its column. tag names the list
 * that cached it.
 */
public class CourtBean1 {
	private String id;
	private String title;
	private String type;
	private String pics;
	private String datetime;
	private String url;
	private String column;
	private String tag;

	public CourtBean1() {
	}

	public CourtBean1(String id, String title, String type, String pics,
			String datetime, String url, String column) {
		this.id = id;
		this.title = title;
		this.type = type;
		this.pics = pics;
		this.datetime = datetime;
		this.url = url;
		this.column = column;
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

	public void setTag(String tag) {
		this.tag = tag;
	}
}
