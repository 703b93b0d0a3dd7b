/*
 * Loads a list for the id in fid through BrokeTheNewsPresenter and shows it in a vertical
 * RecyclerView, or shows an empty-state layout when the result is null. The overridden methods are
 * hooks of BaseMvpFragment. loadViewLayout inflates and binds the views, and createPresenter
 * supplies the presenter. processLogic reads fid back from the arguments and asks the presenter
 * for data. The presenter answers through the IBrokeTheNewsView methods, onGetQuizListSuccess or
 * onError.
 */
package com.jalnotra.we.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpFragment;
import com.jalnotra.we.bean.BrokeTheNewsBean;
import com.jalnotra.we.presenter.BrokeTheNewsPresenter;
import com.jalnotra.we.ui.adapter.BrokeTheNewsAdapter2;
import com.jalnotra.we.view.IBrokeTheNewsView;

import java.util.List;

/**
 * fid arrives through this constructor, which the lint rule flags, and is kept in the arguments
 * for a fragment the system re-creates.
 */
@SuppressLint("ValidFragment")
public class BrokeTheNewsFragment extends BaseMvpFragment<BrokeTheNewsPresenter> implements IBrokeTheNewsView {

    @BindView(R.id.rv_broke_the_news)
    RecyclerView recyclerView;
    Unbinder unbinder;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private String fid;

    /**
     * This constructor sets no arguments, so processLogic's getArguments() call relies on
     * arguments being supplied another way.
     */
    public BrokeTheNewsFragment() {
    }

    public BrokeTheNewsFragment(String fid) {
        this.fid = fid;
        Bundle args = new Bundle();
        args.putString("fid", fid);
        setArguments(args);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_broke_the_news, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected BrokeTheNewsPresenter createPresenter() {
        return new BrokeTheNewsPresenter(this);
    }


    @Override
    protected void bindViews(View view) {

    }

    @Override
    protected void processLogic() {
        // fid is re-read from the arguments because a re-created fragment gets only those, not the
        // field set by the constructor.
        fid = getArguments().getString("fid");
        getData();
    }

    @Override
    protected void setListener() {

    }

    private void getData() {
        mvpPresenter.getBrokeTheNews(fid);
    }

    @Override
    public void onGetQuizListSuccess(List<BrokeTheNewsBean.DataBeanX.DataBean> response) {
        // A non-null but empty list still hides ll_empty and installs an adapter with no rows;
        // only null shows the empty view. Each call builds a new adapter and layout manager.
        if (response != null) {
            llEmpty.setVisibility(View.GONE);
            BrokeTheNewsAdapter2 mAdapter = new BrokeTheNewsAdapter2(mContext, response, fid);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(mAdapter);

        } else {
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Unbinding here matters because the bound views belong to the view hierarchy, which can
        // be destroyed while the fragment instance lives on.
        unbinder.unbind();
        super.onDestroyView();

    }
}
