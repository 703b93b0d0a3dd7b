/*
 * Shows a list of fast news items for one of three tabs (all, football or basketball) in a
 * StickyHeaderListView with pull-to-refresh and load-more. lazyLoad asks the fragment's presenter
 * for the type list and the first page. onGetFastNewsSuccess then closes the loading view or
 * dialog and sets a new adapter. Tab taps reset paging and request through that same presenter.
 * Refresh and load-more each build a new FastNewsPresenter, whose anonymous listener replaces or
 * extends the adapter and settles the refresh layout; page and mTitleCode are the state these
 * paths share.
 */
package com.jalnotra.we.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpFragment;
import com.jalnotra.we.bean.FastNewsBean;
import com.jalnotra.we.bean.FastNewsTypeListBean;
import com.jalnotra.we.presenter.FastNewsPresenter;
import com.jalnotra.we.ui.adapter.AnimalsHeadersAdapter;
import com.jalnotra.we.ui.adapter.FastNewsAdapter;
import com.jalnotra.we.ui.dialog.CustomProgressDialog;
import com.jalnotra.we.ui.view.LoadingFlashView;
import com.jalnotra.we.ui.view.StickyHeaderListView;
import com.jalnotra.we.view.IFastNewsView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名    FastNewsFragment
 * 描述    新闻表格
 */
