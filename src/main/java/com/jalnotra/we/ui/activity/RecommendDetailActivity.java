/*
 * Shows a detail page for one recommended item and its comments. It reads the item id, group and
 * share base from the launching Intent, then asks the presenter for the detail and an ad list. It
 * fills a header, a WebView body, a recommendation list and a vertical ad banner from the
 * INewsDetailView callbacks that the activity implements. Comment pages come from a separate
 * presenter bound to an anonymous view, sharing the page counter and comment adapter with refresh,
 * scroll-to-bottom paging and the re-fetch after posting. Share results pass from the
 * PlatformActionListener callbacks through UIHandler to handleMessage, which shows one toast per
 * outcome.
 */
package com.jalnotra.we.ui.activity;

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
import android.webkit.WebView;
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
import com.dou361.statusbar.StatusBarUtil;
import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.bean.AdvBean;
import com.jalnotra.we.bean.CommentBean;
import com.jalnotra.we.bean.InserCommentBean;
import com.jalnotra.we.bean.NewsDetailsBean;
import com.jalnotra.we.bean.RecordEffectivieTimesBean;
import com.jalnotra.we.presenter.NewsDetailPresenter;
import com.jalnotra.we.ui.adapter.CommentAdapter;
import com.jalnotra.we.ui.adapter.NewsDetailsAdvAdapter;
import com.jalnotra.we.ui.adapter.NewsDetailsRecommendAdapter;
import com.jalnotra.we.ui.dialog.CustomProgressDialog;
import com.jalnotra.we.ui.dialog.LoginDialog;
import com.jalnotra.we.ui.dialog.ShareDialog;
import com.jalnotra.we.ui.view.LoadingFlashView;
import com.jalnotra.we.utils.NewDateUtil;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.utils.ShareSDKUtils;
import com.jalnotra.we.utils.ToastUtils;
import com.jalnotra.we.utils.Utils;
import com.jalnotra.we.view.INewsDetailView;
import com.mob.tools.utils.UIHandler;
import com.taobao.library.VerticalBannerView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own MVP view, editor-action listener, share listener and message callback, so the
 * callbacks below all run against this one instance's fields.
 */
