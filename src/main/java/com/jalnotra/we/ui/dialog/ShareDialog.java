/*
 * Runs as an Activity laid out like a bottom sheet that shares one item to one of five targets
 * through ShareSDKUtils. The item is a title, content, image URL and page URL, all read from the
 * launching Intent. onCreate binds the views, reads the extras, sizes the window and prepares a
 * progress dialog. A tap on a target starts the share with this activity as the
 * PlatformActionListener. onComplete, onError and onCancel hide the progress dialog and post a
 * message tagged 1, 2 or 3 to UIHandler. handleMessage then toasts the outcome, reports a success
 * to the server when a user token is stored, and finishes the activity.
 */
package com.jalnotra.we.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.jalnotra.we.R;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.utils.ShareSDKUtils;
import com.jalnotra.we.utils.ToastUtils;
import com.mob.tools.utils.UIHandler;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.Call;

public class ShareDialog extends Activity implements PlatformActionListener, Handler.Callback {
    private static final String TAG = "ShareDialog";
    /**
     * 取消分享
     */
    @BindView(R.id.cancel_share)
    Button cancelShare;

    /**
     * 什么事都没有的上半部分
     */
    @BindView(R.id.share_layout)
    RelativeLayout shareLayout;

    /**
     * 分享选择 一半布局
     */
    @BindView(R.id.share_select_layout)
    LinearLayout shareSelectLayout;
    @BindView(R.id.weixin)
    ImageView weixin;
    @BindView(R.id.pengyouquan)
    ImageView pengyouquan;
    @BindView(R.id.kongjian)
    ImageView kongjian;
    @BindView(R.id.qq)
    ImageView qq;
    @BindView(R.id.weibo)
    ImageView weibo;

    /**
     * Shown before the QQ, Qzone and Weibo shares and dismissed by each of the three share
     * callbacks.
     */
    private CustomProgressDialog customProgressDialog;
    private View rootView;
    private DisplayMetrics displayMetrics;

    private int maxHeight;
    private Unbinder unbinder;

    // 传进来的参数
    private String mTitle;
    private String mContent;
    private String mImgUrl;
    private String mHtmlUrl ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        rootView = LayoutInflater.from(this).inflate(R.layout.dialog_share_fast_news, null);

        setContentView(rootView); //加载布局
        unbinder = ButterKnife.bind(this, rootView);

        mTitle = getIntent().getStringExtra("title");
        mContent = getIntent().getStringExtra("content");
        mImgUrl = getIntent().getStringExtra("imgUrl");
        mHtmlUrl = getIntent().getStringExtra("htmlUrl");
        Logger.d("onCreate: --------" + mTitle);
        Logger.d("onCreate: --------" + mImgUrl);
        Logger.d("onCreate: --------" + mHtmlUrl);
        init();

