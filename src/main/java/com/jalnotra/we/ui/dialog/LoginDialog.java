/*
 * Activity shown as a centered dialog that lets the user authorize through one of three social
 * platforms and then signs in to the app's own backend. A button tap shows a progress dialog,
 * records a platform type (1, 2 or 3) and starts authorization through LoginSDKUtils, with this
 * object as listener. The authorization callbacks forward an outcome code through UIHandler to
 * handleMessage. On success it reads the platform user's id, name, gender and icon and passes
 * them, with the device IMEI, to LoginPresenter.getOtherLogin. The presenter answers through
 * ILoginView: onGetOtherLoginSuccess stores the returned profile and token in shared preferences
 * and marks the user logged in, and each of its outcomes finishes the activity.
 */
package com.jalnotra.we.ui.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseApplication;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.bean.GetPhoneCodeBean;
import com.jalnotra.we.bean.RegisterBean;
import com.jalnotra.we.bean.UpdateUserInfoBean;
import com.jalnotra.we.bean.UserBean;
import com.jalnotra.we.presenter.LoginPresenter;
import com.jalnotra.we.utils.LoginSDKUtils;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.utils.ToastUtils;
import com.jalnotra.we.view.ILoginView;
import com.mob.tools.utils.UIHandler;
import com.orhanobut.logger.Logger;
import com.vondear.rxtools.RxDeviceTool;

import java.util.HashMap;

public class LoginDialog extends BaseMvpActivity<LoginPresenter> implements PlatformActionListener, Handler.Callback, ILoginView {
    private static final String TAG = "LoginDialog";
    /**
     * Set as msg.what on every callback message; handleMessage never reads it and switches on arg1
     * instead.
     */
    private static final int MSG_ACTION_CCALLBACK = 0;
    @BindView(R.id.wechat_login_text)
    Button wechatLogin;
    @BindView(R.id.qq_login_text)
    Button qqLogin;
    @BindView(R.id.weibo_login_text)
    Button weiboLogin;
    @BindView(R.id.login_select_layout)
    RelativeLayout loginSelectLayout;
    @BindView(R.id.login_cancel)
    ImageView loginCancel;
    @BindView(R.id.login_tip_text)
    TextView loginTip;
    @BindView(R.id.login_layout)
    RelativeLayout loginLayout;
    /**
     * Filled from the authorized platform's stored data in handleMessage; userCountry is the only
     * one with an initial value and is never written later.
     */
    private String userId, userName, userGender, userIcon, userToken, userCountry = "";
    private CustomProgressDialog customProgressDialog;
    /**
     * Platform code sent to getOtherLogin, 1, 2 or 3 for the three login buttons; it is set before
     * authorization starts, so it is already in place when the result arrives.
     */
    private int type;
    private String url;
    private View rootView;
    /**
     * Returned by ButterKnife.bind in loadViewLayout and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Device IMEI from RxDeviceTool; a null value blocks the backend login in handleMessage.
     */
    private String imei;
    private static UserBean userBean;

    @Override
    protected void loadViewLayout() {
        // The layout is inflated into rootView so ButterKnife can bind against it. init runs after
        // setContentView because it adjusts the window and creates the progress dialog that
        // onViewClicked needs.
        rootView = LayoutInflater.from(this).inflate(R.layout.dialog_login, null);
        setContentView(rootView);
        unbinder = ButterKnife.bind(this, rootView);
        init();
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    private void init() {

        // Touching outside finishes the activity; onDestroy then closes the progress dialog and
        // releases the bindings.
        setFinishOnTouchOutside(true);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.login);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);

