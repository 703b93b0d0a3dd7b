/*
 * Shows two tabs for one match: a record page and a squad page, each built from the match id and
 * type, with the squad page also given both team names. The four match values come from the
 * constructor and are kept in the arguments as a string array, which processLogic reads back
 * before building the tabs. It has no presenter of its own.
 */
package com.jalnotra.we.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpFragment;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.ui.adapter.TabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛程数据列表
 */
@SuppressLint("ValidFragment")
public class ScheduleDataFragment extends BaseMvpFragment {
    /**
     * Kept so onDestroyView can release the bindings.
     */
    Unbinder unbinder;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private String fid;
    private String type;
    private String hName;
    private String aName;
    /**
     * Tab labels in the same order as the pages added in initviews. There must not be more labels
     * than pages, or getTabAt returns null in the labelling loop.
     */
    public String[] tabTitle = {"战绩","阵容"};
    private TabAdapter adapter;

    /**
     * No-argument constructor used when the platform re-creates the fragment. The match values
     * then come only from the arguments.
     */
    public ScheduleDataFragment() {
    }

    @SuppressLint("ValidFragment")
    public ScheduleDataFragment(String id, String type, String hName, String aName) {
        this.fid = id;
        this.type = type;
        this.hName = hName;
        this.aName = aName;
        Bundle args = new Bundle();
        // Array order is id, type, home name, away name; processLogic reads the values back by
        // these same indexes.
        args.putStringArray("match", new String[]{id, type, hName, aName});
        setArguments(args);
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_schedule_data, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void bindViews(View view) {

    }

    @Override
    protected void processLogic() {
        // Requires the four-argument constructor to have set the arguments; otherwise getArguments
        // returns null and this line throws.
        String[] match = getArguments().getStringArray("match");
        fid = match[0];
        type = match[1];
        hName = match[2];
        aName = match[3];
        initviews();
    }

    @Override
    protected void setListener() {

    }





    private void initviews() {
        // The order of the pages here sets the order of the tabs.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ScheduleRecordFragment(fid, type));
        fragments.add(new ScheduleSquadFragment(fid, type,hName,aName));
        // Uses the child fragment manager so the pages belong to this fragment.
        adapter = new TabAdapter(getChildFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the labels must be set after
        // this call.
        tab.setupWithViewPager(viewpager);
        tab.setTabMode(TabLayout.MODE_FIXED);
        // A height of 0 hides the selection indicator.
        tab.setSelectedTabIndicatorHeight(0);
        for (int i = 0; i < tabTitle.length; i++) {
            tab.getTabAt(i).setText(tabTitle[i]);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        // Drops the ButterKnife references before the base class tears down the view.
        unbinder.unbind();
        super.onDestroyView();
    }



}
