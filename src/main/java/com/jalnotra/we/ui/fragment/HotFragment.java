/*
 * Shows a hot-content screen made of an image carousel, a scrolling strip of short news, up to two
 * match cards and a paged news list with pull-to-refresh and load-more. On lazy load, getData asks
 * the presenter for the banner payload and for page 1 of the list. onGetHotNewsBannerSuccess then
 * fills the parallel banner lists, the match cards and the strip, while onGetHotNewsSuccess fills
 * mDatas2 and builds the list adapter. Later refreshes and load-more calls go through getRequest,
 * which shares the page counter and mDatas2. Reminder toggles on the match cards post directly
 * with OkHttpUtils and record the outcome in shared preferences keyed by match id.
 */
package com.jalnotra.we.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpFragment;
import com.jalnotra.we.base.GlideApp;
import com.jalnotra.we.bean.AddYuyueBean;
import com.jalnotra.we.bean.DeleteYuyueBean;
import com.jalnotra.we.bean.HotNewsBannerBean;
import com.jalnotra.we.bean.NewsListBean;
import com.jalnotra.we.presenter.HotNewsPresenter;
import com.jalnotra.we.ui.activity.NewsDetailActivity;
import com.jalnotra.we.ui.activity.ScheduleDetailsActivity;
import com.jalnotra.we.ui.activity.VideoDetailActivity;
import com.jalnotra.we.ui.activity.mine.RegisterActivity;
import com.jalnotra.we.ui.adapter.HotShortFastNewsAdapter;
import com.jalnotra.we.ui.adapter.NewsAdapter2;
import com.jalnotra.we.ui.dialog.CustomProgressDialog;
import com.jalnotra.we.ui.view.LoadingFlashView;
import com.jalnotra.we.utils.DateFormatUtil;
import com.jalnotra.we.utils.NewDateUtil;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.utils.ToastUtils;
import com.jalnotra.we.view.IHotNewsView;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.taobao.library.VerticalBannerView;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Serves as its own presenter view, list item click listener and refresh/load-more listener, so
 * every asynchronous result and gesture lands on the fields declared below.
 */
