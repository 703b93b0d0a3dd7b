/*
 * Shows a paged list of messages, where tapping a row opens its detail screen and swiping a row
 * asks the presenter to delete it. The first page comes through the base class presenter into
 * onGetMessageListSuccess, which swaps in the list and builds the adapter, swipe helper and click
 * handler. Pull-to-refresh and load-more share the page counter and go through getRequest. Its own
 * callback clears the list, appends to it or hands off to the first-load path, and decides whether
 * the footer reports that no more pages remain.
 */
package com.jalnotra.we.ui.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.bean.MessageListBean;
import com.jalnotra.we.bean.ResultBean;
import com.jalnotra.we.presenter.MassagePresenter;
import com.jalnotra.we.ui.adapter.MessageAdapter;
import com.jalnotra.we.ui.view.LoadingFlashView;
import com.jalnotra.we.view.IMassagekView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseMvpActivity<MassagePresenter> implements IMassagekView, OnLoadMoreListener, OnRefreshListener {

    private static final String TAG = "MessageActivity";
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.recyclerView)
    RecyclerView rvMessage;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    @BindView(R.id.srl)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_none_message)
    TextView tvNoneMessage;
    @BindView(R.id.rl_tool_bar)
    RelativeLayout rlToolBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.view)
    View view;
    /**
     * Rows shown by the adapter. The whole list is replaced on the first non-empty load, then only
     * cleared and refilled in place by getRequest's callback, so positions from clicks and swipes
     * index into it.
     */
    private List<MessageListBean.DataBeanX.DataBean> data = new ArrayList<>();
    private MessageAdapter messageAdapter;
    private Unbinder unbinder;
    /**
     * Page number sent with each request, starting at 1. Load-more raises it before asking,
     * refresh resets it to 1, and a failed paged request lowers it again.
     */
    private int page = 1;
    /** The presenter of the refresh or load-more in flight; detached when the screen goes. */
    private MassagePresenter massagePresenter;

    @Override
    protected MassagePresenter createPresenter() {
        return new MassagePresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_message);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void bindViews() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setEnableSwipe(false);
        // Starts the first-page request, then shows the spinner; onGetMessageListSuccess or
        // onError hides it again.
        getData();
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
    }

    private void getData() {
        mvpPresenter.getMessageList(page);
    }

    @Override
    protected void setListener() {
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onGetMessageListSuccess(List<MessageListBean.DataBeanX.DataBean> response) {
        loadingView.setVisibility(View.GONE);
        // An empty first page leaves data untouched and only shows the empty view, so
        // messageAdapter stays null until a later non-empty result builds it.
        if (!response.isEmpty()) {
            data = response;
            rlEmpty.setVisibility(View.GONE);
            //初始化消息列表
            initMessageList();
        } else {
            rlEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDeleteMessageItemSuccess(ResultBean response) {
    }

    private void initMessageList() {
        // Builds a fresh adapter over the current data each time it runs, and attaches an
        // ItemTouchHelper to the RecyclerView so that swipes reach the adapter's swipe listener.
        messageAdapter = new MessageAdapter(data);
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(messageAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(rvMessage);
        messageAdapter.enableSwipeItem();
        messageAdapter.setOnItemSwipeListener(onItemSwipeListener);
        rvMessage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvMessage.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The tapped row's bean goes under the key "data", which MessageDetailActivity
                // reads back with getSerializableExtra; the cast requires the bean to be
                // Serializable.
                startActivity(new Intent(MessageActivity.this, MessageDetailActivity.class).putExtra("data", (Serializable) data.get(position)));
            }
        });
    }

    OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {

        @Override
        public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {

        }

        @Override
        public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {

        }

        @Override
        public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
            // Only the server deletion is requested, using the swiped row's id; both delete
            // callbacks in this class are empty.
            mvpPresenter.deleteMessageItem(data.get(pos).id);
        }

        @Override
        public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {

        }
    };

    @Override
    public void onError() {
        // Hides the spinner only; the empty view keeps whatever state it had.
        loadingView.setVisibility(View.GONE);
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null until the first refresh or load-more, since getRequest is the only place that sets
        // it.
        if (massagePresenter != null) {
            massagePresenter.detachView();
        }
        unbinder.unbind();
        super.onDestroy();
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request, so after page 1 the pull asks for page 2; the onError inside
        // getRequest lowers it back if that request fails.
        page++;
        getRequest();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getRequest();
    }

    /**
     * A separate presenter with its own callback keeps paged results away from
     * onGetMessageListSuccess, which would replace the list and rebuild the adapter; only while
     * there is no adapter (the first page was empty) do they go there.
     */
    private void getRequest() {
        // Each call builds a new presenter and replaces the field, so onDestroy detaches only the
        // latest one.
        massagePresenter = new MassagePresenter(new IMassagekView() {
            @Override
            public void onGetMessageListSuccess(List<MessageListBean.DataBeanX.DataBean> response) {
                // No adapter yet means the first page was empty, so the result takes the
                // first-load path that builds the list; finishRefresh ends the refresh animation
                // in this branch too.
                if (messageAdapter == null) {
                    MessageActivity.this.onGetMessageListSuccess(response);
                    smartRefreshLayout.finishRefresh();
                } else if (page == 1) {
                    // A refresh with a list already on screen refills data in place and sets the
                    // adapter again, so the RecyclerView redraws from the new contents.
                    data.clear();
                    data.addAll(response);
                    rvMessage.setAdapter(messageAdapter);
                    smartRefreshLayout.finishRefresh();
                } else {
                    // A later page is appended to the end, and the whole adapter is notified.
                    data.addAll(response);
                    messageAdapter.notifyDataSetChanged();
                }

                // A page shorter than 10 items is treated as the last: 7 items ends load-more with
                // the no-more-data footer, while exactly 10 finishes it normally so that another
                // page can be pulled.
                if (response == null || response.size() == 0 || response.size() < 10) {
                    // Resets the no-more-data state before it is set again for this page.
                    smartRefreshLayout.setNoMoreData(false);
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.finishLoadMore(0);
                }
            }

            @Override
            public void onDeleteMessageItemSuccess(ResultBean response) {

            }

            @Override
            public void onError() {
                // Marks the load-more as failed so the footer can be pulled again, and gives its
                // page back so the next one asks for it again.
                if (page > 1) {
                    page--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore(false);
            }
        });
        massagePresenter.getMessageList(page);
    }
}
