/*
 * Stores and reads long and int values in the app's ".tpush_mta" preferences file. Each accessor
 * prefixes the caller's key with "tpush_", maps it through PrefKeys.getKey, and then loads the
 * preferences through getPrefs. Writes commit before the method returns.
 */
package com.tencent.android.tpush.stat.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PushPrefs {
	private static SharedPreferences prefs;

	synchronized static SharedPreferences getPrefs(Context context) {

		// Reloaded on every call, so the static field only holds the latest result. The file is
		// private to the app.
		prefs = context.getSharedPreferences(".tpush_mta", Context.MODE_PRIVATE);
		// Falls back to the app's default preferences only if the named file's lookup returns
		// null.
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
		return prefs;
	}

	public static long getLong(Context context, String keyStr, long defValue) {
		String key = PrefKeys.getKey(context, "tpush_" + keyStr);
		SharedPreferences prefs = getPrefs(context);
		// Returns defValue when no value is stored under the mapped key.
		return prefs.getLong(key, defValue);
	}

	public static void putLong(Context context, String keyStr, long value) {
		String key = PrefKeys.getKey(context, "tpush_" + keyStr);
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putLong(key, value);
		// commit writes synchronously on the calling thread.
		editor.commit();
	}

	public static int getInt(Context context, String keyStr, int defValue) {
		String key = PrefKeys.getKey(context, "tpush_" + keyStr);
		SharedPreferences prefs = getPrefs(context);
		// A key stored earlier with putLong is not readable here, because SharedPreferences
		// rejects a type mismatch.
		return prefs.getInt(key, defValue);
	}

	public static void putInt(Context context, String keyStr, int value) {
		String key = PrefKeys.getKey(context, "tpush_" + keyStr);
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putInt(key, value);
		editor.commit();
	}

}
