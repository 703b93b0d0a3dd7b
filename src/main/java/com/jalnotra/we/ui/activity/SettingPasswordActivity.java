/*
 * Final step of a phone-verified flow in which the user types a new password twice. The phone
 * number, verification code and a mode string are read from the launching Intent. The confirm
 * button checks both fields, hashes the password with MD5Utils and sends it through
 * LoginPresenter, either as a registration together with the device IMEI or as a password update.
 * The presenter answers through the ILoginView callbacks, and only the registration, update and
 * error callbacks act. On success the screen saves session values or simply closes.
 */
package com.jalnotra.we.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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

import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseApplication;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.bean.GetPhoneCodeBean;
import com.jalnotra.we.bean.RegisterBean;
import com.jalnotra.we.bean.UpdateUserInfoBean;
import com.jalnotra.we.bean.UserBean;
import com.jalnotra.we.presenter.LoginPresenter;
import com.jalnotra.we.utils.MD5Utils;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.utils.ToastUtils;
import com.jalnotra.we.utils.Utils;
import com.jalnotra.we.view.ILoginView;
import com.vondear.rxtools.RxDeviceTool;
import com.vondear.rxtools.RxPermissionsTool;

public class SettingPasswordActivity extends BaseMvpActivity<LoginPresenter> implements ILoginView{

    /**
     * Set in bindViews and released in onDestroy, so bindViews must have run before the activity
     * is destroyed.
     */
    private Unbinder unbinder;
    private String phone;
    private String code;
    /**
     * Only the exact value "register" selects registration; any other value, including a missing
     * extra (null), takes the password-reset branch.
     */
    private String state;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.rl_tool_bar)
    RelativeLayout rlToolBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_phone_number)
    LinearLayout llPhoneNumber;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.edt_password2)
    EditText edtPassword2;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.rl_login)
    RelativeLayout rlLogin;
    private static final String TAG = "SettingPasswordActivity";
    /**
     * Holds the MD5Utils digest of the entered password, not the plain text, and is reassigned on
     * every confirm whose two fields match.
     */
    private String pwd;
    private String imei;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_setting_password);
    }

    @Override
    protected void bindViews() {
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Extras are read once; a missing one stays null and is passed to the presenter as is.
        phone = getIntent().getStringExtra("phoneNumber");
        code = getIntent().getStringExtra("code");
        state = getIntent().getStringExtra("register_or_forgetpwd");
    }

    @Override
    protected void setListener() {
        // Focusing either password field styles the confirm button as active, sets its text white
        // and opens the keyboard. Losing focus restores the background and hides the keyboard, but
        // leaves the white text colour.
        edtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvSure.setBackgroundResource(R.drawable.register_btn);
                    tvSure.setTextColor(Color.parseColor("#FFFFFF"));
                    Utils.showKeyboard(edtPassword);
                } else {
                    tvSure.setBackgroundResource(R.drawable.login_btn_n);
                    Utils.hideKeyboard(edtPassword);
                }
            }
        });
        edtPassword2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvSure.setBackgroundResource(R.drawable.register_btn);
                    tvSure.setTextColor(Color.parseColor("#FFFFFF"));
                    Utils.showKeyboard(edtPassword2);
                } else {
                    tvSure.setBackgroundResource(R.drawable.login_btn_n);
                    Utils.hideKeyboard(edtPassword2);
                }
            }
        });
    }

    @OnClick({R.id.back_btn, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_sure:
                // Checks run in order: first field empty, then second field empty, then mismatch,
                // and each stops the click with its own toast. Example: "abc" and "abd" pass both
                // emptiness checks and reach the mismatch toast.
                if (edtPassword.getText().toString().isEmpty()) {
                    ToastUtils.showToast("密码不能为空");
                    return;
                }
                if (edtPassword2.getText().toString().isEmpty()) {
                    ToastUtils.showToast("请再次输入密码");
                    return;
                }
                // Exact, case-sensitive comparison with no trimming, so "abc " and "abc" count as
                // different.
                if (edtPassword.getText().toString().equals(edtPassword2.getText().toString())) {
                    pwd = MD5Utils.encode(edtPassword.getText().toString());
                    if ("register".equals(state)) { //注册
                        // Without READ_PHONE_STATE a permission request is started and this click
                        // is abandoned. Nothing resumes registration afterwards, so the user must
                        // press confirm again once the permission is granted.
                        if (lacksPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                            RxPermissionsTool.with(this).addPermission(Manifest.permission.READ_PHONE_STATE).initPermission();
                            ToastUtils.showToast("请允许权限开关哦，否则登录不了");
                            return;
                        }
                        // Reading the IMEI depends on the permission checked just above.
                        imei = RxDeviceTool.getDeviceIdIMEI(BaseApplication.getInstance());
                        mvpPresenter.getPwdRegister(pwd, phone, code, imei);
                    } else { //忘记密码
                        // Only the last argument, the hashed password, carries a value; the six
                        // other arguments are passed as empty strings.
                        mvpPresenter.updateUserInfo("", "", "", "", "", "", pwd);
                    }
                } else {
                    ToastUtils.showToast("两次输入密码不一致");
                }

                break;
        }
    }

    @Override
    public void onGetPwdLoginSuccess(UserBean.DataBeanX response) {

    }

    @Override
    public void onGetOtherLoginSuccess(UserBean.DataBeanX response) {

    }

    @Override
    public void onGetRegisterSuccess(RegisterBean.DataBeanX response) {
        // Code 1 means success: the token, user id, login flag and phone are saved to shared
        // preferences before the screen closes. Any other code shows the server's message text,
        // and a null response shows a generic failure toast.
        if (response != null) {
            if (response.getCode() == 1) {
                ToastUtils.showToast("登录成功");
                SharePreferenceUtil.setStringSP("userToken", response.getData().getAccessToken());
                SharePreferenceUtil.setStringSP("id", response.getData().getId());
                SharePreferenceUtil.setIsLogin(true);
                SharePreferenceUtil.setStringSP("loginPhoneNumber", response.getData().getPhone());

                finish();
            } else {
                ToastUtils.showToast(response.getContext() + "");
            }
        } else {
            ToastUtils.showToast("登录失败");
        }
    }

    @Override
    public void onGetCodeLoginSuccess(UserBean.DataBeanX response) {

    }

    @Override
    public void onUpdateUserInfoSuccess(UpdateUserInfoBean.DataBean response) {
        // A null response does nothing here, unlike the registration callback, which shows a
        // failure toast.
        if (response != null) {
            if (response.code == 1) {
                ToastUtils.showToast("密码已重置");
                finish();
            } else {
                ToastUtils.showToast("密码重置失败");
            }
        }
    }

    @Override
    public void onGetPhoneCodeSuccess(GetPhoneCodeBean.DataBeanX response) {

    }

    @Override
    public void onError() {
        // Reached on errors from either request, so a failed password reset shows this same
        // login-failure message.
        ToastUtils.showToast("登录失败");
    }

    // 判断是否缺少某个权限
    private static boolean lacksPermission(Context context, String permission) {
        // True only when the check returns PERMISSION_DENIED.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife bindings made in bindViews before the base class finishes its
        // own teardown.
        unbinder.unbind();
        super.onDestroy();
    }
}
