package com.example.peoplecourt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.demo.pull.view.PullListView;
import com.example.activity.BrowserSettings;
import com.example.adapter.ViewPageAdapter;
import com.example.utils.DbHandler;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.CourtServer;

/**
 * The stand-in court server on the test data, and the steps a user takes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CourtCase {

	@Before
	public void serveTestData() throws Exception {
		CourtServer.start("src/test/resources/court.json");
		// The singleton outlives a test, and its database with it.
		DbHandler.handler = null;
		BrowserSettings.textSize = WebSettings.TextSize.NORMAL;
	}

	/** The test data, to change and serve. */
	static JSONObject testData() throws Exception {
		return new JSONObject(new String(Files.readAllBytes(Paths.get("src/test/resources/court.json")), StandardCharsets.UTF_8));
	}

	/** Serves the given data; with "{}" every feed answers 404. */
	static void serve(String data) throws Exception {
		Path file = Files.createTempFile("court", ".json");
		Files.write(file, data.getBytes(StandardCharsets.UTF_8));
		CourtServer.start(file.toString());
	}

	/** Runs the main looper until done holds, for ten seconds at most. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	static MainActivity launch() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idleUntil(() -> rows(tab(activity, 0)) > 0);
		return activity;
	}

	static PullListView tab(MainActivity activity, int page) {
		ViewPager pager = activity.findViewById(R.id.vp_news);
		return (PullListView) ((ViewPageAdapter) pager.getAdapter()).getItem(page).getView();
	}

	/** The rows of data a list shows, headers and footer left out. */
	static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	static void offline() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** A slow drag with one finger, so that it does not fling. */
	static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 10, toY, 0));
		idle();
	}

	static void pull(ListView list) {
		list.setSelection(0);
		idle();
		drag(list, 5, 400);
	}

	/** Loads page 2, finds that it was the last, refreshes back to page 1, then loads page 2 again. */
	static void loadsPageTwoThenRefreshes(ListView list) throws InterruptedException {
		scrollToEnd(list);
		idleUntil(() -> rows(list) == 12);
		// The list was told of the new rows.
		assertEquals(list.getAdapter().getCount(), list.getCount());
		// 12 is no multiple of 10: the last page has come.
		scrollToEnd(list);
		assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
		pull(list);
		idleUntil(() -> rows(list) == 10);
		// Paging starts over: page 2 again.
		scrollToEnd(list);
		idleUntil(() -> rows(list) == 12);
	}

	static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 2);
		idle();
		drag(list, 300, 200);
	}
}
