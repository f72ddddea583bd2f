package com.example.peoplecourt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.fragment.app.FragmentActivity;

import com.demo.pull.view.PullListView;
import com.example.fragment.CpwsTianChongListViewPageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 庭审直播, 典型案例, 权威发布, 开庭公告 and the judgments list: rows, click, load more, refresh, offline. */
public class ListTabsTest extends CourtCase {

	/** Checks the rows and the first row's click, then the paging. */
	static void usesItsFeed(PullListView list, String firstUrl) throws Exception {
		assertEquals(10, rows(list));
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		if (rows.getViewTypeCount() == 2) {
			// Odd items have a picture, even ones are text only.
			assertNotNull(rows.getView(0, null, list).findViewById(R.id.iv_netgongyong));
			assertNull(rows.getView(1, null, list).findViewById(R.id.iv_netgongyong));
		}
		list.performItemClick(null, 1, 0);
		assertEquals(firstUrl, started().getStringExtra("url"));
		loadsPageTwoThenRefreshes(list);
	}

	@Test
	public void videoTab() throws Exception {
		usesItsFeed(tab(launch(), 1), "http://api.v.chinacourt.org/v1.html");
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
		MainActivity online = launch();
		idleUntil(() -> rows(tab(online, 1)) + rows(tab(online, 2)) + rows(tab(online, 3)) + rows(tab(online, 4)) == 40);
		judgments();
		offline();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int page = 0; page < 5; page++) {
			assertEquals(10, rows(tab(activity, page)));
		}
		assertEquals(10, rows(judgments()));
	}
}
