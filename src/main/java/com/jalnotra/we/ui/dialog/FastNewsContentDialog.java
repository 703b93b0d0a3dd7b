/*
 * Shows a bottom sheet, run as an activity, that holds a paged comment list for one item and a box
 * for posting a new comment. The item id comes from the launching intent and the type is fixed at
 * 3, and both go into every list request and every post. getRequest puts up a loading view and
 * asks a separate NewsDetailPresenter for the current page. That presenter's callback fills or
 * extends the CommentAdapter and ends the refresh or load-more state. Pull-to-refresh, the
 * adapter's load-more callback and a successful post all work the same way: they set page and then
 * call getRequest. Posting goes through the activity's own presenter, and onInserCommentSuccess
 * then schedules a reload of page 1.
 */
package com.jalnotra.we.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.utils.ToastUtils;
import com.jalnotra.we.utils.Utils;
import com.jalnotra.we.view.INewsDetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * The sheet is its own listener for editor actions, refresh, load-more and the refresh layout's
 * scroll check. BaseMvpActivity supplies the hooks loadViewLayout, bindViews, setListener and
 * processLogic.
 */
public class FastNewsContentDialog extends BaseMvpActivity<NewsDetailPresenter> implements INewsDetailView, View.OnClickListener, View.OnFocusChangeListener,TextView.OnEditorActionListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnChildScrollUpCallback {

    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.tv_none_message)
    TextView tvNoneMessage;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    /**
     * Each page delivered to getRequest's callback is appended here, and the list is not cleared
     * in this class. It decides whether the no-data view is attached.
     */
    private List<CommentBean.DataBeanX.DataBean> mCommentData = new ArrayList<>();

    /**
     * A reply shorter than this ends paging. For example, 7 comments calls loadMoreEnd, while 10
     * lets the adapter ask for the next page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Set to 3 in bindViews and sent, together with id, in every list request and post.
     */
    private int type;
    private int id;

    /**
     * 1-based number of the page getRequest asks for. loadMore raises it, a failed load-more
     * lowers it, and refresh or a successful post sets it back to 1.
     */
    private int page = 1;

    private View rootView;
    private Unbinder unbinder;
    private CommentAdapter mCommentAdapter;

    private DisplayMetrics displayMetrics;
    private int maxHeight;


    /**
     * setLoadingView sets both flags back to true, and each is cleared once its empty view is
     * attached. So within one loading round, each of the two views is attached at most once.
     */
    private boolean mError = true;
    private boolean mNoData = true;
    private View errorView;
    private View notDataView;

    @BindView(R.id.write_comment_layout)
    EditText writeCommentLayout;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.action_view_up)
    ImageView actionViewUp;
    @BindView(R.id.action_repost)
    ImageView actionRepost;
    @BindView(R.id.action_view_comment)
    ImageView actionViewComment;
    @BindView(R.id.action_comment_count)
    TextView actionCommentCount;
    @BindView(R.id.action_favor)
    ImageView actionFavor;
    @BindView(R.id.action_commont_layout)
    FrameLayout actionCommontLayout;
    @BindView(R.id.swl)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.view_comment_layout)
    FrameLayout viewCommentLayout;
    @BindView(R.id.comment_recyclerView)
    RecyclerView commentRecyclerView;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;


    @Override
    protected void loadViewLayout() {
        // The view is inflated without a parent and bound on its root, so the @BindView fields are
        // filled from this layout. The Unbinder is released in onDestroy.
        rootView = LayoutInflater.from(this).inflate(R.layout.dialog_comment, null);
        setContentView(rootView);
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    protected void bindViews() {
        // If the extra is missing, id is 0 and that value is sent to the presenter as is.
        id = getIntent().getIntExtra("itemId", 0);
        type = 3;
        // initLoadingView inflates against commentRecyclerView's parent, so the binding from
        // loadViewLayout must already be in place.
        initDialog();
        initLoadingView(); //添加loadingview
        // Plain text type keeps the box single-line, so the keyboard shows a send key that reaches
        // onEditorAction as IME_ACTION_SEND.
        writeCommentLayout.setInputType(InputType.TYPE_CLASS_TEXT);
        writeCommentLayout.setImeOptions(EditorInfo.IME_ACTION_SEND);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // When the presenter has no view attached, it is replaced by a new one bound to this
        // activity before loading.
        if (mvpPresenter.mvpView == null){
            mvpPresenter = createPresenter();
            getData();
        }else {
            getData();
        }
        // setLoadingView and the response callbacks use mCommentAdapter, so initAdapter must
        // create it before any getRequest.
        initAdapter();
        getRequest();
    }

    private void getData() {
    }

    @Override
    protected void setListener() {
        writeCommentLayout.setOnClickListener(this);
        writeCommentLayout.setOnFocusChangeListener(this);
        writeCommentLayout.setOnEditorActionListener(this);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnChildScrollUpCallback(this);
    }

    @Override
    protected NewsDetailPresenter createPresenter() {
        return new NewsDetailPresenter(this);
    }

    //初始化窗口
    private void initDialog() {
        // Tapping outside the window closes the sheet. The window is pinned to the bottom edge and
        // slides with the dialogSex animation.
        this.setFinishOnTouchOutside(true);
        WindowManager manager = getWindowManager();
        final Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);  //底部显示
        window.setWindowAnimations(R.style.dialogSex);
        Display display = manager.getDefaultDisplay();
        //设置高度
        WindowManager.LayoutParams lp = window.getAttributes();
        // The height is 80% of the display height, truncated to int. For example, a 2000 px
        // display gives 1600 px.
        lp.height = (int) (display.getHeight() * 0.8);
        lp.alpha = 9.0f;
        window.setAttributes(lp);
    }


    @Override
    public void onGetNewsDetailsSuccess(NewsDetailsBean.DataBeanX.DataBean response) {

    }

    @Override
    public void onGetNewsDetailsAdvSuccess(List<AdvBean.DataBeanX.DataBean> response) {

    }


    @Override
    public void onGetNewsCommentSuccess(List<CommentBean.DataBeanX.DataBean> response) {
    }

    private void initComment() {
        if (mCommentData.size() < 1) {
            rlEmpty.setVisibility(View.VISIBLE);
        } else {
            rlEmpty.setVisibility(View.GONE);
            mCommentAdapter = new CommentAdapter();
            initCommentRecyclerView(mCommentAdapter, null);
        }
    }

    @Override
    public void onInserCommentSuccess(InserCommentBean.DataBeanX response) {
        // Only an exact match with this message counts as success. Any other text, or a reply
        // without data, shows the failure toast.
        if (response != null && response.context.equals("操作成功！")) {
            ToastUtils.showToast("评论发送成功");

            // The Handler belongs to the main thread. After one second it refetches page 1, which
            // replaces the whole list with a fresh first page.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (commentRecyclerView == null) {
                        return; // the sheet was closed in the meantime
                    }
                    page = 1;
                    getRequest();
                }
            },1000);

        } else {
            ToastUtils.showToast("评论发送失败");
        }
    }

    @Override
    public void onRecordEffectiveTimesSuccess(RecordEffectivieTimesBean.DataBeanX.DataBean response) {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Both the send key and IME_NULL, as sent by a hardware Enter, start a post. The method
        // returns true on every path, so every editor action is consumed.
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEND) {
            if (SharePreferenceUtil.isLogin()) {
                Utils.hideKeyboard(commentRecyclerView);
                // Length is checked on the trimmed text. More than 200 characters, or only
                // whitespace, gets a toast and leaves the text in the box for editing.
                if (writeCommentLayout.getText().toString().trim().length() > 200) {
                    ToastUtils.showToast("抱歉，评论字数不能超过200" );
                } else if (writeCommentLayout.getText().toString().trim().length() < 1) {
                    ToastUtils.showToast("抱歉，内容不能为空" );
                } else {
                    // inserComment reads the box, so it must run before the text is cleared.
                    inserComment();
                    writeCommentLayout.setText("");
                }
            } else {
                // Users who are not logged in get a toast and are sent to RegisterActivity instead
                // of posting.
                ToastUtils.showToast("登录账号才能进行评论");
                mContext.startActivity(new Intent(mContext, RegisterActivity.class));
            }
            return true;
        }
        return true;
    }

    //添加评论
    private void inserComment() {
        mvpPresenter.inserNewsDetailsComment(id, type, writeCommentLayout.getText().toString().trim());
    }

    private void getRequest() {
        setLoadingView();
        // A separate presenter with an anonymous view handles the list pages. Its success and
        // error callbacks are therefore kept apart from the activity's own callbacks, which handle
        // posting.
        NewsDetailPresenter newsDetailPresenter = new NewsDetailPresenter(new INewsDetailView() {
            @Override
            public void onGetNewsDetailsSuccess(NewsDetailsBean.DataBeanX.DataBean response) {
            }

            @Override
            public void onGetNewsDetailsAdvSuccess(List<AdvBean.DataBeanX.DataBean> response) {
            }

            @Override
            public void onGetNewsCommentSuccess(List<CommentBean.DataBeanX.DataBean> response) {
                if (commentRecyclerView == null) {
                    return; // the sheet was closed before the page arrived
                }
                mCommentData.addAll(response);
                // The no-data and error views are attached at most once after each loading view,
                // guarded by mNoData and mError.
                if (mCommentData.isEmpty() && mNoData) {
                    // mCommentData is still empty here only if no response so far has carried a
                    // comment. In that case the no-data layout replaces the loading view.
                    mCommentAdapter.setEmptyView(notDataView);
                    mNoData = false;
                }
                // Page 1 replaces the adapter's data, as after a refresh or a post. Any later page
                // is appended.
                if (page == 1) {
                    mCommentAdapter.setNewData(response);
                } else {
                    mCommentAdapter.addData(response);
                }

                if (response == null || response.size() == 0 || response.size() < PAGE_SIZE) {
                    // loadMoreEnd shows the end footer and stops further requests.
                    // loadMoreComplete lets the adapter call onLoadMoreRequested again when the
                    // end of the list is reached.
                    mCommentAdapter.loadMoreEnd();
                } else {
                    mCommentAdapter.loadMoreComplete();
                }
                // Stops the pull-to-refresh spinner whichever path started the request.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onInserCommentSuccess(InserCommentBean.DataBeanX response) {
            }

            @Override
            public void onRecordEffectiveTimesSuccess(RecordEffectivieTimesBean.DataBeanX.DataBean response) {

            }

            @Override
            public void onError() {
                if (commentRecyclerView == null) {
                    return; // the sheet was closed before the page failed
                }
                // A failed load-more asks for the same page again on retry.
                if (page > 1) {
                    page--;
                }
                swipeRefreshLayout.setRefreshing(false);
                // Shows the load-more failure footer so the user can retry. Because page was
                // already stepped back, the retry asks for the same page again.
                mCommentAdapter.loadMoreFail();
                if (mError) {
                    mCommentAdapter.setEmptyView(errorView);
                    mError = false;
                }
            }
        });
        // The page value is read at call time, so each caller sets page before calling getRequest.
        newsDetailPresenter.getNewsDetailsComment(id, type, page);
    }

    private void setLoadingView() {
        // The loading layout stays as the empty view until a response sets data or another empty
        // view, so the no-data and error views may be attached again.
        mCommentAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) commentRecyclerView.getParent());
        mNoData = true;
        mError = true;
    }

    private void initLoadingView() {
        // Both views are inflated with attachToRoot false, which lets setEmptyView add them later.
        // The RecyclerView's parent supplies their layout parameters.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) commentRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) commentRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    @OnClick(R.id.img_close)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the ButterKnife bindings before the base class tears down. The callbacks above
        // check commentRecyclerView for null because of this.
        unbinder.unbind();
        super.onDestroy();
    }


    private void initAdapter() {
        mCommentAdapter = new CommentAdapter();
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        mCommentAdapter.setOnLoadMoreListener(this, commentRecyclerView);
        commentRecyclerView.setNestedScrollingEnabled(false);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        commentRecyclerView.setAdapter(mCommentAdapter);
        getRequest();
    }

    /**
     * Advances to the next page; a failed request steps back. onRefresh and a successful post reset
     * the page to 1.
     */
    private void loadMore() {
        page = page + 1;
        getRequest();
    }

    @Override
    public void onRefresh() {
        getData();
        page = 1;
        mCommentAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        getRequest();
    }

    /**
     * A pull starts a refresh only when item 0 is fully visible. Any other position, for example 3
     * after scrolling down, returns true, so the list scrolls up instead. If the RecyclerView is
     * null, the method returns false.
     */
    public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
        if (commentRecyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) commentRecyclerView.getLayoutManager();
            int itemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            if (itemPosition == 0) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        // Called by the adapter once loadMoreComplete has left load-more enabled and the end of
        // the list is reached.
        loadMore();
    }
}
