/*
 * Shows one video item's detail screen: it plays the video, lists recommended items, pages through
 * comments, posts new comments, and for a logged-in user with a stored phone number runs a
 * 30-second countdown that reports an effective view. loadViewLayout sets the layout and binds
 * views, bindViews reads the intent extras, and processLogic requests the detail, builds the
 * comment list and starts the countdown. The detail reaches onGetNewsDetailsSuccess through the
 * activity's own presenter, while each comment page comes back through a separate presenter built
 * in getRequest, keyed by the shared page field. The countdown runs on a Timer thread and reaches
 * the main thread as messages to mHandler.
 */
package com.jalnotra.we.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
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
import com.jalnotra.we.ui.activity.mine.RegisterActivity;
import com.jalnotra.we.ui.adapter.CommentAdapter;
import com.jalnotra.we.ui.adapter.NewsDetailsRecommendAdapter;
import com.jalnotra.we.ui.dialog.RewardDialog;
import com.jalnotra.we.ui.dialog.ShareDialog;
import com.jalnotra.we.ui.view.JZMediaIjkplayer;
import com.jalnotra.we.ui.view.JZVideoPlayerStandardShowShareButtonAfterFullscreen;
import com.jalnotra.we.ui.view.LoadingFlashView;
import com.jalnotra.we.utils.NewDateUtil;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.utils.TimeTools;
import com.jalnotra.we.utils.ToastUtils;
import com.jalnotra.we.utils.Utils;
import com.jalnotra.we.view.INewsDetailView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频详情
 */
