package com.jalnotra.we.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.utils.SharePreferenceUtil;

import java.util.List;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

/**
 * 主界面：底部 首页、赛程、视频、活动、我的 五个标签，fragment 以 show/hide 方式切换
 */
public class MainActivity extends BaseMvpActivity {

    /**
     * 用户资料有改动，"我的" 页面下次显示时提交到服务器
     */
    public static boolean infoIsChange = false;

    /**
     * 其他页面把要打开的标签写入 "mainPage" 后启动本页面（0 = 首页）
     */
    private static final String MAIN_PAGE = "mainPage";

    @BindViews({R.id.tab_home, R.id.tab_schedule, R.id.tab_video, R.id.tab_huodong, R.id.tab_mine})
    List<TextView> tabs;

    private Unbinder unbinder;
    private int currentTab = -1;

    @Override
    protected BasePresenter createPresenter() {
        return null;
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
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        int page = SharePreferenceUtil.getIntSP(MAIN_PAGE, -1);
        if (page >= 0) {
            SharePreferenceUtil.setIntSP(MAIN_PAGE, -1);
            selectTab(page);
        }
    }

    @OnClick({R.id.tab_home, R.id.tab_schedule, R.id.tab_video, R.id.tab_huodong, R.id.tab_mine})
    public void onTabClick(View v) {
        selectTab(tabs.indexOf(v));
    }

    private void selectTab(int index) {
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
        Fragment fragment = fm.findFragmentByTag("tab" + index);
        if (fragment != null) {
            ft.show(fragment);
        } else {
            fragment = createTab(index);
            if (fragment != null) {
                ft.add(R.id.main_container, fragment, "tab" + index);
            }
        }
        ft.commit();
        tabs.get(index).setSelected(true);
        currentTab = index;
    }

    /**
     * 各标签的页面
     */
    private Fragment createTab(int index) {
        switch (index) {
            default:
                return null;
        }
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
