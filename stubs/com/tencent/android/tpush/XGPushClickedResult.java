/*
 * Stand-in for Tencent's XG push SDK (no registry serves it).
 */
package com.tencent.android.tpush;

/**
 * The push notification the user clicked.
 */
public class XGPushClickedResult {
	private final String customContent;

	public XGPushClickedResult(String customContent) {
		this.customContent = customContent;
	}

	public String getCustomContent() {
		return customContent;
	}
}
