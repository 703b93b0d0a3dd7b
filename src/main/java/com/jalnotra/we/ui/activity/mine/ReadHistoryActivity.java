/*
 * Loads the read history through the presenter and shows either the list or the empty layout.
 * Tapping a row opens a news or video detail screen chosen by the row's consultType. The delete
 * icon opens a confirmation dialog, and only its click asks the presenter to delete. A delete
 * result with code 1 switches the screen to the empty layout. The presenter also reports back
 * through onError, which leaves the screen unchanged.
 */
package com.jalnotra.we.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.bean.ReadHIstoryBean;
import com.jalnotra.we.bean.ResultBean;
import com.jalnotra.we.presenter.ReadHistoryPresenter;
import com.jalnotra.we.ui.activity.NewsDetailActivity;
import com.jalnotra.we.ui.activity.VideoDetailActivity;
import com.jalnotra.we.ui.adapter.ReadHistoryAdapter;
import com.jalnotra.we.ui.dialog.DeleteHistoryDialog;
import com.jalnotra.we.ui.view.LoadingFlashView;
import com.jalnotra.we.utils.ToastUtils;
import com.jalnotra.we.view.ReadHistoryView;

import java.util.List;

public class ReadHistoryActivity extends BaseMvpActivity<ReadHistoryPresenter> implements ReadHistoryView {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.rl_tool_bar)
    RelativeLayout rlToolBar;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    @BindView(R.id.consult_history_img)
    ImageView consultHistoryImg;
    @BindView(R.id.no_consult_history_layout)
    RelativeLayout noConsultHistoryLayout;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    private Unbinder unbinder;
    /**
     * Rebuilt from the response on every successful load, so the click listener is attached to the
     * current adapter.
     */
    private ReadHistoryAdapter readHistoryAdapter;

    @Override
    protected ReadHistoryPresenter createPresenter() {
        return new ReadHistoryPresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_consult_history);
    }

    @Override
    protected void bindViews() {
        // Binding happens here, so rvHistory and the other views are usable only after this call.
        unbinder = ButterKnife.bind(this);
        rvHistory.setNestedScrollingEnabled(false);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The loading view runs until onGetReadHIstorySuccess hides it.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        // A presenter that has lost its view is replaced by a new one around this activity before
        // the request is sent.
        if (mvpPresenter.mvpView != null) {
            getData();
        } else {
            mvpPresenter = createPresenter();
            getData();
        }

    }

    private void getData() {
        mvpPresenter.getReadHistory();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onGetReadHIstorySuccess(List<ReadHIstoryBean.DataBeanX.DataBean> response) {
        loadingView.setVisibility(View.GONE);
        loadingView.hideLoading();
        // With a null response only the loading view is hidden; neither the list nor the empty
        // layout is switched.
        if (response != null) {
            if (response.size() > 0) {
                rvHistory.setVisibility(View.VISIBLE);
                noConsultHistoryLayout.setVisibility(View.GONE);
                readHistoryAdapter = new ReadHistoryAdapter(this, response);
                rvHistory.setLayoutManager(new LinearLayoutManager(this));
                rvHistory.setAdapter(readHistoryAdapter);
                //每个条目添加点击监听事件
                readHistoryAdapter.setItemClickListener(new ReadHistoryAdapter.MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The tapped row's consultType picks the screen and extras. "1" opens
                        // NewsDetailActivity with groupId 1 and type 1, and "2" opens
                        // VideoDetailActivity with groupId 2 and type 2. "3" opens
                        // NewsDetailActivity with groupId 3 and type 4, and any other value does
                        // nothing. The row's id string is parsed to an int for itemId. Each
                        // shareUrl ends at its id= parameter with no id added here.
                        if (response.get(position).getConsultType().equals("1")) {
                            startActivity(new Intent(ReadHistoryActivity.this, NewsDetailActivity.class)
                                    .putExtra("itemId", Integer.parseInt(response.get(position).getId()))
                                    .putExtra("groupId", 1)
                                    .putExtra("type", 1)
                                    .putExtra("shareUrl", "http://admin.newsportal.example/phone/#/consult?id="));
                        } else if (response.get(position).getConsultType().equals("2")) {
                            startActivity(new Intent(ReadHistoryActivity.this, VideoDetailActivity.class)
                                    .putExtra("itemId", Integer.parseInt(response.get(position).getId()))
                                    .putExtra("groupId", 2)
                                    .putExtra("type", 2)
                                    .putExtra("shareUrl", "http://admin.newsportal.example/phone/#/video?id="));
                        } else if (response.get(position).getConsultType().equals("3")) {
                            startActivity(new Intent(ReadHistoryActivity.this, NewsDetailActivity.class)
                                    .putExtra("itemId", Integer.parseInt(response.get(position).getId()))
                                    .putExtra("groupId", 3)
                                    .putExtra("type", 4)
                                    .putExtra("shareUrl", "http://admin.newsportal.example/phone/#/consult?id="));
                        }
                    }
                });
            } else {
                // A list with zero rows hides the RecyclerView and shows the empty layout instead.
                rvHistory.setVisibility(View.GONE);
                noConsultHistoryLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onGetDeleteHistorySuccess(ResultBean.DataBean response) {
        if (response != null) {
            // Only code 1 switches to the empty layout and shows a confirmation toast; other codes
            // and a null response leave the screen as it was. The adapter keeps its old rows,
            // hidden behind the empty layout.
            if (response.getCode() == 1) {
                noConsultHistoryLayout.setVisibility(View.VISIBLE);
                rvHistory.setVisibility(View.GONE);
                ToastUtils.showToast("历史记录已全部清除完毕");
            }

        }
    }

    @Override
    public void onError() {

    }

    @Override
    protected void onDestroy() {
        // Releases the binding from bindViews before the base class finishes destruction.
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick({R.id.back_btn, R.id.img_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.img_delete:
                // The delete request goes out only from the dialog's click callback, so tapping
                // the icon by itself deletes nothing.
                DeleteHistoryDialog deleteHistoryDialog = new DeleteHistoryDialog(this, new DeleteHistoryDialog.RedpacketDialogListener() {
                    @Override
                    public void onClick(View view) {
                        mvpPresenter.deleteReadHistory();
                    }
                });
                deleteHistoryDialog.show();
                break;
        }
    }
}
