/*
 * Runs one screen that switches between a registration panel, a password-login panel, a
 * verification-code-login panel and a third-party login row. Click handlers check the phone fields
 * locally and then hand requests to LoginPresenter. Results come back through the ILoginView
 * callbacks, which save the user profile to shared preferences, mark the session as logged in and
 * close the activity. ShareSDK authorization results arrive through onComplete, onError and
 * onCancel, are wrapped in Message objects and posted through UIHandler to handleMessage.
 * handleMessage adds the device IMEI to the platform's user data and calls the presenter. The
 * click handler and handleMessage share state through fields such as type, userId and
 * customProgressDialog.
 */
package com.jalnotra.we.ui.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.jalnotra.we.ui.activity.AgreementActivity;
import com.jalnotra.we.ui.activity.ForgetPasswordActivity;
import com.jalnotra.we.ui.activity.SettingPasswordActivity;
import com.jalnotra.we.ui.dialog.CustomProgressDialog;
import com.jalnotra.we.utils.LoginSDKUtils;
import com.jalnotra.we.utils.MD5Utils;
import com.jalnotra.we.utils.PhoneUtil;
import com.jalnotra.we.utils.RxCountDown;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.utils.ToastUtils;
import com.jalnotra.we.utils.Utils;
import com.jalnotra.we.view.ILoginView;
import com.mob.tools.utils.UIHandler;
import com.orhanobut.logger.Logger;
import com.vondear.rxtools.RxDeviceTool;
import com.vondear.rxtools.RxPermissionsTool;

import java.util.HashMap;

import rx.Subscriber;
import rx.functions.Action0;

public class RegisterActivity extends BaseMvpActivity<LoginPresenter> implements PlatformActionListener, Handler.Callback, ILoginView {

