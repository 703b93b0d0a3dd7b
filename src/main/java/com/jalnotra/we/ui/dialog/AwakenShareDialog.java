/*
 * Shows a bottom-sheet share dialog that posts a prepared link to QQ or WeChat. The seven-entry
 * list given to the constructor holds, in order: the shown text, title, content, image URL, page
 * URL, user id and a flag. Pressing a platform button shows a progress dialog, closes this one,
 * and starts the share with this object as the PlatformActionListener. Each platform callback
 * closes the progress dialog and sends a message through UIHandler with arg1 set to 1 for success,
 * 2 for error or 3 for cancel. handleMessage turns that code into a toast, or, on success with
 * flag "1", into the awaken request.
 */
package com.jalnotra.we.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.Gson;
import com.jalnotra.we.R;
import com.jalnotra.we.bean.AwakenShareBean;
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

public class AwakenShareDialog extends Dialog implements View.OnClickListener, PlatformActionListener, Handler.Callback {
    private Button confirmBtn;
    private Button cancleBtn;
    private EditText userName;
    private EditText userPassword;
    private RedpacketDialogListener listener;
    private Context context;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.img_qq)
    ImageView imgQq;
    @BindView(R.id.img_wechat)
    ImageView imgWechat;
    @BindView(R.id.awaken_share_text)
    TextView awakenShareText;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;

    /**
     * Holds the constructor list until onCreate copies its entries into the fields below.
     */
    private List<String> stringList;
    private String mTitle;
    private String mContent;
    private String mImgUrl;
    private String mHtmlUrl;
    private static final String TAG = "AwakenShareDialog";

    /**
     * Created in onCreate, so it exists by the time any bound button can be clicked.
     */
    private CustomProgressDialog customProgressDialog;

    private String mUserId;
    private String mFlag;
    private AwakenShareBean awakenShareBean;

    @OnClick({R.id.img_close, R.id.img_qq, R.id.img_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.img_qq:
                // The progress dialog is shown before this dialog closes, so something stays on
                // screen while the share starts.
                customProgressDialog.show();
                dismiss();
                ShareSDKUtils.shareQQ(mTitle, mContent, mImgUrl, mHtmlUrl, this);
                break;
            case R.id.img_wechat:
                customProgressDialog.show();
                dismiss();
                ShareSDKUtils.shareWX(mTitle, mContent, mImgUrl, mHtmlUrl, this);
                customProgressDialog.dismiss();
                break;
        }
    }


    /**
     * Does not act on the result here; it hands it to UIHandler, which calls handleMessage on this
     * object with arg1 = 1.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        customProgressDialog.dismiss();
        Message msg = new Message();
        msg.arg1 = 1;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Error path; it sends arg1 = 2, which handleMessage turns into the failure toast.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        customProgressDialog.dismiss();
        Message msg = new Message();
        msg.arg1 = 2;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Cancel path; it sends arg1 = 3, which handleMessage turns into the cancel toast.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        customProgressDialog.dismiss();
        Message msg = new Message();
        msg.arg1 = 3;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Uses the same arg1 codes that the three platform callbacks send, and returns false for every
     * message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1: {
                Log.d(TAG, "--------jdisfugfjgj--------分享成功----------");
                // A flag of exactly "1" replaces the plain success toast with the awaken request,
                // whose own reply decides the toast.
                if (mFlag.equals("1")) {
                    getShareList();
                } else {
                    ToastUtils.showToast("分享成功");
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

        return false;
    }

    public interface RedpacketDialogListener {
        void onClick(View view);
    }

    /**
     * The list must have at least seven entries, because onCreate reads indexes 0 through 6 and
     * throws otherwise.
     */
    public AwakenShareDialog(Context context, List<String> data) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        stringList = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_awaken);
        // Binding must follow setContentView, because the views read just below come from this
        // layout.
        ButterKnife.bind(this);

        awakenShareText.setText(stringList.get(0));
        mTitle = stringList.get(1);
        mContent = stringList.get(2);
        mImgUrl = stringList.get(3);
        mHtmlUrl = stringList.get(4);
        mUserId = stringList.get(5);
        mFlag = stringList.get(6);
        init();
        initView();

        customProgressDialog = new CustomProgressDialog(context, "正在启动分享");
        customProgressDialog.setCanceledOnTouchOutside(false);

    }


    private void initView() {
    }


    /**
     * 唤醒
     */
    private void getShareList() {
        // Sends the awaken request for the stored user id with the saved token. A network error is
        // only logged, a reply without data shows nothing, data code 1 shows the success toast,
        // and any other code shows the failure toast.
        String url = "https://api.app.example/?" + "service=WeTask.AwakenTask&userId=" + mUserId + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");
        Logger.t(TAG).d("getShareList: -------" + mUserId);
        OkHttpUtils.post().addHeader("User-Agent", "apk")
                .url(url)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.d("AwakenShareDialog", e.toString());
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                awakenShareBean = gson.fromJson(response, AwakenShareBean.class);
                if (awakenShareBean.getData()!=null){

                    if (awakenShareBean.getData().getCode() == 1) {
                        Log.d("AwakenShareDialog", "------唤醒成功-----");
                        ToastUtils.showToast("唤醒成功");
                    } else {
                        Log.d("AwakenShareDialog", "------唤醒失败-----");
                        ToastUtils.showToast("唤醒失败");
                    }

                }


            }
        });
    }

    /**
     * Pins the window to the bottom of the screen, full width and only as tall as its content.
     */
    private void init() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);     //处于底部
        dialogWindow.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);   //宽
    }

    @Override
    public void onClick(View view) {
        // Hands the click to the listener field.
        listener.onClick(view);
    }
}
