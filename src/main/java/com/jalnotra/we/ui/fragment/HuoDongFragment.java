/*
 * Shows an activity web page inside a pull-to-refresh layout and lets that page call back into the
 * app. Every refresh loads one fixed page, and the spinner stops when loading finishes. Page
 * script reaches two Java methods through an object registered under "huodong". Each method sends
 * the user to registration, to a phone-binding prompt, or to its target screen, depending on
 * stored login state. Views bound in loadViewLayout are released in onDestroyView, and WebView
 * callbacks can still arrive after that.
 */
package com.jalnotra.we.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpFragment;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.ui.activity.mine.InvitingApprenticeActivity;
import com.jalnotra.we.ui.activity.mine.RegisterActivity;
import com.jalnotra.we.ui.activity.mine.TaskSystemActivity;
import com.jalnotra.we.ui.dialog.BindPhoneNumberDialog;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.utils.ToastUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HuoDongFragment extends BaseMvpFragment implements OnRefreshListener{


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.webView)
    WebView webView;
    private Unbinder unbinder;
    private String interfaceName;
    @BindView(R.id.header)
    MaterialHeader header;
    private BindPhoneNumberDialog bindPhoneNumberDialog;

    public HuoDongFragment() {
        // Required empty public constructor
    }

    Unbinder unbinder1;

    Unbinder unbinder2;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected View loadViewLayout(LayoutInflater mInflater, ViewGroup mContainer) {
        // The views are bound into the annotated fields here, and unbinder is kept for
        // onDestroyView.
        View view = mInflater.inflate(R.layout.fragment_huodong,null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        // The page is loaded only in onRefresh, so this automatic refresh stands in for an initial
        // load.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(false);//禁止上拉加载
        // One dialog is shared by both page callbacks.
        bindPhoneNumberDialog = new BindPhoneNumberDialog(mContext);
        bindPhoneNumberDialog.setCanceledOnTouchOutside(true);
        bindPhoneNumberDialog.setCancelable(true);
    }

    @Override
    protected void processLogic() {
        initWebView();
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView(){
        WebSettings mWebSettings = webView.getSettings();
        webView.setWebChromeClient(new WebChromeClient());
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //步骤1：设置WebView属性、调用JS方法，
        mWebSettings.setJavaScriptEnabled(true);
        //步骤2：设置待调用的JS方法名、类名
        try {
            // Encoding this ASCII name leaves it unchanged. UTF-8 must be supported by every Java
            // runtime, so the catch does not run in practice.
            interfaceName = URLEncoder.encode("huodong", "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 设置Java对象的映射关系
        webView.addJavascriptInterface(new Object() {
            //交友
            @JavascriptInterface
            public void callJavaFriends() {

                Log.d("HuoDongFragment", "callJavaFriends: -----------------");
                // The order of checks is fixed. A user who is not logged in goes to registration.
                // A logged-in user with no saved number sees the bind prompt; the empty default
                // also covers a missing key. Only a logged-in user with a number reaches the
                // screen.
                boolean isLogin = SharePreferenceUtil.isLogin();
                if (isLogin) {
                    String phoneNumber = SharePreferenceUtil.getStringSP("loginPhoneNumber", "");
                    if (!phoneNumber.isEmpty()) {
                        startActivity(new Intent(mContext, InvitingApprenticeActivity.class));
                    } else {
                        // Methods called from page script run on a WebView background thread, so
                        // the toast and dialog are posted to the UI thread.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast("绑定手机号码，才能进行下一步操作哦");
                                bindPhoneNumberDialog.show();
                            }
                        });
                    }
                } else {
                    startActivity(new Intent(mContext, RegisterActivity.class));
                }
            }

            //任务
            @JavascriptInterface
            public void callJavaTask() {
                // Same three-way check as callJavaFriends, ending at the task screen instead.
                boolean isLogin = SharePreferenceUtil.isLogin();
                if (isLogin) {
                    String phoneNumber = SharePreferenceUtil.getStringSP("loginPhoneNumber", "");
                    if (!phoneNumber.isEmpty()) {
                        startActivity(new Intent(mContext, TaskSystemActivity.class));
                    } else {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast("绑定手机号码，才能进行下一步操作哦");
                                bindPhoneNumberDialog.show();
                            }
                        });
                    }
                } else {
                    startActivity(new Intent(mContext, RegisterActivity.class));
                }
            }
        }, interfaceName);
        webView.setWebViewClient(new WebViewClient() {
            // Returns true for every URL, so the WebView never follows a link by itself. Only a
            // link on the allowed host is loaded explicitly. Any other link, including one whose
            // host cannot be parsed, is dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //只在活动页自己的域名内跳转，别的网址不在带 JS 接口的 WebView 里打开
                if ("admin.portal.example".equals(Uri.parse(url).getHost())) {
                    view.loadUrl(url);
                }
                return true;
            }
            //页面加载完成
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (refreshLayout != null) {//离开页面后视图已解绑
                    refreshLayout.finishRefresh();
                }
            }
        });
    }
    @Override
    protected void setListener() {
        // Without this listener no refresh reaches onRefresh, and the page never loads.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    // Every refresh reloads this same page from the start; refreshLayout here is the parameter,
    // not the field.
    webView.loadUrl("http://admin.portal.example/phone/#/share");
    }
}
