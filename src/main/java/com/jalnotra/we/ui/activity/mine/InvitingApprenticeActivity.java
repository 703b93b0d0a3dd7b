/*
 * Shows the user's stored invitation code above a two-page ViewPager that holds one
 * MyApprenticeFragment per tab. processLogic writes to the bound code view and builds the pager
 * from the bound tab and pager views, so bindViews must run before it. The static toAwaken flag is
 * read and cleared in onResume, which lets another screen ask for the second page the next time
 * this one comes to the front.
 */
package com.jalnotra.we.ui.activity.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.ui.adapter.TabAdapter;
import com.jalnotra.we.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 收徒：显示我的邀请码，"我的徒弟" 和 "唤醒徒弟" 两个标签页
 */
public class InvitingApprenticeActivity extends BaseMvpActivity {

    /**
     * 由 AwakenRewardDialog 置为 true，本页面恢复时切到 "唤醒徒弟" 并清除
     */
    public static boolean toAwaken;

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_invitation_code)
    TextView tvInvitationCode;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private Unbinder unbinder;
    /**
     * Titles are applied by index once the tabs exist, so this array must not be longer than the
     * fragment list built in initviews.
     */
    public String[] tabTitle = {"我的徒弟", "唤醒徒弟"};
    private TabAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used, since the only data shown comes straight from SharePreferenceUtil.
        return null;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_inviting_apprentice);
    }

    @Override
    protected void bindViews() {
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // When nothing is stored under invitationCode, the default leaves the code text empty.
        tvInvitationCode.setText(SharePreferenceUtil.getStringSP("invitationCode", ""));
        initviews();
    }

    @Override
    protected void setListener() {

    }

    private void initviews() {
        List<Fragment> fragments = new ArrayList<>();
        // 顺序与 tabTitle 一致："0" 我的徒弟，"1" 唤醒徒弟
        fragments.add(new MyApprenticeFragment("0"));
        fragments.add(new MyApprenticeFragment("1"));
        adapter = new TabAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the title loop below has to
        // run after it.
        tab.setupWithViewPager(viewpager);
        tab.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < tabTitle.length; i++) {
            tab.getTabAt(i).setText(tabTitle[i]);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (toAwaken) {
            toAwaken = false;
            // Index 1 is the 唤醒徒弟 page. Clearing the flag first stops later resumes from forcing
            // that page again.
            viewpager.setCurrentItem(1);
        }
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife bindings made in bindViews before the base teardown runs.
        unbinder.unbind();
        super.onDestroy();
    }
}