    /**
     * Log tag used by the Log.d and Logger.d calls in this class.
     */
    private static final String TAG = "RegisterActivity";
    /**
     * Placed in msg.what by all three platform callbacks. handleMessage switches on arg1 instead,
     * so this value only labels the messages.
     */
    private static final int MSG_ACTION_CCALLBACK = 0;
    @BindView(R.id.edt_phone_number)
    EditText edtPhoneNumber;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.edt_phone_number0)
    EditText edtPhoneNumber0;
    @BindView(R.id.tv_get_code0)
    TextView tvGetCode0;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    /**
     * Read from the platform database in handleMessage along with the other user fields, but it is
     * not among the values passed to getOtherLogin.
     */
    private String userToken;
    /**
     * Filled only after the READ_PHONE_STATE check in handleMessage passes, and then passed to
     * getOtherLogin as the device identifier.
     */
    private String imei;
    /**
     * Tracks whether the third-party button row is expanded. Each tap on ll_other_login flips it
     * and shows or hides llOtherLoginBtn to match.
     */
    private boolean clickOther = false;
    @BindView(R.id.edt_phone_number2)
    EditText edtPhoneNumber2;
    @BindView(R.id.edt_password2)
    EditText edtPassword2;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.tv_type_register)
    TextView tvTypeRegister;
    @BindView(R.id.tv_type_register_bg)
    TextView tvTypeRegisterBg;
    @BindView(R.id.tv_type_login)
    TextView tvTypeLogin;
    @BindView(R.id.tv_type_login_bg)
    TextView tvTypeLoginBg;
    @BindView(R.id.img_up_or_down)
    ImageView imgUpOrDown;
    @BindView(R.id.img_wechat)
    ImageView imgWechat;
    @BindView(R.id.img_qq)
    ImageView imgQq;
    @BindView(R.id.img_weibo)
    ImageView imgWeibo;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.img_check)
    ImageView imgCheck;
    @BindView(R.id.ll_register)
    LinearLayout llRegister;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.rl_register)
    RelativeLayout rlRegister;
    @BindView(R.id.rl_login)
    RelativeLayout rlLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.ll_phone_number2)
    LinearLayout llPhoneNumber2;
    @BindView(R.id.ll_phone_number0)
    LinearLayout llPhoneNumber0;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.rl_code)
    RelativeLayout rlCode;
    @BindView(R.id.tv_login_in_code)
    TextView tvLoginInCode;
    @BindView(R.id.ll_phone_number)
    LinearLayout llPhoneNumber;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.ll_password2)
    LinearLayout llPassword2;
    @BindView(R.id.ll_other_login_btn)
    LinearLayout llOtherLoginBtn;
    @BindView(R.id.ll_other_login)
    LinearLayout llOtherLogin;
    @BindView(R.id.rl_other_login)
    RelativeLayout rlOtherLogin;
    private Unbinder unbinder;
    /**
     * Platform code set by the tapped icon (1 for img_wechat, 2 for img_qq, 3 for img_weibo). It
     * must be set before the SDK login starts, because handleMessage reads it later when it calls
     * getOtherLogin.
     */
    private int type;
    private String userIcon;
    private String userId;
    private String userName;
    private String userGender;
    private String userCountry = "";
    /**
     * Created in loadViewLayout, shown when a third-party login starts and dismissed at the end of
     * handleMessage whatever the outcome.
     */
    private CustomProgressDialog customProgressDialog;
    /**
     * Agreement checkbox state. It starts true, so registration passes the agreement check until
     * img_check is tapped. tv_register refuses to continue while it is false.
     */
    private boolean isCheck = true;

    /**
     * Passes this activity as the ILoginView, so the presenter's results arrive in the
     * onGet...Success and onError methods below. handleMessage also calls it again when the
     * presenter's mvpView is null.
     */
    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        // Sets the layout that bindViews later binds against. The dialog is built here so it
        // exists before any click can show it.
        setContentView(R.layout.activity_register);
        customProgressDialog = new CustomProgressDialog(this, "正在登录中");
        // Keeps the dialog on screen if the user taps outside it, so it stays until handleMessage
        // dismisses it.
        customProgressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void bindViews() {
        // Needs the layout from loadViewLayout to be in place, because ButterKnife finds the bound
        // views in the activity's content view. The Unbinder is kept so onDestroy can release the
        // bindings.
        unbinder = ButterKnife.bind(this);
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Asks for READ_PHONE_STATE up front, because the third-party login in handleMessage needs
        // it to read the IMEI and stops without it.
        RxPermissionsTool.with(this)
                .addPermission(Manifest.permission.READ_PHONE_STATE)
                .initPermission();
    }

    @Override
    protected void setListener() {
        // Each panel's two input fields drive that panel's submit button. Here edtPhoneNumber and
        // edtPassword drive tvRegister. On focus the button is highlighted and the field is styled
        // and opened for typing. On blur the button is reset and the keyboard hidden, but the
        // field's style is not reset.
        edtPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvRegister.setBackgroundResource(R.drawable.register_btn);
                    tvRegister.setTextColor(Color.parseColor("#ffffff"));
                    // The one-argument setTextSize takes scaled pixels (sp), so this is 15sp.
                    edtPhoneNumber.setTextSize(15);
                    edtPhoneNumber.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    edtPhoneNumber.setTextColor(Color.parseColor("#FF333333"));
                    Utils.showKeyboard(edtPhoneNumber);
                } else {
                    tvRegister.setBackgroundResource(R.drawable.login_btn_n);
                    tvRegister.setTextColor(Color.parseColor("#FF313131"));
                    Utils.hideKeyboard(edtPhoneNumber);
                }
            }
        });

        edtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvRegister.setBackgroundResource(R.drawable.register_btn);
                    tvRegister.setTextColor(Color.parseColor("#ffffff"));
                    edtPassword.setTextSize(15);
                    edtPassword.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    edtPassword.setTextColor(Color.parseColor("#FF333333"));
                    Utils.showKeyboard(edtPassword);
                } else {
                    tvRegister.setBackgroundResource(R.drawable.login_btn_n);
                    tvRegister.setTextColor(Color.parseColor("#FF313131"));
                    Utils.hideKeyboard(edtPassword);
                }
            }
        });

        // Code-login panel: edtPhoneNumber0 and edtCode highlight tvLogin in the same way as the
        // registration fields highlight tvRegister.
        edtPhoneNumber0.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvLogin.setBackgroundResource(R.drawable.register_btn);
                    tvLogin.setTextColor(Color.parseColor("#ffffff"));
                    edtPhoneNumber0.setTextSize(15);
                    edtPhoneNumber0.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    edtPhoneNumber0.setTextColor(Color.parseColor("#FF333333"));
                    Utils.showKeyboard(edtPhoneNumber0);
                } else {
                    tvLogin.setBackgroundResource(R.drawable.login_btn_n);
                    tvLogin.setTextColor(Color.parseColor("#FF313131"));
                    Utils.hideKeyboard(edtPhoneNumber0);
                }
            }
        });

        edtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvLogin.setBackgroundResource(R.drawable.register_btn);
                    tvLogin.setTextColor(Color.parseColor("#ffffff"));
                    edtCode.setTextSize(15);
                    edtCode.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    edtCode.setTextColor(Color.parseColor("#FF333333"));
                    Utils.showKeyboard(edtCode);
                } else {
                    tvLogin.setBackgroundResource(R.drawable.login_btn_n);
                    tvLogin.setTextColor(Color.parseColor("#FF313131"));
                    Utils.hideKeyboard(edtCode);
                }
            }
        });

        // Password-login panel: edtPhoneNumber2 and edtPassword2 highlight btnLogin. The order
        // differs (text color, then background), but the result matches the other panels.
        edtPhoneNumber2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    btnLogin.setTextColor(Color.parseColor("#ffffff"));
                    btnLogin.setBackgroundResource(R.drawable.register_btn);
                    edtPhoneNumber2.setTextSize(15);
                    edtPhoneNumber2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    edtPhoneNumber2.setTextColor(Color.parseColor("#FF333333"));
                    Utils.showKeyboard(edtPhoneNumber2);
                } else {
                    btnLogin.setTextColor(Color.parseColor("#FF313131"));
                    btnLogin.setBackgroundResource(R.drawable.login_btn_n);
                    Utils.hideKeyboard(edtPhoneNumber2);
                }
            }
        });

        edtPassword2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    btnLogin.setTextColor(Color.parseColor("#ffffff"));
                    btnLogin.setBackgroundResource(R.drawable.register_btn);
                    edtPassword2.setTextSize(15);
                    edtPassword2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    edtPassword2.setTextColor(Color.parseColor("#FF333333"));
                    Utils.showKeyboard(edtPassword2);
                } else {
                    btnLogin.setTextColor(Color.parseColor("#FF313131"));
                    btnLogin.setBackgroundResource(R.drawable.login_btn_n);
                    Utils.hideKeyboard(edtPassword2);
                }
            }
        });

    }

    @OnClick({R.id.tv_register, R.id.tv_get_code, R.id.tv_get_code0, R.id.tv_login,R.id.ll_login, R.id.tv_login_in_code, R.id.btn_login,
            R.id.img_wechat, R.id.img_qq, R.id.img_weibo,R.id.ll_other_login,R.id.img_close,R.id.ll_register, R.id.img_check,R.id.tv_forget_pwd,R.id.tv_protocol})
    public void onViewClicked(View view) {
        // A single handler for every bound click, chosen by view id. Validation failures show a
        // toast and return early, so nothing after them runs.
        switch (view.getId()) {
            // Registration tab: shows only the registration panel and hides the login, code and
            // third-party areas. The underline and the red text color move to the registration
            // tab.
            case R.id.ll_register:
                rlRegister.setVisibility(View.VISIBLE);
                rlLogin.setVisibility(View.GONE);
                rlOtherLogin.setVisibility(View.GONE);
                rlCode.setVisibility(View.GONE);

                tvTypeRegisterBg.setVisibility(View.VISIBLE);
                tvTypeLoginBg.setVisibility(View.GONE);

                tvTypeRegister.setTextColor(Color.parseColor("#FFFF0000"));
                tvTypeLogin.setTextColor(Color.parseColor("#FF663333"));

                break;
            // Login tab: shows the password panel together with the third-party login area, and
            // hides the registration and code panels.
            case R.id.ll_login:
                rlRegister.setVisibility(View.GONE);
                rlLogin.setVisibility(View.VISIBLE);
                rlCode.setVisibility(View.GONE);
                rlOtherLogin.setVisibility(View.VISIBLE);

                tvTypeRegisterBg.setVisibility(View.GONE);
                tvTypeLoginBg.setVisibility(View.VISIBLE);

                tvTypeRegister.setTextColor(Color.parseColor("#FF663333"));
                tvTypeLogin.setTextColor(Color.parseColor("#FFFF0000"));
                break;
            case R.id.tv_protocol:
                startActivity(new Intent(RegisterActivity.this, AgreementActivity.class));
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(RegisterActivity.this, ForgetPasswordActivity.class));

                break;
            // The arrow drawable follows clickOther. Expanded shows other_down and collapsed shows
            // other_up.
            case R.id.ll_other_login:
                if (clickOther) {
                    imgUpOrDown.setBackgroundResource(R.drawable.other_up);
                    clickOther = false;
                    llOtherLoginBtn.setVisibility(View.GONE);
                } else {
                    imgUpOrDown.setBackgroundResource(R.drawable.other_down);
                    clickOther = true;
                    llOtherLoginBtn.setVisibility(View.VISIBLE);
                }
                break;
            // Flips isCheck, which the tv_register branch checks before it continues. The checkbox
            // image changes in the same step.
            case R.id.img_check:
                if (isCheck) {
                    isCheck = false;
                    imgCheck.setImageResource(R.drawable.check);
                } else {
                    isCheck = true;
                    imgCheck.setImageResource(R.drawable.uncheck);
                }
                break;
            case R.id.img_close:
                finish();
                break;
            case R.id.btn_login:
                // Checks run in order: phone empty, phone format by PhoneUtil.isMobileExact, then
                // password empty. For example, "123" passes the first check, fails the second and
                // never reaches the presenter.
                if (edtPhoneNumber2.getText().toString().isEmpty()) {
                    ToastUtils.showToast("手机号不能为空");
                    return;
                }
                if (!PhoneUtil.isMobileExact(edtPhoneNumber2.getText().toString())) {
                    ToastUtils.showToast("请输入正确的手机号码");
                    return;
                }
                if (edtPassword2.getText().toString().isEmpty()) {
                    ToastUtils.showToast("密码不能为空");
                    return;
                }

                // Only the MD5Utils.encode result of the password is passed on, never the raw
                // text. Note the argument order: the hash comes first, then the phone.
                String pwd = MD5Utils.encode(edtPassword2.getText().toString());
                String phone = edtPhoneNumber2.getText().toString();
                mvpPresenter.getPwdLogin(pwd, phone);
                break;
            case R.id.tv_login_in_code:
                // Swaps the password panel for the code panel. rlOtherLogin's visibility is left
                // as it was.
                rlRegister.setVisibility(View.GONE);
                rlLogin.setVisibility(View.GONE);
                rlCode.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_login:
                // Code login validates the phone the same way as password login, then sends the
                // code exactly as typed, with no hashing.
                if (edtPhoneNumber0.getText().toString().isEmpty()) {
                    ToastUtils.showToast("手机号不能为空");
                    return;
                }
                if (!PhoneUtil.isMobileExact(edtPhoneNumber0.getText().toString())) {
                    ToastUtils.showToast("请输入正确的手机号码");
                    return;
                }
                if (edtCode.getText().toString().isEmpty()) {
                    ToastUtils.showToast("验证码不能为空");
                    return;
                }
                String phone1 = edtPhoneNumber0.getText().toString();
                String code = edtCode.getText().toString();
                mvpPresenter.getCodeLogin(phone1, code);
                break;
            case R.id.tv_register:
                // Registration does not call the presenter here. The verification code is read
                // from edtPassword and forwarded with the phone to SettingPasswordActivity. The
                // "register" flag tells that screen which flow it serves.
                if (edtPhoneNumber.getText().toString().isEmpty()) {
                    ToastUtils.showToast("手机号不能为空");
                    return;
                }
                if (!PhoneUtil.isMobileExact(edtPhoneNumber.getText().toString())) {
                    ToastUtils.showToast("请输入正确的手机号码");
                    return;
                }
                if (edtPassword.getText().toString().isEmpty()) {
                    ToastUtils.showToast("验证码不能为空");
                    return;
                }
                if (!isCheck) {
                    ToastUtils.showToast("请勾选用户协议");
                    return;
                }
                startActivity(new Intent(RegisterActivity.this, SettingPasswordActivity.class)
                        .putExtra("phoneNumber", edtPhoneNumber.getText().toString())
                        .putExtra("code", edtPassword.getText().toString())
                        .putExtra("register_or_forgetpwd", "register"));
                // Closes this screen after forwarding, so going back from SettingPasswordActivity
                // does not return to it.
                finish();
                break;
            case R.id.tv_get_code:
                if (edtPhoneNumber.getText().toString().isEmpty()) {
                    ToastUtils.showToast("手机号不能为空");
                    return;
                }
                if (!PhoneUtil.isMobileExact(edtPhoneNumber.getText().toString())) {
                    ToastUtils.showToast("请输入正确的手机号码");
                    return;
                }
                // The code request is sent first, and the countdown starts at once. The countdown
                // does not wait for onGetPhoneCodeSuccess, so it runs even if the server refuses
                // the request.
                mvpPresenter.getPhoneCode(edtPhoneNumber.getText().toString());

                // The subscription is stored in the inherited mSubscription. COUT_DOWN_TIME is 60,
                // so the label counts down from about 60 seconds before the button is restored.
                mSubscription = RxCountDown.countDown(COUT_DOWN_TIME)
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                            }
                        })
                        .subscribe(new Subscriber<Integer>() {
                            @Override
                            public void onCompleted() {
                                // Only completion makes the button clickable again and restores
                                // its label.
                                tvGetCode.setClickable(true);
                                tvGetCode.setText("获取验证码");
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Integer secondsLeft) {
                                // Each tick disables the button and shows the remaining seconds;
                                // for example, a tick value of 42 shows "42s".
                                tvGetCode.setClickable(false);
                                tvGetCode.setText(TextUtils.concat(secondsLeft + "s"));
                            }
                        });
                break;
            // Same flow as tv_get_code, but it reads the phone from edtPhoneNumber0 and drives the
            // tvGetCode0 label.
            case R.id.tv_get_code0:
                if (edtPhoneNumber0.getText().toString().isEmpty()) {
                    ToastUtils.showToast("手机号不能为空");
                    return;
                }
                if (!PhoneUtil.isMobileExact(edtPhoneNumber0.getText().toString())) {
                    ToastUtils.showToast("请输入正确的手机号码");
                    return;
                }
                mvpPresenter.getPhoneCode(edtPhoneNumber0.getText().toString());

                mSubscription = RxCountDown.countDown(COUT_DOWN_TIME)
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                            }
                        })
                        .subscribe(new Subscriber<Integer>() {
                            @Override
                            public void onCompleted() {
                                tvGetCode0.setClickable(true);
                                tvGetCode0.setText("获取验证码");
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Integer secondsLeft) {
                                tvGetCode0.setClickable(false);
                                tvGetCode0.setText(TextUtils.concat(secondsLeft + "s"));
                            }
                        });
                break;
            case R.id.img_wechat:
                // Shows the dialog only if it is not already visible, so repeated taps do not show
                // it twice. handleMessage dismisses it once the platform reports back.
                if (!customProgressDialog.isShowing()) {
                    customProgressDialog.show();
                }
                // Records the platform code before starting the SDK login, because handleMessage
                // sends this value to the presenter after authorization.
                type = 1;
                LoginSDKUtils.wechatLogin(this);
                break;
            case R.id.img_qq:
                if (!customProgressDialog.isShowing()) {
                    customProgressDialog.show();
                }
                // QQ path: same steps as the WeChat branch, with platform code 2.
                type = 2;
                LoginSDKUtils.qqLogin(this);
                break;

            case R.id.img_weibo:
                if (!customProgressDialog.isShowing()) {
                    customProgressDialog.show();
                }
                // Weibo path: same steps, with platform code 3.
                type = 3;
                LoginSDKUtils.weiboLogin(this);
                break;
        }
    }

    /**
     * Countdown length passed to RxCountDown.countDown by both code buttons.
     */
    private static final int COUT_DOWN_TIME = 60;

    @OnClick(R.id.tv_get_code0)
    public void onViewClicked() {

    }

    @Override
    public boolean handleMessage(Message message) {

        // Dispatches on arg1, which the platform callbacks set: 1 for success, 2 for error, 3 for
        // cancel. Any other value falls through to the dialog dismissal below.
        switch (message.arg1) {
            case 1:
                Log.d(TAG, "handleMessage: ------授权成功------");
                ToastUtils.showToast("授权成功");
                // In the success case obj holds the Platform, because onComplete stores it there.
                // The user id, name, icon, gender and token are read from its database.
                Platform platform = (Platform) message.obj;
                userId = platform.getDb().getUserId();
                userName = platform.getDb().getUserName();
                userIcon = platform.getDb().getUserIcon();
                userGender = platform.getDb().getUserGender();
                userToken = platform.getDb().getToken();
                Log.d(TAG, "handleMessage: ----------" + platform.getDb().getUserGender());
                Log.d(TAG, "handleMessage: ----" + userId + userName + userGender + type + userIcon);
                // If the presenter no longer holds its view, a new one is created before use. Both
                // branches then apply the same permission check before sending the third-party
                // login.
                if (mvpPresenter.mvpView == null) {
                    mvpPresenter = createPresenter();

                    // Without READ_PHONE_STATE the permission is requested again and a toast is
                    // shown, but no login request is sent. Nothing in this method retries after
                    // the permission is granted.
                    if (lacksPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                        RxPermissionsTool.with(this)
                                .addPermission(Manifest.permission.READ_PHONE_STATE)
                                .initPermission();
                        ToastUtils.showToast("请允许权限开关哦，否则登录不了");
                    } else {
                        // The IMEI is read through the application context and sent with the
                        // platform's user data and the stored type.
                        imei = RxDeviceTool.getDeviceIdIMEI(BaseApplication.getInstance());
                        mvpPresenter.getOtherLogin(userId, userName, userGender, type, userIcon, imei);
                    }

                } else {

                    if (lacksPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                        RxPermissionsTool.with(this)
                                .addPermission(Manifest.permission.READ_PHONE_STATE)
                                .initPermission();
                        ToastUtils.showToast("请允许权限开关哦，否则登录不了");
                    } else {
                        imei = RxDeviceTool.getDeviceIdIMEI(BaseApplication.getInstance());
                        mvpPresenter.getOtherLogin(userId, userName, userGender, type, userIcon, imei);
                    }
                }


                break;
            case 2:
                // Error case: obj holds the Throwable, but only a toast is shown.
                ToastUtils.showToast("授权登陆失败");
                break;
            case 3:
                ToastUtils.showToast("授权登陆取消");
                break;

        }
        // Runs after every outcome, so the progress dialog never stays open after an authorization
        // result.
        Log.d(TAG, "handleMessage: ----finish---");
        if (customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
        }
        // Returning false from a Handler.Callback marks the message as not fully handled, so the
        // Handler's own handleMessage may still see it.
        return false;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Log.d(TAG, "onComplete: ---------");
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Log.d(TAG, "onError: -----------");
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.obj = throwable;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Log.d(TAG, "onCancel: ------------");
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * 第三方登陆成功 回调
     */
    @Override
    public void onGetOtherLoginSuccess(UserBean.DataBeanX userBean) {
        // A non-null bean counts as success only when code is 1. Success writes the profile keys
        // to shared preferences, sets the logged-in flag and closes the screen. The third-party
        // path stores userPhoto even when the photo is empty.
        if (userBean != null) {
            if (userBean.code == 1) {
                ToastUtils.showToast("登录成功");
                Log.d(TAG, "handleMessage: ----id------" + userBean.data.id);
                SharePreferenceUtil.setStringSP("nickName", userBean.data.nickName);
                SharePreferenceUtil.setStringSP("sex", userBean.data.sex);
                SharePreferenceUtil.setStringSP("userPhoto", userBean.data.photo);
                SharePreferenceUtil.setStringSP("userToken", userBean.data.accessToken);
                SharePreferenceUtil.setStringSP("invitationCode", userBean.data.invitationCode);
                SharePreferenceUtil.setStringSP("id", userBean.data.id);
                SharePreferenceUtil.setStringSP("loginPhoneNumber", userBean.data.phone);
                Logger.d(TAG, "onGetLoginSuccess: -----------");
                SharePreferenceUtil.setIsLogin(true);
                finish();
            } else {
                ToastUtils.showToast("登录失败");
            }
        } else {
            ToastUtils.showToast("登录失败");
        }
    }

    /**
     * 用户名密码登陆成功回调
     */
    @Override
    public void onGetPwdLoginSuccess(UserBean.DataBeanX userBean) {
        // Same success rule as third-party login. userPhoto is written only when the returned
        // photo is non-empty, so an empty value keeps any photo already stored.
        if (userBean != null) {
            if (userBean.code == 1) {
                ToastUtils.showToast("登录成功");
                SharePreferenceUtil.setStringSP("nickName", userBean.data.nickName);
                SharePreferenceUtil.setStringSP("sex", userBean.data.sex);
                SharePreferenceUtil.setStringSP("loginPhoneNumber", userBean.data.phone);
                if(!userBean.data.photo.isEmpty()){
                    SharePreferenceUtil.setStringSP("userPhoto", userBean.data.photo);
                }
                SharePreferenceUtil.setStringSP("userToken", userBean.data.accessToken);
                SharePreferenceUtil.setStringSP("invitationCode", userBean.data.invitationCode);
                SharePreferenceUtil.setStringSP("id", userBean.data.id);
                Logger.d(TAG, "onGetLoginSuccess: -----------");
                SharePreferenceUtil.setIsLogin(true);
                finish();
            } else {
                ToastUtils.showToast("登录失败");
            }
        } else {
            ToastUtils.showToast("登录失败");
        }
    }

    /**
     * Registration here only forwards to SettingPasswordActivity and never asks the presenter to
     * register, so this callback has nothing to do.
     */
    @Override
    public void onGetRegisterSuccess(RegisterBean.DataBeanX response) {

    }

    /**
     * 验证码登陆成功回调
     */
    @Override
    public void onGetCodeLoginSuccess(UserBean.DataBeanX userBean) {
        // Code login uses the same success rule and keys as password login, including keeping the
        // stored photo when the returned one is empty.
        if (userBean != null) {
            if (userBean.code == 1) {
                ToastUtils.showToast("登录成功");
                SharePreferenceUtil.setStringSP("nickName", userBean.data.nickName);
                SharePreferenceUtil.setStringSP("sex", userBean.data.sex);
                if(!userBean.data.photo.isEmpty()){
                    SharePreferenceUtil.setStringSP("userPhoto", userBean.data.photo);
                }
                SharePreferenceUtil.setStringSP("userToken", userBean.data.accessToken);
                SharePreferenceUtil.setStringSP("invitationCode", userBean.data.invitationCode);
                SharePreferenceUtil.setStringSP("id", userBean.data.id);
                SharePreferenceUtil.setStringSP("loginPhoneNumber", userBean.data.phone);
                Logger.d(TAG, "onGetLoginSuccess: -----------");
                SharePreferenceUtil.setIsLogin(true);
                finish();
            } else {
                ToastUtils.showToast("登录失败");
            }
        } else {
            ToastUtils.showToast("登录失败");
        }
    }

    /**
     * Not used on this screen: nothing here asks the presenter to update user info.
     */
    @Override
    public void onUpdateUserInfoSuccess(UpdateUserInfoBean.DataBean response) {

    }

    @Override
    public void onGetPhoneCodeSuccess(GetPhoneCodeBean.DataBeanX response) {
        // Code 1 means the code was sent. Any other code shows the server's text from
        // getContext(). A null response shows nothing.
        if (response != null) {
            if (response.getCode() == 1) {
                ToastUtils.showToast("验证码发送成功");
            } else {
                ToastUtils.showToast(response.getContext());
            }
        }
    }

    /**
     * Failures reported by the presenter show the generic login-failed toast, whichever request
     * was made.
     */
    @Override
    public void onError() {
        ToastUtils.showToast("登录失败");
    }

    /**
     * True only when checkSelfPermission returns PERMISSION_DENIED, which is its only result other
     * than PERMISSION_GRANTED.
     */
    private static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    @Override
    protected void onDestroy() {
        // Unbinds before calling super.onDestroy, releasing the ButterKnife view references.
        unbinder.unbind();
        super.onDestroy();
    }
}
