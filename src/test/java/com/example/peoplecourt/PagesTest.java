/*
 * Opens the secondary screens one by one under Robolectric, each from a hand-built intent, and
 * presses their buttons. The article and column pages are checked by the URL their WebView last
 * loaded, by the share chooser's text and by the WebView's text size. Favourites are checked
 * against DbHandler's "collection" rows, and each back button is checked by whether the page is
 * finishing. Every page-opening test builds its screen with open(); the WebView checks use
 * loaded() and pressFont(), and the share checks read the chooser through shared().
 */
package com.example.peoplecourt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.activity.AboutActivity;
import com.example.activity.FontChangeActivity;
import com.example.activity.NewsWebViewActivity;
import com.example.activity.NewsWebViewActivity1;
import com.example.activity.ShouCangActivity;
import com.example.activity.SinaActivity;
import com.example.bean.CourtBean;
import com.example.utils.DbHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The article and column pages, favourites, font size, about and the Weibo share. */
public class PagesTest extends CourtCase {

	/**
	 * setClass points the given intent at the screen in the test application, and its extras stay
	 * on it, so an intent from started() can be replayed here; setup() takes the activity through
	 * create, start and resume.
	 */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	static Intent article(String id) {
		return new Intent().putExtra("id", id).putExtra("title", "title " + id).putExtra("type", "t")
				.putExtra("datetime", "d" + id).putExtra("pics", "[]").putExtra("url", "https://www.court.gov.cn/a/" + id + ".html");
	}

	static String loaded(Activity page, int web) {
		// Returns the last URL that Robolectric's shadow saw loaded into the WebView with the
		// given id.
		return shadowOf((WebView) page.findViewById(web)).getLastLoadedUrl();
	}

	/** The text that the last share handed to the chooser. */
	static String shared() {
		Intent chooser = started();
		// ShareSDK.send wraps its ACTION_SEND intent in a chooser, so the chooser is the activity
		// started last.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The inner send intent sits in the chooser's EXTRA_INTENT, and the shared text is in its
		// EXTRA_TEXT.
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	/** Presses the page's 字体 button, bound by android:onClick, and gives the text size it leaves. */
	static WebSettings.TextSize pressFont(Activity page, int web) {
		ArrayList<View> found = new ArrayList<View>();
		// The button is found by its text; FIND_VIEWS_WITH_TEXT matches any view whose text
		// contains 字体, and only the first match is pressed.
		page.getWindow().getDecorView().findViewsWithText(found, "字体", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		return ((WebView) page.findViewById(web)).getSettings().getTextSize();
	}

	@Test
	public void collectingACachedArticleKeepsItsFields() throws Exception {
		// Position 2 is the first feed row, so the intent passed to open below carries that row's
		// extras.
		tab(launch(), 0).performItemClick(null, 2, 0);
		NewsWebViewActivity page = open(NewsWebViewActivity.class, started());
		page.findViewById(R.id.ib_body_collect).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// The collected bean is the first row stored under the "collection" tag.
		CourtBean collected = DbHandler.getInstance(page).getCourtBeansByTag("collection").get(0);
		assertEquals("z-1", collected.getTitle());
		assertEquals("d1", collected.getDatetime());
		assertEquals("t", collected.getType());
		assertEquals("https://www.court.gov.cn/images/news.png", new JSONArray(collected.getPics()).getString(0));
		// It took the cached row's place, so the offline list has ten rows still.
		assertEquals(10, DbHandler.getInstance(page).getCourtBeans().size());
	}

	@Test
	public void articlePageLoadsSharesSetsFontAndGoesBack() throws Exception {
		NewsWebViewActivity page = open(NewsWebViewActivity.class, article("5"));
		assertEquals("https://www.court.gov.cn/a/5.html", loaded(page, R.id.web_body));
		page.findViewById(R.id.ib_body_share).performClick();
		// The article page shares its title and URL, joined by a newline.
		assertEquals("title 5\nhttps://www.court.gov.cn/a/5.html", shared());
		// One press of 字体 takes the page from its starting size to LARGER.
		assertEquals(WebSettings.TextSize.LARGER, pressFont(page, R.id.web_body));
		page.findViewById(R.id.ib_body_back).performClick();
		// Going back first loads about:blank into the WebView, and then the page finishes.
		assertEquals("about:blank", loaded(page, R.id.web_body));
		assertTrue(page.isFinishing());
	}

	@Test
	public void pushClickLoadsItsArticleAndCollectsIt() {
		// A push's xg_custom_content JSON takes precedence over the url extra.
		NewsWebViewActivity page = open(NewsWebViewActivity.class, article("5").putExtra("xg_custom_content", "{\"id\":\"7\"}"));
		// The page builds its URL from the push's id, 7, not from the url extra of article("5").
		assertEquals("https://www.court.gov.cn/jiekou/app-xiangxi-7.html", loaded(page, R.id.web_body));
		page.findViewById(R.id.ib_body_collect).performClick();
		CourtBean collected = DbHandler.getInstance(page).getCourtBeansByTag("collection").get(0);
		// The collected bean also takes its id and URL from the push.
		assertEquals("7", collected.getId());
		assertEquals("https://www.court.gov.cn/jiekou/app-xiangxi-7.html", collected.getUrl());
	}

	@Test
	public void fullscreenVideoLeavesByBackKeyOrDoubleTap() {
		NewsWebViewActivity page = open(NewsWebViewActivity.class, article("5"));
		// The chrome client's onShowCustomView is called directly, as the WebView would call it
		// when a video goes fullscreen.
		WebChromeClient chrome = shadowOf((WebView) page.findViewById(R.id.web_body)).getWebChromeClient();
		View video = page.findViewById(R.id.video_view);
		// Counts how many times the page calls the custom view's hide callback.
		int[] hidden = new int[1];
		chrome.onShowCustomView(new View(page), () -> hidden[0]++);
		assertEquals(View.VISIBLE, video.getVisibility());
		// The page's view with id b is hidden while the video is fullscreen.
		assertEquals(View.GONE, page.findViewById(R.id.b).getVisibility());
		// The page consumes the back key, so it leaves fullscreen without finishing.
		assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.GONE, video.getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.b).getVisibility());
		assertFalse(page.isFinishing());

		chrome.onShowCustomView(new View(page), () -> hidden[0]++);
		// Two ACTION_DOWN events at the same spot, one after the other, make the double tap.
		for (int i = 0; i < 2; i++) {
			video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		}
		assertEquals(View.GONE, video.getVisibility());
		// The callback ran once per exit, once for the back key and once for the double tap.
		assertEquals(2, hidden[0]);
	}