public class HotFragment extends BaseMvpFragment<HotNewsPresenter> implements IHotNewsView, BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = "HotFragment";
    @BindView(R.id.banner)
    MZBannerView banner;
    @BindView(R.id.bannerView)
    VerticalBannerView bannerView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.view_kuaixu)
    View viewKuaixu;
    @BindView(R.id.img_kuaisun)
    ImageView imgKuaisun;
    @BindView(R.id.ll_kuaixun)
    RelativeLayout llKuaixun;
    @BindView(R.id.tv_match_type_left)
    TextView tvMatchTypeLeft;
    @BindView(R.id.tv_match_time_left)
    TextView tvMatchTimeLeft;
    @BindView(R.id.img_teamlog_left_top)
    ImageView imgTeamlogLeftTop;
    @BindView(R.id.tv_team_name_left_top)
    TextView tvTeamNameLeftTop;
    @BindView(R.id.tv_team_sore_left_top)
    TextView tvTeamSoreLeftTop;
    @BindView(R.id.img_teamlog_left_bottom)
    ImageView imgTeamlogLeftBottom;
    @BindView(R.id.tv_team_name_left_bottom)
    TextView tvTeamNameLeftBottom;
    @BindView(R.id.tv_team_sore_left_bottom)
    TextView tvTeamSoreLeftBottom;
    @BindView(R.id.img_ling_left_n)
    ImageView imgLingLeftN;
    @BindView(R.id.tv_match_type_right)
    TextView tvMatchTypeRight;
    @BindView(R.id.tv_match_time_right)
    TextView tvMatchTimeRight;
    @BindView(R.id.img_teamlog_right_top)
    ImageView imgTeamlogRightTop;
    @BindView(R.id.tv_team_name_right_top)
    TextView tvTeamNameRightTop;
    @BindView(R.id.tv_team_sore_right_top)
    TextView tvTeamSoreRightTop;
    @BindView(R.id.img_teamlog_right_bottom)
    ImageView imgTeamlogRightBottom;
    @BindView(R.id.tv_team_name_right_bottom)
    TextView tvTeamNameRightBottom;
    @BindView(R.id.tv_team_sore_right_bottom)
    TextView tvTeamSoreRightBottom;
    @BindView(R.id.img_ling_right_n)
    ImageView imgLingRightN;
    /**
     * Rebuilt by initAdapter each time the first page or an error arrives, and it always wraps the
     * same mDatas2 list.
     */
    private NewsAdapter2 mAdapter2;

    private int TOTAL_COUNTER = 10;
    private int mCurrentCounter = 10;

    /**
     * Stays null until the first banner payload arrives; onResume checks it to decide whether the
     * vertical strip has content to restart.
     */
    private HotShortFastNewsAdapter shortNewsAdapter;
    private CustomProgressDialog customProgressDialog;
    private List<NewsListBean.DataBeanX.DataBean> data;
    /**
     * Banner entries from the last payload; imgUrls, titles, types and urls are index-aligned
     * copies of their fields, and BannerViewHolder keeps references to those same lists, so
     * clearing and refilling them in place changes what existing holders read.
     */
    private List<HotNewsBannerBean.DataBeanX.DataBean.BannerBean> mDatas = new ArrayList<>();
    private List<String> imgUrls = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Keeps the last match list so the asynchronous reminder callbacks can map a returned id back
     * to the left card (index 0) or the right card (index 1).
     */
    private List<HotNewsBannerBean.DataBeanX.DataBean.MatchBean> mMatch;
    /**
     * Backs the news list adapter; page 1 replaces its contents and later pages are appended
     * through the adapter.
     */
    private List<NewsListBean.DataBeanX.DataBean> mDatas2 = new ArrayList<>();
    Unbinder unbinder;
    @BindView(R.id.srl)
    SmartRefreshLayout mSwipeRefreshLayout;
    private int PAGE_SIZE = 10;
    /**
     * One-based page counter shared by getData, onRefresh, loadMore and the getRequest callbacks,
     * which roll it back when a load-more fails.
     */
    private int page = 1;
    @BindView(R.id.rl_match)
    RelativeLayout rlMatch;
    @BindView(R.id.ll_match_left)
    LinearLayout llMatchLeft;
    @BindView(R.id.ll_match_right)
    LinearLayout llMatchRight;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    Unbinder unbinder1;
    //是否加载出来
    private boolean isErr = true;
    /**
     * Holds the last stored reminder flag read for the left card; hasYuyue2 does the same for the
     * right card.
     */
    private boolean hasYuyue;
    private boolean hasYuyue2;
    private List<String> types = new ArrayList<>();
    private List<String> urls = new ArrayList<>();


    @Override
    protected HotNewsPresenter createPresenter() {
        // Passes this fragment as the view, so presenter results arrive in
        // onGetHotNewsBannerSuccess, onGetHotNewsSuccess and onError.
        return new HotNewsPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_hot, null);
        // Binding here fills every @BindView field; the unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected void bindViews(View view) {
    }

    @Override
    protected void processLogic() {
    }

    private void initAdapter() {
        // Creates a fresh adapter over mDatas2 and attaches it. Item clicks go to onItemClick, and
        // turning off nested scrolling stops the RecyclerView from dispatching nested scroll
        // events to its parents.
        mAdapter2 = new NewsAdapter2(mDatas2);
        mAdapter2.setOnItemClickListener(this);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter2);
    }


    private void loadMore() {//加载更多
        // Advances the page before the request is sent; getRequest's onError decrements it again
        // on failure, so the next attempt asks for the same page.
        page++;
        getRequest();
    }


    @Override
    protected void setListener() {
        // Both the refresh gesture and the load-more gesture call back into this fragment's
        // onRefresh and onLoadMore.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // If the presenter's view reference has been cleared, a new presenter bound to this
        // fragment is created first; getData runs in both branches.
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
            getData();
        } else {
            getData();
        }
        // When banner data from an earlier load is still cached, the carousel is rebuilt at once
        // from the parallel lists instead of waiting for the new response.
        if (!mDatas.isEmpty()) {
            initBanner(titles, imgUrls, types, urls);
        }
    }

    private void getData() {
        loadingView.setVisibility(View.VISIBLE);//显示刷狂
        loadingView.showLoading();
        mvpPresenter.getHotBanner();//获取banner
        page = 1;//再次可见时从第一页重新加载
        // Clears any no-more-data state left by an earlier final page, so load-more works again
        // after reloading from page 1.
        mSwipeRefreshLayout.setNoMoreData(false);
        mvpPresenter.getHotNews(page);//资讯列表
    }

    @Override
    public void onPause() {
        // Stops both auto-scrolling views while the fragment is paused; onResume starts them
        // again.
        bannerView.stop();
        banner.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.start();
        // The vertical strip is restarted only after initShortFastNews has given it an adapter.
        if (shortNewsAdapter != null) {
            Log.e(TAG, "onResume: ---" + shortNewsAdapter);
            bannerView.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onGetHotNewsBannerSuccess(HotNewsBannerBean.DataBeanX response) {
        if (response != null) {
            loadingView.setVisibility(View.GONE);//隐藏刷新
        }
        if (response.data.banner != null) {
            mDatas.clear();//再次可见时重新加载，先清掉上次的
            imgUrls.clear();
            titles.clear();
            types.clear();
            urls.clear();
            // Each banner entry is split into four lists that share one index. With three banners,
            // imgUrls, titles, types and urls each hold three items, and carousel page 2 reads
            // element 2 of each.
            mDatas.addAll(0, response.data.banner);
            for (int i = 0; i < mDatas.size(); i++) {
                imgUrls.add(mDatas.get(i).imgUrl);
                titles.add(mDatas.get(i).title);
                types.add(mDatas.get(i).type);
                urls.add(mDatas.get(i).url);
            }
            initBanner(titles, imgUrls, types, urls);
        }
        // The match block is shown only for a non-empty list and is hidden otherwise, including
        // when a later payload drops the matches.
        if (response.data.match != null && !response.data.match.isEmpty()) {
            rlMatch.setVisibility(View.VISIBLE);
            initMatchYugao(response.data.match);
        } else {
            rlMatch.setVisibility(View.GONE);
        }
        // Short news always gets a new strip adapter, even on repeated loads.
        initShortFastNews(response.data.news);
    }

    /**
     * Fills the left card from match index 0 and the right card from index 1, then wires the
     * reminder icons and the card taps. For each card, isEnd is parsed as an integer: 1 shows the
     * final score, 0 shows the reminder icon chosen by hasBespeak, and any other value switches to
     * live-status text once kickoff has passed.
     */
    private void initMatchYugao(List<HotNewsBannerBean.DataBeanX.DataBean.MatchBean> match) {
        mMatch = match;
        //左边view
        tvMatchTypeLeft.setText(match.get(0).leagueName);//标题
        tvMatchTimeLeft.setText(NewDateUtil.getTodayOrYesterdayAndTime(match.get(0).kickoffTime));//时间
        tvTeamNameLeftTop.setText(match.get(0).homeName);//上主队名
        Glide.with(mContext).load(match.get(0).homeLogo).into(imgTeamlogLeftTop);//上主队图标
        tvTeamNameLeftBottom.setText(match.get(0).awayName);//下客队名
        Glide.with(mContext).load(match.get(0).awayLogo).into(imgTeamlogLeftBottom);//下客队图标
        // isEnd must be a numeric string, because Integer.parseInt throws NumberFormatException on
        // anything else.
        if (Integer.parseInt(match.get(0).isEnd) == 1) {//比赛是否结束
            tvMatchTimeLeft.setText("已结束");
            imgLingLeftN.setVisibility(View.GONE);
            //比赛结束，显示比分
            tvTeamSoreLeftTop.setText(match.get(0).homePoint);//上主队分数
            tvTeamSoreLeftBottom.setText(match.get(0).awayPoint);//下客队分数
            // Scores are compared numerically only when both strings are non-empty, and only the
            // higher side is recolored. With home "3" and away "1", the top score turns color six;
            // a tie changes neither.
            if (!match.get(0).homePoint.isEmpty() && !match.get(0).awayPoint.isEmpty()) {//得分不为空
                if (Integer.parseInt(match.get(0).homePoint) > Integer.parseInt(match.get(0).awayPoint)) {
                    tvTeamSoreLeftTop.setTextColor(mContext.getResources().getColor(R.color.six));
                } else if (Integer.parseInt(match.get(0).homePoint) < Integer.parseInt(match.get(0).awayPoint)) {
                    tvTeamSoreLeftBottom.setTextColor(mContext.getResources().getColor(R.color.six));
                }
            }
        } else if (Integer.parseInt(match.get(0).isEnd) == 0) {
            //预约
            if (match.get(0).hasBespeak == 0) {
                imgLingLeftN.setImageResource(R.drawable.bt_ling_n);
                imgLingLeftN.setVisibility(View.VISIBLE);
            } else if (match.get(0).hasBespeak == 1) {
                imgLingLeftN.setImageResource(R.drawable.btn_ling_h);
                imgLingLeftN.setVisibility(View.VISIBLE);
            }
        } else {
            // The converted kickoff time is compared with the current time in whole seconds, and
            // only a kickoff already in the past changes the label and hides the icon.
            if (DateFormatUtil.transForSecond(match.get(0).kickoffTime).intValue() < System.currentTimeMillis() / 1000) {
                tvMatchTimeLeft.setText("直播中");
                imgLingLeftN.setVisibility(View.GONE);

            }
        }
        //右边view
        llMatchRight.setVisibility(match.size() > 1 ? View.VISIBLE : View.INVISIBLE);//只有一场时右边空着
        if (match.size() > 1) {
            tvMatchTypeRight.setText(match.get(1).leagueName);//标题
            tvMatchTimeRight.setText(NewDateUtil.getTodayOrYesterdayAndTime(match.get(1).kickoffTime));//时间
            tvTeamNameRightTop.setText(match.get(1).homeName);//上主队名
            Glide.with(mContext).load(match.get(1).homeLogo).into(imgTeamlogRightTop);//上主队图标
            tvTeamNameRightBottom.setText(match.get(1).awayName);//下客队名
            Glide.with(mContext).load(match.get(1).awayLogo).into(imgTeamlogRightBottom);//下客队图标
            if (Integer.parseInt(match.get(1).isEnd) == 1) {
                tvMatchTimeRight.setText("已结束");
                imgLingRightN.setVisibility(View.GONE);
                //比赛结束，显示比分
                tvTeamSoreRightTop.setText(match.get(1).homePoint);//上主队分数
                tvTeamSoreRightBottom.setText(match.get(1).awayPoint);//下客队分数
                if (!match.get(1).homePoint.isEmpty() && !match.get(1).awayPoint.isEmpty()) {//得分不为空
                    if (Integer.parseInt(match.get(1).homePoint) > Integer.parseInt(match.get(1).awayPoint)) {
                        tvTeamSoreRightTop.setTextColor(mContext.getResources().getColor(R.color.six));
                    } else if (Integer.parseInt(match.get(1).homePoint) < Integer.parseInt(match.get(1).awayPoint)) {
                        tvTeamSoreRightBottom.setTextColor(mContext.getResources().getColor(R.color.six));
                    }
                }
            } else if (Integer.parseInt(match.get(1).isEnd) == 0) {
                if (match.get(1).hasBespeak == 0) {
                    //预约
                    imgLingRightN.setImageResource(R.drawable.bt_ling_n);
                    imgLingRightN.setVisibility(View.VISIBLE);
                } else if (match.get(1).hasBespeak == 1) {
                    imgLingRightN.setImageResource(R.drawable.btn_ling_h);
                    imgLingRightN.setVisibility(View.VISIBLE);
                }
            } else {
                if (DateFormatUtil.transForSecond(match.get(1).kickoffTime).intValue() < System.currentTimeMillis() / 1000) {
                    tvMatchTimeRight.setText("直播中");
                    imgLingRightN.setVisibility(View.GONE);

                }
            }
        }
        // The tap decides between adding and removing a reminder from the locally stored flag
        // "yuyue" plus the match id, not from hasBespeak. A user who is not logged in gets a toast
        // and is sent to RegisterActivity instead.
        imgLingLeftN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharePreferenceUtil.isLogin()) {
                    hasYuyue = SharePreferenceUtil.getBooleanSP("yuyue" + match.get(0).id, false);
                    if (!hasYuyue) {
                        addYuyue(Integer.parseInt(match.get(0).id));
                    } else {
                        deleteYuyue(Integer.parseInt(match.get(0).id));
                    }
                } else {
                    ToastUtils.showToast("登录才能预约比赛哦");
                    mContext.startActivity(new Intent(mContext, RegisterActivity.class));
                }
            }
        });
        // Same flow for the right card, using match index 1 and hasYuyue2.
        imgLingRightN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharePreferenceUtil.isLogin()) {
                    hasYuyue2 = SharePreferenceUtil.getBooleanSP("yuyue" + match.get(1).id, false);
                    if (!hasYuyue2) {
                        addYuyue(Integer.parseInt(match.get(1).id));
                    } else {
                        deleteYuyue(Integer.parseInt(match.get(1).id));
                    }
                } else {
                    ToastUtils.showToast("登录才能预约比赛哦");
                    mContext.startActivity(new Intent(mContext, RegisterActivity.class));
                }
            }
        });
        // A card tap opens ScheduleDetailsActivity with the match id as a string extra and type 5,
        // the same extras the banner's type "5" branch sends.
        llMatchLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, ScheduleDetailsActivity.class).putExtra("itemId", match.get(0).id).putExtra("type", 5));
            }
        });
        llMatchRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, ScheduleDetailsActivity.class).putExtra("itemId", match.get(1).id).putExtra("type", 5));
            }
        });
    }

    /**
     * 预约
     */
    private void addYuyue(int id) {
        // Sends the match id and the saved userToken as query parameters of a POST request; the
        // response arrives asynchronously in the callback below.
        String url = "https://api.sportsapp.example/?service=WeMatch.MakeBespeakTwo&fid=" + id + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");
        Logger.d("addYuyue" + id);
        OkHttpUtils.post().addHeader("User-Agent", "apk").url(url).build().execute(new StringCallback() {

            @Override
            public void onResponse(String response) {
                // The reply is parsed with Gson and counts as success only when data.context
                // equals the fixed success text; any other reply changes neither the icon nor the
                // preference, and shows no toast.
                AddYuyueBean addYuyueBean = new Gson().fromJson(response, AddYuyueBean.class);
                if (addYuyueBean.data.context.equals("操作成功！")) {
                    // The returned id is checked against both cards, because the callback does not
                    // know which icon was tapped. It uses the current mMatch, so a card reloaded
                    // in the meantime is matched by its new id.
                    if (id == Integer.parseInt(mMatch.get(0).id)) {
                        imgLingLeftN.setImageResource(R.drawable.btn_ling_h);
                        SharePreferenceUtil.setBooleanSP("yuyue" + mMatch.get(0).id, true);
                    }
                    if (mMatch.size() > 1 && id == Integer.parseInt(mMatch.get(1).id)) {
                        imgLingRightN.setImageResource(R.drawable.btn_ling_h);
                        SharePreferenceUtil.setBooleanSP("yuyue" + mMatch.get(1).id, true);
                    }
                    ToastUtils.showToast("预约成功");
                    SharePreferenceUtil.setBooleanSP("doit1", false);

                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // Request failures arrive here; a reply that parses but lacks the success text is
                // handled silently in onResponse.
                ToastUtils.showToast("预约失败");
            }
        });
    }

    /**
     * 取消预约
     */
    private void deleteYuyue(int id) {
        // Mirrors addYuyue against the delete service. On success it returns the matching card to
        // the unset icon and stores false under its "yuyue" key.
        String url = "https://api.sportsapp.example/?service=WeMatch.DeleteBespeak&fid=" + id + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");
        Logger.d("deleteYuyue: ----------" + id);
        OkHttpUtils.post().addHeader("User-Agent", "apk").url(url).build().execute(new StringCallback() {

            @Override
            public void onResponse(String response) {
                DeleteYuyueBean bean = new Gson().fromJson(response, DeleteYuyueBean.class);
                if (bean.data.context.equals("操作成功！")) {
                    if (id == Integer.parseInt(mMatch.get(0).id)) {
                        imgLingLeftN.setImageResource(R.drawable.bt_ling_n);
                        SharePreferenceUtil.setBooleanSP("yuyue" + mMatch.get(0).id, false);
                    }
                    if (mMatch.size() > 1 && id == Integer.parseInt(mMatch.get(1).id)) {
                        imgLingRightN.setImageResource(R.drawable.bt_ling_n);
                        SharePreferenceUtil.setBooleanSP("yuyue" + mMatch.get(1).id, false);
                    }
                    ToastUtils.showToast("取消成功");
                    SharePreferenceUtil.setBooleanSP("doit2", false);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showToast("取消失败");

            }
        });
    }

    /**
     * Builds a new HotShortFastNewsAdapter for each banner response and starts the strip; the
     * non-null adapter is what later lets onResume restart it.
     */
    private void initShortFastNews(List<HotNewsBannerBean.DataBeanX.DataBean.NewsBean> news) {
        shortNewsAdapter = new HotShortFastNewsAdapter(mContext, news);
        bannerView.setAdapter(shortNewsAdapter);
        bannerView.start();

    }


    /**
     * Handles only the load started by getData. With ret 200, mDatas2 is replaced when the page
     * has items, and the old items are kept otherwise. Any other ret clears the login flag and the
     * token, then opens RegisterActivity.
     */
    @Override
    public void onGetHotNewsSuccess(NewsListBean response) {
        if (response.ret == 200) {
            if (response != null && response.data.data.size() > 0) {
                mDatas2.clear();
                mDatas2.addAll(response.data.data);
            }
            initAdapter();//第一页为空也建好列表，刷新和加载更多都要用
        } else {
            //登录失败
            SharePreferenceUtil.setIsLogin(false);
            SharePreferenceUtil.setStringSP("userToken", "");
            startActivity(new Intent(mContext, RegisterActivity.class));
        }

    }

    @Override
    public void onError() {
        // On failure the loading view is hidden and an adapter is still attached over whatever
        // mDatas2 already holds, so refresh and load-more have an adapter to work with.
        loadingView.setVisibility(View.GONE);//隐藏刷新
        initAdapter();
    }

    private void initBanner(List<String> titles, List<String> imgUrls, List<String> types, List<String> urls) {
        // The page count follows imgUrls. Every holder receives the same four list references and
        // looks up its data by position.
        banner.setPages(imgUrls, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder(titles, imgUrls, types, urls);
            }
        });
        banner.start();
        banner.setDelayedTime(6000);//设置自动播放时间，  数值应该大于doration
        banner.setDuration(1000);
        // Hides the page indicator, so only the images and titles show.
        banner.setIndicatorVisible(false);
    }


    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Log.d(TAG, "onGetHotNewsSuccess: ------11-----" + position);
        if (mDatas2.get(position).video.isEmpty()) {
            //无视频，跳资讯详情
            startActivity(new Intent(mContext, NewsDetailActivity.class).putExtra("groupId", 1).putExtra("type", 1).putExtra("itemId", Integer.parseInt(mDatas2.get(position).id)).putExtra("shareUrl", "http://admin.sportsapp.example/phone/#/consult?id="));
        } else {
            //视频详情
            startActivity(new Intent(mContext, VideoDetailActivity.class).putExtra("groupId", 1).putExtra("type", 2).putExtra("itemId", Integer.parseInt(mDatas2.get(position).id)).putExtra("shareUrl", "http://admin.sportsapp.example/phone/#/consult?id="));
        }
    }

    private void getRequest() {
        // Uses a separate presenter with an anonymous view that only handles the list, so refresh
        // and load-more results bypass onGetHotNewsSuccess above. The page field is read when the
        // response arrives, not when the request is sent.
        new HotNewsPresenter(new IHotNewsView() {
            @Override
            public void onGetHotNewsBannerSuccess(HotNewsBannerBean.DataBeanX response) {

            }

            @Override
            public void onGetHotNewsSuccess(NewsListBean response) {
                if (mSwipeRefreshLayout == null) {//视图已销毁
                    return;
                }
                // Page 1 replaces the list, reattaches the adapter and ends the refresh animation;
                // later pages are appended through addData, which also notifies the adapter.
                if (page == 1) {
                    mDatas2.clear();
                    mDatas2.addAll(response.data.data);
                    recyclerView.setAdapter(mAdapter2);
                    mSwipeRefreshLayout.finishRefresh();
                } else {
                    mAdapter2.addData(response.data.data);
                }

                // A page with fewer than 10 items ends paging. A page of 7 calls
                // finishLoadMoreWithNoMoreData so the footer stops asking for more, while a full
                // page of 10 leaves load-more open, so an exactly full last page costs one more
                // request that comes back empty.
                if (response == null || response.data.data.size() == 0 || response.data.data.size() < 10) {
                    mSwipeRefreshLayout.setNoMoreData(false);
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                } else {
                    mSwipeRefreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onError() {
                if (mSwipeRefreshLayout == null) {//视图已销毁
                    return;
                }
                mSwipeRefreshLayout.finishRefresh();
                mSwipeRefreshLayout.finishLoadMore();
                if (page > 1) {//加载更多失败，下次还加载这一页
                    page--;
                }
            }
        }).getHotNews(page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts at page 1 but reloads only the news list, not the banner, the
        // strip or the match cards.
        page = 1;
        getRequest();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore();
    }

    /**
     * One holder is created per carousel page. createView inflates its own layout, and onBind
     * fills it by position from the shared lists that initBanner passed in.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;
        private TextView mTitle;


        private final List<String> titles;
        private final List<String> imgUrls;
        private final List<String> types;
        private final List<String> urls;

        public BannerViewHolder(List<String> titles, List<String> imgUrls, List<String> types, List<String> urls) {
            this.titles = titles;
            this.imgUrls = imgUrls;
            this.types = types;
            this.urls = urls;
        }

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = view.findViewById(R.id.banner_image);
            mTitle = view.findViewById(R.id.tv_title);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String url) {
            // 数据绑定
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .priority(Priority.LOW)//设置低优先级
                    .placeholder(R.color.bg_content)
                    .centerCrop()//中心点裁剪充满imageview，可能会显示不全
                    .transforms(new CenterCrop(), new RoundedCorners(10));//圆角


            GlideApp.with(context)
                    .load(this.imgUrls.get(position))
                    .transition(new DrawableTransitionOptions().crossFade(400))//动画过度
                    .apply(options)
                    .into(mImageView);

            // Concatenating with the empty literal turns a null title into the text "null" instead
            // of throwing.
            mTitle.setText("" + this.titles.get(position));
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The type string picks the target: "1" opens news detail, "2" video detail,
                    // "3" sends the urls entry to ACTION_VIEW as a link, "4" opens
                    // NewsDetailActivity with group 3 and type 4, and "5" opens schedule details
                    // with the raw string. For types 1, 2 and 4 the urls entry must be a numeric
                    // id for parseInt, and unknown types do nothing.
                    if (types.get(position).equals("1")) {
                        context.startActivity(new Intent(context, NewsDetailActivity.class).putExtra("itemId", Integer.parseInt(urls.get(position))).putExtra("groupId", 1).putExtra("type", 1).putExtra("shareUrl", "http://admin.sportsapp.example/phone/#/consult?id="));
                    } else if (types.get(position).equals("2")) {
                        context.startActivity(new Intent(context, VideoDetailActivity.class).putExtra("itemId", Integer.parseInt(urls.get(position))).putExtra("groupId", 2).putExtra("type", 2).putExtra("shareUrl", "http://admin.sportsapp.example/phone/#/video?id="));
                    } else if (types.get(position).equals("3")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(urls.get(position));
                        intent.setData(content_url);
                        context.startActivity(intent);
                    } else if (types.get(position).equals("4")) {
                        context.startActivity(new Intent(context, NewsDetailActivity.class).putExtra("itemId", Integer.parseInt(urls.get(position))).putExtra("groupId", 3).putExtra("type", 4).putExtra("shareUrl", "http://admin.sportsapp.example/phone/#/article?id="));
                        Log.d(TAG, "onClick: --------" + urls.get(position));
                    } else if (types.get(position).equals("5")) {
                        context.startActivity(new Intent(context, ScheduleDetailsActivity.class).putExtra("itemId", urls.get(position)).putExtra("type", 5));
                    }
                }
            });


        }
    }


    @Override
    public void onDestroyView() {
        // Stops the vertical strip, then unbinds ButterKnife. Unbinding nulls the bound fields,
        // which is what the mSwipeRefreshLayout null checks in getRequest's callbacks detect after
        // the view is gone.
        bannerView.stop();
        unbinder.unbind();
        super.onDestroyView();
    }
}
