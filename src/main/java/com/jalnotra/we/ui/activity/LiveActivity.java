/*
 * Reuses WebViewActivity's screen and WebView settings and replaces only the title and the loaded
 * URL.
 */
package com.jalnotra.we.ui.activity;

import android.os.Bundle;

/**
 * @Describe 网页直播线路，直播页地址由 Intent 的 "live_html_url" 传入
 */
public class LiveActivity extends WebViewActivity {

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        title.setText("直播");
        // processLogic is replaced wholly, so the "diaochaUrl" extra is never read here.
        webView.loadUrl(getIntent().getStringExtra("live_html_url"));
    }

    @Override
    protected void onDestroy() {
        // 销毁 WebView，退出后直播不再继续播放
        webView.destroy();
        super.onDestroy();
    }
}