public class RecommendVideoDetailActivity extends BaseMvpActivity<NewsDetailPresenter> implements INewsDetailView, View
        .OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener, BaseQuickAdapter
        .RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.back_btn)
    ImageView backBtn;
    /**
     * Set up in initVideo once the detail arrives, and set to null in onDestroy after all players
     * are released.
     */
    @BindView(R.id.videoPlayer)
    JZVideoPlayerStandard videoPlayer;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.tool_bar)
    LinearLayout toolBar;
    /**
     * Nested scrolling is turned off in bindViews, so the enclosing NestedScrollView scrolls both
     * lists as one page.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recommendRecyclerView;
    @BindView(R.id.comment_recyclerView)
    RecyclerView commentRecyclerView;

    @BindView(R.id.tv_recommended)
    TextView tvRecommended;
    @BindView(R.id.ll_recomment)
    LinearLayout llRecomment;


    @BindView(R.id.action_commont_layout)
    FrameLayout actionCommontLayout;
    @BindView(R.id.view_comment_layout)
    FrameLayout viewCommentLayout;
    @BindView(R.id.action_view_comment)
    ImageView actionViewComment;
    @BindView(R.id.action_comment_count)
    TextView actionCommentCount;
    @BindView(R.id.action_view_up)
    ImageView actionViewUp;
    @BindView(R.id.action_favor)
    ImageView actionFavor;
    @BindView(R.id.action_repost)
    ImageView actionRepost;
    /**
     * Made visible when the accumulated comment list is empty, and hidden otherwise.
     */
    @BindView(R.id.tv_comment_empty)
    TextView tvCommentEmpty;
    /**
     * Shown in processLogic and hidden only when a non-null detail arrives, so a null detail or an
     * error leaves it showing.
     */
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    /**
     * Single-line text box with a Send action; onEditorAction submits its trimmed text as a
     * comment.
     */
    @BindView(R.id.write_comment_layout)
    EditText writeCommentLayout;
    @BindView(R.id.rl_video_player)
    RelativeLayout rlVideoPlayer;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;



    private static final String TAG = "VideoDetailActivity";

    /**
     * Adapter for recommended items, created only when the detail carries a non-empty
     * recommendList.
     */
    protected BaseQuickAdapter mAdapter;
    private CommentAdapter mCommentAdapter;
    /**
     * Each non-null comment page is appended here; the emptiness of this list, not of the adapter,
     * drives tvCommentEmpty.
     */
    private List<CommentBean.DataBeanX.DataBean> mCommentData = new ArrayList<>();

    private int id;
    /**
     * Detail set by onGetNewsDetailsSuccess and read by the share button for its title, image and
     * id.
     */
    private NewsDetailsBean.DataBeanX.DataBean mData;
    /**
     * Read from the "itemId" and "groupId" extras, defaulting to 0. Together with detailType it
     * keys the detail, comment and insert requests.
     */
    private int detailId;
    private int detailType;
    /**
     * Link prefix to which an item id is appended; it is reassigned on recommendation clicks and
     * by the share button.
     */
    private String shareUrl;
    /**
     * Read from the "type" extra and forwarded unchanged to the share screen.
     */
    private int type;

    private Unbinder unbinder;

    /**
     * Created by initTimer, and cancelled either when the countdown reaches zero or in
     * destroyTimer.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * One-based comment page shared by getRequest, loadMore, onRefresh and the comment-insert
     * callback.
     */
    private int page=1;
    /**
     * A page with fewer items than this marks the end of the comments.
     */
    private static final int PAGE_SIZE=10;//默认为10

    /**
     * Message code the timer task sends and mHandler matches.
     */
    private static final int WHAT=101;

    //有效阅读计时，单位秒
    private static final int MAX_TIME=30;
    /**
     * Remaining countdown in milliseconds; 0 also means "not started", so the first tick loads
     * MAX_TIME * 1000.
     */
    private long curTime=0;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_video_detail);
        // Sets the player library's media engine, which is shared by every player, before any
        // player is set up.
        JZVideoPlayer.setMediaInterface(new JZMediaIjkplayer());
        // Binding must follow setContentView because ButterKnife finds the views in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void bindViews() {
        setEnableSwipe(false);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.transparent));

        detailId = getIntent().getIntExtra("itemId", 0);
        detailType = getIntent().getIntExtra("groupId", 0);
        shareUrl = getIntent().getStringExtra("shareUrl");
        type = getIntent().getIntExtra("type", 0);
        recommendRecyclerView.setNestedScrollingEnabled(false);
        commentRecyclerView.setNestedScrollingEnabled(false);

        writeCommentLayout.setInputType(InputType.TYPE_CLASS_TEXT);
        writeCommentLayout.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Kept unclickable until the detail arrives, because the share handler dereferences mData.
        shareBtn.setClickable(false);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        // Recreates the presenter when it has no view attached; both branches then request the
        // detail.
        if (mvpPresenter.mvpView==null) {
            mvpPresenter = createPresenter();
            getData();
        }else {
            getData();
        }
        // The comment adapter must exist before any comment response arrives, because the callback
        // built in getRequest writes into it.
        initAdapter();
        getRequest();

        // The countdown runs only for a logged-in user with a non-empty stored phone number. It
        // ticks immediately and then every 1000 ms.
        if (SharePreferenceUtil.isLogin()&&!(SharePreferenceUtil.getStringSP("loginPhoneNumber","").isEmpty())){
            initTimer(MAX_TIME);
            mTimer.schedule(mTimerTask,0,1000);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The result comes back asynchronously through onGetNewsDetailsSuccess.
     */
    private void getData() {
        mvpPresenter.getNewsDetail(detailId, detailType);
    }

    @Override
    protected void setListener() {
        writeCommentLayout.setOnClickListener(this);
        writeCommentLayout.setOnFocusChangeListener(this);
        writeCommentLayout.setOnEditorActionListener(this);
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
            mData = response;
            initVideo(response);
            initRecmmend(response);
            shareBtn.setClickable(true);
        }
    }

    @Override
    public void onGetNewsDetailsAdvSuccess(List<AdvBean.DataBeanX.DataBean> response) {

    }

    @Override
    public void onGetNewsCommentSuccess(List<CommentBean.DataBeanX.DataBean> response) {

    }

    @Override
    public void onInserCommentSuccess(InserCommentBean.DataBeanX response) {
        if (response != null) {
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
            if (response!=null){
                if (response.getHasReadTask().equals("0")){

                }else {
                    RewardDialog rewardDialog = new RewardDialog(this,response);
                    rewardDialog.show();
                }
            }

    }

    /**
     * Fills the title and formatted time, then sets the player up in normal window mode with an
     * empty title. The thumbnail is loaded without the memory cache, center-cropped with 10-pixel
     * rounded corners, and playback starts at once. Title, image and full link (shareUrl plus the
     * item id) are saved in preferences under the fullShare_ keys.
     */
    private void initVideo(NewsDetailsBean.DataBeanX.DataBean response) {
        tvTitle.setText(response.consultName);
        tvTime.setText(NewDateUtil.getTimes(response.createTime));
        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.setUp(response.video, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
        // These orientation fields are static, so they apply to every player; onPause changes the
        // fullscreen value to SCREEN_ORIENTATION_SENSOR.
        JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .transforms(new CenterCrop(), new RoundedCorners(10))
                .placeholder(R.color.ssxinbaise4_press);
        Glide.with(mContext).load(response.consultImg).apply(options).into(videoPlayer.thumbImageView);
        videoPlayer.startVideo();

        Logger.d("initVideo: ----------" + response.consultImg);
        SharePreferenceUtil.setStringSP("fullShare_title", response.consultName);
        SharePreferenceUtil.setStringSP("fullShare_imgUrl", response.consultImg);
        SharePreferenceUtil.setStringSP("fullShare_htmlUrl", shareUrl + response.id);
    }


    /**
     * Hides the whole recommendation block when the list is null or empty. Otherwise, clicking an
     * item opens another detail screen and finishes this one, so the new screen replaces this one.
     */
    private void initRecmmend(final NewsDetailsBean.DataBeanX.DataBean response) {
        if (response.recommendList==null||response.recommendList.size()<1){
            llRecomment.setVisibility(View.GONE);
            return;
        }
        mAdapter = new NewsDetailsRecommendAdapter(response.getRecommendList());
        initCommonRecyclerView(mAdapter, null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Logger.d(TAG, "onItemClick: ---------type-------" + response.recommendList.get
                        (position).recommendType);
                // An empty video field routes by recommendType: "1" and "4" open
                // RecommendNewsDetailActivity, and "2" opens NewsDetailActivity. A non-empty field
                // opens VideoDetailActivity for each of these types. Any other type does nothing.
                if (response.recommendList.get(position).video.isEmpty()) {
                    //非视频封面
                    Logger.d(TAG, "onItemClick: ---------" + response.recommendList.get(position).id + "/" +
                            detailType);
                    Logger.d(TAG, "onItemClick: ---------" + shareUrl);
                    switch (response.recommendList.get(position).recommendType) {
                        case "1":
                            // The shareUrl field is overwritten before being passed along, so the
                            // link prefix depends on the clicked item's recommendType. groupId and
                            // type are set to that same type number.
                            shareUrl = "http://admin.media.example/phone/#/consult?id=";
                            // The item's string id goes through Integer.parseInt, so a non-numeric
                            // id throws NumberFormatException.
                            startActivity(new Intent(RecommendVideoDetailActivity.this, RecommendNewsDetailActivity
                                    .class).putExtra("itemId", Integer.parseInt(response.recommendList.get
                                    (position).id)).putExtra("groupId", 1).putExtra("type", 1)
                                    .putExtra("shareUrl", shareUrl));
                            finish();
                            break;
                        case "2":
                            shareUrl = "http://admin.media.example/phone/#/video?id=";
                            startActivity(new Intent(RecommendVideoDetailActivity.this,
                                    NewsDetailActivity.class).putExtra("itemId", Integer.parseInt
                                    (response.recommendList.get(position).id)).putExtra("groupId",
                                    2).putExtra("type", 2).putExtra("shareUrl", shareUrl));
                            finish();
                            break;
                        case "4":
                            shareUrl = "http://admin.media.example/phone/#/article?id=";
                            startActivity(new Intent(RecommendVideoDetailActivity.this,
                                    RecommendNewsDetailActivity.class).putExtra("itemId", Integer
                                    .parseInt(response.recommendList.get(position).id)).putExtra
                                    ("groupId", 4).putExtra("type", 4).putExtra("shareUrl",
                                    shareUrl));
                            finish();
                            break;
                        default:
                            break;
                    }
                }else {

                    switch (response.recommendList.get(position).recommendType) {
                        case "1":
                            shareUrl = "http://admin.media.example/phone/#/consult?id=";
                            startActivity(new Intent(RecommendVideoDetailActivity.this, VideoDetailActivity.class)
                                    .putExtra("itemId", Integer.parseInt(response.recommendList.get
                                            (position).id)).putExtra("groupId", 1).putExtra("type", 1)
                                    .putExtra("shareUrl", shareUrl));
                            finish();
                            break;
                        case "2":
                            shareUrl = "http://admin.media.example/phone/#/video?id=";
                            startActivity(new Intent(RecommendVideoDetailActivity.this,
                                    VideoDetailActivity.class).putExtra("itemId", Integer.parseInt
                                    (response.recommendList.get(position).id)).putExtra("groupId",
                                    2).putExtra("type", 2).putExtra("shareUrl", shareUrl));
                            finish();
                            break;
                        case "4":
                            shareUrl = "http://admin.media.example/phone/#/article?id=";
                            startActivity(new Intent(RecommendVideoDetailActivity.this,
                                    VideoDetailActivity.class).putExtra("itemId", Integer
                                    .parseInt(response.recommendList.get(position).id)).putExtra
                                    ("groupId", 4).putExtra("type", 4).putExtra("shareUrl",
                                    shareUrl));
                            finish();
                            break;
                        default:
                            break;
                    }
                }
            }



        });
    }

    @Override
    public void onError() {

    }


    /**
     * backPress returns true when the player handles Back itself, for example by leaving
     * fullscreen. Otherwise every player is released before the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (JZVideoPlayerStandard.backPress()) {
            return;
        }
        JZVideoPlayerStandard.releaseAllVideos();
        super.onBackPressed();
    }

    /**
     * Resets the shared orientation fields and pauses playback through the library before the
     * normal pause handling.
     */
    @Override
    protected void onPause() {
        JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        JZVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        JZVideoPlayerStandard.goOnPlayOnPause();
        super.onPause();
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * IME_NULL covers a hardware Enter key, and IME_ACTION_SEND covers the keyboard's Send button.
     * Returning true consumes every action.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Log.d(TAG, "onEditorAction: ----------" + actionId);
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEND) {
            if (SharePreferenceUtil.isLogin()) {
                Utils.hideKeyboard(commentRecyclerView);
                Logger.d(TAG, "onEditorAction: ---------------" + writeCommentLayout.getText().toString());
                // The check uses trimmed length: over 200 characters or an empty result is
                // rejected. For example, "  hi  " trims to 2 characters and is sent as "hi".
                if (writeCommentLayout.getText().toString().trim().length()>200){
                    ToastUtils.showToast("抱歉，评论字数不能超过200");
                }else if (writeCommentLayout.getText().toString().trim().length()<1){
                    ToastUtils.showToast("抱歉，内容不能为空");
                }else {
                    // inserComment reads the box itself, so it must run before the text is
                    // cleared.
                    inserComment();
                    writeCommentLayout.setText("");
                }
            } else {
                // A user who is not logged in is sent to the registration screen, and nothing is
                // posted.
                startActivity(new Intent(this, RegisterActivity.class));
                ToastUtils.showToast("来分享一下你想说的吧");
            }
        }

        return true;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    /**
     * Sends the trimmed text under the same id and type as the detail; the result arrives in
     * onInserCommentSuccess.
     */
    private void inserComment() {
        mvpPresenter.inserNewsDetailsComment(detailId, detailType, writeCommentLayout.getText().toString().trim());
    }

    /**
     * write_comment_layout is bound here but falls through to default, so clicking the text box
     * does nothing in this handler.
     */
    @OnClick({R.id.back_btn, R.id.share_btn,R.id.write_comment_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.share_btn:
                // When the prefix is the video one, it is swapped for the consult prefix before
                // the link is built. The swap persists in the field, so later shares also use the
                // consult prefix.
                if (shareUrl.equals("http://admin.media.example/phone/#/video?id=")) {
                    shareUrl = "http://admin.media.example/phone/#/consult?id=";
                    startActivity(new Intent(this, ShareDialog.class).putExtra("title", mData.consultName)
                            .putExtra("content", "We体育，我们的体育Pa!爱你所爱，为激情打Call").putExtra("imgUrl", mData
                                    .consultImg).putExtra("htmlUrl", shareUrl + mData.id).putExtra("type", type));
                    break;
                }
                // Opens ShareDialog as an activity with the title, fixed content text, image, link
                // (prefix plus item id) and the type from the intent.
                startActivity(new Intent(this, ShareDialog.class).putExtra("title", mData.consultName)
                        .putExtra("content", "We体育，我们的体育Pa!爱你所爱，为激情打Call").putExtra("imgUrl", mData
                                .consultImg).putExtra("htmlUrl", shareUrl + mData.id).putExtra("type", type));

                break;
            default:
                break;
        }
    }

    /**
     * Wires load-more to the adapter and fetches comments. The scroll listener then requests the
     * next page on reaching the bottom.
     */
    private void initAdapter() {
        mCommentAdapter= new CommentAdapter();
        mCommentAdapter.setOnLoadMoreListener(this,commentRecyclerView);
        commentRecyclerView.setNestedScrollingEnabled(false);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        commentRecyclerView.setAdapter(mCommentAdapter);
        getRequest();
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Bottom means scrollY equals content height minus viewport height. For example,
                // 3000 px of content in an 1800 px view fires at scrollY 1200.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    loadMore();
                }
            }
        });
    }

    /**
     * Increments page before requesting, so getRequest fetches the following page.
     */
    private void loadMore(){
        page++;
        getRequest();

    }

    /**
     * Builds a new presenter on each call, with an anonymous view that handles only the comment
     * result and the error. The page value is read at call time.
     */
    private void getRequest(){
        NewsDetailPresenter newsDetailPresenter =new NewsDetailPresenter(new INewsDetailView() {
            @Override
            public void onGetNewsDetailsSuccess(NewsDetailsBean.DataBeanX.DataBean response) {
                //初始化没用到
            }

            @Override
            public void onGetNewsDetailsAdvSuccess(List<AdvBean.DataBeanX.DataBean> response) {

            }

            @Override
            public void onGetNewsCommentSuccess(List<CommentBean.DataBeanX.DataBean> response) {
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
                    // Page 1 replaces the adapter's data, and later pages append to it.
                    if (page==1){
                        mCommentAdapter.setNewData(response);
                    }else {
                        mCommentAdapter.addData(response);
                    }


                    // A short page ends loading: 7 items is fewer than 10, so it calls
                    // loadMoreEnd. Exactly 10 calls loadMoreComplete, and a later empty page ends
                    // it.
                    if (response==null||response.size()==0||response.size()<PAGE_SIZE){
                        mCommentAdapter.loadMoreEnd();
                    }else {
                        mCommentAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onInserCommentSuccess(InserCommentBean.DataBeanX response) {

            }

            @Override
            public void onRecordEffectiveTimesSuccess(RecordEffectivieTimesBean.DataBeanX.DataBean data) {

            }

            @Override
            public void onError() {

                // Marks the load as failed in the adapter, so the footer shows the failure state.
                mCommentAdapter.loadMoreFail();
            }
        });
        newsDetailPresenter.getNewsDetailsComment(detailId, detailType,page);
    }

    /**
     * Left empty: next pages are requested by the scroll listener in initAdapter, not by this
     * adapter callback.
     */
    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * Reloads the detail, resets to page 1 and disables the adapter's load-more before fetching
     * the first comment page.
     */
    @Override
    public void onRefresh() {
        getData();
        page = 1;
        mCommentAdapter.setEnableLoadMore(false);
        getRequest();
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped first, so no new tick messages are sent. Pending ones are then
        // removed and the handler is dropped.
        destroyTimer();
        if (mHandler!=null){
            mHandler.removeMessages(WHAT);
            mHandler=null;
        }

        JZVideoPlayerStandardShowShareButtonAfterFullscreen.releaseAllVideos();
        videoPlayer = null;
        // Views are unbound only after the players are released and before the base class is
        // destroyed.
        unbinder.unbind();
        super.onDestroy();

    }


    /**
     * Created on the main thread as the activity is built, so ticks from the Timer thread are
     * handled on the main thread.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT:
                    long sRecLen = (long) msg.obj;
                    Log.d(TAG, "handleMessage: --------"+TimeTools.getCountTimeByLong(sRecLen));
                    // When the count reaches zero, stops the timer, resets curTime and asks the
                    // presenter to record the effective time. The answer arrives in
                    // onRecordEffectiveTimesSuccess.
                    if(sRecLen <= 0) {
                        mTimer.cancel();
                        curTime=0;

                        mvpPresenter.recordEffectiveTimes();
                    }
            }
        }
    };

    /**
     * Creates the task and timer but does not schedule them; processLogic does that. With time 30,
     * the first tick sets 30000 ms and each later tick subtracts 1000, so the 31st tick, about 30
     * s in, posts 0.
     */
    public void initTimer(final int time){
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (curTime==0){
                    curTime=time*1000;
                }else {
                    curTime = curTime - 1000;
                }
                Message message = new Message();
                message.what = WHAT;
                // The long is boxed as a Long and unboxed by the cast in handleMessage.
                message.obj = curTime;
                mHandler.sendMessage(message);
            }
        };

        mTimer = new Timer();
    }


    /**
     * The null checks let this run when the countdown was never started, for example for a
     * logged-out user.
     */
    public void destroyTimer(){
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
