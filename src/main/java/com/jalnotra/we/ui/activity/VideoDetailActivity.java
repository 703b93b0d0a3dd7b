/*
 * Shows one video item: it loads the item's detail through the presenter, plays it in an inline
 * player, lists recommended items, and shows a paged comment list that accepts new comments from
 * the keyboard's send action. processLogic requests the detail, sets up the comment adapter and
 * fetches the first comment page. Comments come through a separate presenter whose callback
 * replaces or appends adapter data depending on the shared page counter at the time the response
 * arrives. Scrolling the outer NestedScrollView to its bottom raises that counter and fetches
 * again. For a logged-in user with a stored phone number, a Timer counts down 30 seconds and then,
 * through the main-thread Handler, asks the presenter to record an effective view, which can open
 * a reward dialog.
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

import cn.jzvd.JZVideoPlayerStandard;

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
import com.jalnotra.we.ui.activity.mine.RegisterActivity;
import com.jalnotra.we.ui.adapter.CommentAdapter;
import com.jalnotra.we.ui.adapter.NewsDetailsRecommendAdapter;
import com.jalnotra.we.ui.dialog.RewardDialog;
import com.jalnotra.we.ui.dialog.ShareDialog;
import com.jalnotra.we.ui.view.JZMediaIjkplayer;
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
 * Comment paging here is driven by the scroll listener set in initAdapter. The adapter's own
 * load-more callback, onLoadMoreRequested, does no fetching.
 */
