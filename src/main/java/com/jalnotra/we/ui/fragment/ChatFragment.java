/*
 * Shows a chat stream for one id (fid). Pages of chat items are loaded through ChatPresenter, each
 * item is turned into a MessageInfo, and ChatAdapter draws them in a vertical list. The createTime
 * of the first and last loaded items is kept in shared preferences as beforeTime and afterTime.
 * Pull-down asks for items relative to the first, and load-more relative to the last, each through
 * a new presenter of its own; both values are cleared when the view or the fragment is destroyed.
 * A sent comment goes to the presenter and is also posted on EventBus, where this fragment's own
 * subscriber adds it to the list at once.
 */
package com.jalnotra.we.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpFragment;
import com.jalnotra.we.bean.ChatInsertCommentBean;
import com.jalnotra.we.bean.ChatListBean;
import com.jalnotra.we.bean.MessageInfo;
import com.jalnotra.we.presenter.ChatPresenter;
import com.jalnotra.we.ui.activity.mine.RegisterActivity;
import com.jalnotra.we.ui.adapter.ChatAdapter;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.utils.ToastUtils;
import com.jalnotra.we.utils.Utils;
import com.jalnotra.we.view.EmotionInputDetector;
import com.jalnotra.we.view.IChatView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类名    ChatFragment
 * 描述    聊天界面
 */
