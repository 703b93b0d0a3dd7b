/*
 * Shows one recommended news item: the presenter fetches its details, which fill the header, a web
 * view built from the item's HTML body and a tappable list of related items, plus an advert banner
 * and a paged comment list. Comment pages come from separate presenter instances created in
 * getRequest, which share the page counter and mCommentData with the scroll-to-bottom, refresh and
 * post-comment paths. Logged-in users with a stored phone number get a 30-second countdown on a
 * Timer thread whose ticks reach the main thread through mHandler; at zero the presenter records
 * effective reading time and a reward dialog may follow. Share buttons call ShareSDKUtils with
 * this activity as listener, and results come back as toasts through handleMessage.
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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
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
import com.taobao.library.VerticalBannerView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the MVP view for NewsDetailPresenter and also as the listener for the comment box,
 * share results, UIHandler messages, comment load-more and refresh.
 */
public class RecommendNewsDetailActivity extends BaseMvpActivity<NewsDetailPresenter> implements INewsDetailView
        , View.OnClickListener, TextView.OnEditorActionListener, PlatformActionListener, Handler.Callback,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.img_content)
    ImageView imgContent;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.rl_tool_bar)
    RelativeLayout rlToolBar;
    @BindView(R.id.recyclerView)
    RecyclerView recommendRecyclerView;
    @BindView(R.id.ll_recomment)
    LinearLayout llRecomment;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rl_loading)
    RelativeLayout mLoadingView;
    @BindView(R.id.tv_recommended)
    TextView tvRecommended;
    @BindView(R.id.write_comment_layout)
    EditText writeCommentLayout;
    @BindView(R.id.action_favor)
    ImageView actionFavor;
    @BindView(R.id.action_comment_count)
    TextView actionCommentCount;
    @BindView(R.id.action_commont_layout)
    FrameLayout actionCommontLayout;
    @BindView(R.id.action_view_up)
    ImageView actionViewUp;
    @BindView(R.id.view_comment_layout)
    FrameLayout viewCommentLayout;
    @BindView(R.id.action_repost)
    ImageView actionRepost;
    @BindView(R.id.action_view_comment)
    ImageView actionViewComment;
    @BindView(R.id.tool_bar)
    LinearLayout toolBar;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    @BindView(R.id.img_weibo_share)
    ImageView imgWeiboShare;
    @BindView(R.id.img_wechat_share)
    ImageView imgWechatShare;
    @BindView(R.id.img_wechat_f_share)
    ImageView imgWechatFShare;
    @BindView(R.id.img_qq_share)
    ImageView imgQqShare;
    @BindView(R.id.img_qzone_share)
    ImageView imgQzoneShare;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.bannerView)
    VerticalBannerView bannerView;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.comment_recyclerView)
    RecyclerView commentRecyclerView;
    @BindView(R.id.tv_comment_empty)
    TextView tvCommentEmpty;
    protected BaseQuickAdapter mAdapter;
    private CustomProgressDialog customProgressDialog;
    private Unbinder unbinder;
    /**
     * Set only by onGetNewsDetailsSuccess with a non-null response; until then onViewClicked
     * ignores every button except back, because all share paths read its fields.
     */
    private NewsDetailsBean.DataBeanX.DataBean mData;
    /**
     * Read from the itemId and groupId extras, the same extras as commentId and commentType, so
     * details and comments are requested for the same item.
     */
    private int detailId;
    private int detailType;
    /**
     * Prefix that the item id is appended to when sharing; a click on a recommended item
     * overwrites it just before launching the next screen.
     */
    private String shareUrl;
    private int type;

    /**
     * Stored by initWebView and called from onPageFinished after the image script has been
     * injected.
     */
    private LoadWebListener mWebListener;


    private static final int PAGE_SIZE = 10;
    private static final String TAG = "NewsDetailActivity";
    private int id;
    private int commentType;
    private CommentAdapter mCommentAdapter;
    /**
     * Accumulates every comment page received; only its emptiness is used, to toggle the
     * empty-comments text.
     */
    private List<CommentBean.DataBeanX.DataBean> mCommentData = new ArrayList<>();
    private int commentId;
    private View errorView;
    private View notDataView;
    /**
     * One-based comment page: loadMore increments it before requesting, a failed request steps it
     * back, and refresh or a successful post resets it to 1.
     */
    private int page = 1;
    private static final int WHAT = 101;
    /**
     * Countdown length in seconds passed to initTimer.
     */
    private static final int MAX_TIME = 30;


    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Remaining milliseconds, written by the TimerTask on the Timer thread; 0 means the countdown
     * has not started yet, so the next tick loads the full length.
     */
    private long curTime = 0;

    /**
     * Created on the main thread and fed by the TimerTask; each WHAT message carries the remaining
     * milliseconds as a Long in msg.obj.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT:
                    long sRecLen = (long) msg.obj;
                    Log.d(TAG, "handleMessage: --------" + TimeTools.getCountTimeByLong(sRecLen));
                    // At zero the timer is cancelled and curTime cleared before reporting, so no
                    // further ticks arrive. With MAX_TIME 30 the tick at 0 s posts 30000, each
                    // later tick drops by 1000, and the tick at 30 s posts 0 and triggers
                    // recordEffectiveTimes.
                    if (sRecLen <= 0) {
                        mTimer.cancel();
                        curTime = 0;
                        mvpPresenter.recordEffectiveTimes();
                    }
                default:
                    break;
            }
        }
    };
    /**
     * Measured height of the top bar; it stays 0 until the Runnable posted in bindViews runs, so
     * the scroll listener measures again while it is still 0.
     */
    private int title_bar_height;

    @Override
    protected void loadViewLayout() {
        // The layout must be set before ButterKnife.bind, which looks up every @BindView field in
        // it.
        setContentView(R.layout.activity_news_detail);
        unbinder = ButterKnife.bind(this);

    }

    @Override
    protected void bindViews() {
        setEnableSwipe(false);
        detailId = getIntent().getIntExtra("itemId", 0);
        detailType = getIntent().getIntExtra("groupId", 0);
        shareUrl = getIntent().getStringExtra("shareUrl");
        type = getIntent().getIntExtra("type", 0);
        commentId = getIntent().getIntExtra("itemId", 0);
        commentType = getIntent().getIntExtra("groupId", 0);
        recommendRecyclerView.setNestedScrollingEnabled(false);
        writeCommentLayout.setInputType(InputType.TYPE_CLASS_TEXT);
        writeCommentLayout.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Sharing stays disabled until details arrive; onGetNewsDetailsSuccess enables it again.
        shareBtn.setClickable(false);
        // The top bar starts fully transparent and is faded in by the scroll listener in
        // setListener.
        rlToolBar.setAlpha(0);
        // Posted so the height is read after the first layout pass; measuring here directly would
        // give 0.
        rlToolBar.post(new Runnable() {
            @Override
            public void run() {
                //获取标题栏的高度
                title_bar_height = rlToolBar.getMeasuredHeight();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // When the presenter has no attached view, a new one bound to this activity is created
        // before details are requested; in both branches getData then runs.
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
            getData();
        } else {
            getData();
        }
        // The comment adapter must exist before any comment response arrives, because the response
        // callback in getRequest writes straight into mCommentAdapter.
        initAdapter();
        getRequest();
        customProgressDialog = new CustomProgressDialog(this, "正在启动分享");
        customProgressDialog.setCanceledOnTouchOutside(false);
        // The reading countdown runs only for a logged-in user whose stored phone number is
        // non-empty; the first tick fires immediately and then one every 1000 ms.
        if (SharePreferenceUtil.isLogin() && !SharePreferenceUtil.getStringSP("loginPhoneNumber", "").isEmpty()) {
            initTimer(MAX_TIME);
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }

    /**
     * Hands the advert list to a vertical banner and starts it scrolling; onPause and onDestroy
     * stop it.
     */
    private void initAdv(List<AdvBean.DataBeanX.DataBean> news) {
        NewsDetailsAdvAdapter advAdapter = new NewsDetailsAdvAdapter(this, news);
        bannerView.setAdapter(advAdapter);
        bannerView.start();
    }

    private void getData() {
        // The loading animation stays up until onGetNewsDetailsSuccess hides it; a null response
        // leaves it showing.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        mvpPresenter.getNewsDetail(detailId, detailType);
        mvpPresenter.getNewsDetailAdv(1);
    }

    @Override
    protected void setListener() {
        writeCommentLayout.setOnClickListener(this);//评论框
        writeCommentLayout.setOnEditorActionListener(this);//写评论
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Falls back to measuring now if the posted measurement in bindViews has not run
                // yet.
                title_bar_height = title_bar_height == 0 ? rlToolBar.getMeasuredHeight() : title_bar_height;
                // Alpha rises linearly over three bar heights of scrolling: with a 50 px bar,
                // scrollY 75 gives 75 / 150 = 0.5, and anything past 150 gives 1.
                if (scrollY <= title_bar_height * 3) {
                    float rate = (float) scrollY / (title_bar_height * 3);
                    rlToolBar.setAlpha(rate);
                } else {
                    rlToolBar.setAlpha(1f);
                }
                //滑动到底部时加载更多
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    loadMore();
                }
            }
        });
    }

    @OnClick({R.id.back_btn, R.id.share_btn, R.id.img_wechat_share, R.id.img_wechat_f_share, R.id.img_qq_share, R.id.img_qzone_share, R.id.img_weibo_share})
    public void onViewClicked(View view) {
        // Every share path dereferences mData, so without loaded details only the back button does
        // anything.
        if (mData == null && view.getId() != R.id.back_btn) {
            return;
        }
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.img_qq_share:
                customProgressDialog.show();
                // The shared link is shareUrl with the item id appended, e.g. a prefix ending in
                // "id=" and id 42 give "...id=42"; the progress dialog shown above is closed by
                // onComplete, onError or onCancel.
                ShareSDKUtils.shareQQ(mData.consultName,
                        "We体育，我们的体育Pa!爱你所爱，为激情打Call", mData.consultImg,
                        shareUrl + mData.id, RecommendNewsDetailActivity.this);
                break;
            case R.id.img_qzone_share:
                customProgressDialog.show();
                ShareSDKUtils.shareQzone(mData.consultName,
                        "We体育，我们的体育Pa!爱你所爱，为激情打Call", mData.consultImg,
                        shareUrl + mData.id, RecommendNewsDetailActivity.this);
                break;
            case R.id.img_wechat_f_share:
                // For both WeChat targets the dialog is also closed after a fixed one second by a
                // main-thread handler, whether or not a share callback has arrived.
                customProgressDialog.show();
                //1秒后关闭进度框
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        customProgressDialog.dismiss();
                    }
                }, 1000);
                ShareSDKUtils.shareWXM(mData.consultName,
                        "We体育，我们的体育Pa!爱你所爱，为激情打Call", mData.consultImg,
                        shareUrl + mData.id, RecommendNewsDetailActivity.this);

                break;
            case R.id.img_wechat_share:
                customProgressDialog.show();
                //1秒后关闭进度框
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        customProgressDialog.dismiss();
                    }
                }, 1000);
                ShareSDKUtils.shareWX(mData.consultName,
                        "We体育，我们的体育Pa!爱你所爱，为激情打Call", mData.consultImg,
                        shareUrl + mData.id, RecommendNewsDetailActivity.this);
                break;
            case R.id.img_weibo_share:
                customProgressDialog.show();
                // The Weibo call takes no separate content text, only title, image and link.
                ShareSDKUtils.shareSina(mData.consultName, mData.consultImg,
                        shareUrl + mData.id, RecommendNewsDetailActivity.this);
                break;
            case R.id.share_btn:
                // The share sheet is a separate activity that receives title, content, image, full
                // link and type as extras; this activity is not its result listener.
                startActivity(new Intent(this, ShareDialog.class).
                        putExtra("title", mData.consultName).
                        putExtra("content", "We体育，我们的体育Pa!爱你所爱，为激情打Call").
                        putExtra("imgUrl", mData.consultImg).
                        putExtra("htmlUrl", shareUrl + mData.id).putExtra("type", type));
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
        // A null response changes nothing, so the loading animation keeps running and sharing
        // stays disabled.
        if (response != null) {
            loadingView.hideLoading();
            loadingView.setVisibility(View.GONE);
            mData = response;
            // An empty listener is passed, so finishing the page load only runs the image script.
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
        // The banner is built only when at least one advert came back; an empty or null list
        // leaves it untouched.
        if (response != null && response.size() >= 1) {
            initAdv(response);
        }
    }

    @Override
    public void onGetNewsCommentSuccess(List<CommentBean.DataBeanX.DataBean> response) {
    }

    @Override
    public void onInserCommentSuccess(InserCommentBean.DataBeanX response) {
        if (response != null) {
            // Code 1 means the post succeeded; one second later the comment list is reloaded from
            // page 1, which replaces the adapter's data.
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
        // A reward dialog appears unless the response reports hasReadTask as "0".
        if (response != null && !response.getHasReadTask().equals("0")) {
            RewardDialog rewardDialog = new RewardDialog(this, response);
            rewardDialog.show();
        }
    }

    private void initRecmmend(NewsDetailsBean.DataBeanX.DataBean response) {
        // With no recommended items the whole section is hidden; otherwise a tap opens the chosen
        // item.
        if (response.recommendList != null && response.recommendList.size() >= 1) {
            mAdapter = new NewsDetailsRecommendAdapter(response.getRecommendList());
            initCommonRecyclerView(mAdapter, null);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //无视频的条目进入新闻详情，有视频的进入视频详情
                    if (response.recommendList.get(position).video.isEmpty()) {
                        switch (response.recommendList.get(position).recommendType) {
                            case "1":
                                shareUrl = "http://admin.newsapp.example/phone/#/consult?id=";
                                startActivity(new Intent(RecommendNewsDetailActivity.this, NewsDetailActivity.class)
                                        .putExtra("itemId", Integer.parseInt(response.recommendList.get(position).id))
                                        .putExtra("groupId", 1)
                                        .putExtra("type", 1)
                                        .putExtra("shareUrl", shareUrl));
                                finish();
                                break;

                            case "2":
                                shareUrl = "http://admin.newsapp.example/phone/#/video?id=";
                                startActivity(new Intent(RecommendNewsDetailActivity.this, NewsDetailActivity.class)
                                        .putExtra("itemId", Integer.parseInt(response.recommendList.get(position).id))
                                        .putExtra("groupId", 2)
                                        .putExtra("type", 2)
                                        .putExtra("shareUrl", shareUrl));
                                finish();
                                break;

                            case "4":
                                shareUrl = "http://admin.newsapp.example/phone/#/article?id=";
                                startActivity(new Intent(RecommendNewsDetailActivity.this, NewsDetailActivity.class)
                                        .putExtra("itemId", Integer.parseInt(response.recommendList.get(position).id))
                                        .putExtra("groupId", 4)
                                        .putExtra("shareUrl", shareUrl));
                                finish();
                                break;
                        }
                    } else {

                        switch (response.recommendList.get(position).recommendType) {
                            case "1":
                                shareUrl = "http://admin.newsapp.example/phone/#/consult?id=";
                                startActivity(new Intent(RecommendNewsDetailActivity.this, RecommendVideoDetailActivity.class)
                                        .putExtra("itemId", Integer.parseInt(response.recommendList.get(position).id))
                                        .putExtra("groupId", 1)
                                        .putExtra("type", 1)
                                        .putExtra("shareUrl", shareUrl));
                                finish();
                                break;

                            case "2":
                                shareUrl = "http://admin.newsapp.example/phone/#/video?id=";
                                startActivity(new Intent(RecommendNewsDetailActivity.this, RecommendVideoDetailActivity.class)
                                        .putExtra("itemId", Integer.parseInt(response.recommendList.get(position).id))
                                        .putExtra("groupId", 2)
                                        .putExtra("type", 2)
                                        .putExtra("shareUrl", shareUrl));
                                finish();
                                break;

                            case "4":
                                shareUrl = "http://admin.newsapp.example/phone/#/article?id=";
                                startActivity(new Intent(RecommendNewsDetailActivity.this, RecommendVideoDetailActivity.class)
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
        } else {
            llRecomment.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(NewsDetailsBean.DataBeanX.DataBean response, final LoadWebListener listener) {

        // Stored before the page loads so that onPageFinished can reach the listener.
        mWebListener = listener;
        tvTitle.setText(response.consultName);
        tvTime.setText(NewDateUtil.getTimes(response.createTime));
        tvAuthor.setText(response.consultAuthorName);
        Glide.with(this).load(response.consultImg).into(imgContent);

        WebSettings webSettings = webView.getSettings();
        // JavaScript has to be on because addJs injects script that calls back into the picBridge
        // interface.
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
        webSettings.setSavePassword(true); // save the password in web form
        webSettings.setGeolocationEnabled(true);

        webSettings.setDomStorageEnabled(true);
        //启动javascript脚本
        webSettings.setJavaScriptEnabled(true);
        //不使用缓存
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);
        //缩放按钮
        webSettings.setBuiltInZoomControls(false);
        webSettings.setBlockNetworkImage(false); // 解决图片不显示

        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        // 设置页面适应手机屏幕大小
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);

        //是否支持访问文件
        webSettings.setAllowFileAccess(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setDrawingCacheEnabled(true);

        // Added on every initWebView call; on each layout pass it searches the whole window for
        // views whose text contains the fixed label and hides only the first one found.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {

                //隐藏带有“QQ浏览器”文字的视图
                ArrayList<View> outView = new ArrayList<>();
                getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器",
                        View.FIND_VIEWS_WITH_TEXT);
                if (outView.size() > 0) {
                    outView.get(0).setVisibility(View.GONE);
                }
            }
        });

        mWebListener = listener;
        // Registered before the page is loaded so that window.picBridge exists when addJs runs its
        // script after the page finishes.
        webView.addJavascriptInterface(new ShowPicRelation(this), "picBridge");
        // Wrapper that pins the page width to the device width with user scaling off, and uses CSS
        // to force every image to full width with proportional height.
        String htmlPart1 = "<!DOCTYPE HTML html>\n" +
                "<head><meta charset=\"utf-8\"/>\n" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, user-scalable=no\"/>\n" +
                "</head>\n" +
                "<body>\n" +
                "<style> \n" +
                "img{width:" + "100%!important;" + "height:" + "auto!important}\n" +
                " </style>";

        String htmlPart2 = "</body></html>";

        // The item's body HTML is inserted unchanged between the two halves of the wrapper.
        String html = htmlPart1 + response.consultDetail + htmlPart2;

        Log.d(TAG, "initWebView: --------------" + response.consultDetail);
        // Loaded as inline data with no base URL, so relative links inside the body have nothing
        // to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

        // When the page finishes, the image script is injected first and the listener is notified
        // afterwards.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                //在页面加载结束时调用，实现Js代码
                addJs(view);
                if (mWebListener != null) {
                    mWebListener.onLoadFinished();
                }
            }
        });
    }

    /**
     * Injects a script that joins every img src with ";" (images a.jpg and b.jpg give
     * "a.jpg;b.jpg;", trailing separator included), passes that string to picBridge.getImgArray,
     * and makes a click on each image call picBridge.openImg with its own src.
     */
    private void addJs(WebView wv) {
        wv.loadUrl("javascript:(function  pic(){"
                + "var imgList = \"\";"
                + "var imgs = document.getElementsByTagName(\"img\");"
                //获取所有图片，返回一个类数组集合
                + "for(var i=0;i<imgs.length;i++){"
                + "var img = imgs[i];"//遍历图片
                + "imgList = imgList + img.src +\";\";"//获取所有图片的src
                + "img.onclick = function(){"//为图片添加点击事件
                + "window.picBridge.openImg(this.src);"//调用的java代码
                + "}"
                + "}"
                + "window.picBridge.getImgArray(imgList);"
                //调用java代码，实参为所有图片的src的”;”拼接的字符串
                + "})()");
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Accepts both the send action set in bindViews and an unspecified action; the method
        // returns true in every case, so the key event is always consumed.
        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEND) {

            if (SharePreferenceUtil.isLogin()) {
                //评论开始
                Utils.hideKeyboard(commentRecyclerView);
                //判断评论字数是否超过200   逻辑判断完毕后
                if (writeCommentLayout.getText().toString().trim().length() > 200) {
                    ToastUtils.showToast("抱歉，评论字数不能超过200");
                } else if (writeCommentLayout.getText().toString().trim().length() < 1) {
                    ToastUtils.showToast("抱歉，内容不能为空");
                } else {
                    //调接口
                    inserComment();
                    writeCommentLayout.setText("");
                }
            } else {
                // Users who are not logged in are sent to RegisterActivity instead of posting.
                startActivity(new Intent(this, RegisterActivity.class));
                ToastUtils.showToast("来分享一下你想说的吧");
            }
        }
        return true;
    }

    /**
     * 发表评论
     */
    private void inserComment() {
        // Uses commentId and commentType, which were read from the same extras as the detail id
        // and type.
        mvpPresenter.inserNewsDetailsComment(commentId, commentType, writeCommentLayout.getText().toString().trim());
    }

    @Override
    public void onClick(View v) {

    }

    private void getRequest() {
        // Each call builds a fresh presenter whose anonymous view handles only comment results and
        // errors. The page field is read when the response arrives, not when the request was sent.
        new NewsDetailPresenter(new INewsDetailView() {
            @Override
            public void onGetNewsDetailsSuccess(NewsDetailsBean.DataBeanX.DataBean response) {

            }

            @Override
            public void onGetNewsDetailsAdvSuccess(List<AdvBean.DataBeanX.DataBean> response) {

            }

            @Override
            public void onGetNewsCommentSuccess(List<CommentBean.DataBeanX.DataBean> response) {
                if (response != null) {
                    // Comments are appended before the empty check, so the empty text shows only
                    // while nothing at all has been received.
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
                    // Page 1 replaces the adapter's data; later pages are appended to it.
                    if (page == 1) {
                        mCommentAdapter.setNewData(response);
                    } else {
                        mCommentAdapter.addData(response);
                    }
                    // A page shorter than PAGE_SIZE marks the end: 7 comments call loadMoreEnd,
                    // while exactly 10 call loadMoreComplete and leave loading open.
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
                // Stepping the page back means the next loadMore asks for the failed page again: a
                // failure on page 3 leaves page at 2, and the next loadMore requests 3.
                page--;
                mCommentAdapter.loadMoreFail();
            }
        }).getNewsDetailsComment(detailId, detailType, page);
    }

    private void initAdapter() {
        mCommentAdapter = new CommentAdapter();
        // Registers this activity for load-more, but onLoadMoreRequested is empty, so further
        // pages come only from the scroll listener.
        mCommentAdapter.setOnLoadMoreListener(this, commentRecyclerView);
        commentRecyclerView.setNestedScrollingEnabled(false);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(RecommendNewsDetailActivity.this));
        commentRecyclerView.setAdapter(mCommentAdapter);

        getRequest();
    }

    private void loadMore() {
        // The page is advanced before requesting; a failure undoes it in the error callback.
        page += 1;
        getRequest();
    }

    @Override
    public void onRefresh() {
        page = 1;
        //下拉刷新时禁止加载
        mCommentAdapter.setEnableLoadMore(false);
        getRequest();
    }

    @Override
    public void onLoadMoreRequested() {
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // Each share callback closes the progress dialog and forwards the result through UIHandler
        // with arg1 set to 1 for success, 2 for error or 3 for cancel; handleMessage turns these
        // into toasts.
        if (customProgressDialog.isShowing()) customProgressDialog.dismiss();
        Message message = new Message();
        message.arg1 = 1;
        message.obj = platform;
        UIHandler.sendMessage(message, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        if (customProgressDialog.isShowing()) customProgressDialog.dismiss();
        Message message = new Message();
        message.arg1 = 2;
        message.obj = platform;
        UIHandler.sendMessage(message, this);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (customProgressDialog.isShowing()) customProgressDialog.dismiss();
        Message message = new Message();
        message.arg1 = 3;
        message.obj = platform;
        UIHandler.sendMessage(message, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1:
                ToastUtils.showToast("分享成功");
                break;
            case 2:
                ToastUtils.showToast("分享失败");
                break;
            case 3:
                ToastUtils.showToast("分享取消");
                break;
        }
        // Returns false, so the message is not reported as handled after its toast is shown.
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected void onPause() {
        // The banner is stopped before pausing; the web view's onPause is called through
        // reflection, and any lookup or invocation failure is only printed.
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
        // The timer is destroyed before mHandler is cleared, because a tick that ran after the
        // handler was nulled would throw in sendMessage.
        destroyTimer();

        if (mHandler != null) {
            mHandler.removeMessages(WHAT);
            mHandler = null;
        }
        if (webView != null) {
            // The web view is emptied and its history cleared, then detached from its parent
            // before destroy is called, and the field is nulled so later code skips it.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        bannerView.stop();
        // ButterKnife is unbound last, after the bound views above have been used.
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * 初始化定时器
     */
    public void initTimer(final int time) {
        // Only creates the task and the Timer; nothing runs until the caller schedules the task,
        // as processLogic does when the login checks pass.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (curTime == 0) {
                    curTime = time * 1000;
                } else {
                    curTime -= 1000;
                }
                Message message = new Message();
                message.what = WHAT;
                message.obj = curTime;
                mHandler.sendMessage(message);

            }
        };
        //初始化定时器
        mTimer = new Timer();

    }

    /**
     * 销毁定时器
     */
    public void destroyTimer() {

        // Cancels and clears both the Timer and the task; the null checks make repeated calls
        // harmless.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Callback fired from onPageFinished once the detail page has loaded and the image script has
     * been injected.
     */
    public interface LoadWebListener {
        void onLoadFinished();
    }
}
