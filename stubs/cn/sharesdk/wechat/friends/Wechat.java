/*
 * Stand-in for Mob's ShareSDK (no registry serves it).
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";
}
