/*
 * An Activity styled as a bottom sheet that lists the live-stream lines passed in its starting
 * Intent and lets the user pick one. bindViews uses the views that loadViewLayout binds, so it
 * needs loadViewLayout to have run first. Picking a line of type "2" opens LiveActivity with that
 * line's URL, and any other type posts the URL string on the default EventBus for a subscriber to
 * play. The activity finishes after either choice.
 */
package com.jalnotra.we.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.CommentBean;
import com.jalnotra.we.bean.LiveLineBean;
import com.jalnotra.we.ui.activity.LiveActivity;
import com.jalnotra.we.ui.adapter.CommentAdapter;
import com.jalnotra.we.ui.adapter.LiveLineAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseLineDialog extends BaseMvpActivity implements View.OnClickListener {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_none_message)
    TextView tvNoneMessage;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;
    @BindView(R.id.comment_recyclerView)
    RecyclerView commentRecyclerView;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    private List<CommentBean.DataBeanX.DataBean> mCommentData;
    private CommentAdapter mCommentAdapter;
    private DisplayMetrics displayMetrics;
    private int maxHeight;
    private View rootView;
    private Unbinder unbinder;
    private String fid;
    private int type;
    /**
     * Comes from the "livelineList" Serializable extra; it is null if the extra is missing.
     */
    List<LiveLineBean.DataBeanX.DataBean> data;

    @Override
    protected void loadViewLayout() {
        // The root view is kept so ButterKnife binds against it, and the returned Unbinder
        // releases those bindings in onDestroy.
        rootView = LayoutInflater.from(this).inflate(R.layout.dialog_choose_line, null);
        setContentView(rootView);
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    protected void bindViews() {
        fid = getIntent().getStringExtra("itemId");
        // The cast is unchecked, so the sender must put a Serializable list of
        // LiveLineBean.DataBeanX.DataBean under this key.
        data = (List<LiveLineBean.DataBeanX.DataBean>) getIntent().getSerializableExtra("livelineList");
        // The window is set up before the adapter is attached.
        init();
        initData();
    }

    private void initData() {
        LiveLineAdapter liveLineAdapter = new LiveLineAdapter(data);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
        commentRecyclerView.setAdapter(liveLineAdapter);
        liveLineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes data directly, which matches because the adapter was built
                // from the same list. Lines of type "2" go to LiveActivity through the
                // "live_html_url" extra; every other type, including unknown ones, goes to
                // EventBus.
                if (data.get(position).getType().equals("2")) {
                    startActivity(new Intent(ChooseLineDialog.this, LiveActivity.class)
                            .putExtra("live_html_url", data.get(position).getLiveUrl()));
                    finish();
                } else {
                    // The event is a plain String, so any EventBus subscriber for String events
                    // receives it.
                    EventBus.getDefault().post(data.get(position).getLiveUrl());
                    finish();
                }
            }
        });

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    private void init() {
        // A tap outside the window finishes the activity.
        setFinishOnTouchOutside(true);
        WindowManager windowManager = getWindowManager();
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogSex);
        Display display = windowManager.getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The height wraps the content so the sheet grows with the list; the width stays as the
        // theme sets it.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // The view bindings are released before super.onDestroy runs.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        // Cancel only finishes the activity; it posts no event and starts nothing.
        finish();
    }
}