        // 初始化loading
        customProgressDialog = new CustomProgressDialog(this, "正在启动分享");
        customProgressDialog.setCanceledOnTouchOutside(false);
    }

    // 设置dialog显示属性
    private void init() {
        WindowManager windowManager = getWindowManager();
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogSex); // 添加动画
        Display display = windowManager.getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Height is 30% of the display height, truncated to an int; for example, a 1920px-high
        // display gives 576px.
        lp.height = (int) (display.getHeight() * 0.3); // 高度设置为屏幕的0.3
        lp.alpha = 9 ; // 透明度
        dialogWindow.setAttributes(lp);
    }

    @OnClick({R.id.cancel_share, R.id.qq, R.id.weixin, R.id.pengyouquan, R.id.kongjian, R.id.weibo})
    public void onViewClicked(View view) {
        // The WeChat and Moments branches finish right away without the progress dialog. QQ, Qzone
        // and Weibo show it and leave closing to handleMessage.
        switch (view.getId()) {
            case R.id.cancel_share:
                finish();
                break;
            case R.id.qq:
                customProgressDialog.show();
                ShareSDKUtils.shareQQ(mTitle, mContent, mImgUrl, mHtmlUrl, this);
                break;
            case R.id.weixin:
                ShareSDKUtils.shareWX(mTitle, mContent, mImgUrl, mHtmlUrl, this);
                finish();
                break;
            case R.id.pengyouquan:
                ShareSDKUtils.shareWXM(mTitle, mContent, mImgUrl, mHtmlUrl, this);
                finish();
                break;
            case R.id.kongjian:
                customProgressDialog.show();
                ShareSDKUtils.shareQzone(mTitle, mContent, mImgUrl, mHtmlUrl, this);

                break;
            case R.id.weibo:
                customProgressDialog.show();
                // The Weibo call takes no content argument; only the title, image URL and page URL
                // are sent.
                ShareSDKUtils.shareSina(mTitle, mImgUrl, mHtmlUrl, this);
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.d(TAG, "onComplete: ----------------");
        customProgressDialog.dismiss();
        // The outcome travels as a Message, with arg1 as the code (1 for success here) and the
        // platform as obj, so handleMessage handles all three outcomes in one place.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.obj = platform;
        //发送消息到Handler中  handleMessage（）中会有对应代码
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Code 2 marks failure; the throwable and int argument are not forwarded.
        customProgressDialog.dismiss();
        Message msg = new Message();
        msg.arg1 = 2;
        msg.obj = platform;
        //发送消息到Handler中  handleMessage（）中会有对应代码
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        customProgressDialog.dismiss();
        Message msg = new Message();
        // Code 3 marks cancellation.
        msg.arg1 = 3;
        msg.obj = platform;
        //发送消息到Handler中  handleMessage（）中会有对应代码
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Any arg1 other than 1, 2 or 3 skips the toast but still reaches finish below.
        switch (msg.arg1) {
            case 1: {
                // 成功
                ToastUtils.showToast("分享成功");
                Log.d(TAG, "-----------jdisfugfjgj--------分享成功-------------------");
                // The server report runs only when the stored userToken is non-empty.
                if (!"".equals(SharePreferenceUtil.getStringSP("userToken", ""))) {
                    getShareList();
                }
            }
            break;
            case 2: {
                // 失败
                ToastUtils.showToast("分享失败");
                Log.d(TAG, "-------------------分享失败-------------------");
            }
            break;
            case 3: {
                // 取消
                ToastUtils.showToast("分享取消");
            }
            break;
        }
        finish();
        return false;
    }

    /**
     * Returns "" for null or empty input and when encoding throws, so callers never get null.
     * Otherwise the text is re-decoded as UTF-8 from its default-charset bytes and
     * percent-encoded; for example, "a b&c" becomes "a+b%26c".
     */
    public String toURLEncoded(String text) {
        if (text == null || text.equals("")) {
            Log.d("NewsDetailActivity", "toURLEncoded error:" + text);
            return "";
        }

        try {
            String utf8Text = new String(text.getBytes(), "UTF-8");
            return URLEncoder.encode(utf8Text, "UTF-8");
        } catch (Exception e) {
            Log.d("NewsDetailActivity", "toURLEncoded error:" + text + e);
        }

        return "";
    }

    private void getShareList() {
        // The stored user id is appended to the page URL. The whole string is then percent-encoded
        // so its own ? and & stay inside the url parameter. type comes from the Intent, defaulting
        // to 0.
        String url = mHtmlUrl + "&userId=" + (SharePreferenceUtil.getStringSP("id", ""));
        String requestUrl = "https://api.newsapp.example/?service=WeTask.ShareConsult&url=" + toURLEncoded(url) + "&type=" + String.valueOf(getIntent().getIntExtra("type", 0)) + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");
        // 不把accessToken写进日志
        Logger.t(TAG).d("getShareList: -------" + url);
        // POST with every parameter in the query string. The response is only logged and errors
        // are dropped, so the report never changes the result the user already saw.
        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(requestUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "你分享了资讯");
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife view bindings made in onCreate.
        unbinder.unbind();
        super.onDestroy();
    }
}
