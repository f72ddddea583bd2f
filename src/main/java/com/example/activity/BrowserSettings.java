package com.example.activity;

import android.webkit.WebSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The text size chosen in FontChangeActivity, and the settings of every page that shows it.
 * update() sets textSize on each registered WebSettings.
 */
public class BrowserSettings {
	public static WebSettings.TextSize textSize = WebSettings.TextSize.NORMAL;

	private static BrowserSettings browserSettings;
	private List<WebSettings> observers = new ArrayList<WebSettings>();

	public static BrowserSettings getInstance() {
		if (browserSettings == null) {
			browserSettings = new BrowserSettings();
		}
		return browserSettings;
	}

	public void addObserver(WebSettings settings) {
		observers.add(settings);
	}

	public void update() {
		for (WebSettings settings : observers) {
			settings.setTextSize(textSize);
		}
	}
}
