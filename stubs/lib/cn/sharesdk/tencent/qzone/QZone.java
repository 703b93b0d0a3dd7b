/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves. Only the platform name the app passes to
 * ShareSDK.getPlatform.
 */
package cn.sharesdk.tencent.qzone;

public class QZone {

    public static final String NAME = "QZone";
}
