/*
 * Shows a video page with three lists (a horizontal highlights row, a horizontal hot-point row
 * that drives one inline player, and a vertical list of normal videos), each filled by its own
 * presenter callback. Both lazyLoad and pull-to-refresh call the presenter's three fetch methods.
 * Each success callback replaces its backing list in place and builds a new adapter for the
 * matching RecyclerView. The loading view is shown in processLogic and hidden only when a
 * non-empty normal list arrives. Player resources are released when the fragment is hidden, stops
 * being visible to the user, or loses its view.
 */
package com.jalnotra.we.ui.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpFragment;
import com.jalnotra.we.base.GlideApp;
import com.jalnotra.we.bean.VideoHotBean;
import com.jalnotra.we.bean.VideoJJandHotBean;
import com.jalnotra.we.bean.VideoNormalBean;
import com.jalnotra.we.presenter.VideoPresenter;
import com.jalnotra.we.ui.activity.VideoDetailActivity;
import com.jalnotra.we.ui.activity.VideoJijinListActivity;
import com.jalnotra.we.ui.adapter.HotPointAdapter;
import com.jalnotra.we.ui.adapter.JJAdapter;
import com.jalnotra.we.ui.adapter.NormalVideoListOneAdapter;
import com.jalnotra.we.ui.view.JZMediaIjkplayer;
import com.jalnotra.we.ui.view.LoadingFlashView;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.view.IVideoView;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseMvpFragment<VideoPresenter> implements IVideoView, OnRefreshListener {
    private static final String TAG = "VideoFragment";
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img_sign)
    ImageView imgSign;
    @BindView(R.id.tv_more_jj)
    TextView tvMoreJj;
    @BindView(R.id.rv_jijin)
    RecyclerView rvJijin;
    @BindView(R.id.img_sign2)
    ImageView imgSign2;
    @BindView(R.id.videoPlayer)
    JZVideoPlayerStandard videoPlayer;
    @BindView(R.id.rv_hot_point)
    RecyclerView rvHotPoint;
    @BindView(R.id.rv_normal)
    RecyclerView rvNormal;
    /**
     * Holds the Unbinder returned by ButterKnife.bind in loadViewLayout; onDestroyView calls
     * unbind on it.
     */
    Unbinder unbinder;
    Unbinder unbinder1;
    @BindView(R.id.swl)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    /**
     * The three lists keep their identity for the fragment's life; the success callbacks clear and
     * refill them instead of replacing them.
     */
    private List<VideoJJandHotBean.DataBeanX.DataBean> mJJData = new ArrayList<>();
    private List<VideoHotBean.DataBeanX.DataBean> mHotData = new ArrayList<>();
    private List<VideoNormalBean.DataBeanX.DataBean> mNormalData = new ArrayList<>();

    /**
     * The image view that handleImageView last gave the border drawable, or null before its first
     * call.
     */
    private ImageView currentImage;

    @Override
    protected VideoPresenter createPresenter() {
        return new VideoPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_video, null);
        // Sets the static media backend for every JZVideoPlayer before the player in this layout
        // is bound.
        JZVideoPlayer.setMediaInterface(new JZMediaIjkplayer());
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void bindViews(View view) {

    }

    @Override
    protected void processLogic() {
        // The loading animation stays up until onGetNormalVideoSuccess gets a non-empty list;
        // nothing else here hides it.
        loadingView.showLoading();
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        // Only pull-down refresh is enabled, and it is routed to onRefresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // If the presenter no longer holds a view, a new presenter bound to this fragment replaces
        // it; both branches then fetch.
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
            getData();

        } else {
            getData();

        }
    }

    /**
     * Sends three separate requests, and each one is answered by its own onGet...Success callback
     * below.
     */
    private void getData() {
        mvpPresenter.getJJVideo();
        mvpPresenter.getHotPointVideo();
        mvpPresenter.getNormalVideo();
    }

    private void refresh() {
        mvpPresenter.getJJVideo();
        mvpPresenter.getHotPointVideo();
        mvpPresenter.getNormalVideo();
    }

    @Override
    public void onGetNormalVideoSuccess(List<VideoNormalBean.DataBeanX.DataBean> response) {
        // The refresh is finished even for an empty response. This is the only callback that stops
        // the refresh spinner.
        refreshLayout.finishRefresh();
        // An empty response keeps the previous list and adapter and leaves the loading view
        // showing.
        if (!response.isEmpty()) {
            loadingView.hideLoading();
            loadingView.setVisibility(View.GONE);
            mNormalData.clear();
            mNormalData.addAll(0, response);
            initNormalVideoView();
        }
    }


    @Override
    public void onGetJJVideoSuccess(List<VideoJJandHotBean.DataBeanX.DataBean> response) {
        if (!response.isEmpty()) {
            mJJData.clear();
            mJJData.addAll(0, response);
            initJJView();
        }
    }

    @Override
    public void onGetHotPointVideoSuccess(List<VideoHotBean.DataBeanX.DataBean> response) {
        if (!response.isEmpty()) {
            mHotData.clear();
            mHotData.addAll(0, response);
            initHotPointView();
        }
    }

    /**
     * Every successful load creates a fresh adapter and layout manager and replaces the old ones.
     */
    private void initNormalVideoView() {
        NormalVideoListOneAdapter mAdapter = new NormalVideoListOneAdapter(mContext, mNormalData);
        rvNormal.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvNormal.setAdapter(mAdapter);
    }

    private void initHotPointView() {

        HotPointAdapter mHotAdapter = new HotPointAdapter(mHotData);
        // The options are shared by the first thumbnail and by every later click, so all
        // thumbnails skip the memory cache, load at low priority and show the content colour while
        // loading.
        final RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .priority(Priority.LOW)
                .placeholder(R.color.bg_content);
        // Loads the first hot item into the player without starting it. get(0) is only reached
        // after the caller's non-empty check.
        videoPlayer.setUp(
                mHotData.get(0).video, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
        GlideApp.with(mContext).load(mHotData.get(0).consultImg).apply(options)
                .into(videoPlayer.thumbImageView);
        // These are static player settings, so fullscreen goes landscape and returns to portrait
        // for every player.
        JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Keeps the share title, image and page address in SharedPreferences in step with the
        // video now in the player; the click handler overwrites them.
        SharePreferenceUtil.setStringSP("fullShare_title", mHotData.get(0).consultName);
        SharePreferenceUtil.setStringSP("fullShare_imgUrl", mHotData.get(0).consultImg);
        SharePreferenceUtil.setStringSP("fullShare_htmlUrl", "http://admin.videoshare.example/phone/#/video?id=" + mHotData.get(0).id);
        rvHotPoint.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvHotPoint.setAdapter(mHotAdapter);
        mHotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Logger.d(TAG, "onItemClick: -----------" + mHotData.get(position).consultImg);
                // A click loads the chosen item, cross-fades its thumbnail over 400 ms and, unlike
                // the first load, starts playback at once.
                videoPlayer.setUp(
                        mHotData.get(position).video, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
                JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                JZVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                GlideApp.with(mContext).load(mHotData.get(position).consultImg).transition(new DrawableTransitionOptions().crossFade(400)).apply(options)
                        .into(videoPlayer.thumbImageView);
                videoPlayer.startVideo();
                SharePreferenceUtil.setStringSP("fullShare_title", mHotData.get(position).consultName);
                SharePreferenceUtil.setStringSP("fullShare_imgUrl", mHotData.get(position).consultImg);
                SharePreferenceUtil.setStringSP("fullShare_htmlUrl", "http://admin.videoshare.example/phone/#/video?id=" + mHotData.get(position).id);
            }
        });

    }

    /**
     * Moves the border highlight: the previous image's drawable is cleared entirely, not only its
     * border, and the new image gets the border.
     */
    public void handleImageView(ImageView imageView) {
        if (currentImage != null) {
            currentImage.setImageDrawable(null);
        }
        imageView.setImageResource(R.drawable.border);
        currentImage = imageView;
    }

    private void initJJView() {
        BaseQuickAdapter<VideoJJandHotBean.DataBeanX.DataBean, BaseViewHolder> mAdapter = new JJAdapter(mJJData);
        rvJijin.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvJijin.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                // Opens the detail screen for the clicked highlight with groupId 2 and type 2.
                // Integer.parseInt throws NumberFormatException if the item's id is not a decimal
                // int.
                startActivity(new Intent(mContext, VideoDetailActivity.class)
                        .putExtra("groupId", 2)
                        .putExtra("type", 2)
                        .putExtra("itemId", Integer.parseInt(mJJData.get(position).id))
                        .putExtra("shareUrl", "http://admin.videoshare.example/phone/#/video?id=")
                );
            }
        });
    }

    @Override
    public void onError() {
    }

    @OnClick(R.id.tv_more_jj)
    public void onViewClicked() {
        if (mJJData != null) {

            // Opens the full highlights list with groupId 1, where the single-item detail above
            // uses groupId 2.
            startActivity(new Intent(mContext, VideoJijinListActivity.class)
                    .putExtra("groupId", 1)
                    .putExtra("type", 2)
                    .putExtra("title", "精彩集锦")
            );
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // releaseAllVideos is static, so losing user visibility stops every JZ player, not
            // only this fragment's.
            JZVideoPlayerStandard.releaseAllVideos();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding through a fragment transaction releases the players, the same as losing user
        // visibility.
        if (hidden) {
            JZVideoPlayerStandard.releaseAllVideos();//释放视频的资源
            System.out.println("界面不可见");

        } else {
            System.out.println("界面可见");

        }
    }

    @Override
    public void onPause() {
        // Pauses the current player before the fragment itself pauses.
        JZVideoPlayerStandard.goOnPlayOnPause();

        super.onPause();
    }


    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Players are released while the view still exists. The field is then nulled before
        // unbind, which also nulls it.
        JZVideoPlayerStandard.releaseAllVideos();
        videoPlayer = null;
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Runs the same three fetches as the first load; the spinner ends in
        // onGetNormalVideoSuccess.
        refresh();
    }

}
