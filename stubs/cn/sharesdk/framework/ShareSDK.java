/*
 * Stand-in for Mob's ShareSDK (no registry serves it): sharing goes to Android's share chooser.
 */
package cn.sharesdk.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ShareSDK {
	private static Context context;

	public static void initSDK(Context context) {
		ShareSDK.context = context;
	}

	public static Platform getPlatform(String name) {
		return new Platform(context);
	}

	/**
	 * Opens the share chooser on the text, with the title as its subject.
	 */
	public static void send(Context context, String title, String text) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text);
		Intent chooser = Intent.createChooser(send, title);
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}
}
