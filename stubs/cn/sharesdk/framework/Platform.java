/*
 * Stand-in for Mob's ShareSDK (no registry serves it).
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

/**
 * A share target. authorize() succeeds at once; share() hands the text to the share chooser. Each
 * reports its completion, with its action, to the listener.
 */
public class Platform {
	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_SHARE = 2;

	public static class ShareParams {
		public String text;
	}

	private final Context context;
	private PlatformActionListener listener;

	Platform(Context context) {
		this.context = context;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		if (listener != null) {
			listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
		}
	}

	public void share(ShareParams params) {
		ShareSDK.send(context, null, params.text);
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}
}
