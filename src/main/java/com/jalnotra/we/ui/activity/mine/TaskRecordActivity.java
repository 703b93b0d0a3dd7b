/*
 * Shows a 30-day task record. On start it shows a loading indicator, fills a list with the day
 * numbers 1 to 30 and asks the presenter for the record. On success it hides the indicator and
 * fills two lists: a day grid whose adapter gets the day numbers plus the record, and a tip list
 * whose adapter gets the record alone. The "go read" button stores 0 under "mainPage" in shared
 * preferences and opens the main screen, and back finishes this screen.
 */
package com.jalnotra.we.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.bean.TaskRecordBean;
import com.jalnotra.we.presenter.TaskRecordPresenter;
import com.jalnotra.we.ui.activity.MainActivity;
import com.jalnotra.we.ui.adapter.TaskRecordAdapter;
import com.jalnotra.we.ui.adapter.TaskRecordTipAdapter;
import com.jalnotra.we.ui.view.LoadingFlashView;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.view.TaskRecordView;

import java.util.ArrayList;

public class TaskRecordActivity extends BaseMvpActivity<TaskRecordPresenter> implements TaskRecordView {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_tool_bar)
    RelativeLayout rlToolBar;
    @BindView(R.id.rv_record_days)
    RecyclerView rvRecordDays;
    @BindView(R.id.rv_tip)
    RecyclerView rvTip;
    @BindView(R.id.rl_task_record)
    RelativeLayout rlTaskRecord;
    private Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    private ArrayList<Integer> dayList;
    private TaskRecordAdapter taskRecordAdapter;
    private TaskRecordTipAdapter taskRecordTipAdapter;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    @BindView(R.id.tv_go_read)
    TextView tvGoRead;

    @Override
    protected TaskRecordPresenter createPresenter() {
        return new TaskRecordPresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_task_record);
    }

    @Override
    protected void bindViews() {
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        // Built before the request so it is ready when onGetTaskRecord creates the day adapter. It
        // holds 30 entries, 1 through 30 in order.
        dayList = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {

            dayList.add(i);
        }
        // A presenter whose view is no longer attached is replaced by a new one bound to this
        // activity before the request.
        if (mvpPresenter.mvpView != null) {
            getData();
        } else {
            mvpPresenter = createPresenter();
            getData();
        }
    }

    private void getData() {
        mvpPresenter.getTaskRecord();
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onGetTaskRecord(TaskRecordBean.DataBeanX.DataBean response) {
        loadingView.setVisibility(View.GONE);
        loadingView.hideLoading();
        // A null record leaves both lists without adapters, though the loading indicator has
        // already been hidden above.
        if (response != null) {
            taskRecordAdapter = new TaskRecordAdapter(this, dayList, response);
            // Only the tip list gets its layout manager in this method; the day list is given just
            // its adapter.
            rvRecordDays.setAdapter(taskRecordAdapter);

            taskRecordTipAdapter = new TaskRecordTipAdapter(this, response);
            rvTip.setLayoutManager(new LinearLayoutManager(this));
            // With nested scrolling off, the tip list moves with the surrounding NestedScrollView
            // instead of scrolling by itself.
            rvTip.setNestedScrollingEnabled(false);
            rvTip.setAdapter(taskRecordTipAdapter);
        }
    }

    /**
     * A failed request changes nothing on screen, and the loading indicator stays as processLogic
     * left it.
     */
    @Override
    public void onError() {

    }


    /**
     * One handler serves both clickable views and tells them apart by id.
     */
    @OnClick({R.id.back_btn, R.id.tv_go_read})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_go_read:
                // The value is stored before MainActivity starts. This screen does not call finish
                // here, so it stays in the back stack.
                SharePreferenceUtil.setIntSP("mainPage", 0);
                startActivity(new Intent(TaskRecordActivity.this, MainActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the bindings stored by bindViews before the base class tears down.
        unbinder.unbind();
        super.onDestroy();
    }
}
