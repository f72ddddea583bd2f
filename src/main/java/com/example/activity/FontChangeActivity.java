/*
 * Lets the user pick one of three web text sizes. Each button stores a WebSettings.TextSize in the
 * static BrowserSettings.textSize, shows a toast and closes the screen. A static field points at
 * the open instance from onCreate until onDestroy, so other screens can reach its buttons through
 * getInstance.
 */
package com.example.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.Toast;

import com.example.peoplecourt.R;

public class FontChangeActivity extends Activity {
	/**
	 * These are null until onCreate looks them up; NewsWebViewActivity.fontset compares clicked
	 * views against them.
	 */
	Button button1 = null, button2 = null, button3 = null;

	private static FontChangeActivity fontChangeActivity;

	public static FontChangeActivity getInstance() {
		if (fontChangeActivity == null) {
			fontChangeActivity = new FontChangeActivity();
		}
		return fontChangeActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen that is open is the one that getInstance gives.
		fontChangeActivity = this;
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_fontchange);
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);
		button1.setOnClickListener(onClickListener);
		button2.setOnClickListener(onClickListener);
		button3.setOnClickListener(onClickListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static slot is cleared only if it still points at this instance, so a newer screen
		// that already replaced it keeps its entry.
		if (fontChangeActivity == this) {
			fontChangeActivity = null;
		}
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.button1:
					Toast.makeText(FontChangeActivity.this, "字体变小", Toast.LENGTH_LONG)
							.show();
					BrowserSettings.textSize = WebSettings.TextSize.SMALLER;
					System.out.println("字体变小");
					break;
				case R.id.button2:
					Toast.makeText(FontChangeActivity.this, "字体标准", Toast.LENGTH_LONG)
							.show();
					BrowserSettings.textSize = WebSettings.TextSize.NORMAL;
					System.out.println("字体标准");
					break;
				case R.id.button3:
					Toast.makeText(FontChangeActivity.this, "字体变大", Toast.LENGTH_LONG)
							.show();
					BrowserSettings.textSize = WebSettings.TextSize.LARGER;
					System.out.println("字体变大");
					break;
			}
			// The screen closes after any click on the three buttons; the chosen size is only
			// stored here, not applied to a WebView.
			finish();
		}
	};
}
