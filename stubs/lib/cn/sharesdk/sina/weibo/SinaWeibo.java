/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves. Only the platform name the app passes to
 * ShareSDK.getPlatform.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
