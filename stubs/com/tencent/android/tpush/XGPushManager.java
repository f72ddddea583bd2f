/*
 * Stand-in for Tencent's XG push SDK (no registry serves it): there is no push service here.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * A notification click is the activity's intent carrying the push's custom content in the extra
 * EXTRA_CUSTOM_CONTENT.
 */
public class XGPushManager {
	public static final String EXTRA_CUSTOM_CONTENT = "xg_custom_content";

	public static void registerPush(Context context) {
		Log.i("XGPushManager", "registerPush " + context.getPackageName());
	}

	public static XGPushClickedResult onActivityStarted(Activity activity) {
		Intent intent = activity.getIntent();
		String custom = intent == null ? null : intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
		return custom == null ? null : new XGPushClickedResult(custom);
	}
}
