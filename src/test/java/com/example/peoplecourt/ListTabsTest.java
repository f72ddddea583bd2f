/*
 * Runs every paged list against the test server: the four list tabs of the main screen, and the
 * judgments list built alone in a bare activity. A shared check counts the first page, clicks the
 * first row, then pages and refreshes. Other tests cover cached rows offline, a load more that
 * fails, load more after every first page failed, and Volley's dispatcher threads ending when the
 * views are removed.
 */
package com.example.peoplecourt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.demo.pull.view.PullListView;
import com.example.fragment.CpwsTianChongListViewPageFragment;
import com.example.fragment.LeftFragment;
import com.example.fragment.RightFragment;
import com.example.fragment.TianChongListViewPageFragment;
import com.example.fragment.TianChongListViewPageFragment1;
import com.example.fragment.TianChongListViewPageFragment2;
import com.example.fragment.TianChongTuPianViewPageFragment;
import com.example.fragment.TianChongViewPageFragment;
import com.example.utils.DbHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 庭审直播, 典型案例, 权威发布, 开庭公告 and the judgments list: rows, click, load more, refresh, offline. */
public class ListTabsTest extends CourtCase {

	/** Checks the rows and the first row's click, then the paging. */
	static void usesItsFeed(PullListView list, String firstUrl) throws Exception {
		assertEquals(10, rows(list));
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Only adapters with two row layouts are checked for the picture.
		if (rows.getViewTypeCount() == 2) {
			// Odd items have a picture, even ones are text only.
			assertNotNull(rows.getView(0, null, list).findViewById(R.id.iv_netgongyong));
			assertNull(rows.getView(1, null, list).findViewById(R.id.iv_netgongyong));
		}
		// Position 1 is the first data row, because the pull header sits at position 0. The
		// activity it starts must carry that row's url.
		list.performItemClick(null, 1, 0);
		assertEquals(firstUrl, started().getStringExtra("url"));
		loadsPageTwoThenRefreshes(list);
	}

	/**
	 * Pixel width of the bitmap shown, or 0 while the view holds no drawable or a drawable that is
	 * not a bitmap.
	 */
	static int pictureWidth(ImageView picture) {
		return picture.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() : 0;
	}

	@Test
	public void videoTab() throws Exception {
		PullListView list = tab(launch(), 1);
		// The list's own header opens nothing.
		list.performItemClick(null, 0, 0);
		assertNull(started());
		// A row's view used again for another row keeps showing the picture (80x60) from the cache.
		idleUntil(() -> pictureWidth(list.getChildAt(1).findViewById(R.id.imageView1)) == 80);
		// Child 0 is the hidden header, so child 1 is the first data row on screen.
		View row = list.getChildAt(1);
		((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(1, row, list);
		assertEquals(80, pictureWidth(row.findViewById(R.id.imageView1)));
		usesItsFeed(list, "http://api.v.chinacourt.org/v1.html");
	}

	@Test
	public void caseTab() throws Exception {
		usesItsFeed(tab(launch(), 2), "https://www.court.gov.cn/a/anli1.html");
	}

	@Test
	public void releaseTab() throws Exception {
		usesItsFeed(tab(launch(), 3), "https://www.court.gov.cn/a/fabu1.html");
	}

	@Test
	public void noticeTab() throws Exception {
		usesItsFeed(tab(launch(), 4), "https://www.court.gov.cn/a/gonggao1.html");
	}

	/**
	 * Builds the judgments list in a plain FragmentActivity from its first page url and waits for
	 * its first rows.
	 */
	static PullListView judgments() throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
				CpwsTianChongListViewPageFragment.getInstance("https://www.court.gov.cn/jiekou/app-wenshu-1-10.html")).commitNow();
		PullListView list = activity.findViewById(R.id.lv_pulllistview);
		idleUntil(() -> rows(list) > 0);
		return list;
	}

	@Test
	public void judgmentsList() throws Exception {
		usesItsFeed(judgments(), "https://www.court.gov.cn/a/wenshu1.html");
	}

