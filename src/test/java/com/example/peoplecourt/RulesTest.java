/*
 * Checks DbHandler's storage rules, the row kinds of four list adapters and PullListView's
 * gestures. For storage, saving an id again updates its row, tags keep lists apart, and deleting
 * by tag leaves untagged rows. The adapter test builds rows whose pics field may or may not parse
 * as a JSON array. The gesture tests drag or scroll a PullListView over 30 plain rows and count
 * how often its refresh, load and click listeners fire.
 */
package com.example.peoplecourt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.demo.pull.view.PullListView;
import com.example.adapter.ListanliAdapter;
import com.example.adapter.ListfabuAdapter;
import com.example.adapter.ListgonggaoAdapter;
import com.example.adapter.ListzixunAdapter;
import com.example.bean.CourtBean;
import com.example.bean.CourtBean1;
import com.example.bean.VideoData;
import com.example.utils.DbHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The offline cache's rules, the list rows' kinds, and the pull list's gestures. */
public class RulesTest extends CourtCase {

	/**
	 * The url is "u" followed by the id, so rows with different ids differ in more than their id.
	 */
	static CourtBean bean(String id, String title) {
		return new CourtBean(id, title, "t", "[]", "d", "u" + id);
	}

	static CourtBean1 bean1(String id) {
		return new CourtBean1(id, "title " + id, "t", "[]", "d", "u" + id, "c");
	}

	@Test
	public void savingAnIdAgainUpdatesItsRow() {
		DbHandler db = DbHandler.getInstance(RuntimeEnvironment.getApplication());
		db.save(bean("1", "old"));
		db.save(bean("2", "other"));
		// Saving id 1 again replaces its title without adding a row, and the row keeps its place
		// ahead of id 2.
		db.save(bean("1", "new"));
		List<CourtBean> beans = db.getCourtBeans();
		assertEquals(2, beans.size());
		assertEquals("new", beans.get(0).getTitle());
		VideoData video = new VideoData();
		video.setId("v");
		video.setTitle("old");
		db.save(video);
		video.setTitle("new");
		// VideoData rows follow the same rule, so the second save leaves one row.
		db.save(video);
		assertEquals("new", db.getVideoDatas().get(0).getTitle());
		assertEquals(1, db.getVideoDatas().size());
	}

	@Test
	public void tagsKeepEachListApart() {
		DbHandler db = DbHandler.getInstance(RuntimeEnvironment.getApplication());
		db.save(bean1("1"), "A");
		db.save(bean1("2"), "B");
		db.save(bean1("3"), "A");
		assertEquals(2, db.getCourtBean1s("A").size());
		// A tag with no rows gives null, not an empty list.
		assertNull(db.getCourtBean1s("C"));
		// The same id saved under another tag moves to that list.
		db.save(bean1("3"), "B");
		assertEquals(1, db.getCourtBean1s("A").size());

		db.save(bean("1", "kept"), "collection");
		db.save(bean("2", "cached"));
		// An untagged save does not show up under "collection".
		assertEquals(1, db.getCourtBeansByTag("collection").size());
		db.deleteCourtBeanByTag(db.getCourtBeansByTag("collection").get(0), "collection");
		// Once its only row is deleted, the tag gives null again.
		assertNull(db.getCourtBeansByTag("collection"));
		// The delete removes only the tagged row.
		assertEquals("cached", db.getCourtBeans().get(0).getTitle());
	}

	@Test
	public void aRowWhosePicsIsNoArrayIsTextOnly() {
		Context context = RuntimeEnvironment.getApplication();
		// Only the middle value parses as a JSON array; the same three values are fed to each
		// adapter.
		String[] pics = { "not json", "[\"p\"]", "not json" };
		List<CourtBean> beans = new ArrayList<CourtBean>();
		List<CourtBean1> beans1 = new ArrayList<CourtBean1>();
		for (String pic : pics) {
			beans.add(new CourtBean("1", "t", "t", pic, "d", "u"));
			beans1.add(new CourtBean1("1", "t", "t", pic, "d", "u", "c"));
		}
		for (BaseAdapter adapter : Arrays.asList(new ListanliAdapter(context, null, beans1), new ListfabuAdapter(context, null, beans1),
				new ListgonggaoAdapter(context, null, beans1), new ListzixunAdapter(context, null, beans))) {
			// The first row has no array before it, the last one follows a picture row.
			assertEquals(0, adapter.getItemViewType(0));
			// The row whose pics parse as an array has view type 1, the picture row.
			assertEquals(1, adapter.getItemViewType(1));
			assertEquals(0, adapter.getItemViewType(2));
		}
	}

	/**
	 * Builds a list of 30 rows that counts its events by index: 0 for refresh, 1 for load and 2
	 * for item clicks.
	 */
	static PullListView pullList(int[] counts) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < 30; i++) {
			items.add("row " + i);
		}
		PullListView list = new PullListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
		list.setOnRefreshListener(() -> counts[0]++);
		list.setOnLoadListener(() -> counts[1]++);
		list.setOnItemClickListener((parent, view, position, id) -> counts[2]++);
		activity.setContentView(list);
		// idle() lets the list lay out, so drags and scrolls act on rows that are on screen.
		idle();
		return list;
	}

	@Test
	public void refreshNeedsAPullPastTheWholeHeaderAtTheTop() {
		int[] counts = new int[3];
		PullListView list = pullList(counts);
		// The header follows a third of the finger's way, and is 50dp high.
		int header = (int) (50 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
		// A third of the drag is 10/3 px short of the header's full height: at density 1 the
		// header is 50, and this drag is 140 px.
		drag(list, 5, 5 + 3 * header - 10);
		assertEquals(0, counts[0]);
		// Now the drag moves the header 10/3 px past its height, which starts a refresh.
		drag(list, 5, 5 + 3 * header + 10);
		assertEquals(1, counts[0]);
		// Busy until onRefreshComplete.
		pull(list);
		assertEquals(1, counts[0]);
		list.onRefreshComplete();
		pull(list);
		assertEquals(2, counts[0]);
		list.onRefreshComplete();
		// With row 15 selected the list is no longer at its top.
		list.setSelection(15);
		idle();
		// A downward drag away from the top only scrolls the list and does not refresh it.
		drag(list, 5, 400);
		assertEquals(2, counts[0]);
		// Neither the pulls nor the header made a click.
		assertEquals(0, counts[2]);
		// The header at position 0 is disabled, so it cannot be clicked.
		assertFalse(list.getAdapter().isEnabled(0));
	}

	@Test
	public void loadMoreOnceAtTheEndUntilComplete() {
		int[] counts = new int[3];
		PullListView list = pullList(counts);
		// Dragging up by 100 px scrolls the list, but not to its end, so nothing loads.
		drag(list, 300, 200);
		assertEquals(0, counts[1]);
		scrollToEnd(list);
		assertEquals(1, counts[1]);
		// A second arrival at the end while a load runs does not fire the listener again.
		scrollToEnd(list);
		assertEquals(1, counts[1]);
		list.onLoadComplete();
		scrollToEnd(list);
		// After onLoadComplete, reaching the end loads again.
		assertEquals(2, counts[1]);
	}
}
