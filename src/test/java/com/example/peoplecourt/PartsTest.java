/*
 * Checks three parts of the app on their own: PushPrefs reading back the long and int values put
 * into it, the titles of CustomProgressDialog and DPLoadingView, and VPWelcomeAdapter adding and
 * removing its image pages as a ViewPager moves.
 */
package com.example.peoplecourt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.demo.pull.view.CustomProgressDialog;
import com.demo.pull.view.DPLoadingView;
import com.example.adapter.VPWelcomeAdapter;
import com.tencent.android.tpush.stat.prefs.PushPrefs;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Push prefs, the loading dialog and the welcome pager. */
public class PartsTest extends CourtCase {

	@Test
	public void pushPrefsReadBackWhatWasPut() {
		Context context = RuntimeEnvironment.getApplication();
		PushPrefs.putLong(context, "time", 42L);
		PushPrefs.putInt(context, "count", 7);
		// A write to another key leaves "count" as it was.
		PushPrefs.putInt(context, "other", 9);
		assertEquals(42L, PushPrefs.getLong(context, "time", -1));
		assertEquals(7, PushPrefs.getInt(context, "count", -1));
		// A key never put gives back the default passed in.
		assertEquals(-1, PushPrefs.getInt(context, "unset", -1));
	}

	@Test
	public void loadingDialogShowsItsTitleAndMessage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// show() returns the dialog already showing, with the given title.
		CustomProgressDialog dialog = CustomProgressDialog.show(activity, "请稍候");
		assertTrue(dialog.isShowing());
		assertEquals("请稍候", dialog.title.getText().toString());
		dialog.setMessage("正在刷新");
		// setMessage rewrites the same title view, not a second text.
		assertEquals("正在刷新", dialog.title.getText().toString());
		dialog.dismiss();
		// A DPLoadingView made without a title shows 正在加载..., and one made with a title shows that
		// title.
		assertEquals("正在加载...", new DPLoadingView(activity).getmTitleName().getText().toString());
		assertEquals("稍等", new DPLoadingView(activity, "稍等").getmTitleName().getText().toString());
	}

	@Test
	public void welcomePagerShowsTheGivenImages() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<ImageView> images = Arrays.asList(new ImageView(activity), new ImageView(activity), new ImageView(activity));
		ViewPager pager = new ViewPager(activity);
		pager.setAdapter(new VPWelcomeAdapter(images));
		activity.setContentView(pager);
		// ViewPager creates its pages during layout, so the looper must run before the parents are
		// checked.
		idle();
		assertSame(pager, images.get(0).getParent());
		// With the default offscreen limit of one page, the jump to page 2 leaves only pages 1 to
		// 2 attached.
		pager.setCurrentItem(2, false);
		idle();
		assertSame(pager, images.get(2).getParent());
		// Page 0, two pages away, has been taken off the pager.
		assertNull(images.get(0).getParent());
	}
}