	@Test
	public void offlineEveryListShowsItsCache() throws Exception {
		// Loads every list online first so that each stores its first page. Then the network is
		// cut, and a new main screen and a new judgments list must each show the ten stored rows.
		everyList();
		offline();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int page = 0; page < 5; page++) {
			assertEquals(10, rows(tab(activity, page)));
		}
		assertEquals(10, rows(judgments()));
	}

	static PullListView[] everyList() throws Exception {
		MainActivity activity = launch();
		PullListView[] lists = { tab(activity, 0), tab(activity, 1), tab(activity, 2), tab(activity, 3), tab(activity, 4), judgments() };
		// Tabs 1 to 4 hold ten rows each once their first pages arrive: 4 × 10 = 40.
		idleUntil(() -> rows(lists[1]) + rows(lists[2]) + rows(lists[3]) + rows(lists[4]) == 40);
		return lists;
	}

	@Test
	public void aFailedLoadMoreFreesTheFooterAndAsksForThatPageAgain() throws Exception {
		for (PullListView list : everyList()) {
			// With every feed answering 404, the load more ends in the network toast. With the
			// data served again, a second scroll must add page 2, which shows the footer was freed
			// and the same page asked for again.
			serve("{}");
			scrollToEnd(list);
			idleUntil(() -> "亲 ,你的网络不给力啊!".equals(ShadowToast.getTextOfLatestToast()));
			serveTestData();
			scrollToEnd(list);
			// Ten first-page rows plus the two of page 2.
			idleUntil(() -> rows(list) == 12);
		}
	}

	@Test
	public void loadMoreAfterTheFirstPagesFailed() throws Exception {
		// Every first page fails, so no list gets an adapter.
		serve("{}");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The news tab's loading dialog closes on the failure; the other tabs' failures come as soon.
		Dialog loading = ShadowDialog.getLatestDialog();
		idleUntil(() -> !loading.isShowing());
		// 25 rounds of 20 ms give the other tabs' failed answers about half a second to arrive
		// before the data is served again.
		for (int i = 0; i < 25; i++) {
			idle();
			Thread.sleep(20);
		}
		serveTestData();
		for (int page = 0; page < 5; page++) {
			// Calls each tab's idle-scroll callback directly, so that each asks for its next page
			// without a drag.
			tab(activity, page).onScrollStateChanged(tab(activity, page), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		}
		// Each page 2 has come, and is kept, though no list has an adapter for it.
		DbHandler db = DbHandler.getInstance(activity);
		// The judgments list is not part of this wait; it is not built here.
		idleUntil(() -> db.getCourtBeans() != null && db.getVideoDatas() != null && db.getCourtBean1s(TianChongListViewPageFragment.TAG) != null
				&& db.getCourtBean1s(TianChongListViewPageFragment1.TAG) != null && db.getCourtBean1s(TianChongListViewPageFragment2.TAG) != null);
	}

	/**
	 * Counts the live Volley network and cache dispatcher threads across the whole process.
	 */
	static int requestThreads() {
		int threads = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher) {
				threads++;
			}
		}
		return threads;
	}

	@Test
	public void aClosedViewStopsItsRequestThreads() throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// Counted before any fragment is added, so threads from earlier tests belong to the
		// baseline.
		int before = requestThreads();
		String feed = "https://www.court.gov.cn/jiekou/app-";
		// Six list fragments plus both menus. Only the first six have a PullListView as their root
		// view, and the wait below relies on that.
		Fragment[] fragments = { TianChongViewPageFragment.getInstance(feed + "zixun-1-10.html"),
				TianChongTuPianViewPageFragment.getInstance("http://api.v.chinacourt.org/ts/app/page/1/pagenum/10.cgi"),
				TianChongListViewPageFragment.getInstance(feed + "anli-1-10.html"), TianChongListViewPageFragment1.getInstance(feed + "fabu-1-10.html"),
				TianChongListViewPageFragment2.getInstance(feed + "gonggao-1-10.html"), CpwsTianChongListViewPageFragment.getInstance(feed + "wenshu-1-10.html"),
				new LeftFragment(), new RightFragment() };
		for (Fragment fragment : fragments) {
			activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		}
		idleUntil(() -> {
			for (int i = 0; i < 6; i++) {
				if (rows((PullListView) fragments[i].getView()) == 0) {
					return false;
				}
			}
			return true;
		});
		for (Fragment fragment : fragments) {
			activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
		}
		// The count must fall back to the baseline once every fragment is removed, so each one's
		// teardown has to stop the dispatchers it started.
		idleUntil(() -> requestThreads() == before);
	}
}
