/*
 * Drives the news tab of MainActivity: the carousel at the top of the first tab's pull list, row
 * clicks that start the article page, an empty carousel and feed, and paging. Each test launches
 * the activity on the served test data through CourtCase's helpers. It then checks the views and
 * the intent the app started. The carousel's title and dots are checked by their text and by the
 * mipmap each dot's background was made from.
 */
package com.example.peoplecourt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.demo.pull.view.PullListView;
import com.example.activity.NewsWebViewActivity;
import com.example.myviewpage.MyViewPage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** 法院资讯: the carousel and the news list. */
public class NewsTabTest extends CourtCase {

	/**
	 * Reads, through Robolectric's shadow, the resource id the view's background drawable was
	 * created from, so a dot's state can be compared with R.mipmap ids.
	 */
	static int drawable(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void rowClickOpensArticleWithItsFields() throws Exception {
		PullListView list = tab(launch(), 0);
		// The first page of the served feed gives ten rows.
		assertEquals(10, rows(list));
		// The list's own header and the carousel come before the first row, and open nothing.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 0);
		// Neither click at positions 0 or 1 started an activity.
		assertNull(started());
		// Position 2 is the first feed row, the item with id z1.
		list.performItemClick(null, 2, 0);
		Intent intent = started();
		assertEquals(NewsWebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("https://www.court.gov.cn/a/z1.html", intent.getStringExtra("url"));
		assertEquals("z-1", intent.getStringExtra("title"));
		assertEquals("d1", intent.getStringExtra("datetime"));
		assertEquals("z1", intent.getStringExtra("id"));
		assertEquals("t", intent.getStringExtra("type"));
		// The pics extra is a JSON array held as a string, and its first element is the picture's
		// URL.
		assertEquals("https://www.court.gov.cn/images/news.png", new JSONArray(intent.getStringExtra("pics")).getString(0));
	}

	@Test
	public void carouselSwipeMovesTitleAndDotAndTapOpensItsArticle() throws Exception {
		MainActivity activity = launch();
		MyViewPage carousel = activity.findViewById(R.id.vp_my);
		TextView title = (TextView) ((LinearLayout) activity.findViewById(R.id.ll_cc)).getChildAt(0);
		LinearLayout dots = activity.findViewById(R.id.ll_dd);
		// The carousel has three pages, and the title under it follows the page shown.
		assertEquals(3, carousel.getAdapter().getCount());
		assertEquals("lb-1", title.getText().toString());
		// The selected dot uses R.mipmap.dot; after the swipe below, the first dot turns to dot_1
		// and the second to dot.
		assertEquals(R.mipmap.dot, drawable(dots.getChildAt(0)));
		// The served picture (80x60) in place of the placeholder lunbotu (96x54).
		idleUntil(() -> ((BitmapDrawable) ((ImageView) carousel.getChildAt(0)).getDrawable()).getBitmap().getWidth() == 80);

		// The jump to page 1 updates both the title and the dots without a wait.
		carousel.setCurrentItem(1);
		assertEquals("lb-2", title.getText().toString());
		assertEquals(R.mipmap.dot_1, drawable(dots.getChildAt(0)));
		assertEquals(R.mipmap.dot, drawable(dots.getChildAt(1)));

		carousel.getChildAt(1).performClick();
		// The tap starts the article page on that carousel item's own URL.
		assertEquals("https://www.court.gov.cn/a/lb2.html", started().getStringExtra("url"));
	}

	@Test
	public void aPageWithoutCarouselOrItemsShowsWhatItHas() throws Exception {
		// The served data has an empty carousel.
		JSONObject data = testData().put("carousel", new JSONArray());
		serve(data.toString());
		MainActivity activity = launch();
		// An empty carousel leaves no dots.
		assertEquals(0, ((LinearLayout) activity.findViewById(R.id.ll_dd)).getChildCount());
		// Now the news feed is served empty too, so that the pull below refreshes to nothing.
		data.getJSONObject("feeds").put("zixun", new JSONArray());
		serve(data.toString());
		PullListView list = tab(activity, 0);
		pull(list);
		// The list empties on that refresh, so it does not keep the earlier rows.
		idleUntil(() -> rows(list) == 0);
	}

	@Test
	public void loadMoreUntilTheLastPageThenRefresh() throws Exception {
		loadsPageTwoThenRefreshes(tab(launch(), 0));
	}
}
