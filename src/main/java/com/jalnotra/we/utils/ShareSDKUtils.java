/*
 * Sends content to Sina Weibo, QZone, QQ, WeChat or WeChat Moments through ShareSDK. Each method
 * fills a new ShareParams, sets the caller's listener on the platform and calls share(), so
 * success or failure is reported only through that listener. The two WeChat methods send a webpage
 * card pointing at the URL. QQ and QZone attach the URL as a title link. Weibo appends the URL to
 * the text. The two Awaken methods send text alone.
 */
package com.jalnotra.we.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDKUtils {

    /**
     * 分享到新浪微博
     *
     * @param text                   分享文本
     * @param titleUrl               链接
     * @param picUrl                 图片链接
     * @param mPlatformActionListener 回调接口
     */

    public static void shareSina(String text, String picUrl, String titleUrl, PlatformActionListener mPlatformActionListener) {

        Platform.ShareParams sp = new Platform.ShareParams();
// text是分享文本，所有平台都需要这个字段
        sp.setText(text + titleUrl);
        // The image is optional; when picUrl is null, the post is text only.
        if (picUrl != null) {
            sp.setImageUrl(picUrl);
        }
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(mPlatformActionListener); // 设置分享事件回调
        // 执行图文分享
        weibo.share(sp);
    }

    /**
     * QZone gets a title, text, and an optional title link and image; null titleUrl or picUrl
     * values are simply left unset.
     */
    public static void shareQzone(String title, String content, String picUrl, String titleUrl, PlatformActionListener mPlatformActionListener) {

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        //text
        sp.setText(content);
        if (titleUrl != null) {
            sp.setTitleUrl(titleUrl);// 标题的超链接分享专用
        }
        if (picUrl != null) {
            sp.setImageUrl(picUrl);//分享图片专用
        }

        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(mPlatformActionListener); // 设置分享事件回调
        // 执行图文分享
        qzone.share(sp);
    }

    /**
     * Same parameter layout as shareQzone, sent to the QQ platform instead.
     */
    public static void shareQQ(String title, String content, String picUrl, String titleUrl, PlatformActionListener mPlatformActionListener) {

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        //text
        sp.setText(content);
        if (titleUrl != null) {
            sp.setTitleUrl(titleUrl);// 标题的超链接分享专用
        }
        if (picUrl != null) {
            sp.setImageUrl(picUrl);//分享图片专用
        }

        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(mPlatformActionListener); // 设置分享事件回调
        // 执行图文分享
        qq.share(sp);
    }

    public static void shareWXM(String title, String content, String picUrl, String titleUrl, PlatformActionListener mPlatformActionListener) {


        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        //text
        sp.setText(content);
        if (picUrl != null) {
            sp.setImageUrl(picUrl);//分享图片专用
        }
        // SHARE_WEBPAGE makes WeChat Moments send a link card, and titleUrl set by setUrl is the
        // page the card opens.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setUrl(titleUrl);  //webpage才有

        Platform wxm = ShareSDK.getPlatform(WechatMoments.NAME); //微信朋友圈平台
        wxm.setPlatformActionListener(mPlatformActionListener); // 设置分享事件回调
        // 执行图文分享
        wxm.share(sp);
    }

    /**
     * Builds the same webpage card as shareWXM but sends it to a WeChat chat instead of Moments.
     */
    public static void shareWX(String title, String content, String picUrl, String titleUrl, PlatformActionListener mPlatformActionListener) {


        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        //text
        sp.setText(content);
        if (picUrl != null) {
            sp.setImageUrl(picUrl);//分享图片专用
        }
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setUrl(titleUrl);  //webpage才有

        Platform weixin = ShareSDK.getPlatform(Wechat.NAME); //微信平台
        weixin.setPlatformActionListener(mPlatformActionListener); // 设置分享事件回调
        // 执行图文分享

        weixin.share(sp);
    }

    /**
     * Only text is set, so the title argument becomes the whole message body, with no image or
     * link.
     */
    public static void shareWeiXinAwaken(String title, PlatformActionListener mPlatformActionListener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(title);
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME); //微信平台
        weixin.setPlatformActionListener(mPlatformActionListener); // 设置分享事件回调
        // 执行分享
        weixin.share(sp);
    }

    /**
     * Text-only share to QQ; the title argument is the message body.
     */
    public static void shareQQAwaken(String title, PlatformActionListener mPlatformActionListener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(title);
        Platform qq = ShareSDK.getPlatform(QQ.NAME); //QQ平台
        qq.setPlatformActionListener(mPlatformActionListener); // 设置分享事件回调
        // 执行分享
        qq.share(sp);
    }
}
