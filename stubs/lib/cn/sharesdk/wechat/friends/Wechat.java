/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves. Only the platform name the app passes to
 * ShareSDK.getPlatform.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
