/*
 * Turns a video response into VideoData objects filled through setters, one per element of the
 * "news" array. It checks "retCode" rather than the "newsCode" key used by the news parsers. A
 * response without "news", a code other than "200", or any item missing one of its five fields
 * yields null.
 */
package com.example.utils;

import com.example.bean.VideoData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频数据
 * 
 *
 */
public class VideoJson {
	public static ArrayList<VideoData> getNewsList(String json) 
	{	
		ArrayList<VideoData> videoDatas;
		VideoData videoData;
		try
		{
			JSONObject JSONobject = new JSONObject(json);
			if(JSONobject.has("news")){
				// As with the other parsers, getString accepts the code as either a number or a
				// string.
				if ("200".equals(JSONobject.getString("retCode")))
				{
					//获取视频部分的数据
					String videoDatastr = JSONobject.getString("news");
					JSONArray jsn = new JSONArray(videoDatastr);
					videoDatas = new ArrayList<VideoData>();
					for (int i = 0; i < jsn.length(); i++)
					{
						JSONObject temp = jsn.getJSONObject(i);
						String _id = temp.getString("id");
						String _title = temp.getString("title");
						String _url = temp.getString("url");
						String _datetime = temp.getString("datetime");
						String _pics = temp.getString("pics");
						// Only id, title, url, datetime and pics are set; any other VideoData
						// fields keep their defaults.
						videoData = new VideoData();
						
						videoData.setId(_id);
						videoData.setTitle(_title);
						videoData.setUrl(_url);
						videoData.setDatetime(_datetime);
						videoData.setPics(_pics);
						
				
						videoDatas.add(videoData);
					}
					return videoDatas;
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
