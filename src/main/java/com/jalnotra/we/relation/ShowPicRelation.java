/*
 * Object exposed to page JavaScript. The page first reports all image sources, then reports a
 * clicked one, which is opened with an ACTION_VIEW intent.
 */
package com.jalnotra.we.relation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

/**
 * 详情页 WebView 的图片桥：页面加载后传入全部图片地址，点击图片时打开该图片
 */
public class ShowPicRelation {

    private Context context;
    /**
     * 页面中全部图片的地址，由 getImgArray 传入
     */
    private String[] imgs = new String[0];

    public ShowPicRelation(Context context) {
        this.context = context;
    }

    /**
     * @param imgList 全部 img 的 src，以 ";" 拼接
     */
    @JavascriptInterface
    public void getImgArray(String imgList) {
        // Starting from an empty array keeps imgs non-null before the page calls in; a list such
        // as "a;b" becomes two entries.
        imgs = imgList.split(";");
    }

    /**
     * @param src 被点击图片的地址，交给系统查看
     */
    @JavascriptInterface
    public void openImg(String src) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(src)));
    }
}
