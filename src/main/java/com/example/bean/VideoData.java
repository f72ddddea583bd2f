/*
 * Holds one video's five text fields, with a getter and a setter for each. There is only the
 * implicit no-argument constructor, so every field stays null until its setter is called.
 */
package com.example.bean;

/**
 * One trial video of the live feed; pics is the address of its picture.
 */
public class VideoData {
	private String id;
	private String title;
	private String url;
	private String datetime;
	private String pics;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getPics() {
		return pics;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}
}
