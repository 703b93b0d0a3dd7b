/*
 * Collects a phone number and an SMS verification code, then binds them to the logged-in account
 * through HTTP posts made with OkHttpUtils. onCreate inflates the layout, binds the views with
 * ButterKnife and installs focus listeners, and onViewClicked then routes the skip link, the
 * get-code link and the confirm button. The get-code path checks the number, calls getPhoneCode
 * and starts a countdown that blocks the link until it completes. The confirm path checks both
 * fields and calls bindPhoneNumber, which stores the number and dismisses on success. The bind and
 * logout requests read the access token saved under "userToken" in SharePreferenceUtil, so a login
 * must have stored it first.
 */
package com.jalnotra.we.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalnotra.we.R;
import com.jalnotra.we.bean.ExistBean;
import com.jalnotra.we.bean.GetPhoneCodeBean;
import com.jalnotra.we.bean.ResultBean;
import com.jalnotra.we.ui.activity.mine.RegisterActivity;
import com.jalnotra.we.utils.PhoneUtil;
import com.jalnotra.we.utils.RxCountDown;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.utils.ToastUtils;
import com.jalnotra.we.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

public class BindPhoneNumberDialog extends Dialog {

    /**
     * Length of the resend countdown passed to RxCountDown.countDown, in the seconds unit that
     * onNext shows with its "s" suffix.
     */
    private static final int COUT_DOWN_TIME = 60;

    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.edt_phone_number)
    EditText edtPhoneNumber;
    @BindView(R.id.ll_phone_number)
    LinearLayout llPhoneNumber;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.rl_view1)
    RelativeLayout rlView1;
    @BindView(R.id.btn_sure)
    Button btnSure;
    /**
     * Used by getExist to start RegisterActivity; both constructors set it.
     */
    private Context context;
    /**
     * Set only by the two-argument constructor; the single-argument constructor leaves it null.
     */
    private RedpacketDialogListener listener;
    private String money;
    private EditText userName;
    private EditText userPassword;
    private Button confirmBtn;
    private Button cancleBtn;
    /**
     * Holds the countdown subscription from the latest get-code tap; each tap replaces the
     * previous reference.
     */
    private Subscription mSubscription;

    /**
     * The last parsed response of each request is kept in these fields and overwritten by every
     * later callback.
     */
    private ExistBean existBean;
    private GetPhoneCodeBean getPhoneCodeBean;
    ResultBean resultBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_phone_number);
        ButterKnife.bind(this);
        setListener();
    }

    /**
     * When a field gains focus it switches to 15sp bold dark text and the keyboard opens; when it
     * loses focus the keyboard is hidden.
     */
    private void setListener() {
        edtPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edtPhoneNumber.setTextSize(15);
                    edtPhoneNumber.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    edtPhoneNumber.setTextColor(Color.parseColor("#FF333333"));
                    // Only focus on the phone field swaps the confirm button to the yellow
                    // background; focus on the code field and losing focus leave it as it is.
                    btnSure.setBackgroundResource(R.drawable.shape_radius_25_yellow_bg);
                    Utils.showKeyboard(edtPhoneNumber);
                } else {
                    Utils.hideKeyboard(edtPhoneNumber);
                }
            }
        });
        edtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edtCode.setTextSize(15);
                    edtCode.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    edtCode.setTextColor(Color.parseColor("#FF333333"));
                    Utils.showKeyboard(edtCode);
                } else {
                    Utils.hideKeyboard(edtCode);
                }
            }
        });
    }

    @OnClick({R.id.tv_skip, R.id.tv_get_code, R.id.btn_sure})
    public void onViewClicked(View view) {
        // An empty or malformed number shows a toast and returns before any request is sent or any
        // countdown starts.
        switch (view.getId()) {
            case R.id.tv_skip:
                dismiss();
                break;
            case R.id.tv_get_code:
                // The empty check runs before PhoneUtil.isMobileExact so that a blank field gets
                // its own message.
                if (edtPhoneNumber.getText().toString().isEmpty()) {
                    ToastUtils.showToast("手机号不能为空");
                    return;
                }
                if (!PhoneUtil.isMobileExact(edtPhoneNumber.getText().toString())) {
                    ToastUtils.showToast("请输入正确的手机号码");
                    return;
                }
                // The request is sent before the countdown starts, and its reply arrives
                // asynchronously, so the countdown runs whatever the server answers.
                getPhoneCode(edtPhoneNumber.getText().toString());
                // Each tick makes the link unclickable and shows the value, so 42 appears as
                // "42s"; onCompleted makes it clickable again and restores the default label.
                mSubscription = RxCountDown.countDown(COUT_DOWN_TIME).doOnSubscribe(new Action0() {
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
                    public void onNext(Integer secondsLeft) {
                        tvGetCode.setClickable(false);
                        tvGetCode.setText(TextUtils.concat(secondsLeft + "s"));
                    }
                });
                break;
            case R.id.btn_sure:
                // Same two phone checks as the get-code path, plus a non-empty code; the code's
                // format is left for the server to judge.
                if (edtPhoneNumber.getText().toString().isEmpty()) {
                    ToastUtils.showToast("手机号不能为空");
                    return;
                }
                if (!PhoneUtil.isMobileExact(edtPhoneNumber.getText().toString())) {
                    ToastUtils.showToast("请输入正确的手机号码");
                    return;
                }
                if (edtCode.getText().toString().isEmpty()) {
                    ToastUtils.showToast("验证码不能为空");
                    return;
                }
                String phone = edtPhoneNumber.getText().toString();
                String code = edtCode.getText().toString();
                bindPhoneNumber(phone, code);
                break;
        }
    }



    /**
     * 退出登录
     */
    public void getExist() {
        String url = "https://api.sports-backend.example/?service=WeUser.LoginOut" +
                "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");
        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        existBean = new Gson().fromJson(response, ExistBean.class);
                        if (existBean != null) {
                            //存储登陆状态
                            SharePreferenceUtil.setIsLogin(false);
                            SharePreferenceUtil.setStringSP("userToken", "");
                            dismiss();
                            context.startActivity(new Intent(context, RegisterActivity.class));
                        }
                    }
                });
    }


    /**
     * 短信验证码
     */
    public void getPhoneCode(String phone) {
        String url = "http://api.sports-backend.example/?service=WeOpen.SendMsg" +
                "&phone=" + phone;
        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        getPhoneCodeBean = new Gson().fromJson(response, GetPhoneCodeBean.class);
                        if (getPhoneCodeBean != null) {
                            // A data code of 1 counts as sent; any other code shows the text the
                            // server returns from getContext.
                            if (getPhoneCodeBean.getData().getCode() == 1) {
                                ToastUtils.showToast("验证码发送成功");
                            } else {
                                ToastUtils.showToast(getPhoneCodeBean.getData().getContext());
                            }
                        }
                    }
                });
    }


    /**
     * 手机添加修改
     */
    public void bindPhoneNumber(String phone, String code) {
        String url = "https://api.sports-backend.example/?service=WeUser.BindPhone" +
                "&phone=" + phone +
                "&code=" + Uri.encode(code) +
                "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");
        Log.d("bindPhoneNumber", "bindPhoneNumber: ------------" + phone);

        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        resultBean = new Gson().fromJson(response, ResultBean.class);
                        if (resultBean != null) {
                            if (resultBean.getData().getCode() == 1) {
                                ToastUtils.showToast("绑定成功");
                                // The callback captures the phone parameter, which Java allows
                                // because the parameter is effectively final.
                                SharePreferenceUtil.setStringSP("loginPhoneNumber", phone);
                                dismiss();
                            } else {
                                ToastUtils.showToast(resultBean.getData().getContext());
                            }
                        }
                    }
                });
    }

    /**
     * Both constructors apply R.style.dialog; this one also keeps the listener.
     */
    public BindPhoneNumberDialog(Context context, RedpacketDialogListener listener) {
        super(context, R.style.dialog);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Callback that receives the clicked view; each dialog in this package declares its own
     * RedpacketDialogListener, so these types are not interchangeable.
     */
    public interface RedpacketDialogListener {

        void onClick(View v);
    }

    /**
     * Leaves listener null.
     */
    public BindPhoneNumberDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

}