        customProgressDialog = new CustomProgressDialog(this, "\u6b63\u5728\u767b\u5f55\u4e2d");
        customProgressDialog.setCanceledOnTouchOutside(false);
        // Read once here; handleMessage reads it again when authorization succeeds and uses that
        // later value.
        imei = RxDeviceTool.getDeviceIdIMEI(BaseApplication.getInstance());
    }

    @OnClick({R.id.wechat_login_text, R.id.qq_login_text, R.id.weibo_login_text, R.id.login_cancel})
    public void onViewClicked(View view) {
        // The progress dialog is shown for every tap, including cancel; on cancel, finish leads to
        // onDestroy, which dismisses it.
        if (!customProgressDialog.isShowing()) {
            customProgressDialog.show();
        }
        switch (view.getId()) {
            case R.id.wechat_login_text:
                // Hides the button panel while the platform flow runs, so another platform cannot
                // be tapped mid-flow.
                loginLayout.setVisibility(View.GONE);
                type = 1;
                LoginSDKUtils.wechatLogin(this);
                break;
            case R.id.qq_login_text:
                loginLayout.setVisibility(View.GONE);
                type = 2;
                LoginSDKUtils.qqLogin(this);
                break;
            case R.id.weibo_login_text:
                loginLayout.setVisibility(View.GONE);
                type = 3;
                LoginSDKUtils.weiboLogin(this);
                break;
            case R.id.login_cancel:
                finish();
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Success sends code 1 with the Platform as obj; handleMessage casts obj back to Platform
        // only for this code.
        Log.d(TAG, "onComplete: ---------");
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Log.d(TAG, "onError: -----------");
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        // On error, obj carries the Throwable instead of the platform; handleMessage does not read
        // obj for code 2.
        msg.obj = throwable;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Log.d(TAG, "onCancel: ------------");
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1:
                Log.d(TAG, "handleMessage: ------\u6388\u6743\u6210\u529f------");
                ToastUtils.showToast("\u6388\u6743\u6210\u529f");
                Platform platform = (Platform) msg.obj;
                userId = platform.getDb().getUserId();
                userName = platform.getDb().getUserName();
                userIcon = platform.getDb().getUserIcon();
                userGender = platform.getDb().getUserGender();
                userToken = platform.getDb().getToken();
                Log.d(TAG, "handleMessage: ----------" + platform.getDb().getUserGender());
                Log.d(TAG, "handleMessage: ----" + userId + userName + userGender + type + userIcon);
                imei = RxDeviceTool.getDeviceIdIMEI(BaseApplication.getInstance());
                // If the presenter's view link is gone, a fresh presenter is made with
                // createPresenter before the call. In both branches the backend login runs only
                // when an IMEI is available; otherwise a toast is shown and the activity stays
                // open.
                if (mvpPresenter.mvpView == null) {
                    mvpPresenter = createPresenter();
                    if (imei != null) {
                        mvpPresenter.getOtherLogin(userId, userName, userGender, type, userIcon, imei);
                    } else {
                        ToastUtils.showToast("\u8bf7\u5141\u8bb8\u6743\u9650\u5f00\u5173\u54e6\uff0c\u5426\u5219\u767b\u5f55\u4e0d\u4e86");
                    }
                } else {
                    if (imei != null) {
                        mvpPresenter.getOtherLogin(userId, userName, userGender, type, userIcon, imei);
                    } else {
                        ToastUtils.showToast("\u8bf7\u5141\u8bb8\u6743\u9650\u5f00\u5173\u54e6\uff0c\u5426\u5219\u767b\u5f55\u4e0d\u4e86");
                    }

                }
                break;
            case 2:
                ToastUtils.showToast("\u6388\u6743\u767b\u9646\u5931\u8d25");
                // Failed or cancelled authorization ends the activity at once; the progress dialog
                // is still dismissed below before finish takes effect.
                finish();
                break;
            case 3:
                ToastUtils.showToast("\u6388\u6743\u767b\u9646\u53d6\u6d88");
                finish();
                break;

        }
        Log.d(TAG, "handleMessage: ----finish---");
        // Reached for every code, so the progress dialog closes even for unknown arg1 values; on
        // success it closes before the backend has answered.
        if (customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Dismissing here covers every way the activity ends, including the cancel button and an
        // outside touch. unbind then clears the view fields and click listeners.
        if (customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
        }
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onGetOtherLoginSuccess(UserBean.DataBeanX userBean) {
        // Profile fields are stored only when the response is present and its code is 1; any other
        // case shows a failure toast. The id and userToken keys written here are the ones
        // IncomeShareDialog reads to build its report URL.
        if (userBean != null) {
            if (userBean.code == 1) {
                ToastUtils.showToast("\u767b\u5f55\u6210\u529f");
                SharePreferenceUtil.setStringSP("nickName", userBean.data.nickName);
                SharePreferenceUtil.setStringSP("sex", userBean.data.sex);
                SharePreferenceUtil.setStringSP("userPhoto", userBean.data.photo);
                SharePreferenceUtil.setStringSP("userToken", userBean.data.accessToken);
                SharePreferenceUtil.setStringSP("invitationCode", userBean.data.invitationCode);
                SharePreferenceUtil.setStringSP("id", userBean.data.id);
                Logger.d("LoginDialog", "onGetLoginSuccess: -----------");
                SharePreferenceUtil.setIsLogin(true);
            } else {
                ToastUtils.showToast("\u767b\u5f55\u5931\u8d25");
            }
        } else {
            ToastUtils.showToast("\u767b\u5f55\u5931\u8d25");
        }
        finish();
    }

    /**
     * The remaining ILoginView callbacks serve password, code and registration flows; this screen
     * only calls getOtherLogin, so they do nothing.
     */
    @Override
    public void onGetPwdLoginSuccess(UserBean.DataBeanX response) {

    }

    @Override
    public void onGetRegisterSuccess(RegisterBean.DataBeanX response) {

    }

    @Override
    public void onGetCodeLoginSuccess(UserBean.DataBeanX response) {

    }

    @Override
    public void onUpdateUserInfoSuccess(UpdateUserInfoBean.DataBean response) {

    }

    @Override
    public void onGetPhoneCodeSuccess(GetPhoneCodeBean.DataBeanX response) {

    }

    @Override
    public void onError() {
        ToastUtils.showToast("\u767b\u5f55\u5931\u8d25");
        finish();
    }
}
