/*
 * Runs the settings screen. It shows the logout button only while logged in, mirrors the
 * push-on-reservation preference in a switch, and shows and clears the cache size. It also opens
 * the about, edit-profile and change-password screens, and logs out through ExistPresenter.
 * ButterKnife binds the views in loadViewLayout, so the bound fields are usable from that call
 * until onDestroy unbinds them. The preference "recieve_message_or_not" holds "1" for on and "2"
 * for off. Logout is asynchronous: onViewClicked asks the presenter, and the result comes back
 * through onExistSuccess.
 */
package com.jalnotra.we.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.bean.ExistBean;
import com.jalnotra.we.presenter.ExistPresenter;
import com.jalnotra.we.utils.FileCacheUtils;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.utils.ToastUtils;
import com.jalnotra.we.view.IExistView;

public class SettingActivity extends BaseMvpActivity<ExistPresenter>
        implements CompoundButton.OnCheckedChangeListener, IExistView {
    private static final String TAG = "SettingActivity";
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_tool_bar)
    RelativeLayout rlToolBar;
    @BindView(R.id.line_0)
    View line0;
    @BindView(R.id.tv_edt_info)
    TextView tvEdtInfo;
    @BindView(R.id.rl_edt_info)
    RelativeLayout rlEdtInfo;
    @BindView(R.id.line_one)
    View lineOne;
    @BindView(R.id.open_subscribe_remind_text)
    TextView openSubscribeRemindText;
    @BindView(R.id.subscribe_remind_switch)
    Switch subscribeRemindSwitch;
    @BindView(R.id.open_subscribe_remind_layout)
    RelativeLayout openSubscribeRemindLayout;
    @BindView(R.id.open_remind_layout)
    RelativeLayout openRemindLayout;
    @BindView(R.id.clean_cache_text)
    TextView cleanCacheText;
    @BindView(R.id.cache_value)
    TextView cacheValue;
    @BindView(R.id.clean_cache_layout)
    RelativeLayout cleanCacheLayout;
    @BindView(R.id.line_two)
    View lineTwo;
    @BindView(R.id.about_text)
    TextView aboutText;
    @BindView(R.id.icon_forword)
    ImageView iconForword;
    @BindView(R.id.about_layout)
    RelativeLayout aboutLayout;
    @BindView(R.id.other_setting_layout)
    RelativeLayout otherSettingLayout;
    @BindView(R.id.exist_login)
    Button existLogin;
    @BindView(R.id.rl_chnage_pwd)
    RelativeLayout rlChnagePwd;
    private Unbinder unbinder;

    @Override
    protected ExistPresenter createPresenter() {
        return new ExistPresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        // The layout must be set before ButterKnife.bind, because binding looks views up in the
        // content view; the returned Unbinder is kept for onDestroy.
        setContentView(R.layout.activity_setting);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void bindViews() {
        // The stored login flag is read only when bindViews runs, so the button's visibility does
        // not follow later login changes while this screen stays open.
        if (SharePreferenceUtil.isLogin()) {
            existLogin.setVisibility(View.VISIBLE);
        } else {
            existLogin.setVisibility(View.GONE);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // 是否设置了预约收到推送
        if (SharePreferenceUtil
                .getStringSP("recieve_message_or_not", "1")
                .equals("1")) {
            // A missing key reads as the default "1", so the switch starts on.
            subscribeRemindSwitch.setChecked(true);
        } else {
            subscribeRemindSwitch.setChecked(false);
            // Any stored value other than "1", for example "0", is written back as "2", so the
            // preference only holds the two values that onCheckedChanged writes.
            SharePreferenceUtil.setStringSP("recieve_message_or_not", "2");
        }
        // A failure while measuring the cache directory is only logged; cacheValue then keeps the
        // text it already had from the layout.
        try {
            String cacheSize = FileCacheUtils.getCacheSize(getCacheDir());
            cacheValue.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setListener() {
        // onCheckedChanged runs only for changes made after this registration; a setChecked call
        // made before it writes no preference and does not set the MainActivity flag.
        subscribeRemindSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * subscribe_remind_switch is listed here but has no case below, so its click does nothing in
     * this method; its on/off change is handled by onCheckedChanged.
     */
    @OnClick({
            R.id.back_btn,
            R.id.rl_chnage_pwd,
            R.id.rl_edt_info,
            R.id.subscribe_remind_switch,
            R.id.clean_cache_layout,
            R.id.about_layout,
            R.id.exist_login
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.clean_cache_layout:
                // The shown size is blanked rather than measured again after clearing.
                FileCacheUtils.cleanApplicationData(this);
                cacheValue.setText("");
                ToastUtils.showToast("缓存清理完毕");
                break;
            case R.id.about_layout:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.rl_edt_info:
                startActivity(new Intent(this, EditUserInfoActivity.class));
                break;
            case R.id.rl_chnage_pwd:
                // Reuses the password screen, adding the extra source="setting".
                startActivity(new Intent(this, ForgetPasswordActivity.class)
                        .putExtra("source", "setting"));
                break;
            case R.id.exist_login:
                // A presenter whose mvpView is null has no view to send onExistSuccess to, so a
                // new one bound to this activity is created first; both branches then send the
                // same request.
                if (mvpPresenter.mvpView == null) {
                    mvpPresenter = createPresenter();
                    getData();
                } else {
                    getData();
                }
                break;
        }
    }

    /**
     * Starts the asynchronous logout request; the reply arrives in onExistSuccess or onError.
     */
    private void getData() {
        mvpPresenter.getExist();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The static MainActivity.infoIsChange flag is set on every toggle, whether on or off.
        MainActivity.infoIsChange = true;
        if (isChecked) {
            SharePreferenceUtil.setStringSP("recieve_message_or_not", "1");
        } else {
            SharePreferenceUtil.setStringSP("recieve_message_or_not", "2");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, every @BindView field is null, and any further click listeners set by the
        // binding are removed.
        unbinder.unbind();
    }

    @Override
    public void onExistSuccess(ExistBean data) {
        // Only code 1 counts as logged out: the login flag, token and photo are cleared and the
        // screen closes. Any other code changes nothing and shows no message.
        if (data.data.code == 1) {
            ToastUtils.showToast("退出成功");
            SharePreferenceUtil.setIsLogin(false);
            SharePreferenceUtil.setStringSP("userToken", "");
            SharePreferenceUtil.setStringSP("userPhoto", "");
            finish();
        }
    }

    @Override
    public void onError() {

    }
}