@SuppressLint("ValidFragment")
public class ChatFragment extends BaseMvpFragment<ChatPresenter> implements TextView.OnEditorActionListener, IChatView, OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = "ChatFragment";
    @BindView(R.id.chat_list)
    EasyRecyclerView chatList;
    /**
     * The adapter attached to chatList; initChatList creates it and LoadData refills it.
     */
    private ChatAdapter chatAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Load-more counter; onLoadMore raises it before each request, so the callback in getRequest
     * sees 2 on the first load-more.
     */
    private int upPage = 1;
    /**
     * Pull-down counter; it starts at 0, so the first refresh makes it 1 before getDownRequest
     * runs.
     */
    private int downPage = 0;
    /**
     * Rows built by LoadData from raw items; onEvent also appends locally sent messages here.
     */
    private ArrayList<MessageInfo> messageInfos = new ArrayList<>();
    @BindView(R.id.write_comment_layout)
    EditText writeCommentLayout;
    @BindView(R.id.img_news_type)
    ImageView imgNewsType;
    @BindView(R.id.tv_news_type)
    TextView tvNewsType;
    @BindView(R.id.ll_news)
    LinearLayout llNews;
    @BindView(R.id.tv_coming)
    TextView tvComing;
    /**
     * True while the unfiltered stream is shown; onViewClicked flips it and picks the filter type
     * from it.
     */
    private boolean isZC = true;
    /**
     * Raw items loaded so far: first-page results and load-more pages are appended, pull-down
     * pages are prepended, and both filter switches clear it.
     */
    private List<ChatListBean.DataBeanX.DataBean> mDatas = new ArrayList<>();
    private String fid;
    /**
     * Filter sent by the header toggle, pull-down and load-more: empty for all items, "2" when
     * only type 2 items are wanted.
     */
    private String type = "";
    Unbinder unbinder;
    Unbinder unbinder1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loading)
    RelativeLayout loading;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.pb)
    ProgressBar pb;
    private ChatAdapter mAdapter;
    private EmotionInputDetector mDetector;

    /**
     * Used when the system recreates the fragment; the id must then already be in the arguments,
     * because processLogic reads it from the "fid" key and a missing bundle would throw.
     */
    public ChatFragment() {
    }

    @SuppressLint("ValidFragment")
    public ChatFragment(String id) {
        this.fid = id;
        Bundle args = new Bundle();
        args.putString("fid", id);
        setArguments(args);
    }

    @Override
    protected ChatPresenter createPresenter() {
        return new ChatPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_chat, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }
    @Override
    protected void bindViews(View view) {
        // Keeps the soft keyboard closed when the chat first appears, even though the layout holds
        // an EditText.
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
    @Override
    public void onStart() {
        super.onStart();
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    protected void processLogic() {
        // The loading overlay stays until onGetChatListSuccess or onError hides it.
        fid = getArguments().getString("fid");
        loading.setVisibility(View.VISIBLE);
        initChatList();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        imgNewsType.setImageResource(R.drawable.icon_presenter);
        tvNewsType.setText("只看主持");
        // The values from the last successful load, or empty strings after a destroy or on first
        // use.
        String beforeTime = SharePreferenceUtil.getStringSP("beforeTime", "");
        String afterTime = SharePreferenceUtil.getStringSP("afterTime", "");
        // This local empty type shadows the field, so this load is unfiltered even if the header
        // toggle chose type "2".
        String type = "";
        // A presenter that no longer holds a view is replaced by a new one bound to this fragment
        // before the request.
        if (mvpPresenter.mvpView == null)
            mvpPresenter = createPresenter();
        getData(beforeTime, afterTime,fid, type);
    }

    private void initChatList() {
        // Runs once per view; LoadData later sets this same adapter on the list again.
        chatAdapter = new ChatAdapter(mContext);
        layoutManager = new LinearLayoutManager(mContext);
        //设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chatList.setLayoutManager(layoutManager);
        chatList.setAdapter(chatAdapter);
        chatList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        //拖动的时候取消动画不进行循环，比较消耗资源还有动画重复利用导致的显示BUG
                        chatAdapter.handler.removeCallbacksAndMessages(null);
                        break;
                    }
                    // When scrolling stops, pending adapter callbacks are dropped and every row is
                    // bound again.
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        //停止滑动
                        chatAdapter.handler.removeCallbacksAndMessages(null);
                        chatAdapter.notifyDataSetChanged();
                        break;
                    }
                    default:
                        break;
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
    /**
     * 获取聊天列表
     *
     * @param beforeTime
     * @param afterTime
     */
    private void getData(String beforeTime, String afterTime, String fid, String type) {
        mvpPresenter.getChatList(beforeTime, afterTime, fid, type);
    }
    /**
     * 加载列表
     * @param response
     */
    private void LoadData(List<ChatListBean.DataBeanX.DataBean> response,String beforeTime,String afterTime) {
        messageInfos.clear();
        for (int i = 0; i < response.size(); i++) {
            if(response.get(i).type.equals("2")) {
                //系统消息
                MessageInfo messageInfo = new MessageInfo();
                messageInfo.setContent(response.get(i).comment);
                messageInfo.setType(1);
                messageInfo.setHeader("");
                // The time is createTime without its first five and last three characters; a
                // 19-character value keeps indexes 5 to 15, which is 11 characters.
                messageInfo.setTime(response.get(i).createTime.substring(5, response.get(i).createTime.length() - 3));
                messageInfos.add(messageInfo);
                // The adapter is cleared and refilled after each added row, so at the end it holds
                // exactly messageInfos.
                chatAdapter.clear();
                chatAdapter.addAll(messageInfos);
                chatList.setAdapter(chatAdapter);
            }else if(response.get(i).type.equals("1")) {
                //用户消息
                MessageInfo messageInfo = new MessageInfo();
                messageInfo.setContent(response.get(i).comment);
                messageInfo.setName(response.get(i).nickName);
                messageInfo.setTime(response.get(i).createTime.substring(5, response.get(i).createTime.length() - 3));
                messageInfo.setType(2);
                messageInfo.setSendState(5);
                messageInfo.setHeader(response.get(i).photo);
                messageInfos.add(messageInfo);
                chatAdapter.clear();
                chatAdapter.addAll(messageInfos);
                chatList.setAdapter(chatAdapter);
            }
        }
    }
    @Override
    protected void setListener() {
        // Enter or send on the input reaches onEditorAction; pull-down reaches onRefresh and
        // pull-up reaches onLoadMore.
        writeCommentLayout.setOnEditorActionListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @OnClick(R.id.ll_news)
    public void onViewClicked() {
        // Switches from all items to type "2" only and asks again with empty cursors; the old rows
        // stay on screen until a non-empty answer reaches onGetChatListSuccess.
        if (isZC == true) {
            loading.setVisibility(View.VISIBLE);
            imgNewsType.setImageResource(R.drawable.icon_allnews);
            tvNewsType.setText("全部消息");
            messageInfos.clear();
            mDatas.clear();
            type = "2";
            getData("", "", fid, type);
            isZC = false;
        } else {
            // Switches back to the unfiltered stream in the same way.
            loading.setVisibility(View.VISIBLE);
            imgNewsType.setImageResource(R.drawable.icon_presenter);
            tvNewsType.setText("只看主持");
            mDatas.clear();
            messageInfos.clear();
            type = "";
            getData("", "", fid, type);
            isZC = true;
        }

    }
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        // Unspecified and send actions and the Enter key are consumed and return true. A key-up
        // event submits, so one key press sends once; a keyboard action comes without an event
        // and submits too.
        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            handled = true;
            switch (keyEvent == null ? KeyEvent.ACTION_UP : keyEvent.getAction()) {
                case KeyEvent.ACTION_UP:
                    // Only a logged-in user may send; anyone else gets a prompt and the
                    // registration screen.
                    if (SharePreferenceUtil.isLogin()) {
                        String keyWord = writeCommentLayout.getText().toString().trim();
                        // The limit is checked on the trimmed text: 200 characters pass and 201
                        // are refused; empty or blank input is refused too.
                        if (keyWord.length() > 200) {
                            ToastUtils.showToast("抱歉，评论字数不能超过200");
                        } else if (!keyWord.isEmpty()) {
                            inserComment();
                        } else {
                            ToastUtils.showToast("抱歉，内容不能为空");
                        }
                    } else {
                        ToastUtils.showToast("请先登录");
                        mContext.startActivity(new Intent(mContext, RegisterActivity.class));
                    }
                    break;
            }
        }
        return handled;
    }
    /**
     * 插入评论
     */
    private void inserComment() {
        // The text is read here and again for the posted message, before the input is cleared
        // below; clearing it first would send and show an empty comment.
        mvpPresenter.insertComment(fid, writeCommentLayout.getText().toString());
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setContent(writeCommentLayout.getText().toString());
        // The sender name is the stored nickName, or 未设置 when none is stored.
        messageInfo.setName(SharePreferenceUtil.getStringSP("nickName", "未设置"));
        // Each EventBus subscriber for MessageInfo receives this, including onEvent of this
        // fragment while it is registered.
        EventBus.getDefault().post(messageInfo);
        //发送消息后,将输入框置空
        writeCommentLayout.setText("");
        //隐藏键盘
        Utils.hideKeyboard(chatList);
    }
    /**
     * EventBus接收到消息后的操作
     * 设置当前用户头像并加入列表
     * @param messageInfo messageInfo
     */
    @Subscribe
    public void onEvent(final MessageInfo messageInfo) {
        // Runs on the posting thread, here the UI thread that called onEditorAction. It fills in
        // the stored user photo, or a fixed default, along with row type 2, send state 3 and the
        // current time as HH:mm. It then appends the row and scrolls to it.
        messageInfo.setHeader(SharePreferenceUtil.getStringSP("userPhoto","http://img.dongqiudi.com/uploads/avatar/2014/10/20/8MCTb0WBFG_thumb_1413805282863.jpg"));
        messageInfo.setType(2);
        messageInfo.setSendState(3);
        //设置发送时间格式
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        String strTime = timeFormat.format(new Date(System.currentTimeMillis()));
        messageInfo.setTime(strTime);
        messageInfos.add(messageInfo);
        chatAdapter.add(messageInfo);
        // Scrolls to the last index, count minus 1, so the new row is visible; with 4 rows that is
        // position 3.
        chatList.scrollToPosition(chatAdapter.getCount() - 1);
        //模拟两秒后发送成功 更改发送按钮状态
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                messageInfo.setSendState(5);
                chatAdapter.notifyDataSetChanged();
            }
        }, 2000);
    }
    /**
     * 获取聊天列表成功的回调
     *
     * @param response
     */
    @Override
    public void onGetChatListSuccess(List<ChatListBean.DataBeanX.DataBean> response) {
        loading.setVisibility(View.GONE);
        // An empty answer shows the empty view and leaves the cursors and the list as they were.
        if (!response.isEmpty()) {
            llEmpty.setVisibility(View.GONE);
            // Index 0 becomes beforeTime and the last index becomes afterTime; these are the
            // values that pull-down and load-more send.
            SharePreferenceUtil.setStringSP("beforeTime", response.get(0).createTime);
            SharePreferenceUtil.setStringSP("afterTime", response.get(response.size() - 1).createTime);
            mDatas.addAll(response);
            // Only this answer is drawn, not everything in mDatas.
            LoadData(response,"","");
        }else
            llEmpty.setVisibility(View.VISIBLE);

    }

    /**
     * 插入评论成功的回调
     *
     * @param response
     */
    @Override
    public void onInsertCommentSuccess(ChatInsertCommentBean.DataBean response) {
        // Success is recognised only by this exact context text; any other text shows the empty
        // view.
        if (response.context.equals("操作成功！")){
            llEmpty.setVisibility(View.GONE);
            ToastUtils.showToast("评论成功");
        }else {
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载失败的回调
     */
    @Override
    public void onError() {
        // A failed load hides both the overlay and the empty view, so the list keeps whatever it
        // showed.
        loading.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // The cursors live in shared preferences, outside this fragment, so they are reset here
        // and the next chat screen starts with empty ones.
        SharePreferenceUtil.setStringSP("beforeTime", "");
        SharePreferenceUtil.setStringSP("afterTime", "");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        /**
         * 反注册EventBus
         */
        EventBus.getDefault().unregister(this);
        SharePreferenceUtil.setStringSP("beforeTime", "");
        SharePreferenceUtil.setStringSP("afterTime", "");
        // Releases the views bound in loadViewLayout.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        downPage++;
        getDownRequest();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        upPage++;
        getRequest();
    }

    private void getDownRequest() {
        // A new presenter whose view is this anonymous listener, so page answers skip
        // onGetChatListSuccess of the fragment and never touch the loading overlay.
        new ChatPresenter(new IChatView() {

            @Override
            public void onGetChatListSuccess(List<ChatListBean.DataBeanX.DataBean> response) {
                // Pull-down prepends the returned page to mDatas, moves beforeTime to its first
                // item and redraws all of mDatas. The request uses the current filter type.
                // An empty page leaves the list and the cursor unchanged.
                mDatas.addAll(0, response);
                if (downPage == 1) {
                    if (response.size() >= 1) {
                        SharePreferenceUtil.setStringSP("beforeTime", response.get(0).createTime);
                        LoadData(mDatas, SharePreferenceUtil.getStringSP("beforeTime", ""), "");
                    }

                } else {
                    if (response.size() >= 1) {
                        SharePreferenceUtil.setStringSP("beforeTime", response.get(0).createTime);
                        LoadData(mDatas, SharePreferenceUtil.getStringSP("beforeTime", ""), "");
                    }

                }
                if (response != null && response.size() != 0) {
                    int size = response.size();
                    if (size >= 50) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishRefresh();
                    }
                } else {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onInsertCommentSuccess(ChatInsertCommentBean.DataBean response) {

            }

            @Override
            public void onError() {
                // Marks the refresh as failed; downPage stays raised.
                refreshLayout.finishRefresh(false);
            }
        }).getChatList(SharePreferenceUtil.getStringSP("beforeTime", ""), "", fid, type);
    }

    /**
     * Load-more works the same way as getDownRequest, with its own presenter and listener, the
     * stored afterTime as cursor and an empty beforeTime.
     */
    private void getRequest() {
        new ChatPresenter(new IChatView() {
            @Override
            public void onGetChatListSuccess(List<ChatListBean.DataBeanX.DataBean> response) {
                mDatas.addAll(response);
                if (upPage == 1) {
                    if (response.size() >= 1) {
                        SharePreferenceUtil.setStringSP("afterTime", response.get(response.size() - 1).createTime);
                        LoadData(response, SharePreferenceUtil.getStringSP("beforeTime", ""), "");
                    }

                } else {
                    // Moves afterTime to the last new item and redraws all of mDatas, so the
                    // earlier rows stay in the list.
                    if (response.size() >= 1) {
                        SharePreferenceUtil.setStringSP("afterTime", response.get(response.size() - 1).createTime);
                        LoadData(mDatas, "", SharePreferenceUtil.getStringSP("afterTime", ""));
                    }

                }

                // Load-more is finished in every case; a page under 50 items also clears the
                // no-more-data flag, so pulling up again still reaches onLoadMore.
                if (response != null && response.size() != 0) {
                    int size = response.size();
                    if (size >= 50) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMore();
                        refreshLayout.setNoMoreData(false);

                    }
                } else {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(false);
                }
            }

            @Override
            public void onInsertCommentSuccess(ChatInsertCommentBean.DataBean response) {

            }

            @Override
            public void onError() {
                // Marks the load-more as failed; upPage stays raised.
                refreshLayout.finishLoadMore(false);
            }
        }).getChatList("", SharePreferenceUtil.getStringSP("afterTime", ""), fid, type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView returns the root; the fields are bound again on it, and this second
        // unbinder is kept in unbinder1.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, rootView);
        return rootView;
    }
}
