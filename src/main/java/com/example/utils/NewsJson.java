/*
 * Parses news-list responses into CourtBean lists. getNewsList expects newsCode "200" and a data
 * array whose element 0 is itself an array of announcements (CourtGG); every following element is
 * a news item, and all of these items share that announcement list. getJiaZaiNewsList treats every
 * element of data as a news item and attaches no announcements. Both return null on another code
 * or on any JSONException, so one item missing a field loses the whole list.
 */
package com.example.utils;

import com.example.bean.CourtBean;
import com.example.bean.CourtGG;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 新闻列表Json解析
 * 
 */
public class NewsJson {
	public static ArrayList<CourtBean> getNewsList(String json) {
		ArrayList<CourtBean> datas;
		CourtBean _NewsData;
		try {
			JSONObject object = new JSONObject(json);

			if (object.has("data")) {
				// getString also turns a numeric 200 into "200", so the code matches whether it is
				// sent as a number or as a string.
				if ("200".equals(object.getString("newsCode"))) {
					String data = object.getString("data");
					JSONArray array = new JSONArray(data);
					// 处理此字段的第一组数据
					String ggString = array.getString(0);
					JSONArray ggArray = new JSONArray(ggString);
					ArrayList<CourtGG> gglists = new ArrayList<CourtGG>();
					for (int i = 0; i < ggArray.length(); i++) {
						JSONObject object1 = ggArray.getJSONObject(i);
						String id = object1.getString("id");
						String title = object1.getString("title");
						String type = object1.getString("type");
						String pics = object1.getString("pics");
						String datetime = object1.getString("datetime");
						String url = object1.getString("url");
						CourtGG ggData = new CourtGG(id, title, type, pics,
								datetime, url);
						gglists.add(ggData);
					}

					/****
					 * 之后遍历每一条News
					 * 
					 */
					datas = new ArrayList<CourtBean>();
					// Starts at 1 to skip the announcement element; a data array of length 4 gives
					// 3 news items.
					for (int i = 1; i < array.length(); i++) {
						JSONObject _object = array.getJSONObject(i);
						String _id = _object.getString("id");
						String _title = _object.getString("title");
						String _type = _object.getString("type");
						String _datetime = _object.getString("datetime");
						String _url = _object.getString("url");
						String _pics = _object.getString("pics");

						// Every bean receives the same gglists instance.
						_NewsData = new CourtBean(_id, _title, _type, _pics,
								_datetime, _url, gglists);
						datas.add(_NewsData);

					}
					return datas;
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 加载获取新闻列表
	public static List<CourtBean> getJiaZaiNewsList(String json) {
		List<CourtBean> datas1 = new ArrayList<CourtBean>();
		CourtBean _NewsData;
		try {
			JSONObject object = new JSONObject(json);
			// Without a has("data") check, a missing "newsCode" or "data" key throws and the
			// method returns null.
			if ("200".equals(object.getString("newsCode"))) {
				String data = object.getString("data");
				JSONArray array = new JSONArray(data);
				for (int i = 0; i < array.length(); i++) {
					JSONObject _object = array.getJSONObject(i);
					String _id = _object.getString("id");
					String _title = _object.getString("title");
					String _type = _object.getString("type");
					String _datetime = _object.getString("datetime");
					String _url = _object.getString("url");
					String _pics = _object.getString("pics");
					_NewsData = new CourtBean(_id, _title, _type, _pics,
							_datetime, _url);
					datas1.add(_NewsData);
				}
				return datas1;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
