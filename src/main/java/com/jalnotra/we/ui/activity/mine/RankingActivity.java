/*
 * Shows two RankingFragment pages, built with "1" and "3", in a ViewPager tied to a fixed-mode
 * TabLayout whose tabs take their text from tabTitle. The screen has no presenter, and its work is
 * done in initviews, called from processLogic.
 */
package com.jalnotra.we.ui.activity.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.ui.adapter.TabAdapter;
import com.jalnotra.we.ui.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends BaseMvpActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    WrapContentHeightViewPager viewpager;
    @BindView(R.id.img_view)
    ImageView imgView;
    @BindView(R.id.rl_tool_bar)
    RelativeLayout rlToolBar;
    @BindView(R.id.title)
    TextView title;
    private Unbinder unbinder;
    /**
     * Titles by position: index i names the fragment added at index i in initviews, so both must
     * keep the same length and order.
     */
    public String[] tabTitle = {"周排名", "总排名"};
    private String type;
    private TabAdapter adapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_ranking);
    }


    @Override
    protected BasePresenter createPresenter() {
        // This screen runs without a presenter.
        return null;
    }

    @Override
    protected void bindViews() {
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        initviews();
    }

    @Override
    protected void setListener() {

    }

    private void initviews() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new RankingFragment("1"));
        fragments.add(new RankingFragment("3"));

        adapter = new TabAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, so titles can only be set after it;
        // there are two fragments and two titles, so getTabAt finds a tab for each index.
        tab.setupWithViewPager(viewpager);
        tab.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < tabTitle.length; i++) {
            tab.getTabAt(i).setText(tabTitle[i]);
        }


    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife bindings before the base class's teardown.
        unbinder.unbind();
        super.onDestroy();
    }
}
