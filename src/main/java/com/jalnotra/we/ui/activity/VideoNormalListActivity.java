/*
 * Shows a paged list of ordinary videos for one group in a RecyclerView backed by a
 * BaseQuickAdapter, with SwipeRefreshLayout pull-to-refresh and the adapter's own load-more. All
 * list data arrives through getRequest, which builds a VideoListPresenter for each call with an
 * anonymous IVideoListView, so the activity's own IVideoListView callbacks do not fill the list.
 * The page field is shared: refresh sets it to 1, loadMore increments it before requesting, and an
 * error decrements it. Tapping a row opens VideoDetailActivity for that row's id.
 */
package com.jalnotra.we.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.bean.VideoListJJBean;
import com.jalnotra.we.bean.VideoListNormalBean;
import com.jalnotra.we.presenter.VideoListPresenter;
import com.jalnotra.we.ui.adapter.VideoNormalListAdapter;
import com.jalnotra.we.ui.view.LoadingFlashView;
import com.jalnotra.we.view.IVideoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频普通列表
 */
public class VideoNormalListActivity extends BaseMvpActivity<VideoListPresenter> implements IVideoListView, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnChildScrollUpCallback {
    private static final String TAG = "VideoNormalListActivity";
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.rl_tool_bar)
    RelativeLayout rlToolBar;
    private Unbinder unbinder;
    private String title;
    /**
     * Group id from the Intent extra "groupId", 0 when the extra is absent; it is passed to every
     * getVideoNormalList call.
     */
    private int id;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    @BindView(R.id.rv_video_list)
    RecyclerView rvVideoList;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Gathers every non-empty page; onItemClick reads rows from the adapter's own data, not from
     * this list.
     */
    private List<VideoListNormalBean.DataBeanX.DataBean> mData = new ArrayList<>();
    private VideoNormalListAdapter mAdapter;
    /**
     * A response with fewer items than this is treated as the final page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * 1-based page number sent with the next request.
     */
    private int page = 1;

    @Override
    protected VideoListPresenter createPresenter() {
        return new VideoListPresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_video_list_normal);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void bindViews() {
        setEnableSwipe(false);
        title = getIntent().getStringExtra("title");
        id = getIntent().getIntExtra("groupId", 0);
        Log.d(TAG, "bindViews: -----id-----" + id);
        mTitle.setText(title);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The presenter is recreated if it has no view attached; getData has no body, so no list
        // is requested here.
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
            getData();
        } else {
            getData();
        }
        // initAdapter has to run before any response can arrive, because the response callback
        // uses mAdapter.
        initAdapter();
        getRequest();
    }

    /**
     * Empty: loading goes through getRequest instead.
     */
    private void getData() {
    }

    @Override
    protected void setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnChildScrollUpCallback(this);
    }

    @Override
    public void onGetVideoJijinListSuccess(List<VideoListJJBean.DataBeanX.DataBean> data) {

    }

    /**
     * Responses started by getRequest are delivered to the anonymous view, not here; this only
     * hides the loading view.
     */
    @Override
    public void onGetVideoNormalListSuccess(List<VideoListNormalBean.DataBeanX.DataBean> response) {
        loadingView.setVisibility(View.GONE);
        if (!response.isEmpty()) {

        }
    }

    @Override
    public void onError() {

    }

    private void initAdapter() {
        mAdapter = new VideoNormalListAdapter();
        // Registering with the RecyclerView lets the adapter call onLoadMoreRequested when the
        // user scrolls to the end of the list.
        mAdapter.setOnLoadMoreListener(this, rvVideoList);
        mAdapter.setOnItemClickListener(this);
        rvVideoList.setLayoutManager(new LinearLayoutManager(mContext));
        rvVideoList.setAdapter(mAdapter);
        // This request is sent only after the adapter is attached, so the callback finds mAdapter
        // set.
        getRequest();
    }

    private void getRequest() {
        VideoListPresenter presenter = new VideoListPresenter(new IVideoListView() {
            @Override
            public void onGetVideoJijinListSuccess(List<VideoListJJBean.DataBeanX.DataBean> data) {

            }

            @Override
            public void onGetVideoNormalListSuccess(List<VideoListNormalBean.DataBeanX.DataBean> response) {
                if (!response.isEmpty()) {
                    mData.addAll(response);
                    // Page 1 replaces the adapter's contents with setNewData; any later page is
                    // appended.
                    if (page == 1) {
                        mAdapter.setNewData(response);
                    } else {
                        mAdapter.addData(response);
                    }
                    // For example, 10 items call loadMoreComplete so scrolling can ask for the
                    // next page, while 4 items call loadMoreEnd and stop further loads.
                    if (response == null || response.size() == 0 || response.size() < PAGE_SIZE) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                } else {
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError() {
                // Rolls the page back so a retry asks for the same page again; loadMoreFail shows
                // the failed state in the footer.
                page--;
                mAdapter.loadMoreFail();
            }
        });

        presenter.getVideoNormalList(id, page);

    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    private void loadMore() {
        // Incremented before the request, so after page 1 the next request asks for page 2.
        page++;
        getRequest();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row id is a string parsed with Integer.parseInt, so a non-numeric id throws
        // NumberFormatException. The extras also carry a fixed groupId of 2 and a share URL
        // prefix.
        mContext.startActivity(new Intent(mContext, VideoDetailActivity.class).putExtra("groupId", 2).putExtra("itemId", Integer.parseInt(mAdapter.getData().get(position).id)).putExtra("shareUrl", "http://admin.sports.example/phone/#/video?id="));
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Load-more is turned off while page 1 is fetched again, and the spinner is hidden right
        // away rather than when the response arrives.
        mAdapter.setEnableLoadMore(false);
        getRequest();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
        if (rvVideoList != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvVideoList.getLayoutManager();
            if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() <= 0) {
                return false;
            }
            return true;
        }
        return false;
    }
}
