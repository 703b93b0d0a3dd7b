/*
 * Shows a paged list of highlight videos for one group, whose id and title arrive in the launching
 * Intent. The first page is requested through the base class's presenter and shown in a
 * StickyHeaderListView while a loading animation plays. Pull-to-refresh and load-more on the
 * SmartRefreshLayout go through getRequest instead, which builds a new VideoListPresenter with its
 * own anonymous IVideoListView, so those results go to paging logic rather than to
 * onGetVideoJijinListSuccess. The page counter is shared by both paths: refresh resets it to 1,
 * load-more advances it, and a failed request steps it back.
 */
package com.jalnotra.we.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.bean.VideoListJJBean;
import com.jalnotra.we.bean.VideoListNormalBean;
import com.jalnotra.we.presenter.VideoListPresenter;
import com.jalnotra.we.ui.adapter.VideoJJListAdapter;
import com.jalnotra.we.ui.view.LoadingFlashView;
import com.jalnotra.we.ui.view.StickyHeaderListView;
import com.jalnotra.we.view.IVideoListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频集锦列表
 */
public class VideoJijinListActivity extends BaseMvpActivity<VideoListPresenter> implements IVideoListView, OnRefreshListener, OnLoadMoreListener {

    private static final String TAG = "VideoJijinListActivity";

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.rl_tool_bar)
    RelativeLayout rlToolBar;
    @BindView(R.id.lv)
    StickyHeaderListView lv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private Unbinder unbinder;
    private String title;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    private VideoJJListAdapter mAdapter;
    /**
     * Group id read from the Intent extra "groupId", 0 when the extra is absent; it is sent with
     * every request.
     */
    private int id;
    /**
     * 1-based number of the most recently requested page.
     */
    private int page = 1;
    /**
     * Collects every non-empty page that comes back through getRequest; the first load from
     * processLogic is not added here.
     */
    private List<VideoListJJBean.DataBeanX.DataBean> mDatas = new ArrayList<>();

    @Override
    protected VideoListPresenter createPresenter() {
        return new VideoListPresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_video_list_jj);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void bindViews() {
        setEnableSwipe(false);
        title = getIntent().getStringExtra("title");
        id = getIntent().getIntExtra("groupId", 0);
        mTitle.setText(title);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // When the base presenter has no view attached, a presenter bound to this activity is
        // created first; either branch then requests page 1.
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
            getData();
        } else {
            getData();
        }
        // The loading view is shown after the request is sent, and it is hidden again by
        // onGetVideoJijinListSuccess or onError.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
    }

    private void getData() {
        mvpPresenter.getVideoJijinList(id, page);
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * Handles only the first load. An empty list leaves the ListView without an adapter and
     * mAdapter null, so a later load-more starts again from page 1.
     */
    @Override
    public void onGetVideoJijinListSuccess(List<VideoListJJBean.DataBeanX.DataBean> response) {
        loadingView.setVisibility(View.GONE);
        if (!response.isEmpty()) {
            mAdapter = new VideoJJListAdapter(VideoJijinListActivity.this, response);
            lv.setAdapter(mAdapter);
        }
    }

    @Override
    public void onGetVideoNormalListSuccess(List<VideoListNormalBean.DataBeanX.DataBean> data) {

    }

    @Override
    public void onError() {
        loadingView.setVisibility(View.GONE);
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        // The refresh indicator is closed right after the request is sent, without waiting for the
        // response.
        page = 1;
        getRequest();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        // Advances the page only when a list is already shown. For example, with page 1 displayed
        // the page becomes 2, but with no adapter page 1 is requested again.
        page = mAdapter == null ? 1 : page + 1;
        getRequest();
    }

    private void getRequest() {
        // A separate view callback lets paged responses reach this paging code rather than the
        // activity's first-load handler.
        VideoListPresenter presenter = new VideoListPresenter(new IVideoListView() {
            @Override
            public void onGetVideoJijinListSuccess(List<VideoListJJBean.DataBeanX.DataBean> response) {
                if (!response.isEmpty()) {
                    mDatas.addAll(response);
                    // Page 1 replaces the adapter and so drops the old rows; later pages are
                    // appended with addData, which needs mAdapter to be set, and load-more only
                    // advances the page when it is.
                    if (page == 1) {
                        mAdapter = new VideoJJListAdapter(mContext, response);
                        lv.setAdapter(mAdapter);
                    } else {
                        mAdapter.addData(response);
                    }
                    // A page shorter than 10 items counts as the last one: 7 items end loading
                    // with no more data, while exactly 10 allow another load-more.
                    if (response == null || response.size() == 0 || response.size() < 10) {
                        refreshLayout.setNoMoreData(false);
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    // An empty page marks the end of the data and leaves the list as it is.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onGetVideoNormalListSuccess(List<VideoListNormalBean.DataBeanX.DataBean> data) {

            }

            @Override
            public void onError() {
                // Stepping the page back means the next load-more asks for the same page again,
                // and finishLoadMore(false) ends the footer as failed.
                page--;
                refreshLayout.finishLoadMore(false);
            }
        });
        presenter.getVideoJijinList(id, page);
    }

}
