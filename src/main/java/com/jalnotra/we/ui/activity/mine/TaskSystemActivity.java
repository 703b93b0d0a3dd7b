/*
 * Drives a task screen that loads two sets of data through the presenter and shows them: onGetTask
 * fills a news marquee, a seven-day sign-in row, a chest with a countdown and a novice task list,
 * and onGetTaskList fills a daily task list. Taps on the sign-in button and the chest call the
 * presenter, and the replies return through onGetSignIn and onGetChest, which redraw the same
 * views. The chest countdown runs on a java.util.Timer that ticks every second off the main thread
 * and posts the milliseconds left to a main-thread Handler, which writes them into tvTime.
 * onGetTask stores mData and mSignInList, and later sign-in and chest handling reads them, so
 * those paths depend on onGetTask having run first.
 */
package com.jalnotra.we.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.bean.BxBean;
import com.jalnotra.we.bean.GetTaskListBean;
import com.jalnotra.we.bean.SignInResultBean;
import com.jalnotra.we.bean.TaskSystemTaskBean;
import com.jalnotra.we.presenter.TaskSystemPresenter;
import com.jalnotra.we.ui.activity.OftensProblemActivity;
import com.jalnotra.we.ui.adapter.CommonTaskAdapter;
import com.jalnotra.we.ui.adapter.NoviceTask2Adapter;
import com.jalnotra.we.ui.dialog.BxDialog;
import com.jalnotra.we.ui.view.LoadingFlashView;
import com.jalnotra.we.utils.TimeTools;
import com.jalnotra.we.utils.ToastUtils;
import com.jalnotra.we.view.TaskSystemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tyrantgit.explosionfield.ExplosionField;

/**
 * @desc 任务系统
 */

public class TaskSystemActivity extends BaseMvpActivity<TaskSystemPresenter> implements TaskSystemView {


