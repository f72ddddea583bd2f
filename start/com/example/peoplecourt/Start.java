/*
 * Runs MainActivity under Robolectric against CourtServer and prints what its current tab shows.
 * The server starts on the data file given as a system property, and the activity is built after
 * it. The main looper is then run in rounds until the current page's list holds more than three
 * entries. The tab title and the date and title of each CourtBean row are printed, and the server
 * is stopped.
 */
package com.example.peoplecourt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.adapter.ViewPageAdapter;
import com.example.bean.CourtBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.CourtServer;

/**
 * The app's start here: the stand-in court server on the data file named by -Dcourt.data, and
 * MainActivity under Robolectric. Prints the current tab's title and its rows once the first
 * feed has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		CourtServer.start(System.getProperty("court.data"));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_news);
		ListView list = null;
		// Each round runs the main looper and sleeps 10 ms, so the wait ends after at most 1000
		// rounds, about ten seconds, even if the feed never fills the list.
		for (int i = 0; i < 1000 && (list == null || list.getAdapter() == null || list.getAdapter().getCount() <= 3); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
			// The list is looked up again in each round, since the current page's view may not
			// exist on the early rounds.
			list = (ListView) ((ViewPageAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
		}
		StringBuilder screen = new StringBuilder("\n== ").append(((TextView) activity.findViewById(R.id.tv_three)).getText()).append(" ==\n");
		ListAdapter rows = list.getAdapter();
		for (int i = 0; rows != null && i < rows.getCount(); i++) {
			// Only CourtBean entries are printed; any other entry in the adapter is skipped.
			if (rows.getItem(i) instanceof CourtBean) {
				CourtBean bean = (CourtBean) rows.getItem(i);
				screen.append(bean.getDatetime()).append("  ").append(bean.getTitle()).append('\n');
			}
		}
		System.out.println(screen);
		// The server is stopped only after the rows are printed.
		CourtServer.stop();
	}
}
