/*
 * Main screen with five bottom tabs. Tab 0 is an in-layout ViewPager of home categories; tabs 1 to
 * 4 are fragments added on first visit into main_container under the tag "tab" plus index, then
 * shown or hidden. On start it selects tab 0, asks HomePresenter for the category list and checks
 * for an update; the presenter answers through onGetNewsListSuccess or onError. Other screens
 * choose the tab through the "mainPage" preference, which onResume reads and clears.
 */
package com.jalnotra.we.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.bean.HomeTopBean;
import com.jalnotra.we.presenter.HomePresenter;
import com.jalnotra.we.ui.adapter.TabAdapter;
import com.jalnotra.we.ui.fragment.FastNewsFragment;
import com.jalnotra.we.ui.fragment.HotFragment;
import com.jalnotra.we.ui.fragment.HuoDongFragment;
import com.jalnotra.we.ui.fragment.MineFragment;
import com.jalnotra.we.ui.fragment.NewsListFragment;
import com.jalnotra.we.ui.fragment.ScheduleFragment;
import com.jalnotra.we.ui.fragment.VideoFragment;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.utils.UpdateUtil;
import com.jalnotra.we.view.IHomeView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

/**
 * 主界面：底部 首页、赛程、视频、活动、我的 五个标签。首页是热闻、推荐、快讯和服务器下发的各资讯分类，
 * 其余标签的 fragment 以 show/hide 方式切换
 */
public class MainActivity extends BaseMvpActivity<HomePresenter> implements IHomeView {

    /**
     * 用户资料有改动，"我的" 页面下次显示时提交到服务器
     */
    public static boolean infoIsChange = false;

    /**
     * 其他页面把要打开的标签写入 "mainPage" 后启动本页面（0 = 首页）
     */
    private static final String MAIN_PAGE = "mainPage";

    /**
     * List order matches the indexes used by selectTab and createTab: home 0, schedule 1, video 2,
     * huodong 3, mine 4.
     */
    @BindViews({R.id.tab_home, R.id.tab_schedule, R.id.tab_video, R.id.tab_huodong, R.id.tab_mine})
    List<TextView> tabs;
    @BindView(R.id.home_layout)
    LinearLayout homeLayout;
    @BindView(R.id.home_tab)
    TabLayout homeTab;
    @BindView(R.id.home_pager)
    ViewPager homePager;

    private Unbinder unbinder;
    /**
     * -1 means no tab is selected yet, so the first selectTab(0) neither returns early nor hides
     * anything.
     */
    private int currentTab = -1;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void bindViews() {
        setEnableSwipe(false);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        selectTab(0);
        mvpPresenter.getHomeTopList();
        new UpdateUtil(this).checkVersion(false);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read and then reset to -1, so each request is acted on once and a later resume without a
        // new request leaves the tab alone.
        int page = SharePreferenceUtil.getIntSP(MAIN_PAGE, -1);
        if (page >= 0) {
            SharePreferenceUtil.setIntSP(MAIN_PAGE, -1);
            selectTab(page);
        }
    }

    /**
     * 首页的分类：热闻、推荐、快讯，然后是服务器的各资讯分类
     */
    @Override
    public void onGetNewsListSuccess(List<HomeTopBean.DataBeanX.DataBean> data) {
        List<String> titles = new ArrayList<>();
        List<Fragment> pages = new ArrayList<>();
        titles.add("热闻");
        pages.add(new HotFragment());
        titles.add("推荐");
        pages.add(new RecommendFragment());
        titles.add("快讯");
        pages.add(new FastNewsFragment());
        // On error data is null, so the pager still gets the three fixed pages.
        if (data != null) {
            for (HomeTopBean.DataBeanX.DataBean item : data) {
                titles.add(item.className);
                pages.add(NewsListFragment.newInstance(item.id));
            }
        }
        homePager.setAdapter(new TabAdapter(getSupportFragmentManager(), pages));
        homeTab.setupWithViewPager(homePager);
        // Titles are set after setupWithViewPager, which rebuilds the tabs from the adapter. Tab i
        // gets titles[i], so tab 3 shows the first server category.
        for (int i = 0; i < titles.size(); i++) {
            homeTab.getTabAt(i).setText(titles.get(i));
        }
    }

    @Override
    public void onError() {
        // Falls back to the fixed pages only, so the home tab is never left empty.
        onGetNewsListSuccess(null);
    }

    @OnClick({R.id.tab_home, R.id.tab_schedule, R.id.tab_video, R.id.tab_huodong, R.id.tab_mine})
    public void onTabClick(View v) {
        selectTab(tabs.indexOf(v));
    }

    private void selectTab(int index) {
        // Reselecting the current tab does nothing and makes no transaction.
        if (index == currentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (currentTab >= 0) {
            Fragment old = fm.findFragmentByTag("tab" + currentTab);
            if (old != null) {
                ft.hide(old);
            }
            tabs.get(currentTab).setSelected(false);
        }
        // Tab 0 has no fragment: the home layout is shown for it and hidden for every other tab.
        homeLayout.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        if (index > 0) {
            Fragment fragment = fm.findFragmentByTag("tab" + index);
            if (fragment != null) {
                ft.show(fragment);
            } else {
                // Created only on the first visit; later visits show the same instance, so each
                // tab keeps its state.
                ft.add(R.id.main_container, createTab(index), "tab" + index);
            }
        }
        // One transaction hides the old tab and shows or adds the new one together.
        ft.commit();
        tabs.get(index).setSelected(true);
        currentTab = index;
    }

    /**
     * 赛程、视频、活动、我的 四个标签的页面
     */
    private Fragment createTab(int index) {
        switch (index) {
            case 1:
                return new ScheduleFragment();
            case 2:
                return new VideoFragment();
            case 3:
                return new HuoDongFragment();
            // Index 4 lands here, as does any value not listed above.
            default:
                return new MineFragment();
        }
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