public class VideoDetailActivity extends BaseMvpActivity<NewsDetailPresenter> implements INewsDetailView, View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    private Unbinder unbinder;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.tool_bar)
    LinearLayout toolBar;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    @BindView(R.id.action_view_up)
    ImageView actionViewUp;
    @BindView(R.id.action_view_comment)
    ImageView actionViewComment;
    @BindView(R.id.action_favor)
    ImageView actionFavor;
    @BindView(R.id.action_repost)
    ImageView actionRepost;
    @BindView(R.id.action_commont_layout)
    FrameLayout actionCommontLayout;
    @BindView(R.id.action_comment_count)
    TextView actionCommentCount;
    @BindView(R.id.view_comment_layout)
    FrameLayout viewCommentLayout;
    @BindView(R.id.tv_recommended)
    TextView tvRecommended;
    @BindView(R.id.recyclerView)
    RecyclerView recommendRecyclerView;
    @BindView(R.id.ll_recomment)
    LinearLayout llRecomment;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.write_comment_layout)
    EditText writeCommentLayout;
    @BindView(R.id.comment_recyclerView)
    RecyclerView commentRecyclerView;
    @BindView(R.id.videoPlayer)
    JZVideoPlayerStandard videoPlayer;
    @BindView(R.id.rl_video_player)
    RelativeLayout rlVideoPlayer;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_comment_empty)
    TextView tvCommentEmpty;
    /**
     * Every non-null comment page is appended here. Only its emptiness is read, to toggle
     * tvCommentEmpty; the adapter holds the list that is actually displayed.
     */
    private List<CommentBean.DataBeanX.DataBean> mCommentData = new ArrayList<>();

    /**
     * 相关新闻的适配器
     */
    protected BaseQuickAdapter mAdapter;
    /**
     * 评论适配器
     */
    private CommentAdapter mCommentAdapter;

    /**
     * Read from the "itemId" extra, with 0 as the default. Together with detailType it keys the
     * detail, comment and insert requests.
     */
    private int detailId;
    /**
     * Read from the "groupId" extra, with 0 as the default.
     */
    private int detailType;
    /**
     * Prefix to which an item id is appended to build a share link. It is reassigned by the share
     * button and by recommendation clicks.
     */
    private String shareUrl;//分享的链接
    /**
     * Passed unchanged to the share dialog as its "type" extra.
     */
    private int type;//分享的类型
    /**
     * Set only when a non-null detail arrives. The share button stays unclickable until then,
     * because the share handler dereferences this field.
     */
    private NewsDetailsBean.DataBeanX.DataBean mData;
    /**
     * 分页相关
     */
    private final static int PAGE_SIZE = 10;
    /**
     * One-based comment page. When a response arrives, 1 replaces the adapter contents and any
     * larger value appends to them.
     */
    private int page = 1;
    private int id;

    //视频播放次数计时


    private static final String TAG = "VideoDetailActivity";
    //等待时间
    private static final int MAX_TIME = 30;
    private static final int WHAT = 101;
    private TimerTask mTimerTask;
    private Timer mTimer;
    /**
     * Remaining countdown in milliseconds. A value of 0 means "not started", so the next timer
     * tick reloads it to the full length.
     */
    private long curTime = 0;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there.
     * The timer thread only posts values to it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT:
                    long sRecLen = (Long) msg.obj;
                    Log.d(TAG, "handleMessage: --------" + TimeTools.getCountTimeByLong(sRecLen));
                    // With MAX_TIME 30, the ticks post 30000, 29000, and so on down to 0. That
                    // value arrives on the 31st tick, about 30 seconds after scheduling, and
                    // triggers a single record request.
                    if (sRecLen <= 0) {
                        mTimer.cancel();
                        // Resetting to 0 makes the timer task reload the full length if a timer is
                        // started again.
                        curTime = 0;
                        mvpPresenter.recordEffectiveTimes();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void loadViewLayout() {
        // The layout must be set before ButterKnife binds, because binding looks up views by id in
        // the current content view.
        setContentView(R.layout.activity_video_detail);
        // Sets a static media interface, so it affects every JZ player in the process, not only
        // this screen's player.
        JZVideoPlayerStandard.setMediaInterface(new JZMediaIjkplayer());
        // The Unbinder is kept so that onDestroy can release the bindings.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void bindViews() {
        setEnableSwipe(false);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.transparent));
        // A missing extra yields 0 for the int ids; a missing "shareUrl" yields null.
        detailId = getIntent().getIntExtra("itemId", 0);
        detailType = getIntent().getIntExtra("groupId", 0);
        shareUrl = getIntent().getStringExtra("shareUrl");
        type = getIntent().getIntExtra("type", 0);
        // The lists sit inside a NestedScrollView, so their own nested scrolling is turned off and
        // the outer view does the scrolling.
        recommendRecyclerView.setNestedScrollingEnabled(false);
        commentRecyclerView.setNestedScrollingEnabled(false);
        writeCommentLayout.setInputType(InputType.TYPE_CLASS_TEXT);
        // The send action routes through onEditorAction, which validates and posts the comment.
        writeCommentLayout.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Re-enabled in onGetNewsDetailsSuccess once mData is set.
        shareBtn.setClickable(false);
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        // If the presenter has lost its view, a fresh presenter is built first. Both branches then
        // issue the same detail request.
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
            getData();
        } else {
            getData();
        }
        initAdapter();
        // Requests the comment page held in page, which is still 1 at this point.
        getRequest();

        // The effective-view countdown runs only when the user is logged in and a non-empty
        // "loginPhoneNumber" is stored. The first tick runs immediately and later ticks follow
        // every 1000 ms.
        if (SharePreferenceUtil.isLogin() && !SharePreferenceUtil.getStringSP("loginPhoneNumber", "").isEmpty()) {
            initTimer(MAX_TIME);
            mTimer.schedule(mTimerTask, 0, 1000);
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
        // A null detail leaves the loading view showing and the share button disabled.
        if (response != null) {
            loadingView.hideLoading();
            loadingView.setVisibility(View.GONE);
            mData = response;
            initVideo(response);
            // initRecmmend runs after initVideo, so the player is set up even if the
            // recommendation list is empty.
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
            // A code of 1 counts as success; any other code, or a null response, shows the failure
            // toast.
            if (response.getCode() == 1) {
                ToastUtils.showToast("评论发送成功");
                // After one second, page is reset to 1 so the refetched first page replaces the
                // adapter contents and the new comment can appear.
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
        // The reward dialog opens only when hasReadTask is not the string "0".
        if (response != null && !response.getHasReadTask().equals("0")) {
            RewardDialog rewardDialog = new RewardDialog(this, response);
            rewardDialog.show();
        }
    }

    private void initVideo(NewsDetailsBean.DataBeanX.DataBean response) {
        tvTitle.setText(response.consultName);
        tvTime.setText(NewDateUtil.getTimes(response.createTime));
        videoPlayer.setVisibility(View.VISIBLE);
        // The player is bound to the item's video URL in normal window mode with an empty title
        // and auto-started below.
        videoPlayer.setUp(response.video, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");

        // These static orientations apply to all JZ players. onPause changes the fullscreen
        // orientation to follow the sensor.
        JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        // Glide loads the item image into the player's thumbnail while the video is still
        // starting.
        Glide.with(mContext)
                .load(response.consultImg)
                .into(videoPlayer.thumbImageView);
        videoPlayer.startVideo();
        Logger.d("initVideo: ----------" + response.consultImg);

        // Title, image and full share link are written to shared preferences under "fullShare_*"
        // keys. The link is shareUrl plus the item id, so a prefix ending in "id=" with id 57
        // gives "...id=57".
        SharePreferenceUtil.setStringSP("fullShare_title", response.consultName);
        SharePreferenceUtil.setStringSP("fullShare_imgUrl", response.consultImg);
        SharePreferenceUtil.setStringSP("fullShare_htmlUrl", shareUrl + response.id);
    }


    /**
     * Builds the recommendation list when it has at least one item and hides the whole section
     * otherwise. A click opens the item and finishes this activity.
     */
    private void initRecmmend(NewsDetailsBean.DataBeanX.DataBean response) {
        // 相关新闻
        if (response.recommendList != null && response.recommendList.size() >= 1) {
            mAdapter = new NewsDetailsRecommendAdapter(response.getRecommendList());
            initCommonRecyclerView(mAdapter, null);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    Logger.d(TAG, "onItemClick: ---------type-------" + response.recommendList.get(position).recommendType);

                    // An item with an empty video field opens the news detail screen. Any other
                    // item opens the video detail screen.
                    if (response.recommendList.get(position).video.isEmpty()) {
                        Logger.d(TAG, "onItemClick: ---------" + response.recommendList.get(position).id + "/" + detailType);
                        Logger.d(TAG, "onItemClick: ---------" + shareUrl);
                        // For recommendType "1", "2" or "4", the same number becomes both
                        // "groupId" and "type", and a matching share prefix is chosen. The id
                        // string is parsed with Integer.parseInt, so a non-numeric id throws
                        // NumberFormatException.
                        switch (response.recommendList.get(position).recommendType) {
                            case "1":
                                // This activity's shareUrl is overwritten too, just before the
                                // activity finishes.
                                shareUrl = "http://admin.newsportal.example/phone/#/consult?id=";
                                startActivity(new Intent(VideoDetailActivity.this, RecommendNewsDetailActivity.class)
                                        .putExtra("itemId", Integer.parseInt(response.recommendList.get(position).id))
                                        .putExtra("groupId", 1)
                                        .putExtra("type", 1)
                                        .putExtra("shareUrl", shareUrl));
                                VideoDetailActivity.this.finish();
                                break;
                            case "2":
                                shareUrl = "http://admin.newsportal.example/phone/#/video?id=";
                                startActivity(new Intent(VideoDetailActivity.this, RecommendNewsDetailActivity.class)
                                        .putExtra("itemId", Integer.parseInt(response.recommendList.get(position).id))
                                        .putExtra("groupId", 2)
                                        .putExtra("type", 2)
                                        .putExtra("shareUrl", shareUrl));
                                VideoDetailActivity.this.finish();
                                break;
                            case "4":
                                shareUrl = "http://admin.newsportal.example/phone/#/article?id=";
                                startActivity(new Intent(VideoDetailActivity.this, RecommendNewsDetailActivity.class)
                                        .putExtra("itemId", Integer.parseInt(response.recommendList.get(position).id))
                                        .putExtra("groupId", 4)
                                        .putExtra("type", 4)
                                        .putExtra("shareUrl", shareUrl));
                                VideoDetailActivity.this.finish();
                                break;
                            // Any other recommendType does nothing: there is no navigation and
                            // this screen stays open.
                            default:
                                break;
                        }
                    } else {
                        switch (response.recommendList.get(position).recommendType) {
                            case "1":
                                shareUrl = "http://admin.newsportal.example/phone/#/consult?id=";
                                startActivity(new Intent(VideoDetailActivity.this, RecommendVideoDetailActivity.class)
                                        .putExtra("itemId", Integer.parseInt(response.recommendList.get(position).id))
                                        .putExtra("groupId", 1)
                                        .putExtra("type", 1)
                                        .putExtra("shareUrl", shareUrl));
                                VideoDetailActivity.this.finish();
                                break;
                            case "2":
                                shareUrl = "http://admin.newsportal.example/phone/#/video?id=";
                                startActivity(new Intent(VideoDetailActivity.this, RecommendVideoDetailActivity.class)
                                        .putExtra("itemId", Integer.parseInt(response.recommendList.get(position).id))
                                        .putExtra("groupId", 2)
                                        .putExtra("type", 2)
                                        .putExtra("shareUrl", shareUrl));
                                VideoDetailActivity.this.finish();
                                break;
                            case "4":
                                shareUrl = "http://admin.newsportal.example/phone/#/article?id=";
                                startActivity(new Intent(VideoDetailActivity.this, RecommendVideoDetailActivity.class)
                                        .putExtra("itemId", Integer.parseInt(response.recommendList.get(position).id))
                                        .putExtra("groupId", 4)
                                        .putExtra("type", 4)
                                        .putExtra("shareUrl", shareUrl));
                                VideoDetailActivity.this.finish();
                                break;
                            default:
                                break;
                        }
                    }


                }
            });
        } else {
            // Hides the heading and the list together when there are no recommendations.
            llRecomment.setVisibility(View.GONE);
        }
    }

    /**
     * 加载错误
     */
    @Override
    public void onError() {

    }


    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the press, for example to leave
        // fullscreen, so the activity stays open.
        if (JZVideoPlayerStandard.backPress()) {
            return;
        }
        // Releases playback before the activity closes.
        JZVideoPlayerStandard.releaseAllVideos();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Fullscreen now follows the device sensor instead of the landscape lock set in initVideo.
        JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        JZVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Pauses the playing video while the activity is in the background.
        JZVideoPlayerStandard.goOnPlayOnPause();
        super.onPause();
    }


    /**
     * back_btn finishes directly without going through onBackPressed, so the video is released
     * only later in onDestroy. The write_comment_layout id falls through to the default case.
     */
    @OnClick({R.id.back_btn, R.id.share_btn, R.id.write_comment_layout})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.share_btn:
                // When the prefix equals the video-page prefix, it is swapped for the consult
                // prefix. That swap persists in shareUrl, so later shares also use the consult
                // prefix.
                if (shareUrl.equals("http://admin.newsportal.example/phone/#/video?id=")) {
                    shareUrl = "http://admin.newsportal.example/phone/#/consult?id=";
                    // ShareDialog is started as an activity. Its link is the prefix plus mData.id,
                    // alongside the title, the fixed promotional text, the image and type.
                    startActivity(new Intent(VideoDetailActivity.this, ShareDialog.class).putExtra("title", mData.consultName).putExtra("content", "We体育，我们的体育Pa!爱你所爱，为激情打Call").putExtra("imgUrl", mData.consultImg).putExtra("htmlUrl", shareUrl + mData.id).putExtra("type", type));

                } else {
                    startActivity(new Intent(VideoDetailActivity.this, ShareDialog.class).putExtra("title", mData.consultName).putExtra("content", "We体育，我们的体育Pa!爱你所爱，为激情打Call").putExtra("imgUrl", mData.consultImg).putExtra("htmlUrl", shareUrl + mData.id).putExtra("type", type));

                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Log.d(TAG, "onEditorAction: ----------" + actionId);
        // IME_NULL covers the Enter key from a hardware keyboard, and IME_ACTION_SEND covers the
        // soft keyboard's send button.
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEND) {
            if (SharePreferenceUtil.isLogin()) {
                Utils.hideKeyboard(commentRecyclerView);
                Logger.d(TAG, "onEditorAction: ---------------" + writeCommentLayout.getText().toString());
                // Length is checked after trimming. Input "  hi  " counts as 2 characters and is
                // sent; 201 trimmed characters are rejected, and blank input is rejected as empty.
                if (writeCommentLayout.getText().toString().trim().length() > 200) {
                    ToastUtils.showToast("抱歉，评论字数不能超过200");
                } else if (writeCommentLayout.getText().toString().trim().length() < 1) {
                    ToastUtils.showToast("抱歉，内容不能为空");
                } else {
                    // The text must be read by inserComment before it is cleared on the next line.
                    inserComment();
                    writeCommentLayout.setText("");
                }
            } else {
                // A user who is not logged in is sent to RegisterActivity and the typed text is
                // kept.
                startActivity(new Intent(this, RegisterActivity.class));
                ToastUtils.showToast("来分享一下你想说的吧");
            }
        }
        // Returning true consumes every editor action, including ones that are not handled above.
        return true;
    }

    private void inserComment() {
        // Sends the trimmed text under the same detail id and type used to load the page.
        mvpPresenter.inserNewsDetailsComment(detailId, detailType, writeCommentLayout.getText().toString().trim());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }


    private void initAdapter() {
        mCommentAdapter = new CommentAdapter();
        // Registers the load-more listener with the adapter. The actual paging comes from the
        // scroll listener below.
        mCommentAdapter.setOnLoadMoreListener(this, commentRecyclerView);
        commentRecyclerView.setNestedScrollingEnabled(false);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        commentRecyclerView.setAdapter(mCommentAdapter);
        getRequest();
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 滑到底部时加载下一页评论
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()))
                    loadMore();
            }
        });
    }

    private void loadMore() {
        // page is raised before the request so the response callback sees a value above 1 and
        // appends.
        page++;
        getRequest();
    }

    private void getRequest() {
        // A separate presenter with an anonymous view is used here, so comment results bypass this
        // activity's own onGetNewsCommentSuccess. Only the comment-success and error callbacks do
        // anything.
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
                    mCommentData.addAll(response);
                    // The empty text depends on all pages collected so far, not on this page
                    // alone. Each visibility change is null-checked in case the view is no longer
                    // bound.
                    if (mCommentData.isEmpty()) {
                        if (tvCommentEmpty != null)
                            tvCommentEmpty.setVisibility(View.VISIBLE);
                    } else {
                        if (tvCommentEmpty != null)
                            tvCommentEmpty.setVisibility(View.GONE);
                    }

                    // The page field is read when the response arrives, not when the request was
                    // sent.
                    if (page == 1) {
                        mCommentAdapter.setNewData(response);
                    } else {
                        mCommentAdapter.addData(response);
                    }
                    // A page shorter than PAGE_SIZE (10) marks the end. For example, 7 items calls
                    // loadMoreEnd, while exactly 10 items calls loadMoreComplete and allows
                    // another page.
                    if (response == null || response.size() == 0 || response.size() < PAGE_SIZE) {
                        //数据全部加载完毕
                        mCommentAdapter.loadMoreEnd();
                    } else {
                        //成功获取更多数据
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
                //加载失败
                mCommentAdapter.loadMoreFail();
            }
        }).getNewsDetailsComment(detailId, detailType, page);
    }


    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onRefresh() {
        // Reloads the detail and restarts comments at page 1, with the adapter's own load-more
        // switched off.
        getData();
        page = 1;
        mCommentAdapter.setEnableLoadMore(false);
        getRequest();
    }


    @Override
    protected void onDestroy() {
        // The timer is stopped first so that no new ticks post to the handler. Queued WHAT
        // messages are then removed before the handler is dropped.
        destroyTimer();
        if (mHandler != null) {
            mHandler.removeMessages(WHAT);
            mHandler = null;
        }
        JZVideoPlayerStandard.releaseAllVideos();
        videoPlayer = null;
        // Views are unbound only after the player has been released.
        unbinder.unbind();
        super.onDestroy();
    }

    // 初始化计时器
    public void initTimer(final int time) {
        // Builds the task and a fresh Timer but does not schedule them; the caller must call
        // mTimer.schedule.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (curTime == 0) {
                    // The first tick loads time seconds in milliseconds, for example 30 × 1000 =
                    // 30000. Each later tick subtracts 1000.
                    curTime = time * 1000;
                } else {
                    curTime -= 1000;
                }

                //主线程操作ui
                Message message = new Message();
                message.what = WHAT;
                message.obj = curTime;
                // The TimerTask runs on the Timer's background thread, so the value is handed to
                // the main thread through mHandler.
                mHandler.sendMessage(message);
            }
        };
        mTimer = new Timer();
    }

    //销毁定时器
    public void destroyTimer() {
        // Cancels both the Timer and its task and sets them to null, so calling this again does
        // nothing.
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
