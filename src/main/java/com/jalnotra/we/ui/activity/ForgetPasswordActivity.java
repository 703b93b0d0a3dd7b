/*
 * Verifies a phone number by SMS code and, on success, stores the returned access token and opens
 * SettingPasswordActivity to set a new password. The activity has no presenter and calls the
 * server directly through OkHttpUtils with Gson parsing. The "source" extra, read in bindViews,
 * picks the title, so bindViews must run before processLogic and setListener, which touch the
 * bound views. Requesting a code starts a 60-second countdown on the code button, and submitting
 * phone plus code goes to getCodeLogin.
 */
package com.jalnotra.we.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.google.gson.Gson;
import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.GetPhoneCodeBean;
import com.jalnotra.we.bean.UserBean;
import com.jalnotra.we.utils.PhoneUtil;
import com.jalnotra.we.utils.RxCountDown;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.utils.ToastUtils;
import com.jalnotra.we.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import rx.Subscriber;
import rx.functions.Action0;

public class ForgetPasswordActivity extends BaseMvpActivity {

    /**
     * Length of the resend countdown in seconds.
     */
    private static final int COUT_DOWN_TIME = 60;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_tool_bar)
    RelativeLayout rlToolBar;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.edt_phone_number)
    EditText edtPhoneNumber;
    @BindView(R.id.ll_phone_number)
    LinearLayout llPhoneNumber;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.rl_login)
    RelativeLayout rlLogin;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    private GetPhoneCodeBean getPhoneCodeBean;
    private UserBean userBean;
    private String source;
    private Unbinder unbinder;


    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter, because all requests in this screen are made inline.
        return null;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_forget_password);

    }

    @Override
    protected void bindViews() {
        // ButterKnife is bound here instead of in loadViewLayout, so the views exist only from
        // this call on.
        unbinder = ButterKnife.bind(this);
        source = getIntent().getStringExtra("source");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Only the exact value "setting" shows the change-password title. A missing extra (null)
        // or any other value shows the forgot-password title.
        if ("setting".equals(source)) {
            title.setText("修改密码");
        } else {
            title.setText("忘记密码");
        }

    }

    @Override
    protected void setListener() {
        edtPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Both fields share the same next-button styling. Focus on either field lights
                    // the button and shows the keyboard, and losing focus reverts the background
                    // and hides the keyboard.
                    tvNext.setBackgroundResource(R.drawable.register_btn);
                    tvNext.setTextColor(Color.parseColor("#FFFFFF"));
                    Utils.showKeyboard(edtPhoneNumber);
                } else {
                    tvNext.setBackgroundResource(R.drawable.login_btn_n);
                    Utils.hideKeyboard(edtPhoneNumber);
                }
            }
        });
        edtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvNext.setBackgroundResource(R.drawable.register_btn);
                    tvNext.setTextColor(Color.parseColor("#FFFFFF"));
                    Utils.showKeyboard(edtCode);
                } else {
                    tvNext.setBackgroundResource(R.drawable.login_btn_n);
                    Utils.hideKeyboard(edtCode);
                }
            }
        });
    }


    @OnClick({R.id.back_btn, R.id.tv_get_code, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_get_code:
                if (edtPhoneNumber.getText().toString().isEmpty()) {
                    ToastUtils.showToast("手机号不能为空");
                    return;
                }

                // The same two phone checks guard both the code request and the final submit.
                if (!PhoneUtil.isMobileExact(edtPhoneNumber.getText().toString())) {
                    ToastUtils.showToast("请输入正确的手机号码");
                    return;
                }

                getPhoneCode(edtPhoneNumber.getText().toString());

                // The countdown starts as soon as the request is sent, whatever its outcome. With
                // 60, onNext keeps the button unclickable and shows the remaining value as e.g.
                // "60s", and onCompleted re-enables it with the original label.
                mSubscription =
                        RxCountDown.countDown(COUT_DOWN_TIME).doOnSubscribe(new Action0() {
                            @Override
                            public void call() {

                            }
                        }).subscribe(new Subscriber<Integer>() {
                            @Override
                            public void onCompleted() {

                                tvGetCode.setClickable(true);
                                tvGetCode.setText("获取验证码");
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Integer integer) {
                                tvGetCode.setClickable(false);
                                tvGetCode.setText(TextUtils.concat(integer + "s"));
                            }
                        });
                break;
            case R.id.tv_next:
                if (edtPhoneNumber.getText().toString().isEmpty()) {
                    ToastUtils.showToast("手机号码不能为空");
                    break;
                }
                if (!PhoneUtil.isMobileExact(edtPhoneNumber.getText().toString())) {
                    ToastUtils.showToast("请输入正确的手机号码");
                    break;
                }
                if (edtCode.getText().toString().isEmpty()) {
                    ToastUtils.showToast("验证码不能为空");
                    break;
                }
                // Reached only after the phone is non-empty and valid and the code is non-empty.
                // Each failed check shows its own toast and stops at break.
                getCodeLogin(edtPhoneNumber.getText().toString(), edtCode.getText().toString());
                break;
        }
    }


    /**
     * Asks the server to send an SMS code to the given phone number, which goes into the query
     * string as-is.
     */
    public void getPhoneCode(String path) {
        String url = "http://api.sports-app.example/?service=WeOpen.SendMsg&phone=" + path;

        OkHttpUtils.post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // Gson returns null for an empty body, and the null check then drops the reply
                // silently.
                getPhoneCodeBean = new Gson().fromJson(response, GetPhoneCodeBean.class);
                if (getPhoneCodeBean != null) {
                    // A data code of 1 means the code was sent. Any other value shows the server's
                    // own message text.
                    if (getPhoneCodeBean.getData().getCode() == 1) {
                        ToastUtils.showToast("验证码获取成功");
                    } else {
                        ToastUtils.showToast(getPhoneCodeBean.getData().getContext());
                    }
                }

            }
        });
    }


    /**
     * Logs in with phone plus SMS code, sending the push client id from preferences (empty if none
     * is stored). Only the code is URL-encoded.
     */
    public void getCodeLogin(String phone, String code) {
        String url = "https://api.sports-app.example/?service=WeOpen.LoginCode&code=" + Uri.encode(code) + "&phone=" + phone + "&pushClientid="
                + SharePreferenceUtil.getStringSP("clientid", "");

        OkHttpUtils.post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                userBean = new Gson().fromJson(response, UserBean.class);
                if (userBean != null) {
                    // On code 1, the access token is saved under userToken before
                    // SettingPasswordActivity starts with the forgetpwd marker. This screen then
                    // finishes, so back does not return to it.
                    if (userBean.data.code == 1) {
                        ToastUtils.showToast("验证码正确");
                        SharePreferenceUtil.setStringSP("userToken", userBean.data.data.accessToken);
                        startActivity(new Intent(ForgetPasswordActivity.this, SettingPasswordActivity.class)
                                .putExtra("register_or_forgetpwd", "forgetpwd"));
                        finish();
                    } else {
                        ToastUtils.showToast(userBean.data.context);
                    }
                }

            }
        });
    }


    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();

    }

}
