/*
 * Fetches agreement text from the server and shows it as HTML in a WebView. processLogic starts
 * getAgreement, which sends a POST with no parameters and parses the reply with Gson into
 * aboutAgreementBean. When every level down to configData is present, initWebView wraps that
 * markup in an html element and loads it. The reply arrives asynchronously, possibly after
 * onDestroy has unbound the views, which is why webView is checked first.
 */
package com.jalnotra.we.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.AboutAgreementBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * @Describe 用于显示协议
 */
public class AgreementActivity extends BaseMvpActivity {


    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_tool_bar)
    RelativeLayout rlToolBar;
    @BindView(R.id.webView)
    WebView webView;

    private Unbinder unbinder;
    private static final String TAG = "AgreementActivity";

    private AboutAgreementBean aboutAgreementBean;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.agreement_activity);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
       getAgreement();
    }

    @Override
    protected void setListener() {

    }


    public void getAgreement(){
        String url = "http://api.newsapp.example/?service=WeOpen.About";
        Log.d(TAG, "getAgreement: ======" + url);
        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    // A failed request is ignored, so the WebView simply stays empty and no
                    // message is shown.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response){
                        aboutAgreementBean = new Gson().fromJson(response,AboutAgreementBean.class);
                        // webView is null once the screen is gone (unbound in onDestroy)
                        if (webView != null && aboutAgreementBean != null && aboutAgreementBean.data != null && aboutAgreementBean.data.data != null && aboutAgreementBean.data.data.configData != null){
                            initWebView(aboutAgreementBean.data);
                        }
                    }
                });
    }

    /**
     * Reads response.data.configData without checks; the only caller has already verified that
     * every level is non-null.
     */
    private void initWebView(AboutAgreementBean.DataBeanX response) {
        String configData = response.data.configData;
        // configData goes in as raw markup after an empty head element; a null base URL means
        // relative references in it have no page to resolve against.
        webView.loadDataWithBaseURL(null,"<html><head><title></title></head>"+configData+"</html>","text/html","utf-8",null);
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        finish();
    }


    @Override
    protected void onDestroy() {
        // Releases the ButterKnife binding, after which webView is null and a late reply is
        // skipped.
        unbinder.unbind();
        super.onDestroy();
    }
}
