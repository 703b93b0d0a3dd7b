/*
 * Fragment base that pairs a presenter with lazy data loading. The presenter is created once in
 * onCreate and outlives view recreation, while onCreateView rebuilds the view and reruns the four
 * setup steps each time. lazyLoad fires only when the view exists and the fragment is visible:
 * from onViewCreated if it is already visible, or from setUserVisibleHint when it turns visible
 * later. Because of this, lazyLoad can run again every time the fragment becomes visible.
 */
package com.jalnotra.we.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * MVP Fragment 基类：每次 onCreateView 都重新 loadViewLayout → bindViews → processLogic → setListener；
 * 对用户可见时（ViewPager 的 setUserVisibleHint 或 show/hide 方式添加后）调用 lazyLoad 请求数据
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment {

    protected P mvpPresenter;
    protected Activity mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity and throws ClassCastException
        // otherwise.
        mContext = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mvpPresenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = loadViewLayout(inflater, container);
        bindViews(view);
        processLogic();
        setListener();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The getView check skips hints that arrive before the view exists; onViewCreated covers
        // that case.
        if (isVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        // Runs on every view teardown, while the presenter object itself is kept for the next
        // onCreateView.
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
        super.onDestroyView();
    }

    protected abstract P createPresenter();

    protected abstract View loadViewLayout(LayoutInflater inflater, ViewGroup container);

    protected abstract void bindViews(View view);

    protected abstract void processLogic();

    protected abstract void setListener();

    /**
     * 可见时加载数据，子类按需覆盖
     */
    protected void lazyLoad() {
    }
}
