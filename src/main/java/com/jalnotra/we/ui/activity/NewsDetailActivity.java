/*
 * Displays one news item: a header, the body HTML in a WebView, a vertical ad banner, recommended
 * items and a paged comment list with a comment box that sends on the IME action. Launch extras
 * give the item id, group, type and share URL prefix. processLogic asks the presenter for the
 * detail and ads, and asks a second presenter built in getRequest for comments. The detail
 * callback stores mData, fills the WebView, enables sharing and builds the recommend list.
 * Scrolling fades in the title bar and, at the bottom, loads the next comment page; share taps go
 * through ShareSDKUtils, whose callbacks end in handleMessage. A 30-second countdown for logged-in
 * users triggers recordEffectiveTimes.
 */
package com.jalnotra.we.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.base.GlideApp;
import com.jalnotra.we.bean.AdvBean;
import com.jalnotra.we.bean.CommentBean;
import com.jalnotra.we.bean.InserCommentBean;
import com.jalnotra.we.bean.NewsDetailsBean;
import com.jalnotra.we.bean.RecordEffectivieTimesBean;
import com.jalnotra.we.presenter.NewsDetailPresenter;
import com.jalnotra.we.relation.ShowPicRelation;
import com.jalnotra.we.ui.activity.mine.RegisterActivity;
import com.jalnotra.we.ui.adapter.CommentAdapter;
import com.jalnotra.we.ui.adapter.NewsDetailsAdvAdapter;
import com.jalnotra.we.ui.adapter.NewsDetailsRecommendAdapter;
import com.jalnotra.we.ui.dialog.CustomProgressDialog;
import com.jalnotra.we.ui.dialog.RewardDialog;
import com.jalnotra.we.ui.dialog.ShareDialog;
import com.jalnotra.we.ui.view.LoadingFlashView;
import com.jalnotra.we.utils.NewDateUtil;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.utils.ShareSDKUtils;
import com.jalnotra.we.utils.TimeTools;
import com.jalnotra.we.utils.ToastUtils;
import com.jalnotra.we.utils.Utils;
import com.jalnotra.we.view.INewsDetailView;
import com.mob.tools.utils.UIHandler;
import com.orhanobut.logger.Logger;
import com.taobao.library.VerticalBannerView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * The activity is its own presenter view, editor-action listener, share-result listener and
 * Handler.Callback, so the share and comment flows all come back to methods of this class. The
 * load-more and refresh listener hooks exist, but comment paging is actually driven by the scroll
 * listener in setListener.
 */
