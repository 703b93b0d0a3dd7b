/*
 * Loads the page named by the "diaochaUrl" extra in a WebView with JavaScript and DOM storage on,
 * under a fixed title, with a back button that closes the screen. LiveActivity extends it, keeps
 * its layout and settings, and loads its own URL.
 */
package com.jalnotra.we.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.base.BasePresenter;

/**
 * @Describe 问卷调查任务的 H5 页面，地址由 Intent 的 "diaochaUrl" 传入
 */
public class WebViewActivity extends BaseMvpActivity {

    /**
     * Package-private so ButterKnife can set them and LiveActivity can use title and webView.
     */
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.webView)
    WebView webView;

    private Unbinder unbinder;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadViewLayout() {
        // Shares the agreement_activity layout, which must contain back_btn, title and webView for
        // the bindings to succeed.
        setContentView(R.layout.agreement_activity);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void bindViews() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // 页面内跳转留在本页面
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        title.setText("问卷调查");
        webView.loadUrl(getIntent().getStringExtra("diaochaUrl"));
    }

    @Override
    protected void setListener() {

    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
