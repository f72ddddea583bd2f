/*
 * Turns a JSON array of columns into a list of ColumnData, one entry per element. Each element's
 * "children" array becomes a list of Children objects with only column_url set. Null input or an
 * unparseable outer array yields null. A failure inside one element only leaves that entry without
 * children.
 */
package com.example.utils;

import com.example.bean.Children;
import com.example.bean.ColumnData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 栏目Json解析
 * 
 */
public class ColumnJson {
	public static ArrayList<ColumnData> getNewsList(String json) {
		ArrayList<ColumnData> datas;
		if (json != null) {
			try {
				JSONArray array = new JSONArray(json);
				datas = new ArrayList<ColumnData>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					ColumnData _NewsData = new ColumnData();
					try {
						// getString throws JSONException for a missing key instead of returning
						// null, so a column without "children" is handled by the empty catch
						// below.
						if (object.getString("children") != null) {
							String children_json = object.getString("children");
							JSONArray children_array = new JSONArray(
									children_json);
							ArrayList<Children> childrens = new ArrayList<Children>();
							for (int j = 0; j < children_array.length(); j++) {
								JSONObject children_object = children_array
										.getJSONObject(j);
								Children columnData = new Children();
								columnData.setColumn_url(children_object
										.getString("column_url"));
								childrens.add(columnData);
							}
							_NewsData.setChildrens(childrens);
						}
					} catch (JSONException e) {
					}
					// Added even when parsing its children failed, keeping one entry per input
					// element.
					datas.add(_NewsData);
				}
				return datas;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
