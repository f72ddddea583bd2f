/*
 * Tests the main screen and its sliding menus against the test server: which fragments fill the
 * three panes, how tab clicks and pager changes stay in step, what the left menu opens, clearing
 * the cache, the update dialog when the versions differ, and the right menu's columns, sub-columns
 * and view reuse.
 */
package com.example.peoplecourt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.activity.AboutActivity;
import com.example.activity.FontChangeActivity;
import com.example.activity.NewsWebViewActivity1;
import com.example.activity.ShouCangActivity;
import com.example.fragment.LeftFragment;
import com.example.fragment.NewsFragment;
import com.example.fragment.RightFragment;
import com.example.utils.DbHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sliding-menu screen: tabs, both menus and the update check. */
public class MainScreenTest extends CourtCase {

	/** The update dialog on screen, once it shows. */
	static AlertDialog updateDialog() throws InterruptedException {
		// The one-element array lets the lambda hand the dialog out, since a lambda can only read
		// effectively final locals.
		AlertDialog[] shown = new AlertDialog[1];
		idleUntil(() -> {
			// Only dialogs still on screen count, so the second call skips the dialog closed
			// earlier and finds the new one.
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog.isShowing() && "软件版本更新".equals(String.valueOf(shadowOf(dialog).getTitle()))) {
					shown[0] = (AlertDialog) dialog;
				}
			}
			return shown[0] != null;
		});
		return shown[0];
	}

	/**
	 * Throws ClassCastException if the background is not a plain color drawable.
	 */
	static int color(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void launchShowsNewsWithMenusBehind() throws Exception {
		MainActivity activity = launch();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.mainactivity) instanceof NewsFragment);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.leftactivity) instanceof LeftFragment);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.rightactivity) instanceof RightFragment);
		// Both menus start hidden behind the content. The settings button opens the left menu;
		// after showContent closes it, the column button opens the right menu alone.
		assertFalse(activity.findViewById(R.id.leftactivity).isShown());
		activity.findViewById(R.id.ib_app_set).performClick();
		assertTrue(activity.findViewById(R.id.leftactivity).isShown());
		activity.getSlidingMenu().showContent();
		activity.findViewById(R.id.ib_app_column).performClick();
		assertTrue(activity.findViewById(R.id.rightactivity).isShown());
		assertFalse(activity.findViewById(R.id.leftactivity).isShown());
	}

	@Test
	public void tabClickAndSwipeSwitchPageTitleAndHighlight() throws Exception {
		MainActivity activity = launch();
		ViewPager pager = activity.findViewById(R.id.vp_news);
		TextView title = activity.findViewById(R.id.tv_three);
		activity.findViewById(R.id.iv_4).performClick();
		// Clicking iv_4 selects page 2, sets the title, and turns that tab red while the others go
		// grey.
		assertEquals(2, pager.getCurrentItem());
		assertEquals("典型案例", title.getText().toString());
		assertEquals(Color.RED, color(activity.findViewById(R.id.iv_4)));
		assertEquals(Color.parseColor("#b7b7b7"), color(activity.findViewById(R.id.iv_1)));
		// Setting the page directly must change the title and the highlight the same way a click
		// does.
		pager.setCurrentItem(4);
		assertEquals("开庭公告", title.getText().toString());
		assertEquals(Color.RED, color(activity.findViewById(R.id.iv_6)));
		assertEquals(Color.parseColor("#b7b7b7"), color(activity.findViewById(R.id.iv_4)));
	}

	@Test
	public void leftMenuOpensItsScreens() throws Exception {
		MainActivity activity = launch();
		int[] items = { R.id.bt_shoucang, R.id.ll_font, R.id.ll_about };
		Class<?>[] screens = { ShouCangActivity.class, FontChangeActivity.class, AboutActivity.class };
		// Each left menu item must start its own screen, paired by index across the two arrays.
		for (int i = 0; i < items.length; i++) {
			activity.findViewById(items[i]).performClick();
			assertEquals(screens[i].getName(), started().getComponent().getClassName());
		}
		// The refresh item runs the version check, and its answer comes back as a toast.
		activity.findViewById(R.id.ll_refresh).performClick();
		idleUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void clearCacheEmptiesTheOfflineLists() throws Exception {
		MainActivity activity = launch();
		// Waits for ten rows each on tabs 1 and 2, so their copies are stored before the clear.
		idleUntil(() -> rows(tab(activity, 1)) + rows(tab(activity, 2)) == 20);
		DbHandler db = DbHandler.getInstance(activity);
		activity.findViewById(R.id.tv_clear).performClick();
		assertEquals("缓存已清空", ShadowToast.getTextOfLatestToast());
		// After the clear, each cache accessor returns null rather than an empty list.
		assertNull(db.getCourtBeans());
		assertNull(db.getCourtBean1s("TianChongListViewPageFragment"));
		assertNull(db.getVideoDatas());
	}

	@Test
	public void updateDialogWhenTheServerHasAnotherVersion() throws Exception {
		// Gives the installed app version 0.9 so that it differs from the server's version and
		// launch shows the update dialog.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.example.peoplecourt").versionName = "0.9";
		MainActivity activity = launch();
		AlertDialog dialog = updateDialog();
		// The negative button closes the dialog and starts nothing.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertNull(started());

		// Asked again from the refresh item, the positive button opens the download page in the
		// web view screen.
		activity.findViewById(R.id.ll_refresh).performClick();
		dialog = updateDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent intent = started();
		assertEquals(NewsWebViewActivity1.class.getName(), intent.getComponent().getClassName());
		assertEquals("https://www.court.gov.cn/kehuduan.html", intent.getStringExtra("url"));
	}

	@Test
	public void rightMenuSelectsTabsAndListsSubColumns() throws Exception {
		MainActivity activity = launch();
		ListView columns = activity.findViewById(R.id.lv_right);
		// The right menu lists eight columns.
		assertEquals(8, columns.getCount());
		activity.findViewById(R.id.ib_app_column).performClick();
		// Row 3 selects pager page 3 and closes the menu.
		columns.performItemClick(null, 3, 0);
		assertEquals(3, ((ViewPager) activity.findViewById(R.id.vp_news)).getCurrentItem());
		assertFalse(activity.findViewById(R.id.rightactivity).isShown());

		// The list has not been scrolled yet, so child 6 is column 6.
		View row = columns.getChildAt(6);
		View arrow = row.findViewById(R.id.iv_right_list);
		LinearLayout subColumns = row.findViewById(R.id.ll);
		arrow.performClick();
		// The arrow shows btn02 while its sub-columns are open.
		assertEquals(R.mipmap.btn02, NewsTabTest.drawable(arrow));
		assertEquals(View.VISIBLE, subColumns.getVisibility());
		// A divider, then a sub-column, for each of row 6's two sub-columns.
		assertEquals("代表委员沟通平台", ((TextView) subColumns.getChildAt(3)).getText().toString());
		// The click is repeated each round until a start is recorded; peek leaves that start for
		// started() below.
		idleUntil(() -> {
			subColumns.getChildAt(3).performClick();
			return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
		});
		assertEquals("http://columns.example/6-1.html", started().getStringExtra("url"));

		// Scrolled down, the rows on the screen no longer start at row 0: the last row's arrow
		// opens that row and closes row 6.
		drag(columns, 400, 50);
		assertTrue(columns.getFirstVisiblePosition() > 0);
		// The child index is the position minus the first visible position; column 7 is the last.
		View last = columns.getChildAt(7 - columns.getFirstVisiblePosition());
		View lastArrow = last.findViewById(R.id.iv_right_list);
		LinearLayout lastSubColumns = last.findViewById(R.id.ll);
		lastArrow.performClick();
		assertEquals(R.mipmap.btn02, NewsTabTest.drawable(lastArrow));
		assertEquals(View.VISIBLE, lastSubColumns.getVisibility());
		// Opening one row closes the row opened before, so only one row is open at a time.
		assertEquals(R.mipmap.btn01, NewsTabTest.drawable(arrow));
		assertEquals(View.GONE, subColumns.getVisibility());
		idleUntil(() -> {
			// With a divider before each sub-column, child 5 is the third one, index 2, which
			// matches the 7-2 url.
			lastSubColumns.getChildAt(5).performClick();
			return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
		});
		Intent intent = started();
		assertEquals(NewsWebViewActivity1.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://columns.example/7-2.html", intent.getStringExtra("url"));
		// A second click on the open row's arrow closes it again.
		lastArrow.performClick();
		assertEquals(R.mipmap.btn01, NewsTabTest.drawable(lastArrow));
		assertEquals(View.GONE, lastSubColumns.getVisibility());

		// A row's view used again for another row shows that row's arrow and sub-list.
		lastArrow.performClick();
		ListAdapter menu = columns.getAdapter();
		// One view is built for row 0, rebound to row 7 (reopened by the click above), then back
		// to row 0, whose sub-list must be hidden.
		View reused = menu.getView(0, null, columns);
		menu.getView(7, reused, columns);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.iv_right_list).getVisibility());
		assertEquals(View.VISIBLE, reused.findViewById(R.id.ll).getVisibility());
		menu.getView(0, reused, columns);
		assertEquals(View.GONE, reused.findViewById(R.id.ll).getVisibility());
	}
}
