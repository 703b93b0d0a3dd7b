/*
 * Shows one channel's news as a paged list. The channel code comes from the fragment arguments,
 * and lazyLoad starts a first load through the main presenter, whose callback builds the adapter.
 * Pull-to-refresh and load-more go through getRequest instead, which shares the page counter and
 * the mDatas list with the first load and updates the adapter that load built. Tapping an item
 * opens an article or video detail screen, depending on whether the item has video. The view
 * bindings made when the layout is inflated are released in onDestroyView.
 */
package com.jalnotra.we.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpFragment;
import com.jalnotra.we.bean.NewsListBean;
import com.jalnotra.we.presenter.NewsListPresenter;
import com.jalnotra.we.ui.activity.NewsDetailActivity;
import com.jalnotra.we.ui.activity.VideoDetailActivity;
import com.jalnotra.we.ui.adapter.NewsAdapter;
import com.jalnotra.we.ui.view.LoadingFlashView;
import com.jalnotra.we.ui.view.TipView;
import com.jalnotra.we.view.INewsListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseMvpFragment<NewsListPresenter> implements INewsListView, BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = "NewsListFragment";

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;

    @BindView(R.id.tip_view)
    TipView mTipView;

    @BindView(R.id.srl)
    SmartRefreshLayout mSwipeRefreshLayout;

    private Unbinder unbinder;
    /**
     * Channel code sent with every request. It stays empty until processLogic or lazyLoad reads it
     * from the "data" argument.
     */
    private String mTitleCode = "";
    private NewsAdapter mAdapter;
    /**
     * Backing list for the adapter. Both the first-load callback and the refresh callback write
     * into it, and item clicks read from it by position.
     */
    protected List<NewsListBean.DataBeanX.DataBean> mDatas = new ArrayList<>();
    /**
     * One-based page number. getData and onRefresh reset it to 1, loadMore raises it, and a failed
     * load-more lowers it again.
     */
    private int page = 1;
    private List<NewsListBean.DataBeanX.DataBean> data;

    @Override
    protected NewsListPresenter createPresenter() {
        return new NewsListPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.layout_recyclerview, null);
        // Kept so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Stores the code under the "data" key, the key processLogic and lazyLoad read back. Because
     * it lives in the arguments, it survives re-creation of the fragment.
     */
    public static NewsListFragment newInstance(String code) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void bindViews(View view) {
    }

    @Override
    protected void processLogic() {
        // Requires the fragment to have been made by newInstance; otherwise getArguments returns
        // null and this line throws.
        mTitleCode = getArguments().getString("data");
    }

    private void initAdapter() {
    }

    /**
     * Refresh and load-more use their own presenter and callback, so their results land here and
     * not in onGetNewsListSuccess below, which builds a new adapter. This relies on mAdapter
     * having been created by the first load, which builds it even when it fails or is empty.
     * Nothing detaches this presenter, so an answer that comes after the view is gone is dropped.
     */
    private void getRequest() {
        new NewsListPresenter(new INewsListView() {
            @Override
            public void onGetNewsListSuccess(List<NewsListBean.DataBeanX.DataBean> response) {
                if (mSwipeRefreshLayout == null) {
                    return;
                }
                mSwipeRefreshLayout.finishRefresh();
                // Page 1 is a refresh. The old rows are replaced, and the adapter is set again so
                // the whole list is rebound.
                if (page == 1) {
                    mDatas.clear();
                    mDatas.addAll(response);
                    recyclerView.setAdapter(mAdapter);
                    Log.d(TAG,"onGetNewsListSuccess: ----q----"+mDatas.size());
                } else {
                    // Later pages are appended through the adapter rather than by editing mDatas
                    // directly.
                    mAdapter.addData(response);
                }
                // A page with fewer than 10 items is taken as the last one. For example, 7 items
                // stops load-more, while exactly 10 keeps it enabled for the next page.
                if (response == null || response.size() == 0 || response.size() < 10) {
                    mSwipeRefreshLayout.setNoMoreData(false);
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // A delay of 0 ends the load-more animation at once and leaves more data
                    // available.
                    mSwipeRefreshLayout.finishLoadMore(0);
                }

            }

            @Override
            public void onError() {
                if (mSwipeRefreshLayout == null) {
                    return;
                }
                mSwipeRefreshLayout.finishRefresh();
                // Passing false marks the load-more as failed.
                mSwipeRefreshLayout.finishLoadMore(false);
                mAdapter.loadMoreFail();
                // A failed load-more asks for the same page next time.
                if (page > 1) {
                    page -= 1;
                }
            }
        }).getNewsList(mTitleCode, page);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Re-reads the code from the arguments if it is still empty at this point.
        if (TextUtils.isEmpty(mTitleCode)) {
            mTitleCode = getArguments().getString("data");
        }
        // If the presenter has lost its view reference, a new presenter bound to this fragment
        // replaces it. Both branches then load.
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
            getData();
        } else {
            getData();
        }
    }

    /**
     * The first load goes through the main presenter, so its result reaches this fragment's
     * onGetNewsListSuccess. Each time the page becomes visible again it loads from page one.
     */
    private void getData() {
        // The loading view stays up until onGetNewsListSuccess hides it; onError hides it as well,
        // because it calls that method.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        page = 1;
        // Clears any earlier no-more-data state so load-more works again after the list had
        // reached its end.
        mSwipeRefreshLayout.setNoMoreData(false);
        mvpPresenter.getNewsList(mTitleCode, page);
    }

    @Override
    protected void setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnLoadMoreListener(this);
    }



    /**
     * First-load callback. It builds the adapter over mDatas, so later in-place changes to mDatas
     * show through it. A non-empty page replaces what an earlier load left in mDatas.
     */
    @Override
    public void onGetNewsListSuccess(List<NewsListBean.DataBeanX.DataBean> response) {
        if (!response.isEmpty()) {
            mDatas.clear();
            mDatas.addAll(response);
        }
        loadingView.hideLoading();
        loadingView.setVisibility(View.GONE);
        // A new adapter is built on every first load, so the click listener is attached again each
        // time.
        mAdapter = new NewsAdapter(mDatas);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * A failed first load ends like an empty one: the list shows, ready to be pulled.
     */
    @Override
    public void onError() {
        onGetNewsListSuccess(new ArrayList<>());
    }


    @Override
    public void onDestroyView() {
        // Drops the ButterKnife references before the base class tears down the view.
        unbinder.unbind();
        super.onDestroyView();
    }
    /**
     * 加载更多数据
     */
    private void loadMore() {
        // The page is raised before the request; onError in getRequest lowers it if the request
        // fails.
        page += 1;
        getRequest();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Log.d(TAG, "onItemClick: ------1----"+mDatas.size());
       // An item whose video value is empty opens the article screen with type 1. Any other item
       // opens the video screen with type 2.
       if (mDatas.get(position).getVideo().isEmpty()){
           startActivity(new Intent(mContext, NewsDetailActivity.class)
                   .putExtra("groupId",1)
                   .putExtra("type",1)
                   .putExtra("itemId",Integer.parseInt(mDatas.get(position).id))
                   .putExtra("shareUrl","http://admin.newsapp.example/phone/#/consult?id="));
       }else {
           startActivity(new Intent(mContext, VideoDetailActivity.class)
                   .putExtra("groupId",1)
                   .putExtra("type",2)
                   .putExtra("itemId",Integer.parseInt(mDatas.get(position).id))
                   .putExtra("shareUrl","http://admin.newsapp.example/phone/#/consult?id="));
       }

    }

    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always starts again from page 1, and its callback replaces mDatas.
        page = 1;
        getRequest();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore();
    }

}
