/*
 * Shows a paged list of reflection records with pull-to-refresh and load-more. The first load goes
 * through the base class's presenter and always asks for page 1. Its success callback builds the
 * adapter over the returned list and makes each row open a detail screen with that record's id.
 * Later refreshes and load-mores go through getRequest, which keeps the page counter and either
 * replaces or extends mData, the list the adapter was given. An empty first result shows the
 * empty-state layout instead of building an adapter, and a failed first load only hides the
 * loading indicator.
 */
package com.jalnotra.we.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.jalnotra.we.bean.ReflectionDetailBean;
import com.jalnotra.we.bean.ReflectionRecordBean;
import com.jalnotra.we.presenter.ReflectionRecordPresenter;
import com.jalnotra.we.ui.adapter.ReflectionRecordAdapter;
import com.jalnotra.we.ui.view.LoadingFlashView;
import com.jalnotra.we.view.ReflectionRecordView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * The activity is its own presenter view and its own refresh and load-more listener, so the
 * SmartRefreshLayout calls come straight back to onRefresh and onLoadMore.
 */
public class RefrectionRecordActivity extends BaseMvpActivity<ReflectionRecordPresenter> implements ReflectionRecordView,OnRefreshListener,OnLoadMoreListener {


    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.rv_reflection_record)
    RecyclerView rvReflectionRecord;
    @BindView(R.id.consult_history_img)
    ImageView consultHistoryImg;
    @BindView(R.id.no_consult_history_layout)
    RelativeLayout noConsultHistoryLayout;
    @BindView(R.id.srl)
    SmartRefreshLayout refreshLayout;
    private ReflectionRecordAdapter reflectionRecordAdapter;
    private Unbinder unbinder;

    /**
     * Set once, by the first non-empty result. After that, refresh and load-more change this same
     * list in place with clear and addAll instead of assigning a new one.
     */
    private List<ReflectionRecordBean.DataBeanX.DataBean> mData;
    /**
     * The 1-based number of the page last asked for. onRefresh sets it to 1, onLoadMore raises it
     * before the request, and a failed load-more lowers it again.
     */
    private int page = 1;
    /** The presenter of the refresh or load-more in flight; detached when the screen goes. */
    private ReflectionRecordPresenter reflectionRecordPresenter;
    @BindView(R.id.rl_tool_bar)
    RelativeLayout rlToolBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;

    @Override
    protected ReflectionRecordPresenter createPresenter() {
        return new ReflectionRecordPresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_reflection_record);
    }

    @Override
    protected void bindViews() {
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        // If the base presenter no longer has a view attached, a new presenter is built from this
        // activity before the request, so the result still reaches this screen.
        if (mvpPresenter.mvpView != null) {
            getData();
        } else {
            mvpPresenter = createPresenter();
            getData();
        }
    }

    private void getData() {
        // Asks for page 1 directly rather than reading the page field, which is also 1 at this
        // point.
        mvpPresenter.getReflectionRecord(1);
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onGetReflectionRecordSuccess(List<ReflectionRecordBean.DataBeanX.DataBean> response) {
        loadingView.setVisibility(View.GONE);
        loadingView.hideLoading();
        // An empty list leaves mData and the adapter unset. getRequest then sends the next refresh
        // result back through this method so it can still build the list.
        if (!response.isEmpty()) {
            mData = response;
            noConsultHistoryLayout.setVisibility(View.GONE);
            // The adapter is given mData, so row positions match indexes into mData.
            reflectionRecordAdapter = new ReflectionRecordAdapter(this, mData);
            rvReflectionRecord.setLayoutManager(new LinearLayoutManager(this));
            rvReflectionRecord.setAdapter(reflectionRecordAdapter);
            reflectionRecordAdapter.setItemClickListener(new ReflectionRecordAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The tapped position indexes mData, and that record's id is passed to the
                    // detail screen under the "id" extra.
                    startActivity(new Intent(RefrectionRecordActivity.this, RefrectionDetailActivity.class).putExtra("id", mData.get(position).getId()));
                }
            });
        } else {
            noConsultHistoryLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetReflectionDetailSuccess(ReflectionDetailBean.DataBeanX.DataBean response) {

    }

    @Override
    public void onError() {
        // On a failed first load the empty-state layout keeps whatever visibility it had, and no
        // retry is made.
        loadingView.setVisibility(View.GONE);
        loadingView.hideLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // With page back at 1, the next success replaces the list instead of appending to it.
        page = 1;
        getRequest();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request so getRequest asks for the next page. Example: after page 2
        // has loaded, a load-more asks for page 3, and if that fails onError sets page back to 2.
        ++page;
        getRequest();
    }

    private void getRequest() {
        // Each request gets its own presenter with an anonymous view, so refresh and load-more
        // results land here; only while there is no adapter do they go on to the activity's
        // onGetReflectionRecordSuccess.
        reflectionRecordPresenter = new ReflectionRecordPresenter(new ReflectionRecordView() {
            @Override
            public void onGetReflectionRecordSuccess(List<ReflectionRecordBean.DataBeanX.DataBean> response) {
                refreshLayout.finishRefresh();
                // Page 1 replaces the contents of the same list object the adapter holds. Later
                // pages append to it. With no adapter yet (the first load was empty), the result
                // is shown as a first load.
                if (reflectionRecordAdapter == null) {
                    RefrectionRecordActivity.this.onGetReflectionRecordSuccess(response);
                } else if (page == 1) {
                    mData.clear();
                    mData.addAll(response);
                    rvReflectionRecord.setAdapter(reflectionRecordAdapter);
                } else {
                    mData.addAll(response);
                    reflectionRecordAdapter.notifyDataSetChanged();
                }
                // a page with fewer than 10 items is treated as the last one
                if (response == null || response.size() == 0 || response.size() < 10) {
                    // Example: a page of 7 items ends load-more with no more data, while a full
                    // page of 10 calls finishLoadMore and leaves load-more open.
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onGetReflectionDetailSuccess(ReflectionDetailBean.DataBeanX.DataBean response) {

            }

            @Override
            public void onError() {
                // The indicators are stopped, and a failed load-more gives its page back so the
                // next one asks for it again.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore(false);
            }
        });

        // Reads page at call time, so the request uses the value onRefresh or onLoadMore has just
        // set.
        reflectionRecordPresenter.getReflectionRecord(page);
    }

    @Override
    protected void onDestroy() {
        // The field stays null until the first refresh or load-more, so the check covers a screen
        // that was only ever loaded once.
        if (reflectionRecordPresenter != null) {
            reflectionRecordPresenter.detachView();
        }
        // Releases the bindings stored by bindViews before the base class tears down.
        unbinder.unbind();
        super.onDestroy();
    }
}
