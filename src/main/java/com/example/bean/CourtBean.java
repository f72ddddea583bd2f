package com.example.bean;

import java.util.ArrayList;

/**
 * One news item of a feed. The first page of the news feed also hands each item the carousel
 * entries (courtGGs), which are not stored. tag marks what the stored copy is kept for.
 */
public class CourtBean {
	private String id;
	private String title;
	private String type;
	private String pics;
	private String datetime;
	private String url;
	private String tag;
	private ArrayList<CourtGG> courtGGs;

	public CourtBean() {
	}

	public CourtBean(String id, String title, String type, String pics,
			String datetime, String url) {
		this.id = id;
		this.title = title;
		this.type = type;
		this.pics = pics;
		this.datetime = datetime;
		this.url = url;
	}

	public CourtBean(String id, String title, String type, String pics,
			String datetime, String url, ArrayList<CourtGG> courtGGs) {
		this(id, title, type, pics, datetime, url);
		this.courtGGs = courtGGs;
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

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public ArrayList<CourtGG> getCourtGGs() {
		return courtGGs;
	}
}