    /**
     * Message code that each countdown tick carries, so the handler and the removeMessages call in
     * onDestroy pick out only those ticks.
     */
    private static final int WHAT = 101;
    /**
     * Length of a fresh chest countdown in seconds: 240 * 60 = 14400, which is four hours, and the
     * timer turns it into 14,400,000 ms.
     */
    private static final long MAX_TIME = 240 * 60;

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_news)
    SimpleMarqueeView tvNews;
    @BindView(R.id.rv_xs)
    RecyclerView rvXs;
    @BindView(R.id.ll_xs_view)
    LinearLayout llXsView;
    @BindView(R.id.rv_rc)
    RecyclerView rvRc;
    @BindView(R.id.ll_rc_view)
    LinearLayout llRcView;
    @BindView(R.id.rl_tool_bar)
    RelativeLayout rlToolBar;
    @BindView(R.id.tv_gold1)
    TextView tvGold1;
    @BindView(R.id.tv_gold2)
    TextView tvGold2;
    @BindView(R.id.tv_gold3)
    TextView tvGold3;
    @BindView(R.id.tv_gold4)
    TextView tvGold4;
    @BindView(R.id.tv_gold5)
    TextView tvGold5;
    @BindView(R.id.tv_gold6)
    TextView tvGold6;
    @BindView(R.id.tv_gold7)
    TextView tvGold7;
    @BindView(R.id.tv_sign_in)
    TextView tvSignIn;
    @BindView(R.id.rl_sign_in)
    RelativeLayout rlSignIn;
    @BindView(R.id.img_bx)
    ImageView imgBx;
    @BindView(R.id.tv_open_bx)
    TextView tvOpenBx;
    @BindView(R.id.ll_open_bx)
    LinearLayout llOpenBx;
    @BindView(R.id.rl_bx)
    RelativeLayout rlBx;
    @BindView(R.id.tv_gold1_1)
    TextView tvGold11;
    @BindView(R.id.tv_gold2_2)
    TextView tvGold22;
    @BindView(R.id.tv_gold3_3)
    TextView tvGold33;
    @BindView(R.id.tv_gold4_4)
    TextView tvGold44;
    @BindView(R.id.tv_gold5_5)
    TextView tvGold55;
    @BindView(R.id.tv_gold6_6)
    TextView tvGold66;
    @BindView(R.id.tv_gold7_7)
    TextView tvGold77;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tv_day1)
    TextView tvDay1;
    @BindView(R.id.tv_day2)
    TextView tvDay2;
    @BindView(R.id.tv_day3)
    TextView tvDay3;
    @BindView(R.id.tv_day4)
    TextView tvDay4;
    @BindView(R.id.tv_day5)
    TextView tvDay5;
    @BindView(R.id.tv_day6)
    TextView tvDay6;
    @BindView(R.id.tv_day7)
    TextView tvDay7;
    @BindView(R.id.tv_bg)
    TextView tvBg;
    @BindView(R.id.tv_line2)
    TextView tvLine2;
    @BindView(R.id.tv_line3)
    TextView tvLine3;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_has_open_bx)
    LinearLayout llHasOpenBx;
    @BindView(R.id.ll_btn_bx)
    LinearLayout llBtnBx;

    private Context mContext;
    private Unbinder unbinder;
    /**
     * Task data from the last onGetTask. The sign-in and chest clicks and onGetSignIn read its
     * sign-in state and chest time. It stays null until that first response arrives.
     */
    private TaskSystemTaskBean.DataBeanX.DataBean mData;
    /**
     * The seven daily rewards, with index 0 for day 1 through index 6 for day 7. They are kept so
     * that sign-in handling can show the next day's amount.
     */
    private List<TaskSystemTaskBean.DataBeanX.DataBean.SignInListBean> mSignInList;


    @Override
    protected TaskSystemPresenter createPresenter() {
        return new TaskSystemPresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_task);
    }

    @Override
    protected void bindViews() {
        // Binding fills every @BindView field, and the Unbinder is kept so that onDestroy can
        // release them.
        unbinder = ButterKnife.bind(this);
        /**
         * 爆破view
         */
        mExplosionField = ExplosionField.attach2Window(this);

    }

    /**
     * Overlay attached to the window in bindViews. onGetSignIn uses it to animate the day slot
     * being claimed.
     */
    private ExplosionField mExplosionField;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The loading view stays up until onGetTask or onError hides it. onGetTaskList does not
        // touch it.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        // If the presenter holds no view, a new one is made through createPresenter, which hands
        // it this activity, so the callbacks below have a target.
        if (mvpPresenter.mvpView != null) {
            getData();
        } else {
            mvpPresenter = createPresenter();
            getData();
        }
    }

    /**
     * Starts two independent requests. Their results arrive through onGetTask and onGetTaskList in
     * no fixed order, and each fills its own part of the screen.
     */
    private void getData() {
        mvpPresenter.getTask();
        mvpPresenter.getTaskList();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onGetTask(TaskSystemTaskBean.DataBeanX.DataBean response) {
        // Any response, even null, ends the loading state. A null response changes nothing else.
        loadingView.setVisibility(View.GONE);
        loadingView.hideLoading();
        if (response != null) {
            // The order of these calls matters: initSignGold must run before initSignIn, because
            // initSignIn reads the mSignInList that initSignGold sets.
            mData = response;
            initNotice(response.getFirstList());
            initSignGold(response.getSignInList());
            initSignIn(response.getSignIn());
            initBx(response);
            initNoviceAdapter(response);
        }
    }

    /**
     * The chest time is in epoch seconds, since it is compared with currentTimeMillis / 1000. If
     * that time has passed, the open prompt and the open image show. Otherwise the closed image
     * shows with a countdown of the seconds left. Example: a chest time 90 s ahead gives time =
     * 90, and the first tick displays 90,000 ms.
     */
    private void initBx(TaskSystemTaskBean.DataBeanX.DataBean response) {
        if (System.currentTimeMillis() / 1000 > response.getChestOutTime()) {
            tvOpenBx.setVisibility(View.VISIBLE);
            llHasOpenBx.setVisibility(View.GONE);
            imgBx.setBackgroundResource(R.drawable.bx_h);

        } else {
            imgBx.setBackgroundResource(R.drawable.bx_n);
            tvOpenBx.setVisibility(View.GONE);
            llHasOpenBx.setVisibility(View.VISIBLE);
            /**
             * 开始倒计时
             */
            int time = (int) (response.getChestOutTime() - System.currentTimeMillis() / 1000);
            Log.d("test", "initBx: ---------" + time);
            // This branch means the current time is not after the chest time, so time is zero or
            // more and abs leaves it unchanged. When the two are equal, time is 0: the first tick
            // shows 0 and stops the timer.
            initTimer(Math.abs(time));
            // A delay of 0 makes the first tick run at once, so the display fills without waiting
            // a second. Later ticks follow every 1000 ms.
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }

    /**
     * 设置下面任务金币的值
     */
    private void initSignGold(List<TaskSystemTaskBean.DataBeanX.DataBean.SignInListBean> signInList) {
        // Expects at least seven entries. With fewer, get throws IndexOutOfBoundsException, and
        // the later steps of onGetTask never run.
        mSignInList = signInList;
        tvGold1.setText("+" + signInList.get(0).getGold());
        tvGold2.setText("+" + signInList.get(1).getGold());
        tvGold3.setText("+" + signInList.get(2).getGold());
        tvGold4.setText("+" + signInList.get(3).getGold());
        tvGold5.setText("+" + signInList.get(4).getGold());
        tvGold6.setText("+" + signInList.get(5).getGold());
        tvGold7.setText("+" + signInList.get(6).getGold());
    }

    /**
     * 处理当前状态的ui
     */
    private void initSignIn(TaskSystemTaskBean.DataBeanX.DataBean.SignInBean signIn) {
        // hasToday "1" means today is already claimed, and hasDay counts the claimed days as a
        // string from "0" to "7". Every slot up to hasDay gets the signed background and grey
        // text. The last of them reads 已领取 (claimed), the earlier ones read "N天", and the button
        // shows the reward at index hasDay, which is the next day. Example: hasDay "3" greys slots
        // 1 to 3, labels them 1天, 2天, 已领取 and shows mSignInList.get(3). equals is called on both
        // strings, so neither may be null; any other value matches no branch and leaves the row as
        // inflated.
        if (signIn.getHasToday().equals("1")) {
            if (signIn.getHasDay().equals("1")) {
                tvDay1.setText("已领取");
                tvGold1.setBackgroundResource(R.drawable.has_signed);
                tvGold1.setTextColor(Color.parseColor("#666666"));
                hasSignInView(mSignInList.get(1).getGold());

            } else if (signIn.getHasDay().equals("2")) {
                tvDay1.setText("1天");
                tvDay2.setText("已领取");
                tvGold1.setBackgroundResource(R.drawable.has_signed);
                tvGold2.setBackgroundResource(R.drawable.has_signed);
                tvGold1.setTextColor(Color.parseColor("#666666"));
                tvGold2.setTextColor(Color.parseColor("#666666"));
                hasSignInView(mSignInList.get(2).getGold());
            } else if (signIn.getHasDay().equals("3")) {
                tvDay1.setText("1天");
                tvDay2.setText("2天");
                tvDay3.setText("已领取");
                tvGold1.setBackgroundResource(R.drawable.has_signed);
                tvGold2.setBackgroundResource(R.drawable.has_signed);
                tvGold3.setBackgroundResource(R.drawable.has_signed);
                tvGold1.setTextColor(Color.parseColor("#666666"));
                tvGold2.setTextColor(Color.parseColor("#666666"));
                tvGold3.setTextColor(Color.parseColor("#666666"));

                hasSignInView(mSignInList.get(3).getGold());
            } else if (signIn.getHasDay().equals("4")) {
                tvDay1.setText("1天");
                tvDay2.setText("2天");
                tvDay3.setText("3天");
                tvDay4.setText("已领取");
                tvGold1.setBackgroundResource(R.drawable.has_signed);
                tvGold2.setBackgroundResource(R.drawable.has_signed);
                tvGold3.setBackgroundResource(R.drawable.has_signed);
                tvGold4.setBackgroundResource(R.drawable.has_signed);

                tvGold1.setTextColor(Color.parseColor("#666666"));
                tvGold2.setTextColor(Color.parseColor("#666666"));
                tvGold3.setTextColor(Color.parseColor("#666666"));
                tvGold4.setTextColor(Color.parseColor("#666666"));

                hasSignInView(mSignInList.get(4).getGold());

            } else if (signIn.getHasDay().equals("5")) {
                tvDay1.setText("1天");
                tvDay2.setText("2天");
                tvDay3.setText("3天");
                tvDay4.setText("4天");
                tvDay5.setText("已领取");
                tvGold1.setBackgroundResource(R.drawable.has_signed);
                tvGold2.setBackgroundResource(R.drawable.has_signed);
                tvGold3.setBackgroundResource(R.drawable.has_signed);
                tvGold4.setBackgroundResource(R.drawable.has_signed);
                tvGold5.setBackgroundResource(R.drawable.has_signed);

                tvGold1.setTextColor(Color.parseColor("#666666"));
                tvGold2.setTextColor(Color.parseColor("#666666"));
                tvGold3.setTextColor(Color.parseColor("#666666"));
                tvGold4.setTextColor(Color.parseColor("#666666"));
                tvGold5.setTextColor(Color.parseColor("#666666"));

                hasSignInView(mSignInList.get(5).getGold());


            } else if (signIn.getHasDay().equals("6")) {
                tvDay1.setText("1天");
                tvDay2.setText("2天");
                tvDay3.setText("3天");
                tvDay4.setText("4天");
                tvDay5.setText("5天");
                tvDay6.setText("已领取");
                tvGold1.setBackgroundResource(R.drawable.has_signed);
                tvGold2.setBackgroundResource(R.drawable.has_signed);
                tvGold3.setBackgroundResource(R.drawable.has_signed);
                tvGold4.setBackgroundResource(R.drawable.has_signed);
                tvGold5.setBackgroundResource(R.drawable.has_signed);
                tvGold6.setBackgroundResource(R.drawable.has_signed);

                tvGold1.setTextColor(Color.parseColor("#666666"));
                tvGold2.setTextColor(Color.parseColor("#666666"));
                tvGold3.setTextColor(Color.parseColor("#666666"));
                tvGold4.setTextColor(Color.parseColor("#666666"));
                tvGold5.setTextColor(Color.parseColor("#666666"));
                tvGold6.setTextColor(Color.parseColor("#666666"));
                hasSignInView(mSignInList.get(6).getGold());


            } else if (signIn.getHasDay().equals("7")) {
                tvDay1.setText("1天");
                tvDay2.setText("2天");
                tvDay3.setText("3天");
                tvDay4.setText("4天");
                tvDay5.setText("5天");
                tvDay6.setText("6天");
                tvDay7.setText("已领取");
                tvGold1.setBackgroundResource(R.drawable.has_signed);
                tvGold2.setBackgroundResource(R.drawable.has_signed);
                tvGold3.setBackgroundResource(R.drawable.has_signed);
                tvGold4.setBackgroundResource(R.drawable.has_signed);
                tvGold5.setBackgroundResource(R.drawable.has_signed);
                tvGold6.setBackgroundResource(R.drawable.has_signed);
                tvGold7.setBackgroundResource(R.drawable.has_signed);

                tvGold1.setTextColor(Color.parseColor("#666666"));
                tvGold2.setTextColor(Color.parseColor("#666666"));
                tvGold3.setTextColor(Color.parseColor("#666666"));
                tvGold4.setTextColor(Color.parseColor("#666666"));
                tvGold5.setTextColor(Color.parseColor("#666666"));
                tvGold6.setTextColor(Color.parseColor("#666666"));
                tvGold7.setTextColor(Color.parseColor("#666666"));
                // With all seven days claimed, the next amount shown wraps to index 0, the day-1
                // reward.
                hasSignInView(mSignInList.get(0).getGold());


            }

        } else {
            /**
             * 没有签到
             */
            noSignInView();
            // Today is not yet claimed. Slots 1 to hasDay get the signed background, and slot
            // hasDay + 1 gets the claimable background with the label 可领取. Example: hasDay "2"
            // marks slots 1 and 2 signed and slot 3 claimable, with #FF6633 text.
            if (signIn.getHasDay().equals("0")) {
                tvDay1.setText("可领取");
                tvGold1.setBackgroundResource(R.drawable.can_sign_in);

            } else if (signIn.getHasDay().equals("1")) {
                tvDay1.setText("1天");
                tvDay2.setText("可领取");
                tvGold1.setBackgroundResource(R.drawable.has_signed);
                tvGold2.setBackgroundResource(R.drawable.can_sign_in);

                tvGold1.setTextColor(Color.parseColor("#666666"));
                tvGold2.setTextColor(Color.parseColor("#FF6633"));
            } else if (signIn.getHasDay().equals("2")) {
                tvDay1.setText("1天");
                tvDay2.setText("2天");
                tvDay3.setText("可领取");
                tvGold1.setBackgroundResource(R.drawable.has_signed);
                tvGold2.setBackgroundResource(R.drawable.has_signed);
                tvGold3.setBackgroundResource(R.drawable.can_sign_in);

                tvGold3.setTextColor(Color.parseColor("#FF6633"));
            } else if (signIn.getHasDay().equals("3")) {
                tvDay1.setText("1天");
                tvDay2.setText("2天");
                tvDay3.setText("3天");
                tvDay4.setText("可领取");
                tvGold1.setBackgroundResource(R.drawable.has_signed);
                tvGold2.setBackgroundResource(R.drawable.has_signed);
                tvGold3.setBackgroundResource(R.drawable.has_signed);
                tvGold4.setBackgroundResource(R.drawable.can_sign_in);

                tvGold4.setTextColor(Color.parseColor("#FF6633"));
            } else if (signIn.getHasDay().equals("4")) {
                tvDay1.setText("1天");
                tvDay2.setText("2天");
                tvDay3.setText("3天");
                tvDay4.setText("4天");
                tvDay5.setText("可领取");
                tvGold1.setBackgroundResource(R.drawable.has_signed);
                tvGold2.setBackgroundResource(R.drawable.has_signed);
                tvGold3.setBackgroundResource(R.drawable.has_signed);
                tvGold4.setBackgroundResource(R.drawable.has_signed);
                tvGold5.setBackgroundResource(R.drawable.can_sign_in);

                tvGold5.setTextColor(Color.parseColor("#FF6633"));
            } else if (signIn.getHasDay().equals("5")) {
                tvDay1.setText("1天");
                tvDay2.setText("2天");
                tvDay3.setText("3天");
                tvDay4.setText("4天");
                tvDay5.setText("5天");
                tvDay6.setText("可领取");
                tvGold1.setBackgroundResource(R.drawable.has_signed);
                tvGold2.setBackgroundResource(R.drawable.has_signed);
                tvGold3.setBackgroundResource(R.drawable.has_signed);
                tvGold4.setBackgroundResource(R.drawable.has_signed);
                tvGold5.setBackgroundResource(R.drawable.has_signed);
                tvGold6.setBackgroundResource(R.drawable.can_sign_in);
                tvGold6.setTextColor(Color.parseColor("#FF6633"));

            } else if (signIn.getHasDay().equals("6")) {
                tvDay1.setText("1天");
                tvDay2.setText("2天");
                tvDay3.setText("3天");
                tvDay4.setText("4天");
                tvDay5.setText("5天");
                tvDay6.setText("6天");
                tvDay7.setText("可领取");
                tvGold1.setBackgroundResource(R.drawable.has_signed);
                tvGold2.setBackgroundResource(R.drawable.has_signed);
                tvGold3.setBackgroundResource(R.drawable.has_signed);
                tvGold4.setBackgroundResource(R.drawable.has_signed);
                tvGold5.setBackgroundResource(R.drawable.has_signed);
                tvGold6.setBackgroundResource(R.drawable.has_signed);
                tvGold7.setBackgroundResource(R.drawable.can_sign_in);
                tvGold7.setTextColor(Color.parseColor("#FF6633"));

            }
        }

    }

    @Override
    public void onGetSignIn(SignInResultBean.DataBean response) {
        // Success means code 1. Anything else, including null, is reported as already signed in
        // today. The branch is chosen by the hasDay from the last load, so the slot animated is
        // day hasDay + 1. mData is set at this point because the click only requests sign-in after
        // checking it.
        if (response != null && response.getCode() == 1) {
            ToastUtils.showToast("签到成功");
            // Each branch hides the slot being claimed and shows its twin view, tvGold11 to
            // tvGold77, with the same amount. It then runs the explosion on the hidden slot and
            // sets the button to tomorrow's reward. Example: hasDay "2" explodes tvGold3, shows
            // tvGold33 with +get(2) and offers get(3) for tomorrow.
            if (mData.getSignIn().getHasDay().equals("0")) {
                tvGold1.setVisibility(View.GONE);
                tvGold11.setVisibility(View.VISIBLE);
                tvGold11.setText("+" + mSignInList.get(0).getGold());
                mExplosionField.explode(tvGold1);
                tvGold1.setTextColor(Color.parseColor("#666666"));
                tvDay1.setText("已领取");
                hasSignInView(mSignInList.get(1).getGold());
            } else if (mData.getSignIn().getHasDay().equals("1")) {
                tvGold2.setVisibility(View.GONE);
                tvGold22.setVisibility(View.VISIBLE);
                tvGold22.setText("+" + mSignInList.get(1).getGold());
                mExplosionField.explode(tvGold2);
                tvGold2.setTextColor(Color.parseColor("#666666"));
                tvDay2.setText("已领取");
                hasSignInView(mSignInList.get(2).getGold());
            } else if (mData.getSignIn().getHasDay().equals("2")) {
                tvGold3.setVisibility(View.GONE);
                tvGold33.setText("+" + mSignInList.get(2).getGold());
                tvGold33.setVisibility(View.VISIBLE);
                mExplosionField.explode(tvGold3);
                tvGold3.setTextColor(Color.parseColor("#666666"));
                tvDay3.setText("已领取");
                hasSignInView(mSignInList.get(3).getGold());
            } else if (mData.getSignIn().getHasDay().equals("3")) {
                tvGold4.setVisibility(View.GONE);
                tvGold44.setText("+" + mSignInList.get(3).getGold());
                tvGold44.setVisibility(View.VISIBLE);
                mExplosionField.explode(tvGold4);
                tvGold4.setTextColor(Color.parseColor("#666666"));
                hasSignInView(mSignInList.get(4).getGold());
                tvDay4.setText("已领取");
            } else if (mData.getSignIn().getHasDay().equals("4")) {
                tvGold5.setVisibility(View.GONE);
                tvGold55.setText("+" + mSignInList.get(4).getGold());
                tvGold55.setVisibility(View.VISIBLE);
                mExplosionField.explode(tvGold5);
                tvGold5.setTextColor(Color.parseColor("#666666"));
                tvDay5.setText("已领取");
                hasSignInView(mSignInList.get(5).getGold());
            } else if (mData.getSignIn().getHasDay().equals("5")) {
                tvGold6.setVisibility(View.GONE);
                tvGold66.setText("+" + mSignInList.get(5).getGold());
                tvGold66.setVisibility(View.VISIBLE);
                mExplosionField.explode(tvGold6);
                tvGold6.setTextColor(Color.parseColor("#666666"));
                tvDay6.setText("已领取");
                hasSignInView(mSignInList.get(6).getGold());
            } else if (mData.getSignIn().getHasDay().equals("6")) {
                tvGold7.setVisibility(View.GONE);
                tvGold77.setText("+" + mSignInList.get(6).getGold());
                tvGold77.setVisibility(View.VISIBLE);
                mExplosionField.explode(tvGold7);
                tvGold7.setTextColor(Color.parseColor("#666666"));
                tvDay7.setText("已领取");
                hasSignInView(mSignInList.get(6).getGold());
            }
        } else {
            ToastUtils.showToast("每天只能签到一次哦");

        }
    }

    /**
     * Dialog for the most recently opened chest. Each successful open replaces it.
     */
    private BxDialog bxDialog;

    @Override
    public void onGetChest(BxBean.DataBean response) {
        // Only code 1 counts. Any other result leaves the chest and the timer as they were and
        // shows no message.
        if (response != null && response.getCode() == 1) {
            // The reward from the response is passed to the dialog as text.
            bxDialog = new BxDialog(this, String.valueOf(response.getData()));
            bxDialog.show();

            llHasOpenBx.setVisibility(View.VISIBLE);
            tvOpenBx.setVisibility(View.GONE);
            imgBx.setBackgroundResource(R.drawable.bx_n);
            ToastUtils.showToast("领取成功");
            //定时器设置
            destroyTimer();
            initTimer((int) (MAX_TIME));
            mTimer.schedule(mTimerTask, 0, 1000);
            // This is set to false here and never back to true in this activity instance. After
            // one open, the chest button refuses further opens even once the countdown has ended.
            canOpenChest = false;
        }
    }

    /**
     * Builds one marquee line per entry: <str> recently took <son> apprentices and just got <gold>
     * gold from a chest. Null or empty input hides the marquee with INVISIBLE, which keeps its
     * space in the layout.
     */
    private void initNotice(List<TaskSystemTaskBean.DataBeanX.DataBean.FirstListBean> firstList) {
        if (firstList != null && firstList.size() > 0) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < firstList.size(); i++) {
                list.add(firstList.get(i).getStr() + "最近收徒" + firstList.get(i).getSon() + "名，刚刚开宝箱得了" + firstList.get(i).getGold() + "金币");
            }
            SimpleMF<String> marqueeFactory = new SimpleMF<>(this);
            marqueeFactory.setData(list);
            tvNews.setMarqueeFactory(marqueeFactory);
            tvNews.startFlipping();
        } else {
            tvNews.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Titles for the two fixed novice tasks. The adapter reads them together with the task data.
     */
    List<String> noviceTaskTitles = new ArrayList<>();

    private void initNoviceAdapter(TaskSystemTaskBean.DataBeanX.DataBean taskData) {
        noviceTaskTitles.add("新手阅读奖励");
        noviceTaskTitles.add("输入邀请码");

        // The adapter gets the titles, the full task data and the invite-code binding state from
        // mData. onGetTask has already set mData to the same object as taskData.
        NoviceTask2Adapter noviceTaskAdapter = new NoviceTask2Adapter(this, noviceTaskTitles, taskData, mData.getBindInvitationCode());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvXs.setLayoutManager(layoutManager);
        rvXs.setNestedScrollingEnabled(false);
        rvXs.setAdapter(noviceTaskAdapter);

    }

    @Override
    public void onGetTaskList(List<GetTaskListBean.DataBeanX.DataBean> response) {
        // A null list leaves the daily task list empty. The loading state is not touched here.
        if (response != null) {
            initCommonTaskAdapter(response);
        }
    }

    private void initCommonTaskAdapter(List<GetTaskListBean.DataBeanX.DataBean> response) {
        // Each response builds a new adapter, which replaces any earlier one.
        CommonTaskAdapter commonTaskAdapter = new CommonTaskAdapter(this, response);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRc.setLayoutManager(layoutManager);
        rvRc.setNestedScrollingEnabled(false);
        rvRc.setAdapter(commonTaskAdapter);
    }


    @Override
    public void onError() {
        // Only hides the loading view. The screen keeps whatever it already shows, and no message
        // appears.
        loadingView.setVisibility(View.GONE);
        loadingView.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The marquee flips only while the screen is visible: onStop pauses it and this call
        // resumes it.
        tvNews.startFlipping();

    }

    @Override
    public void onStop() {
        super.onStop();
        tvNews.stopFlipping();
    }

    /**
     * Clicks on the seven day slots reach this method but match no case, so they do nothing.
     * Signing in goes through the sign-in button alone.
     */
    @OnClick({R.id.back_btn, R.id.ll_btn_bx, R.id.tv_help, R.id.tv_sign_in, R.id.tv_gold1, R.id.tv_gold2,
            R.id.tv_gold3, R.id.tv_gold4, R.id.tv_gold5, R.id.tv_gold6, R.id.tv_gold7})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_help:
                startActivity(new Intent(this, OftensProblemActivity.class));
                break;
            case R.id.tv_sign_in:
                // Only today's flag from the last load is checked here. The sign-in response also
                // reports a repeat sign-in. Before the task data has come there is nothing to do.
                if (mData == null) {
                    break;
                }
                if (mData.getSignIn().getHasToday().equals("1")) {
                    ToastUtils.showToast("每天只能签到一次哦");
                } else {
                    mvpPresenter.signIn();
                }
                break;
            case R.id.ll_btn_bx:
                // Both conditions are needed: the loaded chest time must have passed (in seconds)
                // and no chest may have been opened since the screen loaded. Before the task data
                // has come the chest stays shut.
                if (mData != null && System.currentTimeMillis() / 1000 > mData.getChestOutTime() && canOpenChest) {
                    mvpPresenter.getChest();
                } else {
                    ToastUtils.showToast("还没到时间哦");
                }
                break;
        }
    }

    /**
     * Switches the button to its done state: smaller 12 sp text saying that tomorrow's sign-in
     * gives the passed amount, greyed, on the inactive background.
     */
    private void hasSignInView(String gold) {
        tvSignIn.setTextSize(12);
        tvSignIn.setText("明天签到可领" + gold + "金币");
        tvSignIn.setTextColor(Color.parseColor("#c7c7c7"));
        tvSignIn.setBackgroundResource(R.drawable.sign_in_n);
    }

    /**
     * Restores the button to its active state: 15 sp text with the sign-in label on the active
     * background.
     */
    private void noSignInView() {
        tvSignIn.setTextSize(15);
        tvSignIn.setText("签到");
        tvSignIn.setTextColor(Color.parseColor("#333333"));
        tvSignIn.setBackgroundResource(R.drawable.sign_in_h);
    }

    /**
     * The timer and task belong to one countdown. initTimer makes new ones, and destroyTimer
     * cancels and clears both.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Milliseconds left in the countdown. A value of 0 makes the next task start from its own time
     * argument.
     */
    private long curTime = 0;
    private boolean isPause = false;
    /**
     * Opening is allowed until a chest is opened on this screen; onGetChest then clears this flag.
     */
    private boolean canOpenChest = true;

    /**
     * Only builds the task and the timer; the caller must schedule it. Each tick runs on the Timer
     * thread, so it updates no view and hands curTime to the handler instead. When curTime is 0,
     * the tick loads time * 1000, computed in int. Otherwise it takes 1000 off the shared curTime.
     * Example: time 3 posts 3000, 2000, 1000 and then 0.
     */
    public void initTimer(int time) {
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (curTime == 0) {
                    curTime = time * 1000;
                } else {
                    curTime = curTime - 1000;
                }
                Message message = new Message();
                message.what = WHAT;
                message.obj = curTime;
                mHandler.sendMessage(message);
            }
        };
        mTimer = new Timer();
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may update tvTime.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT:
                    long sRecLen = (long) msg.obj;
                    // Every tick redraws the text, including the final 0.
                    tvTime.setText(TimeTools.getCountTimeByLong(sRecLen));
                    // At zero the timer is cancelled and curTime is reset, so the next countdown
                    // starts from its own value.
                    if (sRecLen <= 0) {
                        mTimer.cancel();
                        curTime = 0;
                    }
                    break;
            }
        }
    };

    /**
     * Skips any field that is already null, so it can be called before any timer exists or more
     * than once.
     */
    public void destroyTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer stops first so no new ticks are posted. Pending ticks are then removed, and
        // only after that are the views unbound, so no tick reaches an unbound tvTime.
        destroyTimer();
        if (mHandler != null) {
            mHandler.removeMessages(WHAT);
            mHandler = null;
        }
        unbinder.unbind();
        super.onDestroy();
    }
}
