package com.example.bean;

import java.util.ArrayList;

/**
 * One column of the right menu with its sub-columns.
 */
public class ColumnData {
	private ArrayList<Children> childrens;

	public ArrayList<Children> getChildrens() {
		return childrens;
	}

	public void setChildrens(ArrayList<Children> childrens) {
		this.childrens = childrens;
	}
}
