/*
 * Parses a list response into CourtBean1 objects, keeping the "col" value as each item's column.
 * It needs a "data" key and newsCode "200". Otherwise, or on any missing field in any item, it
 * returns null instead of a partial list.
 */
package com.example.utils;

import com.example.bean.CourtBean1;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListJson
{
	public NewsListJson()
	{
		super();
	}
	
	
	
	public static ArrayList<CourtBean1> getNewsListView(String json)
	{
		ArrayList<CourtBean1> fragNewsList;
		try
		{
			JSONObject object = new JSONObject(json);
			if(object.has("data"))
			{
				if ("200".equals(object.getString("newsCode")))
				{
					String data = object.getString("data");
					JSONArray array = new JSONArray(data);
					fragNewsList = new ArrayList<CourtBean1>();
					
					for (int i = 0; i < array.length(); i++)
					{
						JSONObject object1 = array.getJSONObject(i);
						String id = object1.getString("id");
						String title = object1.getString("title");
						String type = object1.getString("type");
						String datetime = object1.getString("datetime");
						String url = object1.getString("url");
						String pics = object1.getString("pics");
						// The JSON key is "col", not "column"; it feeds the column argument of
						// CourtBean1.
						String column = object1.getString("col");
						
						CourtBean1 temp = new CourtBean1(id, title, type,pics, datetime, url, column);
						fragNewsList.add(temp);
					}
					// The list holds one bean per element of data, in the same order.
					return fragNewsList;
				}
			}
			
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return null;
		
	}

}
