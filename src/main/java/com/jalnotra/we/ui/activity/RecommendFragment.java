/*
 * Shows a recommended news feed in a pull-to-refresh list, fetched by POST from a list service
 * keyed by a read position called readId. processLogic calls getData, which parses the JSON into
 * RecommendBean, saves the returned readId in shared preferences and builds the adapter over
 * mDatas. The refresh and load-more callbacks set page and then call requestMore, which reads the
 * saved readId, fetches the next batch and either puts it at the top (page 1) or appends it.
 * Responses can arrive after onDestroyView has unbound the views, so the callbacks check the bound
 * views for null before using them.
 */
package com.jalnotra.we.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpFragment;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.RecommendBean;
import com.jalnotra.we.ui.adapter.NewsAdapter3;
import com.jalnotra.we.ui.view.ClassicsHeader2;
import com.jalnotra.we.ui.view.LoadingFlashView;
import com.jalnotra.we.ui.view.TipView;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Recommended feed list. The first load comes from getData, which builds the adapter.
 * Pull-to-refresh and load-more both go through requestMore, which needs that adapter to exist
 * already; until it does, requestMore makes the first load again.
 */
public class RecommendFragment extends BaseMvpFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    @BindView(R.id.srl)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Only requestMore assigns this, from preferences; getData sends whatever value the field
     * holds at that moment.
     */
    private String readId = "";
