/*
 * Sets up a three-pane sliding-menu screen: a news fragment in the centre, a fragment behind on
 * the left and another on the right. Swiping on the content is switched off, so the menus are
 * opened by calling showLeftList and showRightList. On creation it also registers for push
 * messages and sends a Volley request for update data. When the reply's version string differs
 * from the installed versionName, an UpdateManager shows the update dialog. setLeftListSelection
 * forwards a chosen position to the news fragment, resetMode repaints the content frame with the
 * shared bgColor, and the back key must be pressed twice within two seconds to finish.
 */
package com.example.peoplecourt;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.fragment.LeftFragment;
import com.example.fragment.NewsFragment;
import com.example.fragment.RightFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends SlidingFragmentActivity {
	private NewsFragment newsFragment;
	private FrameLayout frameLayout;
	private long lastTime;
	/**
	 * Shared static colour that resetMode paints onto the content frame; it starts as white and
	 * any class can change it before calling resetMode.
	 */
	public static int bgColor=Color.WHITE;
	private UpdateManager mUpdateManager;
	private RequestQueue requestQueue = null;
	/**
	 * Installed versionName, filled by getVersion; version1 and updateurl below hold the values
	 * from the server reply.
	 */
	private String version;
	private String version1;
	private String updateurl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		// The queue must exist before getDataFromHttpByVolley adds its request to it.
		requestQueue = Volley.newRequestQueue(getApplication());
		XGPushManager.registerPush(getApplicationContext());
		getDataFromHttpByVolley();
		// Runs after setContentView so that R.id.mainactivity can be found; resetMode relies on
		// frameLayout being set here.
		initView();

		newsFragment = new NewsFragment(); // 中间的view
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.mainactivity, newsFragment).commit();

		// The behind layout has to be in place before the left fragment is put into
		// R.id.leftactivity, since that container lives in this layout.
		setBehindContentView(R.layout.activity_left);
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.leftactivity, new LeftFragment()).commit(); // 左边的view

		// Same order for the right side: the secondary layout supplies R.id.rightactivity before
		// the right fragment is placed in it.
		getSlidingMenu().setSecondaryMenu(R.layout.activity_right); // 右侧菜单布局
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.rightactivity, new RightFragment()).commit(); // 右边的view

		// The integer division runs first: on a 1080 px wide screen, 1080 / 7 = 154 and 154 * 3 =
		// 462 px of content stays visible while a menu is open.
		getSlidingMenu().setBehindOffset(
				getResources().getDisplayMetrics().widthPixels / 7 * 3);
		getSlidingMenu().setMode(SlidingMenu.LEFT_RIGHT);
		// With no touch mode on the content, swipes do not open either menu.
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		getSlidingMenu().setBehindCanvasTransformer(
				new SlidingMenu.CanvasTransformer() {

					@Override
					public void transformCanvas(Canvas canvas, float percentOpen) {
						// 菜单打开时从0.75缩放到1
						float scale = (float) (percentOpen * 0.25 + 0.75);
						canvas.scale(scale, scale, canvas.getWidth() / 2,
								canvas.getHeight() / 2);
					}
				});

	}

	private void initView() {
		frameLayout = (FrameLayout) findViewById(R.id.mainactivity);

	}

	/**
	 * 点击两次返回键退出应用
	 */
	@Override
	public void onBackPressed() {
		// lastTime starts at 0, so the first press always falls into the toast branch; a second
		// press within 2000 ms then finishes the activity.
		if (System.currentTimeMillis() - this.lastTime < 2000)
			finish();
		else {
			Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
			this.lastTime = System.currentTimeMillis();
		}
	}

	/**
	 * 显示左侧菜单
	 */
	public void showLeftList() {
		getSlidingMenu().showMenu();
	}

	/**
	 * 显示右侧菜单
	 */
	public void showRightList() {
		getSlidingMenu().showSecondaryMenu();
	}

	/**
	 * Passes the position to the centre fragment and then shows the content, closing whichever
	 * menu is open.
	 */
	public void setLeftListSelection(int position) {
		newsFragment.setSelection(position);
		getSlidingMenu().showContent();
	}

	/**
	 * 重置背景色
	 */
	public void resetMode() {
		frameLayout.setBackgroundColor(bgColor);
	}

	/**
	 * 通过Volley获取版本更新信息
	 */
	private void getDataFromHttpByVolley() {
		// A GET request whose listeners Volley calls back on the main thread, so the dialog can be
		// built directly in onResponse.
		StringRequest stringRequest = new StringRequest(
				"https://www.court.gov.cn/jiekou/app-gengxin.html",
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							// A reply without "version" or "updateurl" throws JSONException, which
							// is caught below, so no dialog appears.
							version1 = jsonObject.getString("version");
							updateurl = jsonObject.getString("updateurl");
							// Refreshes the version field before it is compared with the server
							// value.
							getVersion();
							System.out.println(version + "+++++" + version1
									+ "------");
							// Any inequality shows the dialog, whether the server value is higher
							// or lower; for example "1.2" against "1.10" counts as different.
							if (version.equals(version1)) {
							} else {
								System.out.println(version1
										+ "------ffffffds dfsdfffgh------");
								mUpdateManager = new UpdateManager(
										MainActivity.this,updateurl);
								mUpdateManager.checkUpdateInfo();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		// 将请求加入队列中
		requestQueue.add(stringRequest);
	}

	/**
	 * Returns "" when the package lookup fails but leaves the version field as it was.
	 */
	public String getVersion() {
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			version = packInfo.versionName;
			System.out.println(version + "fsdf dsffds");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return version;
	}

}
