/*
 * Stand-in for Mob's ShareSDK one-key share (no registry serves it).
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

/**
 * Collects what to share; show() hands the title and text to the share chooser. The chooser
 * offers what the device has, so the settings for ShareSDK's own dialog have nothing to change.
 */
public class OnekeyShare {
	private String title;
	private String text;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void show(Context context) {
		ShareSDK.send(context, title, text);
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setNotification(int icon, String title) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setUrl(String url) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setDialogMode() {
	}

	public void setSilent(boolean silent) {
	}

	public void addHiddenPlatform(String platform) {
	}
}