public class FastNewsFragment extends BaseMvpFragment<FastNewsPresenter> implements IFastNewsView,OnRefreshListener,OnLoadMoreListener {
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_football)
    TextView tvFootball;
    @BindView(R.id.tv_basketball)
    TextView tvBasketball;
    @BindView(R.id.lv)
    StickyHeaderListView lv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    private ArrayList<FastNewsBean.DataBeanX.DataBean> mDatas = new ArrayList<>();
    /**
     * Each type-list answer is inserted ahead of the entries from earlier answers.
     */
    private ArrayList<FastNewsTypeListBean.DataBeanX.DataBean> mListData = new ArrayList<>();
    private StickyRecyclerHeadersDecoration headersDecor;
    private AnimalsHeadersAdapter adapter;
    /**
     * Page of the current tab: 1 after a tab change, getData or refresh, raised by load-more and
     * lowered again when load-more fails.
     */
    private int page = 1;
    private int mTitleCode = 0;
    /**
     * Adapter now set on lv; a first page replaces it and later pages extend it.
     */
    private FastNewsAdapter mAdapter;
    /**
     * lazyLoad creates it after starting the request; tab taps show it, and onGetFastNewsSuccess
     * dismisses it.
     */
    private CustomProgressDialog customProgressDialog;
    @Override
    protected FastNewsPresenter createPresenter() {
        return new FastNewsPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_fast_news, null);
        // Released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }
    @Override
    protected void bindViews(View view) {

    }

    @Override
    protected void processLogic() {
        // A new view shows 全部 chosen, so the lists start over from that tab.
        mTitleCode = 0;
    }
    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The flash loading view covers the list until the first news answer or an error arrives.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        // A presenter that no longer holds a view is replaced by a new one bound to this fragment
        // before the request.
        if (mvpPresenter.mvpView == null)
            mvpPresenter = createPresenter();
        getData();
        customProgressDialog = new CustomProgressDialog(mContext,"加载中...");
        // The dialog cannot be closed by touching outside it; only a news answer or an error
        // closes it.
        customProgressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 获取新闻列表
     */
    private void getData(){
        mvpPresenter.getFastNewsTypeList();
        // Requests the type list and the first page of the chosen tab (at first "all", code 0),
        // also each time the page becomes visible again.
        page = 1;
        refreshLayout.setNoMoreData(false);
        mvpPresenter.getFastNews(mTitleCode,page);
    }
    @Override
    public void onGetFastNewsTypeListSuccess(List<FastNewsTypeListBean.DataBeanX.DataBean> response) {
        // Inserts at index 0, so a second answer goes before the first one's entries.
        mListData.addAll(0,response);
    }

    @Override
    public void onGetFastNewsSuccess(List<FastNewsBean.DataBeanX.DataBean> response) {
        // A tab tap shows the dialog, and this closes it when the answer arrives.
        if (customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
        }
        loadingView.hideLoading();
        loadingView.setVisibility(View.GONE);
        // An empty page keeps the previous adapter and its items on screen.
        if (!response.isEmpty()){
            // A non-empty page replaces mAdapter with a new adapter holding only this page.
            mAdapter = new FastNewsAdapter(mContext,response);
            lv.setAdapter(mAdapter);
        }
    }

    /**
     * A failed load ends like an empty page: the dialog and the loading view close.
     */
    @Override
    public void onError() {
        onGetFastNewsSuccess(new ArrayList<>());
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Tab codes: all is 0, football 2, basketball 1. Each tab resets page to 1, reopens load-more
     * and stores its code in mTitleCode, so refresh and load-more keep the chosen tab.
     */
    @OnClick({R.id.tv_all, R.id.tv_football, R.id.tv_basketball})
    public void onViewClicked(View view) {
        // Reopens load-more before the new tab loads, in case the previous tab had reached its
        // end.
        refreshLayout.setNoMoreData(false);
        switch (view.getId()) {
            case R.id.tv_all:
                tvAll.setTextColor(getResources().getColor(R.color.fast_news_type_text_p));
                tvFootball.setTextColor(getResources().getColor(R.color.fast_news_type_text));
                tvBasketball.setTextColor(getResources().getColor(R.color.fast_news_type_text));
                page = 1;
                mvpPresenter.getFastNews(0,page);
                mTitleCode = 0;
                // The dialog stays open until onGetFastNewsSuccess or onError of this fragment
                // runs.
                if (!customProgressDialog.isShowing()) {
                    customProgressDialog.show();
                }
                break;
            case R.id.tv_football:
                tvFootball.setTextColor(getResources().getColor(R.color.fast_news_type_text_p));
                tvAll.setTextColor(getResources().getColor(R.color.fast_news_type_text));
                tvBasketball.setTextColor(getResources().getColor(R.color.fast_news_type_text));
                page = 1;
                mvpPresenter.getFastNews(2,page);
                mTitleCode = 2;
                if (!customProgressDialog.isShowing()) {
                    customProgressDialog.show();
                }
                break;
            case R.id.tv_basketball:
                tvBasketball.setTextColor(getResources().getColor(R.color.fast_news_type_text_p));
                tvFootball.setTextColor(getResources().getColor(R.color.fast_news_type_text));
                tvAll.setTextColor(getResources().getColor(R.color.fast_news_type_text));
                page = 1;
                mvpPresenter.getFastNews(1,page);
                mTitleCode = 1;
                if (!customProgressDialog.isShowing()) {
                    customProgressDialog.show();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // ButterKnife's unbind sets the bound fields to null, and that is what the null checks in
        // getRequest's listener detect.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh always goes back to page 1 of the current tab.
        page = 1;
        getRequest();

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        getRequest();
    }
    /**
     * Nothing detaches this presenter, so an answer that comes after the view is gone is dropped.
     */
    private void getRequest() {
        // The answer goes to this anonymous listener rather than to the fragment, so the loading
        // view and dialog are left alone, and the type-list callback does nothing here.
        new FastNewsPresenter(new IFastNewsView() {
            @Override
            public void onGetFastNewsTypeListSuccess(List<FastNewsTypeListBean.DataBeanX.DataBean> response) {

            }

            @Override
            public void onGetFastNewsSuccess(List<FastNewsBean.DataBeanX.DataBean> response) {
                if (refreshLayout == null) {
                    return;
                }
                // Ends the refresh animation for answers to both refresh and load-more.
                refreshLayout.finishRefresh();
                // Page 1 replaces the adapter. Later pages append to the existing one, or make it
                // when the first load left none (its page was empty or failed).
                if (page == 1 || mAdapter == null) {
                    mAdapter = new FastNewsAdapter(mContext, response);
                    lv.setAdapter(mAdapter);
                }else {
                    mAdapter.addData(response);
                }
                // A page of 10 or more items finishes load-more normally; a page of 1 to 9 items,
                // or none, finishes it with load-more marked as ended.
                if (response != null && response.size() != 0) {
                    int size = response.size();
                    if (size >= 10) {
                        // Finishes at once, with a delay of 0 ms.
                        refreshLayout.finishLoadMore(0);
                    } else {
                        refreshLayout.setNoMoreData(false);
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError() {
                // A failed request ends the refresh, or load-more as failed; a failed load-more
                // asks for the same page next time.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore(false);
                if (page > 1) {
                    // Page 1 never goes below 1; a failed page 3 drops back to 2, so the next
                    // pull-up asks for 3 again.
                    page--;
                }
            }
        }).getFastNews(mTitleCode,page);
    }
}
