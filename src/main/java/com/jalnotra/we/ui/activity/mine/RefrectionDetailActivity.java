/*
 * Shows the details of one withdrawal record whose id arrives as the intent extra "id". bindViews
 * reads the id, and processLogic shows the loading view and asks the presenter for that record.
 * onGetReflectionDetailSuccess hides the loading view and fills in amount, time, account name and
 * status. The view interface is shared with the record list, so the list callback here is left
 * empty.
 */
package com.jalnotra.we.ui.activity.mine;

import android.os.Bundle;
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
import com.jalnotra.we.bean.ReflectionDetailBean;
import com.jalnotra.we.bean.ReflectionRecordBean;
import com.jalnotra.we.presenter.ReflectionRecordPresenter;
import com.jalnotra.we.ui.view.LoadingFlashView;
import com.jalnotra.we.view.ReflectionRecordView;

import java.util.List;

public class RefrectionDetailActivity extends BaseMvpActivity<ReflectionRecordPresenter> implements ReflectionRecordView {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_tool_bar)
    RelativeLayout rlToolBar;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tv_none_message)
    TextView tvNoneMessage;
    @BindView(R.id.ll_reason)
    LinearLayout llReason;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    private Unbinder unbinder;
    private String id;

    @Override
    protected ReflectionRecordPresenter createPresenter() {
        return new ReflectionRecordPresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_reflection_detail);
    }

    @Override
    protected void bindViews() {
        unbinder = ButterKnife.bind(this);
        // getData passes this id to the presenter, so it has to be read before processLogic runs;
        // a missing extra gives null.
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        // A presenter that has lost its view is replaced before the detail request.
        if (mvpPresenter.mvpView != null) {
            getData();
        } else {
            mvpPresenter = createPresenter();
            getData();
        }

    }


    private void getData() {
        mvpPresenter.getReflectionDetail(id);
    }

    @Override
    protected void setListener() {

    }


    @Override
    public void onGetReflectionRecordSuccess(List<ReflectionRecordBean.DataBeanX.DataBean> response) {

    }

    @Override
    public void onGetReflectionDetailSuccess(ReflectionDetailBean.DataBeanX.DataBean response) {
        loadingView.setVisibility(View.GONE);
        loadingView.hideLoading();
        if (response != null) {
            // Concatenating with "" turns each value into text for setText.
            tvMoney.setText(response.getMoney() + "");
            tvTime.setText(response.getCreateTime() + "");
            tvAccount.setText(response.getOtherName() + "");
            // mType picks the status text. "1" (pending review) and "2" (completed) hide the
            // reason row. "3" (rejected) shows the reason row filled from getNote(). Any other
            // value leaves the status text and reason row as laid out.
            if (response.getMType().equals("1")) {
                tvState.setText("待审核");
                llReason.setVisibility(View.GONE);
            } else if (response.getMType().equals("2")) {
                tvState.setText("已完成");
                llReason.setVisibility(View.GONE);
            } else if (response.getMType().equals("3")) {
                tvState.setText("驳回");
                tvReason.setText(response.getNote());
                llReason.setVisibility(View.VISIBLE);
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

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        finish();
    }
}
