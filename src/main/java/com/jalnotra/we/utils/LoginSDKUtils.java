/*
 * Starts third-party login for WeChat, QQ or Sina Weibo through ShareSDK. Each public method
 * fetches its platform, attaches the caller's listener, calls SSOSetting(false) and then
 * authorize(). The result arrives only through that listener, never as a return value.
 */
package com.jalnotra.we.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class LoginSDKUtils {

    public static void wechatLogin(PlatformActionListener platformActionListener) {
        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        wx.setPlatformActionListener(platformActionListener); // 设置事件回调

        wx.SSOSetting(false); //设置false表示使用SSO授权方式
        //authorize与showUser单独调用一个即可
        authorize(wx);
    }

    public static void qqLogin(PlatformActionListener platformActionListener) {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(platformActionListener); // 设置事件回调

        qq.SSOSetting(false); //设置false表示使用SSO授权方式
        //authorize与showUser单独调用一个即可
        authorize(qq);
    }

    public static void weiboLogin(PlatformActionListener platformActionListener) {
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(platformActionListener); // 设置事件回调
        weibo.SSOSetting(false); //设置false表示使用SSO授权方式
        //authorize与showUser单独调用一个即可
        authorize(weibo);
    }

    /**
     * If an authorization is still valid, it is removed first, so every login goes through a fresh
     * authorization instead of reusing the previous account. showUser(null) then authorizes and
     * requests the user's profile.
     */
    private static void authorize(Platform plat) {
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.showUser(null);
    }

}