	@Test
	public void columnPageLoadsSharesSetsFontAndGoesBack() {
		// The column page takes only a url extra.
		NewsWebViewActivity1 page = open(NewsWebViewActivity1.class, new Intent().putExtra("url", "http://columns.example/5-0.html"));
		assertEquals("http://columns.example/5-0.html", loaded(page, R.id.web_body1));
		assertFalse(((WebView) page.findViewById(R.id.web_body1)).getSettings().getSavePassword());
		page.findViewById(R.id.ib_body_share1).performClick();
		// Unlike the article page, the column page shares the URL alone.
		assertEquals("http://columns.example/5-0.html", shared());
		assertEquals(WebSettings.TextSize.LARGER, pressFont(page, R.id.web_body1));
		page.findViewById(R.id.ib_body_back1).performClick();
		assertEquals("about:blank", loaded(page, R.id.web_body1));
		assertTrue(page.isFinishing());
	}

	@Test
	public void favouritesOpenAndDelete() {
		DbHandler db = DbHandler.getInstance(RuntimeEnvironment.getApplication());
		for (String id : new String[] { "1", "2" }) {
			// Both beans are stored under the "collection" tag, which is the list the favourites
			// screen shows.
			db.save(new CourtBean(id, "title " + id, "t", "[]", "d", "https://www.court.gov.cn/a/" + id + ".html"), "collection");
		}
		ShouCangActivity favourites = open(ShouCangActivity.class, new Intent());
		ListView list = favourites.findViewById(R.id.lv_shoucang);
		assertEquals(2, list.getCount());
		assertEquals("title 1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_titlecollect)).getText().toString());
		// A row click starts the article page on that row's URL.
		list.performItemClick(null, 0, 0);
		assertEquals("https://www.court.gov.cn/a/1.html", started().getStringExtra("url"));

		// Consumed, so that no click follows.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定删除吗?", shadowOf(dialog).getMessage().toString());
		// Confirming the dialog deletes the row.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle() lets the list update before the counts are checked.
		idle();
		assertEquals(1, list.getCount());
		// The row left in the list is the second favourite.
		assertEquals("title 2", ((CourtBean) list.getAdapter().getItem(0)).getTitle());
		// The row is also gone from the database.
		assertEquals(1, db.getCourtBeansByTag("collection").size());
		favourites.findViewById(R.id.ib_back_shouchang).performClick();
		assertTrue(favourites.isFinishing());
	}

	@Test
	public void fontSizeReachesEveryPageAtItsStart() {
		// The buttons and the sizes pair up index by index: button1 gives SMALLER, button2 NORMAL
		// and button3 LARGER.
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3 };
		WebSettings.TextSize[] sizes = { WebSettings.TextSize.SMALLER, WebSettings.TextSize.NORMAL, WebSettings.TextSize.LARGER };
		NewsWebViewActivity page = open(NewsWebViewActivity.class, article("5"));
		WebView web = page.findViewById(R.id.web_body);
		// The page's fontset knows the open font screen's 字体变小, and keeps that size for every page.
		page.fontset(open(FontChangeActivity.class, new Intent()).findViewById(R.id.button1));
		// onPageStarted is where the page applies the chosen size to its WebView.
		shadowOf(web).getWebViewClient().onPageStarted(web, "https://www.court.gov.cn/a/5.html", null);
		assertEquals(WebSettings.TextSize.SMALLER, web.getSettings().getTextSize());
		for (int i = 0; i < buttons.length; i++) {
			FontChangeActivity font = open(FontChangeActivity.class, new Intent());
			// Each press picks a size and closes the font screen.
			font.findViewById(buttons[i]).performClick();
			assertTrue(font.isFinishing());
			// The article page was opened before any of these presses, yet its next page start
			// uses the size chosen last.
			shadowOf(web).getWebViewClient().onPageStarted(web, "https://www.court.gov.cn/a/5.html", null);
			assertEquals(sizes[i], web.getSettings().getTextSize());
		}
	}

	@Test
	public void aboutShowsItsPage() {
		AboutActivity about = open(AboutActivity.class, new Intent());
		// The about screen's content root has a TextView as its first child.
		TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(text.getText().toString().startsWith("法院新闻"));
	}

	@Test
	public void weiboShareAuthorizesThenSharesTheText() {
		// SinaActivity shares the text from its "total" extra; Platform.authorize reports
		// completion at once, so the share follows within the same setup.
		open(SinaActivity.class, new Intent().putExtra("total", "weibo text"));
		assertEquals("weibo text", shared());
		// Exactly one toast was shown during the authorize and share.
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
