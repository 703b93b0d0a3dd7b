/*
 * Shows a paged schedule list for one of two match types, with pull-up loading of later pages,
 * pull-down refreshing and a popup to switch type. lazyLoad requests the first page through
 * getRequest, then SmartRefreshLayout calls onLoadMore and onRefresh, which go to getRequest and
 * getDownRequest. Each of those builds its own SchedulePresenter around an anonymous
 * IScheduleView, so results land in those callbacks and not in the fragment's own empty ones. The
 * callbacks share mDatas, the two page counters and matchType. customProgressDialog must already
 * exist from lazyLoad before any callback runs.
 */
package com.jalnotra.we.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpFragment;
import com.jalnotra.we.bean.ScheduleBean;
import com.jalnotra.we.presenter.SchedulePresenter;
import com.jalnotra.we.ui.activity.mine.RegisterActivity;
import com.jalnotra.we.ui.adapter.ScheduleAdapter;
import com.jalnotra.we.ui.adapter.SchedulePupwindowAdapter;
import com.jalnotra.we.ui.dialog.CustomProgressDialog;
import com.jalnotra.we.ui.view.LoadingFlashView;
import com.jalnotra.we.ui.view.StickyHeaderListView;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.view.IScheduleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ScheduleFragment extends BaseMvpFragment<SchedulePresenter> implements IScheduleView, OnRefreshListener,
        OnLoadMoreListener, OnRefreshLoadMoreListener {
    @BindView(R.id.img_ball)
    ImageView imgBall;
    @BindView(R.id.lv)
    StickyHeaderListView lv;
    Unbinder unbinder;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_tool_bar)
    RelativeLayout rlToolBar;
    @BindView(R.id.title)
    TextView title;
    private static final String TAG = "ScheduleFragment";

    private boolean isFootball = true;                //开始显示足球
    /**
     * Created in lazyLoad; onError and the getRequest success callback dereference it, so it must
     * exist before the first request returns.
     */
    private CustomProgressDialog customProgressDialog;
    /**
     * Labels for the popup list; position 0 selects matchType 1 and position 1 selects matchType
     * 2.
     */
    private String[] datas = {"足球", "篮球"};
    private ScheduleAdapter mAdapter;
    Unbinder unbinder1;
    /**
     * Page sent with getUpScheduleList; a value of 1 makes the success callback install a new
     * adapter instead of appending, and a type switch resets it to 1.
     */
    private int upPage = 1;
    /**
     * Page sent with getDownScheduleList; a type switch resets it to 1.
     */
    private int downPage = 1;
    /**
     * Entries for the current matchType: load-more pages are appended, refresh pages are inserted
     * at index 0, and a type switch clears it.
     */
    private List<ScheduleBean.DataBeanX.DataBean> mDatas = new ArrayList<>();
    Unbinder unbinder2;
    /**
     * Sent with every request: 1 by default and after choosing popup position 0, 2 after position
     * 1.
     */
    private int matchType = 1;

    @Override
    protected SchedulePresenter createPresenter() {
        // lazyLoad also calls this to rebuild mvpPresenter when the existing one has no view.
        return new SchedulePresenter(this);

    }


    private void getData(int id) {
        mvpPresenter.getUpScheduleList(id, upPage
        );
    }


    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // With a null root, the layout root's own layout_ attributes are not resolved against
        // container.
        View v = inflater.inflate(R.layout.fragment_schedule, null);
        // The unbinder is released in onDestroyView, which clears the bound view fields.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void bindViews(View view) {
        // Starts with the same icon that popup position 0 sets, matching the default matchType of
        // 1.
        imgBall.setImageResource(R.drawable.icon_bboll);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

        // Pull-down goes to onRefresh and getDownRequest, pull-up to onLoadMore and getRequest.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        // A new dialog is built on each call; the popup's type switch shows it, and the getRequest
        // callbacks dismiss it.
        customProgressDialog = new CustomProgressDialog(mContext, "加载中...");
        customProgressDialog.setCanceledOnTouchOutside(false);


        // Both branches issue the first-page request through getRequest; the check only rebuilds
        // mvpPresenter when its view is gone.
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
            getRequest();
        } else {
            getRequest();
        }

        // The loading view stays visible until the first getUpScheduleList response or error arrives.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();

    }

    /**
     * Requests from getRequest and getDownRequest report to their own anonymous views, so none of
     * their results reach these fragment callbacks.
     */
    @Override
    public void onGetUpScheduleListSuccess(ScheduleBean response) {

    }

    @Override
    public void onGetDownScheduleListSuccess(List<ScheduleBean.DataBeanX.DataBean> data) {

    }

    @Override
    public void onError() {
        // Dismisses only when showing, so it does nothing when the request did not come from the
        // popup; getRequest's error callback calls it, the refresh error callback does not.
        if (customProgressDialog.isShowing()) {
            /**隐藏加载进度框*/
            customProgressDialog.dismiss();
        }
    }

    @OnClick(R.id.img_ball)
    public void onViewClicked() {
        pupoWindows();
    }

    /**
     * 展示popupWindows窗口
     */
    public void pupoWindows() {


        // A new popup and adapter are built on every tap of the icon.
        View popupView = mContext.getLayoutInflater().inflate(R.layout.popupwindow, null);

        final PopupWindow window = new PopupWindow(popupView);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        window.setAnimationStyle(R.style.popup_window_anim);  //设置窗口的动画

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //设置背景为透明

        window.setFocusable(true);  //在popupwindow中获取焦点，返回键才会有反应
        window.setTouchable(true);  //允许点击
        window.setOutsideTouchable(true);  //允许在空白区域点击
        window.update();

        // Anchored directly under the icon with no offset; the list is filled after showing, on
        // the same inflated view.
        window.showAsDropDown(imgBall, 0, 0);


        RecyclerView lsvMore = popupView.findViewById(R.id.lsvMore);


        lsvMore.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        final SchedulePupwindowAdapter schedulePupwindowAdapter = new SchedulePupwindowAdapter(mContext, datas, new
                SchedulePupwindowAdapter.MyItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {

                        // Each selection resets list state before requesting: clearing mDatas and
                        // setting upPage to 1 makes the success callback install a fresh adapter,
                        // and resetNoMoreData re-enables pull-up after the previous type ran out
                        // of pages.
                        if (position == 0) {
                            mDatas.clear();
                            matchType = 1;
                            upPage = 1;
                            downPage = 1;
                            refreshLayout.resetNoMoreData();
                            getRequest();//请求我的数据

                            imgBall.setImageResource(R.drawable.icon_bboll);
                            window.dismiss();
                            // Dismissed again by getRequest's success callback when ret is 200, or
                            // by onError.
                            if (!customProgressDialog.isShowing()) {
                                customProgressDialog.show();
                            }

                        }

                        // Same reset as position 0, but for matchType 2 and the other icon.
                        if (position == 1) {
                            mDatas.clear();

                            upPage = 1;
                            downPage = 1;
                            matchType = 2;
                            refreshLayout.resetNoMoreData();
                            getRequest();
                            imgBall.setImageResource(R.drawable.icon_fboll);
                            window.dismiss();
                            if (!customProgressDialog.isShowing()) {
                                customProgressDialog.show();
                            }
                        }
                    }
                });

        lsvMore.setAdapter(schedulePupwindowAdapter);
    }

    @Override
    public void onDestroyView() {
        // Releases the bindings made in loadViewLayout before the base class tears down the view.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * downPage is incremented right after the request is issued, so it counts the refresh pages
     * already requested; a failed request takes its page back.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        getDownRequest();

        downPage++;
    }

    private void getDownRequest() {
        /**
         * 请求下拉刷新数据
         */
        SchedulePresenter schedulePresenter = new SchedulePresenter(new IScheduleView() {
            @Override
            public void onGetUpScheduleListSuccess(ScheduleBean response) {

            }


            @Override
            public void onGetDownScheduleListSuccess(List<ScheduleBean.DataBeanX.DataBean> response) {


                // Each refresh page goes ahead of the entries already held.
                mDatas.addAll(0, response);


                // When downPage is 1 the adapter shows only this response; otherwise a new adapter
                // is built over all of mDatas.
                if (downPage == 1) {
                    mAdapter = new ScheduleAdapter(mContext, response);
                    lv.setAdapter(mAdapter);
                } else {
                    mAdapter = new ScheduleAdapter(mContext, mDatas);
                    lv.setAdapter(mAdapter);
                }

                // Ten or more entries count as a full page: for example 12 only ends the refresh,
                // while 4 or 0 also marks load-more as having no more data.
                if (response != null && response.size() != 0 && response.size() >= 10) {
                    refreshLayout.finishRefresh();

                } else {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

            }

            @Override
            public void onError() {
                downPage--;
                // Passing false ends the refresh as failed.
                refreshLayout.finishRefresh(false);


            }
        });

        // Sends the current downPage; onRefresh increments it only after this call returns.
        schedulePresenter.getDownScheduleList(matchType,
                downPage
        );


    }

    /**
     * upPage is incremented before the request, so the next page is the one asked for; a failed
     * request takes its page back.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        upPage++;
        getRequest();

    }

    private void getRequest() {

        /**请求上拉加载数据*/
        SchedulePresenter schedulePresenter = new SchedulePresenter(new IScheduleView() {
            @Override
            public void onGetUpScheduleListSuccess(ScheduleBean response) {
                // The first-load indicator from lazyLoad is hidden on any response, whatever ret
                // is.
                loadingView.hideLoading();
                loadingView.setVisibility(View.GONE);

                // Any ret other than 200 is handled as a lost login: the stored login flag and
                // token are cleared and RegisterActivity opens, with the list left unchanged.
                if (response.ret == 200) {
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }

                    // mDatas gains the page, but on page 1 the new adapter is built over
                    // response.data.data itself, not mDatas.
                    mDatas.addAll(response.data.data);

                    // Only page 1 decides the empty view; an empty first page shows rl_empty and
                    // leaves the previous adapter set.
                    if (upPage == 1) {
                        if (!response.data.data.isEmpty()) {
                            mAdapter = new ScheduleAdapter(mContext, response.data.data);
                            lv.setAdapter(mAdapter);
                            rlEmpty.setVisibility(View.GONE);
                        } else {
                            rlEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Later pages are appended to the adapter installed for page 1.
                        mAdapter.addData(response.data.data);
                    }

                    //判断是否还有更多数据
                    if (response != null && response.data.data.size() != 0 && response.data.data.size() >= 10) {

                        // Same ten-entry rule as refresh: 10 or more ends the load-more at once
                        // with delay 0; fewer, such as 3, marks the list as having no more data.
                        refreshLayout.finishLoadMore(0);

                    } else {
                        refreshLayout.setNoMoreData(false);

                        refreshLayout.finishLoadMoreWithNoMoreData();

                    }

                } else {
                    SharePreferenceUtil.setIsLogin(false);
                    SharePreferenceUtil.setStringSP("userToken", "");
                    startActivity(new Intent(mContext, RegisterActivity.class));
                }
            }


            @Override
            public void onGetDownScheduleListSuccess(List<ScheduleBean.DataBeanX.DataBean> data) {

            }

            @Override
            public void onError() {
                // Reuses the fragment's onError to dismiss the dialog; upPage is never lowered
                // below 1, so a failed first load stays on page 1.
                ScheduleFragment.this.onError();
                loadingView.hideLoading();
                loadingView.setVisibility(View.GONE);
                if (upPage > 1) {
                    upPage--;
                }
                refreshLayout.finishLoadMore(false);


            }
        });
        // Sends upPage, which onLoadMore has already advanced.
        schedulePresenter.getUpScheduleList(matchType,
                upPage
        );


    }
}
