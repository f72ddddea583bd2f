/*
 * Gives the four feed readers hand-built JSON strings and checks what each returns. A success code
 * gives a list, empty data gives an empty list, and a wrong code, a missing array or non-JSON text
 * gives null. Each test covers one reader.
 */
package com.example.peoplecourt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.bean.ColumnData;
import com.example.bean.CourtBean;
import com.example.utils.ColumnJson;
import com.example.utils.NewsJson;
import com.example.utils.NewsListJson;
import com.example.utils.VideoJson;

import java.util.List;

import org.junit.Test;

/** The feeds' readers on good, empty, wrong-code and malformed answers. */
public class JsonReadersTest {
	/**
	 * One item in the shape the readers expect: pics is an array, and col is the column field the
	 * list reader requires.
	 */
	static final String ITEM = "{\"id\":\"1\",\"title\":\"t1\",\"type\":\"y\",\"datetime\":\"d\",\"url\":\"u\",\"pics\":[\"p\"],\"col\":\"c\"}";

	/**
	 * Wraps comma-joined items in the news envelope: code 200 with ITEM gives
	 * {"newsCode":"200","data":[ITEM]}.
	 */
	static String news(String code, String data) {
		return "{\"newsCode\":\"" + code + "\",\"data\":[" + data + "]}";
	}

	@Test
	public void firstNewsPageStartsWithTheCarousel() {
		// The first data element is itself an array of carousel entries, so three elements give
		// two news items, and item 1 is checked to carry the carousel.
		List<CourtBean> news = NewsJson.getNewsList(news("200", "[" + ITEM + "]," + ITEM + "," + ITEM));
		assertEquals(2, news.size());
		assertEquals("t1", news.get(1).getCourtGGs().get(0).getTitle());
		// The pics array is kept as its raw JSON text.
		assertEquals("[\"p\"]", news.get(0).getPics());
		assertTrue(NewsJson.getNewsList(news("200", "[]")).isEmpty());
		assertNull(NewsJson.getNewsList(news("500", "[]")));
		assertNull(NewsJson.getNewsList("{\"newsCode\":\"200\"}"));
		assertNull(NewsJson.getNewsList("<html>"));
	}

	@Test
	public void laterNewsPagesHoldItemsOnly() {
		assertEquals("u", NewsJson.getJiaZaiNewsList(news("200", ITEM)).get(0).getUrl());
		assertTrue(NewsJson.getJiaZaiNewsList(news("200", "")).isEmpty());
		assertNull(NewsJson.getJiaZaiNewsList(news("404", ITEM)));
		assertNull(NewsJson.getJiaZaiNewsList("not json"));
	}

	@Test
	public void listItemsNeedTheirColumn() {
		assertEquals("t1", NewsListJson.getNewsListView(news("200", ITEM)).get(0).getTitle());
		// Removing col from the only item makes the whole answer null rather than a shorter list.
		assertNull(NewsListJson.getNewsListView(news("200", ITEM.replace(",\"col\":\"c\"", ""))));
		assertNull(NewsListJson.getNewsListView(news("500", ITEM)));
		assertNull(NewsListJson.getNewsListView("{\"newsCode\":\"200\"}"));
		assertNull(NewsListJson.getNewsListView("{"));
	}

	@Test
	public void videosComeUnderNewsWithRetCode() {
		String video = "{\"id\":\"v\",\"title\":\"t\",\"url\":\"u\",\"datetime\":\"d\",\"pics\":\"p\"}";
		// Video answers use retCode and a news array instead of newsCode and data.
		assertEquals("p", VideoJson.getNewsList("{\"retCode\":\"200\",\"news\":[" + video + "]}").get(0).getPics());
		assertNull(VideoJson.getNewsList("{\"retCode\":\"500\",\"news\":[" + video + "]}"));
		assertNull(VideoJson.getNewsList("{\"retCode\":\"200\"}"));
		assertNull(VideoJson.getNewsList("]"));
	}

	@Test
	public void columnsKeepTheirSubColumnUrls() {
		// A column without children still counts; its list of sub-columns is null.
		List<ColumnData> columns = ColumnJson.getNewsList("[{\"children\":[{\"column_url\":\"a\"},{\"column_url\":\"b\"}]},{}]");
		assertEquals(2, columns.size());
		assertEquals("b", columns.get(0).getChildrens().get(1).getColumn_url());
		assertNull(columns.get(1).getChildrens());
		assertNull(ColumnJson.getNewsList("{}"));
		assertNull(ColumnJson.getNewsList(null));
	}
}