private RecommendBean recommendBean;
    /**
     * Starts at 1, is reset to 1 by onRefresh and is raised by onLoadMore; requestMore only tests
     * whether it equals 1.
     */
    private int page = 1;

    private Unbinder unbinder;
    /**
     * Backs the adapter and is read by position in the item click handler. getData replaces the
     * reference, and requestMore inserts into it on refresh.
     */
    private List<RecommendBean.DataBeanX.DataBean.ListBean> mDatas=new ArrayList<>();
    /**
     * Stays null until getData's first successful response, and requestMore uses that null to
     * decide whether to fall back to getData.
     */
    private NewsAdapter3 mAdapter;
    @BindView(R.id.tip_view)
    TipView tipView;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.layout_recyclerview2, null);
        // The unbinder is kept so that onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void bindViews(View view) {

    }

    @Override
    protected void processLogic() {
        getData();
    }

    Unbinder unbinder1;

    /**
     * Makes the first load and builds the list. A failed request does nothing, so the adapter
     * stays null and the next refresh or load-more retries through requestMore.
     */
    private void getData() {
        String url = "http://api.sportapp.example/?service=WeOpen.GetRedisConsultList&readId=" + readId;
        Log.d("RecommendFragment", "getData: -----------" + url);

        OkHttpUtils.post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e)
                    {
                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson =new Gson();
                        recommendBean= gson.fromJson(response,RecommendBean.class);
                        // recyclerView is null once onDestroyView has unbound the views, so a late
                        // response is dropped instead of touching a dead view.
                        if (recommendBean!=null && recyclerView != null){

                            // Remember the server's read position for the next request
                            SharePreferenceUtil.setStringSP("readId",recommendBean.getData().getData().getReadId());
                            Log.d("RecommendFragment", "onResponse: -----------"+recommendBean.getData().getData().getReadId());
                            // The new adapter is built over the freshly parsed list, replacing
                            // anything held before.
                            mDatas=recommendBean.getData().getData().getList();
                            mAdapter = new NewsAdapter3(mDatas);

                            recyclerView.setNestedScrollingEnabled(false);
                            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                            recyclerView.setAdapter(mAdapter);


                            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                                    // An item with no video opens the article screen with type 1.
                                    // Any other item opens the video screen with type 2.
                                    if (mDatas.get(position).getVideo().isEmpty()){
                                        startActivity(new Intent(mContext,NewsDetailActivity.class)
                                                .putExtra("groupId",1)
                                                .putExtra("type",1)
                                                .putExtra("itemId", Integer.parseInt(mDatas.get(position).getId()))
                                                .putExtra("shareUrl","http://admin.sportapp.example/phone/#/consult?id="));
                                    }else {
                                        startActivity(new Intent(mContext, VideoDetailActivity.class)
                                                .putExtra("groupId",1)
                                                .putExtra("type",2)
                                                .putExtra("itemId",  Integer.parseInt(mDatas.get(position).getId()))
                                                .putExtra("shareUrl","http://admin.sportapp.example/phone/#/consult?id="));
                                    }

                                }
                            });


                        }


                    }
                });
    }

    /**
     * Shared by refresh and load-more. page decides whether new items are put at the top or
     * appended, and the size of the batch decides whether the footer allows further loading.
     */
    private void requestMore() {
        if (mAdapter == null) {
            // No adapter exists to add items to, so the first load is made instead.
            getData();
            // The load-more footer is closed right away, because getData does not touch the
            // refresh layout.
            smartRefreshLayout.finishLoadMore();
            return;
        }
        // Reads the position saved by the previous response, so each request continues where the
        // last one ended.
        readId= SharePreferenceUtil.getStringSP("readId","");
        String url ="http://api.sportapp.example/?service=WeOpen.GetRedisConsultList&readId=" + readId ;
        Log.d("RecommendFragment", "getData: -----------"+url);
        OkHttpUtils.post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()


                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e)
                    {
                        if (smartRefreshLayout != null) {
                            // Passing false ends the load-more animation in its failed state.
                            smartRefreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        if (smartRefreshLayout == null) {
                            // The layout is unbound after onDestroyView, so the response is
                            // ignored.
                            return;
                        }
                        Gson gson =new Gson();
                        recommendBean= gson.fromJson(response,RecommendBean.class);
                        Log.d("RecommendFragment", "onResponse: --mDatas--"+mDatas.size());
                        if (page == 1) {
                            SharePreferenceUtil.setStringSP("readId",recommendBean.getData().getData().getReadId());
                            // Inserting at index 0 puts refreshed items above the ones already
                            // shown. For example, 5 new items in front of 20 gives 25, with the
                            // new 5 first.
                            mDatas.addAll(0,recommendBean.getData().getData().getList());
                            mAdapter.notifyDataSetChanged();
                            // The one-second delay lets the refresh header, which onRefresh closes
                            // at once, finish closing before the tip with the item count appears.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (tipView != null) {
                                        tipView.show("已更新" + recommendBean.getData().getData().getList().size() + "篇文章");
                                    }
                                }
                            }, 1000);
                        }else {
                            SharePreferenceUtil.setStringSP("readId",recommendBean.getData().getData().getReadId());
                            // Later pages go to the end of the adapter's data.
                            mAdapter.addData(recommendBean.getData().getData().getList());
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });


                            Log.d("RecommendFragment", "onResponse: ----------"+mAdapter.getItemCount());

                        }

                        // The batch size decides the footer state. A batch of 10 or more keeps
                        // loading open; for example, a batch of 7 ends loading with the
                        // no-more-data footer.
                        if (recommendBean!=null&& recommendBean.getData().getData().getList().size() != 0&&recommendBean.getData().getData().getList().size()>=10){
                            Log.d("RecommendFragment", "onResponse: ------还有--------");

                            // A delay of 0 closes the footer at once as a success.
                            smartRefreshLayout.finishLoadMore(0);

                        }
                        else {

                            Log.d("RecommendFragment", "onResponse: ------没有了--------"+recommendBean.getData().getData().getList().size());
                            Log.d("RecommendFragment", "onResponse: ------没有了--------");
                            // The flag is cleared and then set again by the next call, which ends
                            // the load and shows the no-more-data footer.
                            smartRefreshLayout.setNoMoreData( false);
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            // This branch also runs on refresh, so a short refreshed batch shows
                            // both tips about one second later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (tipView != null) {
                                        tipView.show("暂无推荐内容");
                                    }
                                }
                            }, 1000);
                        }

                    }
                });
    }

    @Override
    protected void setListener() {
        // The fragment itself handles refresh and load-more, and each path goes through
        // requestMore.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader2(mContext));
        smartRefreshLayout.setOnLoadMoreListener(this);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which the network callbacks check for.
        unbinder.unbind();
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

                // Resetting to 1 makes requestMore put the results at the top instead of appending
                // them.
                page = 1;
              requestMore();
                // requestMore is asynchronous, so the refresh header closes before the response
                // arrives.
                smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // requestMore only checks whether page is 1. Any later value means append.
        page++;
        requestMore();
    }

}
