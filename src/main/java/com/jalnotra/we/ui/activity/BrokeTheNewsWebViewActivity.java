/*
 * Shows one news tip from Intent extras: title and time go into text views, and the HTML body goes
 * into a WebView with JavaScript on. loadViewLayout binds the views, so it must run before
 * bindViews and processLogic, which use them. onDestroy releases the bindings before the base
 * class tears down.
 */
package com.jalnotra.we.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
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
 * @Describe 爆料全文：标题、时间和 HTML 正文
 */
public class BrokeTheNewsWebViewActivity extends BaseMvpActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.webView)
    WebView webView;

    private Unbinder unbinder;

    /**
     * This page has no presenter; everything it shows comes from the Intent.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_broke_the_news_web);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void bindViews() {
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        tvTitle.setText(getIntent().getStringExtra("broke_title"));
        tvTime.setText(getIntent().getStringExtra("broke_time"));
        // 图片按屏幕宽度显示，同爆料列表
        String body = getIntent().getStringExtra("broke_content").replace("<img", "<img height=\"auto\"; width=\"100%\"");
        // The body is wrapped in a bare html document and loaded as UTF-8 text/html with a null
        // base URL, so relative links in it have nothing to resolve against.
        webView.loadDataWithBaseURL(null, "<html><head><title></title></head>" + body + "</html>", "text/html", "utf-8", null);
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
