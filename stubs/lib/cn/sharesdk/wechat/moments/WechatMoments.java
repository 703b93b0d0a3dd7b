/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves. Only the platform name the app passes to
 * ShareSDK.getPlatform.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
