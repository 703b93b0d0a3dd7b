/*
 * Shows a panel on the right side of the screen, half the display wide and full height, offering
 * five share targets. The content comes from the intent's title, content, imgUrl and htmlUrl
 * extras. A click shows a progress dialog and hands the content to a ShareSDKUtils method, with
 * this activity as the PlatformActionListener. Each result callback dismisses the progress dialog
 * and posts a code through UIHandler, and handleMessage then shows a toast and closes the panel.
 * The shareWXM and shareWX targets close the panel right after the share starts instead of waiting
 * for a result.
 */
package com.jalnotra.we.ui.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.utils.ShareSDKUtils;
import com.jalnotra.we.utils.ToastUtils;
import com.mob.tools.utils.UIHandler;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

/**
 * The base hooks are empty and createPresenter returns null. All setup happens in onCreate.
 */
public class FullScreenShareDialog extends BaseMvpActivity implements PlatformActionListener, Handler.Callback {

    private static final String TAG = "FullScreenShareDialog";
    private Unbinder unbinder;


    private View rootView;
    /**
     * A new instance is made on each click, and the result callbacks dismiss whichever instance is
     * current.
     */
    private CustomProgressDialog customProgressDialog;

    /**
     * Read once in onCreate and passed unchanged to the share calls. shareSina receives only the
     * title, the image URL and the page URL.
     */
    private String mTitle, mContent, mImgUrl, mHtmlUrl;

    @BindView(R.id.full_screen_share_layout)
    RelativeLayout shareLayout;
    @BindView(R.id.full_screen_pengyouquan_share_layout)
    LinearLayout pengyouquanShareLayout;
    @BindView(R.id.full_screen_weixin_share_layout)
    LinearLayout weixinShareLayout;
    @BindView(R.id.full_screen_weibo_share_layout)
    LinearLayout weiboShareLayout;
    @BindView(R.id.full_screen_qq_share_layout)
    LinearLayout qqShareLayout;
    @BindView(R.id.full_screen_kongjian_share_layout)
    LinearLayout kongjianShareLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.dialog_full_screen_share, null);
        setContentView(rootView);
        unbinder = ButterKnife.bind(this, rootView);
        // Any missing extra stays null and is passed on as is.
        mTitle = getIntent().getStringExtra("title");
        mContent = getIntent().getStringExtra("content");
        mImgUrl = getIntent().getStringExtra("imgUrl");
        mHtmlUrl = getIntent().getStringExtra("htmlUrl");

        Logger.d(TAG, "onCreate: --------" + mTitle);
        Logger.d(TAG, "onCreate: --------" + mContent);
        Logger.d(TAG, "onCreate: --------" + mImgUrl);
        Logger.d(TAG, "onCreate: --------" + mHtmlUrl);

        init();
    }

    @Override
    protected void loadViewLayout() {

    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void setListener() {

    }


    private void init() {
        this.setFinishOnTouchOutside(true);
        final Window window = getWindow();
        window.setGravity(Gravity.RIGHT);
        window.setWindowAnimations(R.style.dialogShare);  //添加动画
        WindowManager manager = getWindowManager();
        Display display = manager.getDefaultDisplay();
        //设置宽高
        WindowManager.LayoutParams lp = window.getAttributes();
        // Half the display width by the full height. For example, a 1080 x 1920 display gives 540
        // x 1920. Gravity RIGHT pins the panel to the right edge.
        lp.width = (int) (display.getWidth() * 0.5);
        lp.height = display.getHeight();
        lp.alpha = 9.0f;
        window.setAttributes(lp);
    }


    @OnClick({R.id.full_screen_pengyouquan_share_layout, R.id.full_screen_weixin_share_layout, R.id.full_screen_weibo_share_layout, R.id.full_screen_qq_share_layout, R.id.full_screen_kongjian_share_layout})
    public void onViewClicked(View view) {
        // A new progress dialog is created on every click and is dismissed by whichever result
        // callback arrives, or before a WeChat target closes the panel.
        customProgressDialog = new CustomProgressDialog(FullScreenShareDialog.this, "正在启动分享");
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.show();
        switch (view.getId()) {
            case R.id.full_screen_pengyouquan_share_layout:
                ShareSDKUtils.shareWXM(mTitle, mContent, mImgUrl, mHtmlUrl, this);
                customProgressDialog.dismiss();
                finish();
                break;
            case R.id.full_screen_weixin_share_layout:
                ShareSDKUtils.shareWX(mTitle, mContent, mImgUrl, mHtmlUrl, this);
                customProgressDialog.dismiss();
                finish();
                break;
            case R.id.full_screen_weibo_share_layout:
                // For these three targets the progress dialog stays up until onComplete, onError
                // or onCancel dismisses it, and the panel closes only in handleMessage.
                customProgressDialog.show();
                ShareSDKUtils.shareSina(mTitle, mImgUrl, mHtmlUrl, this);
                break;
            case R.id.full_screen_qq_share_layout:
                customProgressDialog.show();
                ShareSDKUtils.shareQQ(mTitle, mContent, mImgUrl, mHtmlUrl, this);
                break;
            case R.id.full_screen_kongjian_share_layout:
                customProgressDialog.show();
                ShareSDKUtils.shareQzone(mTitle, mContent, mImgUrl, mHtmlUrl, this);
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        customProgressDialog.dismiss();
        // The result reaches handleMessage through UIHandler. arg1 is 1 here, 2 in onError and 3
        // in onCancel, and the platform is carried in obj.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        customProgressDialog.dismiss();
        Message msg = new Message();
        msg.arg1 = 2;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        customProgressDialog.dismiss();
        Message msg = new Message();
        msg.arg1 = 3;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Only arg1 chooses the toast, and obj is not read. An unknown code shows no toast but
        // still closes the panel.
        switch (message.arg1) {
            case 1: { //成功
                ToastUtils.showToast("分享成功");
            }
            break;
            case 2: { //失败
                ToastUtils.showToast("分享失败");
            }
            break;
            case 3: { //取消
                ToastUtils.showToast("分享取消");
            }
            break;
        }
        finish();
        return false;
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife bindings made in onCreate before the base class tears down.
        unbinder.unbind();
        super.onDestroy();
    }
}
