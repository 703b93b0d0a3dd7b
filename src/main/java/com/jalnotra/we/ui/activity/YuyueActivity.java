/*
 * Shows a paged list of ScheduleBean entries in a StickyHeaderListView, with a placeholder view
 * for the empty case and a loading animation for the first request. The first page is requested
 * through the base class's presenter and handled by onGetYuyueListSuccess. Pull-to-refresh and
 * load-more on the SmartRefreshLayout call getRequest, which builds a new YuyuePresenter with an
 * anonymous IYuyueView for each request. The page field is shared by both paths: refresh resets
 * it, load-more advances it, and an error steps it back.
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
import com.jalnotra.we.bean.ScheduleBean;
import com.jalnotra.we.presenter.YuyuePresenter;
import com.jalnotra.we.ui.adapter.YuyueAdapter;
import com.jalnotra.we.ui.view.LoadingFlashView;
import com.jalnotra.we.ui.view.StickyHeaderListView;
import com.jalnotra.we.view.IYuyueView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 电视预约
 */
public class YuyueActivity extends BaseMvpActivity<YuyuePresenter> implements IYuyueView, OnRefreshListener, OnLoadMoreListener {

    private static final String TAG = "YuyueActivity";

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_tool_bar)
    RelativeLayout rlToolBar;
    @BindView(R.id.lv)
    StickyHeaderListView lv;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    private Unbinder unbinder;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    private YuyueAdapter mAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * 1-based number of the most recently requested page.
     */
    private int page = 1;
    private List<ScheduleBean.DataBeanX.DataBean> mDatas = new ArrayList<>();

    @Override
    protected YuyuePresenter createPresenter() {
        return new YuyuePresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_yuyue);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void bindViews() {
        setEnableSwipe(false);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The loading animation is started before the first request and hidden when it succeeds or
        // fails.
        loadingView.showLoading();
        loadingView.setVisibility(View.VISIBLE);
        // A presenter bound to this activity is created when the current one has no view attached;
        // either branch then requests page 1.
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
            getData();
        } else {
            getData();
        }
    }

    private void getData() {
        mvpPresenter.getYuyueList(page);
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * First load only. A non-empty list creates the adapter and hides the placeholder; an empty
     * list shows the placeholder and leaves mAdapter null, so load-more starts again at page 1.
     */
    @Override
    public void onGetYuyueListSuccess(List<ScheduleBean.DataBeanX.DataBean> response) {
        loadingView.setVisibility(View.GONE);
        if (!response.isEmpty()) {
            mAdapter = new YuyueAdapter(this, response);
            lv.setAdapter(mAdapter);
            rlEmpty.setVisibility(View.GONE);
        } else {
            rlEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError() {
        // A failed first load shows the empty placeholder in place of the list.
        loadingView.setVisibility(View.GONE);
        rlEmpty.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.back_btn})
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
        page = 1;
        getRequest();
        // The refresh indicator is closed as soon as the request is sent.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        // With no adapter the page goes back to 1; otherwise it goes up by one, so for example
        // page 1 becomes 2.
        page = mAdapter == null ? 1 : page + 1;
        getRequest();
    }

    private void getRequest() {
        YuyuePresenter presenter = new YuyuePresenter(new IYuyueView() {
            @Override
            public void onGetYuyueListSuccess(List<ScheduleBean.DataBeanX.DataBean> response) {
                // On page 1 the adapter is rebuilt even from an empty response, unlike in the
                // first-load handler, and the placeholder follows whether the response is empty.
                // Later pages are appended and leave the placeholder as it is.
                if (page == 1) {
                    mAdapter = new YuyueAdapter(YuyueActivity.this, response);
                    lv.setAdapter(mAdapter);
                    if (response.isEmpty()) {
                        rlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        rlEmpty.setVisibility(View.GONE);
                    }
                } else {
                    mAdapter.addData(response);
                }
                // Fewer than 10 items marks the last page: 3 items finish with no more data, while
                // 10 keep load-more enabled.
                if (response == null || response.size() == 0 || response.size() < 10) {
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError() {
                // Rolls the page back so the next load-more asks for the failed page again.
                page--;
                refreshLayout.finishLoadMore(false);
            }
        });
        presenter.getYuyueList(page);
    }

}
