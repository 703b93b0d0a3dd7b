/*
 * Shows the user's income summary above two tabs of income records, with links to ranking, help
 * and sharing. processLogic starts the loading view, asks IncomePresenter for the summary, and
 * builds the tabs at once. onGetIncomeDetail fills the header texts and may then open the share
 * dialog if the activity was started from the share entry. Each tab is a fragment that loads its
 * own records, so this activity ignores the list callback.
 */
package com.jalnotra.we.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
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
import com.jalnotra.we.bean.IncomeCaseAndGoldBean;
import com.jalnotra.we.bean.IncomeDetailBean;
import com.jalnotra.we.presenter.IncomePresenter;
import com.jalnotra.we.ui.activity.OftensProblemActivity;
import com.jalnotra.we.ui.adapter.TabAdapter;
import com.jalnotra.we.ui.dialog.IncomeShareDialog;
import com.jalnotra.we.ui.view.LoadingFlashView;
import com.jalnotra.we.ui.view.WrapContentHeightViewPager;
import com.jalnotra.we.view.IncomeDetailView;

import java.util.ArrayList;
import java.util.List;

public class IncomeActivity extends BaseMvpActivity<IncomePresenter> implements IncomeDetailView {

    private TabAdapter adapter;
    @BindView(R.id.tab)
    TabLayout tab;
    private List<String> stringList;
    private Unbinder unbinder;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img_top)
    ImageView imgTop;
    @BindView(R.id.rl_tool_bar)
    RelativeLayout rlToolBar;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.ll_total)
    LinearLayout llTotal;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.ll_gold)
    LinearLayout llGold;
    @BindView(R.id.ll_balance)
    LinearLayout llBalance;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_gold)
    TextView tvGold;
    @BindView(R.id.tv_yestoday_money_and_gold)
    TextView tvYestodayMoneyAndGold;
    @BindView(R.id.viewpager)
    WrapContentHeightViewPager viewpager;
    /**
     * Tab labels by index: the first goes to the fragment with id "2" and the second to the one
     * with id "1". The array must not be longer than the fragment list, because getTabAt returns
     * null for a missing tab.
     */
    public String[] tabTitle = {"金币", "现金"};

    @Override
    protected IncomePresenter createPresenter() {
        return new IncomePresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_income);
    }

    @Override
    protected void bindViews() {
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        // If the presenter has no view attached, a new presenter bound to this activity replaces
        // it before the summary request.
        if (mvpPresenter.mvpView != null) {
            getData();
        } else {
            mvpPresenter = createPresenter();
            getData();
        }
        // The tabs are built without waiting for the summary, since each fragment fetches its own
        // list.
        initviews();

    }

    private void getData() {
        mvpPresenter.getIncomeDetail();
    }

    private void initviews() {
        List<Fragment> fragments = new ArrayList<>();
        // List order decides tab position: index 0 shows type "2" and index 1 shows type "1",
        // matching tabTitle.
        fragments.add(new CaseAndGoldFragment2("2"));
        fragments.add(new CaseAndGoldFragment("1"));
        adapter = new TabAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, so the titles are set after this
        // call.
        tab.setupWithViewPager(viewpager);
        tab.setTabMode(TabLayout.MODE_FIXED);
        tab.setSelectedTabIndicatorHeight(5);
        for (int i = 0; i < tabTitle.length; i++) {
            tab.getTabAt(i).setText(tabTitle[i]);
        }
    }

    @Override
    protected void setListener() {
    }


    @OnClick({R.id.back_btn, R.id.tv_help, R.id.tv_total_money, R.id.img_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.img_top:
                startActivity(new Intent(this, RankingActivity.class));
                break;
            case R.id.tv_help:
                startActivity(new Intent(this, OftensProblemActivity.class));
                break;
            case R.id.tv_total_money:
                // Builds the share data in the order title, content, image address, page address,
                // which is the order IncomeShareDialog receives. initDialog builds the same list.
                stringList = new ArrayList<>();
                mTitle = "玩转体育大事件，轻松赚取零花钱";
                mImgUrl = "http://admin.app-host.example/logo.jpg";
                mHtmlUrl = "http://admin.app-host.example/phone/#/register";
                mContent = "看球，就用We体育";
                stringList.add(mTitle);
                stringList.add(mContent);
                stringList.add(mImgUrl);
                stringList.add(mHtmlUrl);
                IncomeShareDialog incomeShareDialog = new IncomeShareDialog(this, stringList);
                incomeShareDialog.show();
                break;
        }
    }

    @Override
    public void onGetIncomeDetail(IncomeDetailBean.DataBeanX.DataBean response) {
        // The loading view is hidden before the null check, so a null response leaves the header
        // texts at their layout values.
        loadingView.setVisibility(View.GONE);
        loadingView.hideLoading();
        if (response != null) {
            tvMoney.setText(response.getMoney() + "");
            tvGold.setText(response.getGold() + "");
            // Example: goldYesterday 100 and moneyYesterday 0.1 give "   100金币=0.1元".
            tvYestodayMoneyAndGold.setText("   " + response.getGoldYesterday() + "金币=" + response.getMoneyYesterday() + "元");
            tvTotalMoney.setText("累计收入+" + response.getAllMoney() + "元 每天分享赚" + response.getGold() + "金币");
        }
        // Runs after every summary response, null or not, so the automatic share dialog waits for
        // the summary request to finish.
        initDialog();
    }

    @Override
    public void onGetCaseAndGoldDetail(List<IncomeCaseAndGoldBean.DataBeanX.DataBean> response) {

    }

    @Override
    public void onError() {

    }

    private String mTitle;
    private String mImgUrl;
    private String mHtmlUrl;
    private String mContent;

    //从晒收入分享入口进入时直接弹出分享框
    private void initDialog() {
        // Opens the share dialog only when the start intent carries the "flag_value" extra with
        // exactly the share-entry value. The null check comes first because a missing extra
        // returns null.
        if ((getIntent().getStringExtra("flag_value") != null) && (getIntent().getStringExtra("flag_value").equals("晒收入分享"))) {
            stringList = new ArrayList<>();
            mTitle = "玩转体育大事件，轻松赚取零花钱";
            mImgUrl = "http://admin.app-host.example/logo.jpg";
            mHtmlUrl = "http://admin.app-host.example/phone/#/register";
            mContent = "看球，就用We体育";
            stringList.add(mTitle);
            stringList.add(mContent);
            stringList.add(mImgUrl);
            stringList.add(mHtmlUrl);
            IncomeShareDialog incomeShareDialog = new IncomeShareDialog(this, stringList);
            incomeShareDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife binding made in bindViews.
        unbinder.unbind();
        super.onDestroy();
    }

}
