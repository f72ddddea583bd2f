package com.tencent.android.tpush.stat.prefs;

import android.content.Context;

public class PrefKeys {

	// The app's package name joined to the key, so that each app keeps its own values.
	public static String getKey(Context context, String key) {
		return context.getPackageName() + "_" + key;
	}
}
