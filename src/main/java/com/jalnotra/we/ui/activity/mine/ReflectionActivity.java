/*
 * Runs the withdrawal screen. After the account request succeeds, the balance is read from the
 * "cash" shared preference and shown. The 30, 50 and 100 buttons each set the chosen amount only
 * when the balance covers it. The withdraw button sends that amount to the presenter once it is at
 * least 30. A successful withdrawal lowers the shown balance locally, and a null account response
 * sends the user to MyAccountActivity and closes this screen.
 */
package com.jalnotra.we.ui.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.bean.GetCashAccountBean;
import com.jalnotra.we.bean.ResultBean;
import com.jalnotra.we.presenter.GetCashAccountPresenter;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.utils.ToastUtils;
import com.jalnotra.we.view.GetCashAccountView;

/**
 * @Description 提现页面
 */
public class ReflectionActivity extends BaseMvpActivity<GetCashAccountPresenter> implements GetCashAccountView {
    private static final String TAG = "ReflectionActivity";

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_tool_bar)
    RelativeLayout rlToolBar;
    @BindView(R.id.tv_my_account)
    TextView tvMyAccount;
    @BindView(R.id.tv_reflection_record)
    TextView tvReflectionRecord;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_view)
    TextView tvView;
    @BindView(R.id.tv_view2)
    TextView tvView2;
    @BindView(R.id.tv_view3)
    TextView tvView3;
    @BindView(R.id.tv_money30)
    TextView tvMoney30;
    @BindView(R.id.tv_money50)
    TextView tvMoney50;
    @BindView(R.id.tv_money100)
    TextView tvMoney100;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.tv_get_case)
    TextView tvGetCase;
    @BindView(R.id.rl_get_case)
    RelativeLayout rlGetCase;
    private Unbinder unbinder;
    /**
     * The amount chosen by the buttons: 0 until a pick, then 30, 50 or 100. The withdraw check
     * money >= 30 therefore means a pick was made.
     */
    private double money = 0;
    /**
     * The shown balance, parsed in onGetCashAcoountSuccess and lowered after each successful
     * withdrawal. It is 0 until the account response arrives, so every pick is refused before
     * then.
     */
    private double totalMoney;

    @Override
    protected GetCashAccountPresenter createPresenter() {
        return new GetCashAccountPresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_reflection);
    }

    @Override
    protected void bindViews() {
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // A presenter that has lost its view is replaced before the account request.
        if (mvpPresenter.mvpView != null) {
            getData();
        } else {
            mvpPresenter = createPresenter();
            getData();
        }
    }


    private void getData() {
        mvpPresenter.getCashAcoount();
    }

    @Override
    protected void setListener() {

    }


    @OnClick({R.id.back_btn, R.id.tv_get_case, R.id.tv_money100, R.id.tv_money30, R.id.tv_money50, R.id.tv_my_account, R.id.tv_reflection_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_get_case:
                // The balance is not checked again here, since it was checked when the amount was
                // picked. Example: money 0 shows the pick-first toast, while money 50 sends
                // getCash(50).
                if (money >= 30) {
                    mvpPresenter.getCash(money);
                } else {
                    ToastUtils.showToast("请先选择提现金额");
                }

                break;
            case R.id.tv_money100:
                // All three amount cases follow one pattern. If the balance covers the amount, its
                // button gets the highlighted background and blue text, the other two return to
                // the plain style, and money takes the amount. Otherwise a toast says the balance
                // is too low and the earlier pick stays. Example: a balance of 60 allows 30 and 50
                // but refuses 100.
                if (totalMoney >= 100) {
                    tvMoney30.setBackgroundResource(R.drawable.money_bg_n);
                    tvMoney50.setBackgroundResource(R.drawable.money_bg_n);
                    tvMoney100.setBackgroundResource(R.drawable.money_bg_h);
                    tvMoney30.setTextColor(Color.parseColor("#FF999999"));
                    tvMoney50.setTextColor(Color.parseColor("#FF999999"));
                    tvMoney100.setTextColor(Color.parseColor("#0296E5"));
                    money = 100;
                }else{
                    ToastUtils.showToast("抱歉，您的零钱少于100元");
                }
                break;
            case R.id.tv_money30:
                if (totalMoney >= 30) {
                    tvMoney30.setBackgroundResource(R.drawable.money_bg_h);
                    tvMoney50.setBackgroundResource(R.drawable.money_bg_n);
                    tvMoney100.setBackgroundResource(R.drawable.money_bg_n);
                    tvMoney30.setTextColor(Color.parseColor("#0296E5"));
                    tvMoney50.setTextColor(Color.parseColor("#FF999999"));
                    tvMoney100.setTextColor(Color.parseColor("#FF999999"));
                    money = 30;
                } else {
                    ToastUtils.showToast("抱歉，您的零钱少于30元");
                }
                break;
            case R.id.tv_money50:
                if (totalMoney >= 50) {
                    tvMoney30.setBackgroundResource(R.drawable.money_bg_n);
                    tvMoney50.setBackgroundResource(R.drawable.money_bg_h);
                    tvMoney100.setBackgroundResource(R.drawable.money_bg_n);
                    tvMoney30.setTextColor(Color.parseColor("#FF999999"));
                    tvMoney50.setTextColor(Color.parseColor("#0296E5"));
                    tvMoney100.setTextColor(Color.parseColor("#FF999999"));
                    money = 50;
                }else{
                    ToastUtils.showToast("抱歉，您的零钱少于50元");
                }
                break;
            case R.id.tv_my_account:
                startActivity(new Intent(this, MyAccountActivity.class));
                break;
            case R.id.tv_reflection_record:
                startActivity(new Intent(this, RefrectionRecordActivity.class));
                break;

        }
    }

    @Override
    public void onGetCashAcoountSuccess(GetCashAccountBean.DataBeanX.DataBean response) {
        Log.d(TAG, "onGetCashAcoountSuccess: ------" + response);
        if (response != null) {
            // The balance comes from the "cash" preference, defaulting to "0", not from the
            // response; the response only decides whether the screen stays open.
            totalMoney = Double.parseDouble(SharePreferenceUtil.getStringSP("cash", "0"));
            tvMoney.setText("当前零钱：" + totalMoney + "元");
            // The withdraw button's background shows whether the balance reaches the 30 minimum;
            // its clicks are handled either way.
            if (totalMoney >= 30) {
                tvGetCase.setBackgroundResource(R.drawable.get_case_h);
            } else {
                tvGetCase.setBackgroundResource(R.drawable.get_case_n);
            }
        } else {
            // A null account response opens MyAccountActivity and closes this screen.
            startActivity(new Intent(this, MyAccountActivity.class));
            finish();
        }
    }


    @Override
    public void onGetCashSuccess(ResultBean.DataBean response) {
        // A null result changes nothing.
        if (response != null) {
            if (response.getCode() == 1) {
                ToastUtils.showToast("提现申请成功，请留意提现详情");
                // The balance is lowered locally: a balance of 120 with 50 picked shows 70.0,
                // and the next pick is checked against 70.0. money keeps its value.
                tvMoney.setText("当前零钱：" + (totalMoney - money) + "元");
                totalMoney = totalMoney - money;
            } else {
                // For a code other than 1, the server's context text is shown, followed by a toast
                // to contact support; money and the balance stay as they were.
                ToastUtils.showToast("" + response.getContext());
                ToastUtils.showToast("如有疑问请联系客服");
            }
        }

    }

    @Override
    public void onError() {

    }

    @Override
    protected void onDestroy() {
        // Releases the binding from bindViews before the base class finishes destruction.
        unbinder.unbind();
        super.onDestroy();
    }

}
