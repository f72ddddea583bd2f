/*
 * Holds the data of one column entry: an int id and five string fields, each with a plain getter
 * and setter pair. Nothing is checked on set, so any value, null included, is stored as given.
 */
package com.example.bean;

public class Children {
	/**
	 * This is the only numeric field; article_column_id is kept as a string.
	 */
	private int _id;
	private String article_column_id;
	private String column_name;
	private String column_type;
	private String column_pic;
	/**
	 * Stored and returned as given, with no parsing or checks.
	 */
	private String column_url;
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	
	
	public String getColumn_url() {
		return column_url;
	}
	public void setColumn_url(String column_url) {
		this.column_url = column_url;
	}
	public String getArticle_column_id() {
		return article_column_id;
	}
	
	public void setArticle_column_id(String article_column_id) {
		this.article_column_id = article_column_id;
	}
	public String getColumn_name() {
		return column_name;
	}
	public void setColumn_name(String column_name) {
		this.column_name = column_name;
	}
	public String getColumn_type() {
		return column_type;
	}
	public void setColumn_type(String column_type) {
		this.column_type = column_type;
	}
	public String getColumn_pic() {
		return column_pic;
	}
	public void setColumn_pic(String column_pic) {
		this.column_pic = column_pic;
	}
	
	
}