public class RecommendDetailActivity extends BaseMvpActivity<NewsDetailPresenter> implements INewsDetailView, View.OnClickListener, TextView.OnEditorActionListener, PlatformActionListener, Handler.Callback, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "NewsDetailActivity";
    /**
     * Holds the recommendation list adapter, created only in initRecmmend once a detail response
     * with at least one recommendation arrives.
     */
    protected BaseQuickAdapter mAdapter;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tool_bar)
    LinearLayout toolBar;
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
    @BindView(R.id.share_btn)
    ImageView shareBtn;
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
    @BindView(R.id.tv_recommended)
    TextView tvRecommended;
    @BindView(R.id.recyclerView)
    RecyclerView recommendRecyclerView;
    @BindView(R.id.action_favor)
    ImageView actionFavor;
    @BindView(R.id.action_repost)
    ImageView actionRepost;
    @BindView(R.id.action_view_up)
    ImageView actionViewUp;
    @BindView(R.id.action_view_comment)
    ImageView actionViewComment;
    @BindView(R.id.action_comment_count)
    TextView actionCommentCount;
    @BindView(R.id.view_comment_layout)
    FrameLayout viewCommentLayout;
    @BindView(R.id.write_comment_layout)
    EditText writeCommentLayout;
    @BindView(R.id.action_commont_layout)
    FrameLayout actionCommontLayout;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    @BindView(R.id.comment_recyclerView)
    RecyclerView commentRecyclerView;
    @BindView(R.id.swl)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rl_loading)
    RelativeLayout mLoadingView;
    @BindView(R.id.rl_tool_bar)
    RelativeLayout rlToolBar;
    @BindView(R.id.bannerView)
    VerticalBannerView bannerView;
    @BindView(R.id.tv_comment_empty)
    TextView tvCommentEmpty;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.ll_recomment)
    LinearLayout llRecomment;
    /**
     * Receives every comment page: setNewData for page 1, addData for later pages; created in
     * initAdapter.
     */
    private CommentAdapter mCommentAdapter;

    /**
     * Grows by each non-null comment page received and is never trimmed here; it is read only to
     * decide whether the empty-comments hint is visible.
     */
    private List<CommentBean.DataBeanX.DataBean> mCommentData = new ArrayList<>();
    /**
     * One-based comment page number. loadMore raises it, onRefresh and a successful post reset it
     * to 1, and a failed request lowers it again.
     */
    private int page = 1;
    private static final int PAGE_SIZE = 10;
    /**
     * Stays null until onGetNewsDetailsSuccess gets a non-null response; onViewClicked ignores
     * every share click while it is null.
     */
    private NewsDetailsBean.DataBeanX.DataBean mData;
    /**
     * Base of the shared link, to which mData.id is appended; it starts from the Intent extra and
     * is overwritten when a recommendation is picked.
     */
    private String shareUrl;
    private CustomProgressDialog customProgressDialog;
    private int id;
    /**
     * Holds the "groupId" extra and is passed with detailId to both the detail and the
     * comment-page requests.
     */
    private int detailType;
    /**
     * Reads the same two extras as detailId and detailType, but is used only when posting a
     * comment.
     */
    private int commentId;
    private int commentType;
    private int detailId;
    private int type;
    private View errorView;
    private Unbinder unbinder;
    private View notDataView;


    @Override
    protected void loadViewLayout() {
        // The layout must be inflated before ButterKnife.bind, or the @BindView fields would not
        // resolve; the returned Unbinder is released in onDestroy.
        setContentView(R.layout.activity_news_detail);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void bindViews() {
        setEnableSwipe(false);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.status_bar_color_white));
        // Missing extras fall back to 0 for both ids.
        detailId = getIntent().getIntExtra("itemId", 0);
        detailType = getIntent().getIntExtra("groupId", 0);
        shareUrl = getIntent().getStringExtra("shareUrl");

        commentId = getIntent().getIntExtra("itemId", 0);
        commentType = getIntent().getIntExtra("groupId", 0);

        // The list sits inside the NestedScrollView, so it hands scrolling to the outer view,
        // which also drives comment paging.
        recommendRecyclerView.setNestedScrollingEnabled(false);
        writeCommentLayout.setInputType(InputType.TYPE_CLASS_TEXT);//设置EditText的输入内容格式为“文本格式”
        // Makes the keyboard show Send, which onEditorAction matches.
        writeCommentLayout.setImeOptions(EditorInfo.IME_ACTION_SEND);
    }


    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: --------------");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // A fresh presenter bound to this activity is made only when the existing one has no view;
        // either branch runs getData exactly once.
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
            getData();
        } else {
            getData();
        }
        // initAdapter creates mCommentAdapter, which the comment callbacks touch, so it has to run
        // before any comment request can answer.
        initAdapter();
        getRequest();
        // The share buttons show this dialog, and the share listener callbacks dismiss it.
        customProgressDialog = new CustomProgressDialog(this, "正在启动分享");
        // 设置点击屏幕Dialog不消失
        customProgressDialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Starts the banner rotating as soon as its adapter is set; onPause and onDestroy stop it.
     */
    private void initAdv(List<AdvBean.DataBeanX.DataBean> news) {
        NewsDetailsAdvAdapter newsDetailsAdapter = new NewsDetailsAdvAdapter(mContext, news);
        bannerView.setAdapter(newsDetailsAdapter);
        bannerView.start();
    }

    /**
     * The loading view shown here is hidden again only by a non-null detail or comment response.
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
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected NewsDetailPresenter createPresenter() {
        return new NewsDetailPresenter(this);
    }

    /**
     * 请求资讯详情数据
     */

    @Override
    public void onGetNewsDetailsSuccess(NewsDetailsBean.DataBeanX.DataBean response) {
        // A null response keeps the loading view up and leaves mData null, so the share buttons
        // stay inert.
        if (response != null) {
            loadingView.setVisibility(View.GONE);
            mData = response;
            initWebView(response);
            initRecmmend(response);
        }
    }

    /**
     * 请求资讯详情广告数据
     */
    @Override
    public void onGetNewsDetailsAdvSuccess(List<AdvBean.DataBeanX.DataBean> news) {
        // An empty or null ad list leaves the banner without an adapter and never started.
        if (news != null) {
            if (news.size() >= 1) {
                initAdv(news);
            }
        }
    }

    /**
     * Only hides the loading view. The activity's own presenter is not asked for comments; comment
     * pages arrive through the anonymous view in getRequest.
     */
    @Override
    public void onGetNewsCommentSuccess(List<CommentBean.DataBeanX.DataBean> response) {
        if (response != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInserCommentSuccess(InserCommentBean.DataBeanX response) {
        // Success is decided by an exact match of response.context against one fixed server
        // message; any other text counts as failure. After one second, page is reset to 1 and the
        // first page is fetched again so the new comment can appear.
        if (response.context.equals("操作成功！")) {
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
    }

    /**
     * 推荐列表的请求及跳转
     */
    private void initRecmmend(NewsDetailsBean.DataBeanX.DataBean response) {
        // Hides the whole recommendation block when the list is null or empty.
        if (response.recommendList != null && response.recommendList.size() >= 1) {
            mAdapter = new NewsDetailsRecommendAdapter(response.getRecommendList());
            initCommonRecyclerView(mAdapter, null);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Items whose video string is empty open NewsDetailActivity; all others open
                    // RecommendVideoDetailActivity. Both branches pass the same extras.
                    if (response.recommendList.get(position).video.isEmpty()) {
                        //非视频内容跳转
                        Log.d(TAG, "onItemClick: ---------" + response.recommendList.get(position).id + "/" + detailType);
                        Log.d(TAG, "onItemClick: ---------" + shareUrl);
                        // Only types "1", "2" and "4" are handled: each sets groupId to that
                        // number and shareUrl to the matching base, then finishes this page. Any
                        // other type does nothing. Integer.parseInt throws NumberFormatException
                        // if the item id is not a decimal integer.
                        switch (response.recommendList.get(position).recommendType) {
                            case "1":
                                shareUrl = "http://admin.sportsapp.example/phone/#/consult?id=";
                                startActivity(new Intent(RecommendDetailActivity.this, NewsDetailActivity.class).putExtra("itemId", Integer.parseInt(response.recommendList.get(position).id)).putExtra("groupId", 1).putExtra("shareUrl", shareUrl));
                                RecommendDetailActivity.this.finish();
                                break;
                            case "2":
                                shareUrl = "http://admin.sportsapp.example/phone/#/video?id=";
                                startActivity(new Intent(RecommendDetailActivity.this, NewsDetailActivity.class).putExtra("itemId", Integer.parseInt(response.recommendList.get(position).id)).putExtra("groupId", 2).putExtra("shareUrl", shareUrl));
                                RecommendDetailActivity.this.finish();
                                break;
                            case "4":
                                shareUrl = "http://admin.sportsapp.example/phone/#/article?id=";
                                startActivity(new Intent(RecommendDetailActivity.this, NewsDetailActivity.class).putExtra("itemId", Integer.parseInt(response.recommendList.get(position).id)).putExtra("groupId", 4).putExtra("shareUrl", shareUrl));
                                RecommendDetailActivity.this.finish();
                                break;
                        }

                    } else {
                        //视频内容跳转视频播放页
                        switch (response.recommendList.get(position).recommendType) {
                            case "1":
                                shareUrl = "http://admin.sportsapp.example/phone/#/consult?id=";
                                startActivity(new Intent(RecommendDetailActivity.this, RecommendVideoDetailActivity.class)
                                        .putExtra("itemId", Integer.parseInt(response.recommendList.get(position).id))
                                        .putExtra("groupId", 1)
                                        .putExtra("shareUrl", shareUrl));
                                RecommendDetailActivity.this.finish();
                                break;
                            case "2":
                                shareUrl = "http://admin.sportsapp.example/phone/#/video?id=";
                                startActivity(new Intent(RecommendDetailActivity.this, RecommendVideoDetailActivity.class)
                                        .putExtra("itemId", Integer.parseInt(response.recommendList.get(position).id))
                                        .putExtra("groupId", 2)
                                        .putExtra("shareUrl", shareUrl));
                                RecommendDetailActivity.this.finish();

                                break;
                            case "4":
                                shareUrl = "http://admin.sportsapp.example/phone/#/article?id=";
                                startActivity(new Intent(RecommendDetailActivity.this, RecommendVideoDetailActivity.class)
                                        .putExtra("itemId", Integer.parseInt(response.recommendList.get(position).id))
                                        .putExtra("groupId", 4)
                                        .putExtra("shareUrl", shareUrl));
                                RecommendDetailActivity.this.finish();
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
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Fills the title, time, author and header image, then loads the body HTML into the WebView.
     */
    private void initWebView(NewsDetailsBean.DataBeanX.DataBean response) {
        tvTitle.setText(response.consultName);
        tvTime.setText(NewDateUtil.getTimes(response.createTime));
        tvAuthor.setText("来源： " + response.consultAuthorName);
        Glide.with(this).load(response.consultImg).into(imgContent);
        webView.getSettings().setJavaScriptEnabled(true);
        String html = response.consultDetail;

        // Adds sizing attributes to every img tag so pictures follow the WebView width; for
        // example <img src="a.png"> becomes <img height="auto"; width="100%" src="a.png">.
        html = html.replace("<img", "<img height=\"auto\"; width=\"100%\"");
        // The fragment is wrapped in html and head tags and loaded with a null base URL as UTF-8
        // text.
        webView.loadDataWithBaseURL(null, "<html><head></head>" + html + "</html>", "text/html", "utf-8", null);

    }


    /**
     * Errors from the activity's own presenter are ignored, so the loading view stays on screen
     * after a failed detail request.
     */
    @Override
    public void onError() {

    }

    @Override
    public void onRecordEffectiveTimesSuccess(RecordEffectivieTimesBean.DataBeanX.DataBean response) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Log.d(TAG, "onEditorAction: ----------" + actionId);
        // IME_NULL comes, for example, from a hardware Enter key. IME_ACTION_SEND is set in
        // bindViews. Every action is consumed because the method returns true.
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEND) {
            // A user who is not logged in gets the LoginDialog activity and a toast, and the typed
            // text stays in the field.
            if (SharePreferenceUtil.isLogin()) {
                Utils.hideKeyboard(commentRecyclerView);
                Log.d(TAG, "onEditorAction: ---------------" + writeCommentLayout.getText().toString());
                // Both limits use the trimmed text: 200 characters pass and 201 are rejected, and
                // input of only spaces counts as empty.
                if (writeCommentLayout.getText().toString().trim().length() > 200) {
                    ToastUtils.showToast("抱歉，评论字数不能超过200");
                } else if (writeCommentLayout.getText().toString().trim().length() < 1) {
                    ToastUtils.showToast("抱歉，内容不能为空");
                } else {
                    inserComment();
                    // The field is cleared only after inserComment has read it; clearing first
                    // would send an empty string.
                    writeCommentLayout.setText("");
                }
            } else {
                mContext.startActivity(new Intent(mContext, LoginDialog.class));
                ToastUtils.showToast("来分享一下你想说的吧");
            }
        }
        return true;
    }


    /**
     * Posts the trimmed field text against commentId and commentType; the reply comes back in
     * onInserCommentSuccess.
     */
    private void inserComment() {
        mvpPresenter.inserNewsDetailsComment(commentId, commentType, writeCommentLayout.getText().toString().trim());
    }

    /**
     * Registered on the comment field in setListener but takes no action; sending goes through
     * onEditorAction instead.
     */
    @Override
    public void onClick(View v) {

    }


    /**
     * Each call builds a new presenter bound to an anonymous view, so only its onError and
     * onGetNewsCommentSuccess react, then requests the current page for detailId and detailType.
     */
    private void getRequest() {
        NewsDetailPresenter commentPresenter = new NewsDetailPresenter(new INewsDetailView() {


            @Override
            public void onError() {
                // Rolls page back, so the next scroll to the bottom asks for the same page again.
                // It also stops the refresh spinner and marks the adapter's load-more as failed.
                page--;
                swipeRefreshLayout.setRefreshing(false);
                mCommentAdapter.loadMoreFail();
            }


            @Override
            public void onGetNewsCommentSuccess(List<CommentBean.DataBeanX.DataBean> response) {
                if (response != null) {
                    // Every page is appended here, so the empty hint shows only while no comments
                    // at all have been received.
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

                    // Page 1 replaces the adapter's rows, which covers both refresh and the
                    // re-fetch after posting; later pages are appended.
                    if (page == 1) {
                        mCommentAdapter.setNewData(response);
                    } else {
                        mCommentAdapter.addData(response);
                    }
                    // A page of 10 or more keeps load-more open. A shorter or empty page ends it:
                    // for example, 7 comments lead to loadMoreEnd.
                    if (response == null || response.size() == 0) {
                        mCommentAdapter.loadMoreEnd();
                    } else if (response.size() >= 10) {
                        Log.d(TAG, "onGetHotNewsSuccess: ---------loadMoreComplete-------");
                        mCommentAdapter.loadMoreComplete();
                    } else {
                        mCommentAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onInserCommentSuccess(InserCommentBean.DataBeanX response) {

            }

            @Override
            public void onGetNewsDetailsSuccess(NewsDetailsBean.DataBeanX.DataBean response) {

            }

            @Override
            public void onGetNewsDetailsAdvSuccess(List<AdvBean.DataBeanX.DataBean> news) {

            }

            @Override
            public void onRecordEffectiveTimesSuccess(RecordEffectivieTimesBean.DataBeanX.DataBean response) {

            }
        });
        commentPresenter.getNewsDetailsComment(detailId, detailType, page);
    }


    /**
     * The adapter's load-more hook is attached, but onLoadMoreRequested is empty; paging is driven
     * by the scroll listener set below.
     */
    private void initAdapter() {
        mCommentAdapter = new CommentAdapter();
        mCommentAdapter.setOnLoadMoreListener(this, commentRecyclerView);
        commentRecyclerView.setNestedScrollingEnabled(false);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        commentRecyclerView.setAdapter(mCommentAdapter);
        getRequest();
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //当滑动到底部时继续请求下一页
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    loadMore();

                }

            }
        });


    }

    /**
     * The page is raised before the request; onError in getRequest lowers it again if the request
     * fails.
     */
    private void loadMore() {
        page++;
        getRequest();
    }


    /**
     * Turns the adapter's load-more off and asks again for page 1. The spinner is hidden at once
     * rather than when the response arrives.
     */
    @Override
    public void onRefresh() {
        page = 1;
        mCommentAdapter.setEnableLoadMore(false);
        getRequest();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Left empty, so the adapter's own load-more trigger fetches nothing.
     */
    @Override
    public void onLoadMoreRequested() {

    }


    /**
     * Each share callback dismisses the progress dialog and posts a Message through UIHandler with
     * this activity as callback; arg1 is 1 for success, 2 for error and 3 for cancel.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        customProgressDialog.dismiss();
        Message msg = new Message();
        msg.arg1 = 1;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        customProgressDialog.dismiss();
        Message msg = new Message();
        msg.arg1 = 2;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        customProgressDialog.dismiss();
        Message msg = new Message();
        msg.arg1 = 3;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);

    }

    /**
     * Maps arg1 codes 1, 2 and 3 to a toast each; other codes do nothing, and the method always
     * returns false.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.arg1) {
            case 1: {
                ToastUtils.showToast("分享成功");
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


    @OnClick({R.id.back_btn, R.id.share_btn, R.id.img_wechat_share, R.id.img_wechat_f_share, R.id.img_qq_share, R.id.img_qzone_share, R.id.img_weibo_share})
    public void onViewClicked(View view) {
        // Until the detail arrives, only the back button works.
        if (mData == null && view.getId() != R.id.back_btn) {
            return;
        }
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.img_qq_share:
                customProgressDialog.show();
                // The QQ and Qzone dialogs stay up until a listener callback dismisses them. Every
                // target links to shareUrl followed by mData.id.
                ShareSDKUtils.shareQQ(mData.consultName, "We体育，我们的体育Pa!爱你所爱，为激情打Call", mData.consultImg, shareUrl + mData.id, this);
                break;
            case R.id.img_qzone_share:
                customProgressDialog.show();
                ShareSDKUtils.shareQzone(mData.consultName, "We体育，我们的体育Pa!爱你所爱，为激情打Call", mData.consultImg, shareUrl + mData.id, this);
                break;
            case R.id.img_wechat_f_share:
                // Unlike QQ and Qzone, the two WeChat targets also close the dialog on a
                // one-second timer.
                customProgressDialog.show();
                //一秒之后取消正在启动分享弹窗，否则会一直存在
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        customProgressDialog.dismiss();
                    }
                }, 1000);
                ShareSDKUtils.shareWXM(mData.consultName, "We体育，我们的体育Pa!爱你所爱，为激情打Call", mData.consultImg, shareUrl + mData.id, this);
                break;
            case R.id.img_wechat_share:
                customProgressDialog.show();
                //一秒之后取消正在启动分享弹窗，否则会一直存在
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        customProgressDialog.dismiss();
                    }
                }, 1000);
                //分享微信好友
                ShareSDKUtils.shareWX(mData.consultName, "We体育，我们的体育Pa!爱你所爱，为激情打Call", mData.consultImg, shareUrl + mData.id, this);

                break;
            case R.id.img_weibo_share:
                customProgressDialog.show();
                // The Weibo call takes no description text, unlike the other targets.
                ShareSDKUtils.shareSina(mData.consultName, mData.consultImg, shareUrl + mData.id, this);
                break;
            case R.id.share_btn:
                // Opens ShareDialog as an activity, passing title, content, image and link as
                // extras instead of sharing directly.
                startActivity(new Intent(this, ShareDialog.class).putExtra("title", mData.consultName).putExtra("content", "We体育，我们的体育Pa!爱你所爱，为激情打Call").putExtra("imgUrl", mData.consultImg).putExtra("htmlUrl", shareUrl + mData.id));
                break;
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops banner rotation; nothing in this activity restarts it on resume.
        bannerView.stop();
        try {
            // Calls WebView.onPause through reflection; any lookup or invocation failure is
            // printed and otherwise ignored.
            final Method m = webView.getClass().getMethod("onPause");
            m.invoke(webView, (Object[]) null);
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
        // Blanks the page and clears history, then removes the WebView from its parent before
        // destroy, since a WebView should be out of the view tree when destroyed. The field is
        // then nulled.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        swipeRefreshLayout.setRefreshing(false);
        bannerView.stop();
        // Views are unbound only after the last uses of swipeRefreshLayout and bannerView above,
        // and super.onDestroy runs last.
        unbinder.unbind();
        super.onDestroy();

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
