/*
 * Bottom-sheet dialog that offers one share action for a title, text, image URL and page URL
 * passed in as a list. Tapping the share area closes the sheet and starts a share through
 * ShareSDKUtils, with this object as the listener. The three share callbacks wrap an outcome code
 * in a Message and route it through UIHandler to handleMessage. On success, handleMessage shows a
 * toast and posts a report to the ShareMoney service using the user id and token held in shared
 * preferences, then picks a toast from the returned code. A cancel button closes the sheet, and a
 * help area opens OftensProblemActivity.
 */
package com.jalnotra.we.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.Gson;
import com.jalnotra.we.R;
import com.jalnotra.we.bean.IncomeShareBean;
import com.jalnotra.we.ui.activity.OftensProblemActivity;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.utils.ShareSDKUtils;
import com.jalnotra.we.utils.ToastUtils;
import com.mob.tools.utils.UIHandler;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class IncomeShareDialog extends Dialog implements PlatformActionListener, Handler.Callback {
    private static final String TAG = "IncomeShareDialog";
    @BindView(R.id.income_share_cancel)
    Button incomeShareCancel;
    @BindView(R.id.income_share_button_layout)
    LinearLayout incomeShareButtonLayout;
    @BindView(R.id.income_share_problem_layout)
    RelativeLayout incomeShareProblemLayout;
    private Context context;
    /**
     * Must hold at least four entries in the order title, content, image URL, page URL; onCreate
     * reads indexes 0 to 3, so a shorter list throws IndexOutOfBoundsException there.
     */
    private List<String> stringList;
    private CustomProgressDialog customProgressDialog;
    private String mTitle, mContent, mImgUrl, mHtmlUrl;
    private IncomeShareBean incomeShareBean;

    public IncomeShareDialog(Context context, List<String> stringList) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.stringList = stringList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_income_share);
        ButterKnife.bind(this);
        mTitle = stringList.get(0);
        mContent = stringList.get(1);
        mImgUrl = stringList.get(2);
        mHtmlUrl = stringList.get(3);
        init();
        initView();
        // Created in onCreate because the click handler and all three share callbacks call show or
        // dismiss on it, so none of them may run before onCreate.
        customProgressDialog = new CustomProgressDialog(context, "\u6b63\u5728\u542f\u52a8\u5206\u4eab");
        customProgressDialog.setCanceledOnTouchOutside(false);
    }

    private void init() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM); // 设置对话框位置
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 宽度铺满，高度包裹内容

    }

    private void initView() {

    }

    /**
     * 分享成功后上报晒一晒任务
     */
    private void getShareList() {
        String url = "https://api.sample-host.example/?service=WeTask.ShareMoney&userId=" + SharePreferenceUtil.getStringSP("id", "") + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");
        // Logs only the part of the URL before the accessToken parameter, which keeps the token
        // out of the log; the marker is always found because the URL is built with it just above.
        Logger.t(TAG).d("getShareList: -------" + url.substring(0, url.indexOf("&accessToken=")));
        // The user id and token travel in the query string, and a fixed User-Agent header is added
        // to the POST.
        OkHttpUtils.post().addHeader("User-Agent", "apk").url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A failed request is only logged; the user sees no toast for it.
                Log.d(TAG, e.toString());
            }

            @Override
            public void onResponse(String response) {
                incomeShareBean = new Gson().fromJson(response, IncomeShareBean.class);
                // A response without a data object shows nothing; code 1 takes the first toast and
                // any other code takes the second.
                if (incomeShareBean.getData() != null) {
                    if (incomeShareBean.getData().getCode() == 1) {
                        Log.d(TAG, "------\u5206\u4eab\u6210\u529f-----");
                        ToastUtils.showToast("\u606d\u559c\u4f60\u5b8c\u6210\u4e86\u4eca\u5929\u7684\u6652\u4e00\u6652\u4efb\u52a1");
                    } else {
                        ToastUtils.showToast("\u4f60\u4eca\u5929\u5df2\u7ecf\u5b8c\u6210\u8fc7\u6652\u4e00\u6652\u4efb\u52a1\u4e86");
                    }

                }

            }
        });

    }

    /**
     * These three targets are wired by ButterKnife.bind in onCreate, so they only respond once the
     * dialog has been created.
     */
    @OnClick({R.id.income_share_cancel, R.id.income_share_button_layout, R.id.income_share_problem_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.income_share_cancel:
                dismiss();
                break;
            case R.id.income_share_button_layout:
                customProgressDialog.show();
                dismiss();
                // This dialog is passed as the PlatformActionListener, so the share callbacks
                // still reach it after the sheet is dismissed.
                ShareSDKUtils.shareWXM(mTitle, mContent, mImgUrl, mHtmlUrl, this);
                customProgressDialog.dismiss();
                break;
            case R.id.income_share_problem_layout:
                Intent intentShareProblem = new Intent(context, OftensProblemActivity.class);
                // Requires a context that can start an activity directly, because no
                // FLAG_ACTIVITY_NEW_TASK is added to the intent.
                context.startActivity(intentShareProblem);
                dismiss();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Dispatches on arg1 as set by the callbacks below: 1 success, 2 error, 3 cancel; other
        // values do nothing. Only success triggers the report. Returning false lets the Handler's
        // own handleMessage see the message as well.
        switch (msg.arg1) {
            case 1:
                ToastUtils.showToast("\u5206\u4eab\u6210\u529f");
                getShareList();
                break;
            case 2:
                ToastUtils.showToast("\u5206\u4eab\u5931\u8d25");
                break;
            case 3:
                ToastUtils.showToast("\u5206\u4eab\u53d6\u6d88");
                break;
        }
        return false;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Each callback only dismisses the progress dialog and forwards an outcome code, with the
        // platform as obj, to handleMessage through UIHandler.
        customProgressDialog.dismiss();
        Message message = new Message();
        message.arg1 = 1;
        message.obj = platform;
        UIHandler.sendMessage(message, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Same hand-off with code 2; the Throwable is not forwarded, only the platform.
        customProgressDialog.dismiss();
        Message message = new Message();
        message.arg1 = 2;
        message.obj = platform;
        UIHandler.sendMessage(message, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        customProgressDialog.dismiss();
        Message message = new Message();
        message.arg1 = 3;
        message.obj = platform;
        UIHandler.sendMessage(message, this);
    }
}