public class NewsDetailActivity extends BaseMvpActivity<NewsDetailPresenter> implements INewsDetailView, View.OnClickListener, TextView.OnEditorActionListener, PlatformActionListener, Handler.Callback, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "NewsDetailActivity";
    /**
     * Page length the comment endpoint is assumed to return; a page shorter than this marks the
     * comment list as finished.
     */
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.tool_bar)
    LinearLayout toolBar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.img_content)
    ImageView imgContent;
    @BindView(R.id.img_wechat_share)
    ImageView imgWechatShare;
    @BindView(R.id.img_wechat_f_share)
    ImageView imgWechatFShare;
    @BindView(R.id.img_weibo_share)
    ImageView imgWeiboShare;
    @BindView(R.id.img_qq_share)
    ImageView imgQqShare;
    @BindView(R.id.img_qzone_share)
    ImageView imgQzoneShare;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_recommended)
    TextView tvRecommended;
    @BindView(R.id.recyclerView)
    RecyclerView recommendRecyclerView;
    @BindView(R.id.rl_loading)
    RelativeLayout mLoadingView;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.bannerView)
    VerticalBannerView bannerView;
    @BindView(R.id.ll_recomment)
    LinearLayout llRecomment;
    @BindView(R.id.comment_recyclerView)
    RecyclerView commentRecyclerView;
    @BindView(R.id.tv_comment_empty)
    TextView tvCommentEmpty;
    @BindView(R.id.action_view_comment)
    ImageView actionViewComment;
    @BindView(R.id.action_comment_count)
    TextView actionCommentCount;
    @BindView(R.id.action_commont_layout)
    FrameLayout actionCommontLayout;
    @BindView(R.id.action_repost)
    ImageView actionRepost;
    @BindView(R.id.action_favor)
    ImageView actionFavor;
    @BindView(R.id.action_view_up)
    ImageView actionViewUp;
    @BindView(R.id.rl_tool_bar)
    RelativeLayout rlToolBar;
    @BindView(R.id.view_comment_layout)
    FrameLayout viewCommentLayout;
    @BindView(R.id.write_comment_layout)
    EditText writeCommentLayout;
    /**
     * The fields below hold launch extras and loaded state, and several callbacks read them. mData
     * stays null until the detail arrives, and the share handlers refuse to run until it is set.
     */
    private View errorView;
    private View notDataView;
    /**
     * Prefix to which the item id is appended to form the shared link, for example prefix + 42.
     * Tapping a recommendation overwrites it before starting the next screen.
     */
    private String shareUrl;
    private CustomProgressDialog customProgressDialog;
    private Unbinder unbinder;
    /**
     * detailId and detailType identify the item for the detail and comment requests. commentId and
     * commentType are read from the same extras, so they always hold equal values.
     */
    private int detailId;
    private int detailType;
    /**
     * Passed on to the share dialog and sent as the type parameter of the share report in
     * getShareList.
     */
    private int type;
    private int commentId;
    private int commentType;
    /**
     * Measured height of the title bar, used as the unit for the fade-in distance; it is 0 until
     * the first layout pass has run.
     */
    private int title_bar_height;
    private LoadWebListener mWebListener;
    protected BaseQuickAdapter mAdapter;
    private CommentAdapter mCommentAdapter;
    private List<CommentBean.DataBeanX.DataBean> mCommentData = new ArrayList<>();
    private NewsDetailsBean.DataBeanX.DataBean mData;
    /**
     * 1-based comment page. loadMore increments it, a failed request decrements it, and refresh or
     * a posted comment resets it to 1.
     */
    private int page = 1;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_news_detail);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void bindViews() {
        setEnableSwipe(false);
        // itemId and groupId are read twice, once for the detail request and once for comment
        // posting, so both pairs start equal.
        detailId = getIntent().getIntExtra("itemId", 0);
        detailType = getIntent().getIntExtra("groupId", 0);
        type = getIntent().getIntExtra("type", 0);
        shareUrl = getIntent().getStringExtra("shareUrl");
        commentId = getIntent().getIntExtra("itemId", 0);
        commentType = getIntent().getIntExtra("groupId", 0);
        // With nested scrolling off, the recommend list scrolls as part of the outer
        // NestedScrollView and does not scroll on its own.
        recommendRecyclerView.setNestedScrollingEnabled(false);
        writeCommentLayout.setInputType(InputType.TYPE_CLASS_TEXT);
        writeCommentLayout.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Sharing stays disabled until onGetNewsDetailsSuccess has supplied mData.
        shareBtn.setClickable(false);
        // The title bar starts fully transparent, and the scroll listener raises its alpha.
        rlToolBar.setAlpha(0);
        // The height is read in a posted runnable because getMeasuredHeight returns 0 until the
        // view has been laid out.
        rlToolBar.post(new Runnable() {
            @Override
            public void run() {
                title_bar_height = rlToolBar.getMeasuredHeight();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * WHAT tags countdown messages for mHandler. MAX_TIME is the countdown length in seconds, and
     * curTime holds the remaining milliseconds, where 0 means not started or finished.
     */
    private static final int WHAT = 101;
    private static final int MAX_TIME = 30;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private long curTime = 0l;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // If the presenter has lost its view, a new presenter is created before any request so its
        // callbacks reach this activity.
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
            getData();
        } else {
            getData();
        }
        // initAdapter already calls getRequest, so the getRequest call that follows asks for the
        // current comment page a second time.
        initAdapter();
        getRequest();
        customProgressDialog = new CustomProgressDialog(this, "正在启动分享");
        customProgressDialog.setCanceledOnTouchOutside(false);
        // The countdown runs only for a logged-in user with a non-empty stored phone number. It
        // ticks immediately and then every 1000 ms.
        if (SharePreferenceUtil.isLogin()) {
            if (!SharePreferenceUtil.getStringSP("loginPhoneNumber", "").isEmpty()) {
                initTimer(MAX_TIME);
                mTimer.schedule(mTimerTask, 0, 1000);
            }
        }
    }

    /**
     * Only called with a non-empty list; the banner starts scrolling straight away and is stopped
     * again in onPause and onDestroy.
     */
    private void initAdv(List<AdvBean.DataBeanX.DataBean> news) {
        NewsDetailsAdvAdapter advAdapter = new NewsDetailsAdvAdapter(this, news);
        bannerView.setAdapter(advAdapter);
        bannerView.start();
    }

    /**
     * Shows the loading animation, which stays visible until a non-null detail arrives in
     * onGetNewsDetailsSuccess.
     */
    private void getData() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        mvpPresenter.getNewsDetail(detailId, detailType);
        mvpPresenter.getNewsDetailAdv(1);
    }

    @Override
    protected void setListener() {
        writeCommentLayout.setOnClickListener(this);
        writeCommentLayout.setOnEditorActionListener(this);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Falls back to measuring now if the posted measurement in bindViews has not run
                // yet.
                title_bar_height = title_bar_height == 0 ? rlToolBar.getMeasuredHeight() : title_bar_height;
                // The bar fades in over three bar heights. With a 48 px bar the range is 144 px,
                // so scrollY 72 gives alpha 72/144 = 0.5, and anything past 144 stays at 1.
                if (scrollY <= (3 * title_bar_height)) {
                    float rate = ((float) scrollY) / (3 * title_bar_height);
                    rlToolBar.setAlpha(rate);
                } else {
                    rlToolBar.setAlpha(1);
                }
                // 当滑动到scrollview底部的时候
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    loadMore();
                }
            }
        });
    }

    @OnClick({R.id.back_btn, R.id.share_btn, R.id.img_wechat_share, R.id.img_wechat_f_share, R.id.img_weibo_share, R.id.img_qq_share, R.id.img_qzone_share})
    public void onViewClicked(View view) {
        // Every share action reads mData, so only the back button works before the detail has
        // loaded.
        if (mData == null && view.getId() != R.id.back_btn) {
            return;
        }
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.share_btn:
                // The share dialog gets the title, fixed text, image, link (prefix + id) and type
                // as extras.
                startActivity(new Intent(this, ShareDialog.class).putExtra("title", mData.consultName)
                        .putExtra("content", "We体育，我们的体育Pa!爱你所爱，为激情打Call")
                        .putExtra("imgUrl", mData.consultImg)
                        .putExtra("htmlUrl", shareUrl + mData.id)
                        .putExtra("type", type));

                break;
            case R.id.img_wechat_share:
                // The progress dialog is dismissed after 1 s by the posted runnable and also in
                // whichever share callback fires first.
                customProgressDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        customProgressDialog.dismiss();
                    }
                }, 1000);
                ShareSDKUtils.shareWX(mData.consultName, "We体育，我们的体育Pa!爱你所爱，为激情打Call", mData.consultImg, shareUrl + mData.id, this);
                break;

            case R.id.img_wechat_f_share:

                customProgressDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        customProgressDialog.dismiss();
                    }
                }, 1000);
                ShareSDKUtils.shareWXM(mData.consultName, "We体育，我们的体育Pa!爱你所爱，为激情打Call", mData.consultImg, shareUrl + mData.id, this);
                break;

            case R.id.img_weibo_share:
                // For this target and the two below it, the progress dialog is dismissed only by
                // the onComplete, onError or onCancel callback.
                customProgressDialog.show();
                ShareSDKUtils.shareSina(mData.consultName, mData.consultImg, shareUrl + mData.id, this);
                break;

            case R.id.img_qq_share:
                customProgressDialog.show();
                ShareSDKUtils.shareQQ(mData.consultName, "We体育，我们的体育Pa!爱你所爱，为激情打Call", mData.consultImg, shareUrl + mData.id, this);
                break;

            case R.id.img_qzone_share:
                customProgressDialog.show();
                ShareSDKUtils.shareQzone(mData.consultName, "We体育，我们的体育Pa!爱你所爱，为激情打Call", mData.consultImg, shareUrl + mData.id, this);
                break;
            default:
                break;
        }
    }

    @Override
    protected NewsDetailPresenter createPresenter() {
        return new NewsDetailPresenter(this);
    }

    @Override
    public void onGetNewsDetailsSuccess(NewsDetailsBean.DataBeanX.DataBean response) {
        if (response != null) {
            loadingView.hideLoading();
            loadingView.setVisibility(View.GONE);
            // Setting mData here lifts the guard in onViewClicked and supplies the id used in
            // share links.
            mData = response;
            // The listener passed in is a no-op; initWebView stores it and calls it after each
            // page finishes.
            initWebView(response, new LoadWebListener() {
                @Override
                public void onLoadFinished() {
                }
            });
            initRecmmend(response);
            shareBtn.setClickable(true);
        }
    }

    @Override
    public void onGetNewsDetailsAdvSuccess(List<AdvBean.DataBeanX.DataBean> response) {
        // A null or empty list leaves the banner without an adapter and not started.
        if (response == null || response.size() < 1) {
            return;
        }
        initAdv(response);
    }

    @Override
    public void onGetNewsCommentSuccess(List<CommentBean.DataBeanX.DataBean> response) {

    }

    @Override
    public void onInserCommentSuccess(InserCommentBean.DataBeanX response) {
        if (response != null) {
            // Only a code of 1 counts as success. After 1 s, comments are reloaded from page 1 so
            // the new comment can appear.
            if (response.getCode() == 1) {
                ToastUtils.showToast("评论发送成功");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        getRequest();
                    }
                }, 1000);


            } else {
                ToastUtils.showToast("评论发送失败");
            }
        } else {
            ToastUtils.showToast("评论发送失败");
        }

    }

    @Override
    public void onRecordEffectiveTimesSuccess(RecordEffectivieTimesBean.DataBeanX.DataBean response) {
        if (response != null) {
            if (!response.getHasReadTask().equals("0")) {
                RewardDialog rewardDialog = new RewardDialog(NewsDetailActivity.this, response);
                rewardDialog.show();

            }
        }
    }

    /**
     * An empty or missing recommend list hides the whole section. Otherwise the click handler
     * picks the next screen from two inputs: an empty video field leads to
     * RecommendNewsDetailActivity, and anything else leads to RecommendVideoDetailActivity.
     */
    private void initRecmmend(NewsDetailsBean.DataBeanX.DataBean response) {
        if (response.recommendList == null || response.recommendList.size() < 1) {
            llRecomment.setVisibility(View.GONE);
        } else {
            mAdapter = new NewsDetailsRecommendAdapter(response.getRecommendList());
            initCommonRecyclerView(mAdapter, null);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // 点击推荐文章的item
                    if (response.recommendList.get(position).video.isEmpty()) {//这是文章推荐
                        // Types "1", "2" and "4" each set a matching share prefix and pass the
                        // same number as groupId and type. Any other type does nothing, and this
                        // screen stays open.
                        switch (response.recommendList.get(position).recommendType) {
                            case "1":
                                shareUrl = "http://admin.sportsapp.example/phone/#/consult?id=";
                                // Integer.parseInt throws on a non-numeric item id. This activity
                                // finishes after starting the next one, so recommendations replace
                                // the screen instead of stacking.
                                startActivity(new Intent(NewsDetailActivity.this, RecommendNewsDetailActivity.class)
                                        .putExtra("itemId", Integer.parseInt(response.recommendList.get(position).id))
                                        .putExtra("groupId", 1)
                                        .putExtra("type", 1)
                                        .putExtra("shareUrl", shareUrl));
                                finish();
                                break;
                            case "2":
                                shareUrl = "http://admin.sportsapp.example/phone/#/video?id=";
                                startActivity(new Intent(NewsDetailActivity.this, RecommendNewsDetailActivity.class)
                                        .putExtra("itemId", Integer.parseInt(response.recommendList.get(position).id))
                                        .putExtra("groupId", 2)
                                        .putExtra("type", 2)
                                        .putExtra("shareUrl", shareUrl));
                                finish();
                                break;
                            case "4":
                                shareUrl = "http://admin.sportsapp.example/phone/#/article?id=";
                                startActivity(new Intent(NewsDetailActivity.this, RecommendNewsDetailActivity.class)
                                        .putExtra("itemId", Integer.parseInt(response.recommendList.get(position).id))
                                        .putExtra("groupId", 4)
                                        .putExtra("type", 4)
                                        .putExtra("shareUrl", shareUrl));
                                finish();
                                break;
                        }
                    } else {//这是视频推荐
                        // Same mapping of "1", "2" and "4" to share prefix, groupId and type as
                        // the article branch, but the target is the video detail screen.
                        switch (response.recommendList.get(position).recommendType) {
                            case "1":
                                shareUrl = "http://admin.sportsapp.example/phone/#/consult?id=";
                                startActivity(new Intent(NewsDetailActivity.this, RecommendVideoDetailActivity.class)
                                        .putExtra("itemId", Integer.parseInt(response.recommendList.get(position).id))
                                        .putExtra("groupId", 1)
                                        .putExtra("type", 1)
                                        .putExtra("shareUrl", shareUrl));
                                finish();
                                break;
                            case "2":
                                shareUrl = "http://admin.sportsapp.example/phone/#/video?id=";
                                startActivity(new Intent(NewsDetailActivity.this, RecommendVideoDetailActivity.class)
                                        .putExtra("itemId", Integer.parseInt(response.recommendList.get(position).id))
                                        .putExtra("groupId", 2)
                                        .putExtra("type", 2)
                                        .putExtra("shareUrl", shareUrl));
                                finish();
                                break;
                            case "4":
                                shareUrl = "http://admin.sportsapp.example/phone/#/article?id=";
                                startActivity(new Intent(NewsDetailActivity.this, RecommendVideoDetailActivity.class)
                                        .putExtra("itemId", Integer.parseInt(response.recommendList.get(position).id))
                                        .putExtra("groupId", 4)
                                        .putExtra("type", 4)
                                        .putExtra("shareUrl", shareUrl));
                                finish();
                                break;
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(NewsDetailsBean.DataBeanX.DataBean response, LoadWebListener listener) {
        mWebListener = listener;
        tvTitle.setText(response.consultName);
        tvTime.setText(NewDateUtil.getTimes(response.createTime));
        tvAuthor.setText(response.consultAuthorName);
        // Skipping the memory cache makes Glide fetch the header image again instead of reusing an
        // in-memory copy.
        RequestOptions options = new RequestOptions().skipMemoryCache(true);
        GlideApp.with(mContext).load(response.consultImg).placeholder(R.color.bg_content).priority(Priority.LOW).transition(new DrawableTransitionOptions().crossFade(300)).apply(options).into(imgContent);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSaveFormData(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webView.requestFocus();
        webView.setFocusable(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSavePassword(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        WebSettings webseting = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(false);// 禁止访问文件
        webSettings.setUseWideViewPort(true);// 将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setAllowFileAccess(false);

        // 设置允许通过JavaScript打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置WebView可加载图片资源
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置支持本地数据
        webSettings.setDomStorageEnabled(true);
        webseting.setDomStorageEnabled(true);
        webseting.setUseWideViewPort(true);
        webView.setDrawingCacheEnabled(true);
        // 隐藏X5内核显示的“QQ浏览器”提示
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ArrayList<View> outView = new ArrayList<View>();
                getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                if (outView.size() > 0) {
                    outView.get(0).setVisibility(View.GONE);
                }
            }
        });
        mWebListener = listener;
        // Exposes ShowPicRelation to page scripts as window.picbridge; the script injected by
        // addJs calls its openImg and getImgArray.
        webView.addJavascriptInterface(new ShowPicRelation(NewsDetailActivity.this), "picbridge");
        // The wrapper adds a UTF-8 meta tag, a non-zoomable device-width viewport and a rule that
        // stretches every img to full width with proportional height. The item HTML goes between
        // it and the closing tags.
        String htmlPart1 = "<!DOCTYPE HTML html>\n" +
                "<head><meta charset=\"utf-8\"/>\n" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, user-scalable=no\"/>\n" +
                "</head>\n" +
                "<body>\n" +
                "<style> \n" +
                "img{width:100%!important;height:auto!important}\n" +
                " </style>";
        String htmlPart2 = "</body></html>";
        String html = htmlPart1 + response.consultDetail + htmlPart2;
        Log.d(TAG, "initWebView: --------------" + response.consultDetail);
        // A null base URL loads the HTML without an origin, so relative links in the content have
        // nothing to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // The script is injected only after the page finishes, because the img elements it
                // looks up must already exist.
                addJs(view);
                if (mWebListener != null) mWebListener.onLoadFinished();
            }
        });
    }

    /**
     * The injected script joins every img src with a trailing semicolon. Two images a.png and
     * b.png give "a.png;b.png;", which is passed to picbridge.getImgArray. It also makes each
     * image call picbridge.openImg with its own src when tapped.
     */
    private void addJs(WebView wv) {
        wv.loadUrl("javascript:(function  pic(){" +
                "var imgList = \"\";" +
                "var imgs = document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<imgs.length;i++){" +
                "var img = imgs[i];" +
                "imgList = imgList + img.src +\";\";" +
                "img.onclick = function(){" +
                "window.picbridge.openImg(this.src);" +
                "}" +
                "}" +
                "window.picbridge.getImgArray(imgList);" +
                "})()");

    }

    @Override
    public void onError() {
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEND) {
            // 点击了发送
            if (SharePreferenceUtil.isLogin()) {
                Utils.hideKeyboard(commentRecyclerView);
                // Length is checked after trimming. More than 200 characters or an empty result is
                // rejected with a toast, and nothing is sent.
                if (writeCommentLayout.getText().toString().trim().length() > 200) {
                    ToastUtils.showToast("抱歉，评论字数不能超过200");
                } else if (writeCommentLayout.getText().toString().trim().length() < 1) {
                    ToastUtils.showToast("抱歉，内容不能为空");
                } else {
                    // inserComment reads the text field, so it has to run before the field is
                    // cleared.
                    inserComment();
                    writeCommentLayout.setText("");
                }
            } else {
                startActivity(new Intent(this, RegisterActivity.class));
                ToastUtils.showToast("来分享一下你想说的吧");
            }
        }
        return true;
    }

    private void inserComment() {
        // The result arrives in onInserCommentSuccess, which reloads comments from page 1.
        mvpPresenter.inserNewsDetailsComment(commentId, commentType, writeCommentLayout.getText().toString().trim());

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Requests the comment page in the page field through a separate presenter whose anonymous
     * view handles only the comment result and errors. Both the activity and this view read and
     * change page.
     */
    private void getRequest() {
        new NewsDetailPresenter(new INewsDetailView() {
            @Override
            public void onGetNewsDetailsSuccess(NewsDetailsBean.DataBeanX.DataBean response) {

            }

            @Override
            public void onGetNewsDetailsAdvSuccess(List<AdvBean.DataBeanX.DataBean> response) {

            }

            @Override
            public void onGetNewsCommentSuccess(List<CommentBean.DataBeanX.DataBean> response) {
                // A null response changes nothing. The empty label depends on mCommentData, which
                // keeps every page received, including repeats.
                if (response != null) {
                    mCommentData.addAll(response);
                    if (mCommentData.isEmpty()) {
                        if (tvCommentEmpty != null) {
                            tvCommentEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (tvCommentEmpty != null) {
                            tvCommentEmpty.setVisibility(View.GONE);
                        }
                    }

                    // Page 1 replaces the adapter data, and later pages are appended.
                    if (page == 1) {
                        mCommentAdapter.setNewData(response);
                    } else {
                        mCommentAdapter.addData(response);
                    }
                    // Fewer than PAGE_SIZE items ends paging. For example, 7 items call
                    // loadMoreEnd, while exactly 10 call loadMoreComplete and allow another page.
                    if (response == null || response.size() == 0 || response.size() < PAGE_SIZE) {
                        mCommentAdapter.loadMoreEnd();
                    } else {
                        mCommentAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onInserCommentSuccess(InserCommentBean.DataBeanX response) {

            }

            @Override
            public void onRecordEffectiveTimesSuccess(RecordEffectivieTimesBean.DataBeanX.DataBean response) {

            }

            @Override
            public void onError() {
                // Stepping page back lets the next bottom-scroll ask for the same page again. For
                // example, if page 3 fails, page becomes 2, and the next loadMore asks for 3
                // again.
                page--;
                mCommentAdapter.loadMoreFail();
            }
        }).getNewsDetailsComment(detailId, detailType, page);
    }

    private void initAdapter() {
        mCommentAdapter = new CommentAdapter();
        // The registered load-more callback, onLoadMoreRequested, is empty. Pages are requested
        // from the scroll listener through loadMore.
        mCommentAdapter.setOnLoadMoreListener(this, commentRecyclerView);
        // Nested scrolling is turned off so the comment list moves with the outer
        // NestedScrollView, whose scroll position triggers loadMore.
        commentRecyclerView.setNestedScrollingEnabled(false);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentRecyclerView.setAdapter(mCommentAdapter);
        getRequest();

    }

    // 加载下一页评论
    private void loadMore() {
        // Increments before requesting, so the request asks for the next page; the error path
        // undoes this.
        page++;
        getRequest();

    }

    @Override
    public void onRefresh() {
        // Restarts from the first page with adapter load-more turned off before reloading.
        page = 1;
        mCommentAdapter.setEnableLoadMore(false);
        getRequest();
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        if (customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
        }
        Message msg = new Message();
        msg.arg1 = 1;
        msg.obj = platform;
        UIHandler.sendMessage(msg, NewsDetailActivity.this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
        }
        Message msg = new Message();
        msg.arg1 = 2;
        msg.obj = platform;
        UIHandler.sendMessage(msg, NewsDetailActivity.this);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
        }
        Message msg = new Message();
        msg.arg1 = 3;
        msg.obj = platform;
        UIHandler.sendMessage(msg, NewsDetailActivity.this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Case 1 shows a success toast and, if a user token is stored, reports the share to the
        // server. Cases 2 and 3 only show a toast. Returning false marks the message as not
        // consumed.
        switch (msg.arg1) {
            case 1: {
                ToastUtils.showToast("分享成功");

                if (!"".equals(SharePreferenceUtil.getStringSP("userToken", ""))) {
                    getShareList();
                }

            }
            break;
            case 2: {
                ToastUtils.showToast("分享失败");
            }
            break;
            case 3: {
                ToastUtils.showToast("分享取消");
            }
            break;
        }
        return false;
    }


    public interface LoadWebListener {
        void onLoadFinished();
    }

    /**
     * Returns "" for null, empty or failing input. Otherwise it URL-encodes with UTF-8, so "a b&c"
     * becomes "a+b%26c". The bytes are first rebuilt into a String as UTF-8, which leaves the
     * value unchanged when the platform charset is UTF-8.
     */
    public String toURLEncoded(String s) {
        if (s == null || s.equals("")) {
            Log.d(TAG, "toURLEncoded error:" + s);
            return "";
        }
        try {
            String str = new String(s.getBytes(), "UTF-8");
            return URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            Log.d(TAG, "toURLEncoded error:" + s + e);
        }
        return "";
    }

    /**
     * Reads mData.id, so it relies on the detail having loaded; share buttons cannot be tapped
     * before that.
     */
    private void getShareList() {
        // 上报分享任务
        String htmlUrl = shareUrl + mData.id + "&userId=" + SharePreferenceUtil.getStringSP("id", "");
        Log.d(TAG, "-----" + htmlUrl + "------");
        String url = "https://api.sportsapp.example/?service=WeTask.ShareConsult" +
                "&url=" + toURLEncoded(htmlUrl) +
                "&type=" + String.valueOf(type);
        Logger.t(TAG).d("getShareList: -------" + url);
        // The access token is appended after the Logger call, so the logged URL does not include
        // it.
        url += "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");
        // Fire-and-forget POST: both outcomes are only logged, and nothing on screen changes.
        OkHttpUtils.post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("NewDetailActivity", "你分享了资讯");
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Log.d("NewDetailActivity", e.toString());
                    }
                });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onPause() {
        // Stops the banner and pauses the WebView. onPause is called by reflection, and any
        // failure only prints a stack trace.
        bannerView.stop();
        super.onPause();
        try {
            webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the handler is dropped, so no new tick posts to mHandler
        // after it is cleared.
        destroyTimer();
        if (mHandler != null) {
            mHandler.removeMessages(WHAT);
            mHandler = null;
        }
        // The WebView is blanked, its history cleared and it is detached from its parent before
        // destroy is called; afterwards the field is null.
        if (webView != null) {
            // 清空数据
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();

            webView = null;
        }
        bannerView.stop();
        // Views are unbound last, after webView and bannerView have been used for cleanup.
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Created during field initialisation, so it runs on the main thread and receives the
     * countdown ticks that TimerTask posts from the timer thread.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT:
                    // obj holds the remaining milliseconds from the timer task. When it reaches 0
                    // or below, the timer is cancelled, curTime is reset and the effective reading
                    // time is recorded.
                    long sRecLen = (long) msg.obj;
                    Log.d(TAG, "handleMessage: --------" + TimeTools.getCountTimeByLong(sRecLen));
                    if (sRecLen <= 0) {              // 当时间到零的时候就去掉计时器
                        mTimer.cancel();
                        curTime = 0l;
                        mvpPresenter.recordEffectiveTimes();
                    }
                    break;
            }
        }

    };

    /**
     * 初始化计时器
     */

    public void initTimer(final int time) {
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // 0 doubles as the "not started" marker, so a tick after a reset would restart the
                // countdown from the full time.
                if (curTime == 0) {
                    curTime = time * 1000;
                } else {
                    curTime -= 1000;
                }
                // 发送消息
                Message message = new Message();
                message.what = WHAT;
                message.obj = curTime;
                mHandler.sendMessage(message);
            }
        };
        mTimer = new Timer();
    }

    /**
     * 销毁计时器
     */
    public void destroyTimer() {
        // Safe to call repeatedly or before initTimer, because each part is checked for null and
        // then cleared.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }


}
