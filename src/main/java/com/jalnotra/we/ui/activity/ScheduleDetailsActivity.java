/*
 * Builds a single match's detail screen. The item id and share type come from the launching
 * intent. Three presenter requests (match details, the lottery-purchase switch and a quiz advert)
 * fill in the header, tabs and buttons as their callbacks arrive. The header, the four tab
 * fragments, the share button and the line button all read mData, which is set only in
 * onGetScheduleDetailsSuccess. The purchase button's visibility depends on both the switch and
 * advert callbacks, in either order. A String posted on EventBus turns the header into a video
 * player.
 */
package com.jalnotra.we.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dou361.statusbar.StatusBarUtil;
import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.bean.AdvBean;
import com.jalnotra.we.bean.CaipiaoKaiguanBean;
import com.jalnotra.we.bean.LiveLineBean;
import com.jalnotra.we.bean.ScheludleDetailsBean;
import com.jalnotra.we.presenter.LiveLinePresenter;
import com.jalnotra.we.ui.adapter.TabAdapter;
import com.jalnotra.we.ui.dialog.ChooseLineDialog;
import com.jalnotra.we.ui.dialog.CustomProgressDialog;
import com.jalnotra.we.ui.dialog.ShareDialog;
import com.jalnotra.we.ui.fragment.BrokeTheNewsFragment;
import com.jalnotra.we.ui.fragment.ChatFragment;
import com.jalnotra.we.ui.fragment.ScheduleDataFragment;
import com.jalnotra.we.ui.fragment.TextLiveFragment;
import com.jalnotra.we.ui.view.LoadingFlashView;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.utils.ToastUtils;
import com.jalnotra.we.view.ILiveLineView;
import com.orhanobut.logger.Logger;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the ILiveLineView that LiveLinePresenter reports to; createPresenter hands this
 * activity to the presenter, and every request result returns through the on...Success callbacks
 * below.
 */
public class ScheduleDetailsActivity extends BaseMvpActivity<LiveLinePresenter> implements ILiveLineView {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.player_view)
    JCVideoPlayerStandard mPlayerView;
    @BindView(R.id.img_live_way)
    ImageView imgLiveWay;
    @BindView(R.id.img_buy_cai)
    ImageView imgBuyCai;
    @BindView(R.id.img_logo_left)
    ImageView imgLogoLeft;
    @BindView(R.id.tv_team_name_left)
    TextView tvTeamNameLeft;
    @BindView(R.id.img_zan_left)
    ImageView imgZanLeft;
    @BindView(R.id.tv_zan_number_left)
    TextView tvZanNumberLeft;
    @BindView(R.id.img_logo_right)
    ImageView imgLogoRight;
    @BindView(R.id.tv_team_name_right)
    TextView tvTeamNameRight;
    @BindView(R.id.img_zan_right)
    ImageView imgZanRight;
    @BindView(R.id.tv_zan_number_right)
    TextView tvZanNumberRight;
    @BindView(R.id.rl_p_zan)
    RelativeLayout rlPZan;
    @BindView(R.id.rl_center)
    RelativeLayout rlCenter;
    @BindView(R.id.tv_time_mm_dd)
    TextView tvTimeMmDd;
    @BindView(R.id.tv_time_hh_mm)
    TextView tvTimeHhMm;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.rl_top_bg)
    RelativeLayout rlTopBg;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.rl_video_player)
    RelativeLayout rlVideoPlayer;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    @BindView(R.id.tv_type_sports)
    TextView tvTypeSports;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.ll_progressbar)
    RelativeLayout llProgressbar;


    private static final String IMAGE_URL = "http://vimg2.ws.126.net/image/snapshot/2016/11/I/M/VC62HMUIM.jpg";
    private static final String TAG = "ScheduleDetailsActivity";
    private TabAdapter adapter;
    @Override
    protected LiveLinePresenter createPresenter() {
        return new LiveLinePresenter(this);
    }
    /**
     * Shown when a line request starts and dismissed only in onGetLiveLineListSuccess.
     */
    private CustomProgressDialog customProgressDialog;   //线路加载动画
    /**
     * Null until a non-null details result arrives. initTopView, initviews, getTabView and the
     * share and line clicks all dereference it, so they must not run before that callback.
     */
    private ScheludleDetailsBean.DataBeanX.DataBean mData;
    List<Fragment> listFragment;
    /**
     * Only the first advert is used: its url opens on the purchase click and is saved to
     * preferences.
     */
    private List<AdvBean.DataBeanX.DataBean> mAdvData;  //购彩广告的数据
    /**
     * Kept so that a later advert callback does not re-show a purchase button that the switch has
     * hidden with "0".
     */
    private CaipiaoKaiguanBean.DataBeanX.DataBean caipiaoData;  //购彩开关的数据
    private String pkName;
    private String id;
    private int type;  //分享赛事的type
    Unbinder unbinder;
    private DecimalFormat df;   //保留一位小数
    private ScheludleDetailsBean.DataBeanX.DataBean data;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_schedule_detail);
        // Binding must follow setContentView so that the @BindView lookups find the inflated
        // views; the returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void bindViews() {
        // 去除statusbar背景颜色 透明
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.transparent));
        // A missing extra leaves id null, and that null is passed straight to getScheduleDetails.
        id = getIntent().getStringExtra("itemId");
        // Defaults to 0 when absent; it is only forwarded to ShareDialog.
        type = getIntent().getIntExtra("type",0);
        // Both clicks read mData, so the two buttons stay inert until onGetScheduleDetailsSuccess
        // makes them clickable again after a non-null result.
        imgLiveWay.setClickable(false);
        shareBtn.setClickable(false);
        customProgressDialog = new CustomProgressDialog(this, "加载中...");
        customProgressDialog.setCanceledOnTouchOutside(true);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // If the presenter has lost its view reference, a fresh presenter bound to this activity
        // replaces it; both branches then issue the same three requests.
        if (mvpPresenter.mvpView==null){
            mvpPresenter = createPresenter();
            mvpPresenter.getScheduleDetails(id);
            mvpPresenter.getCaipiaoKaiguan();
            mvpPresenter.getQuizAdv(2);
        }else {
            mvpPresenter.getScheduleDetails(id);
            mvpPresenter.getCaipiaoKaiguan();
            mvpPresenter.getQuizAdv(2);
        }
           // The loading animation stays up until the details callback hides it, which happens
           // even when the details are null.
           loadingView.setVisibility(View.VISIBLE);
         loadingView.showLoading();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onStart() {
        // The guard keeps a restart (onStop then onStart) from registering the same subscriber
        // twice. Unregistering happens only in onDestroy, so events still arrive while the
        // activity is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    /**
     * Fills the header for a match that is not playing video. League type "1" picks the football
     * background and "2" the basketball one; any other value keeps the current background.
     */
    private void initTopView() {
        mPlayerView.setVisibility(View.GONE);
        if (mData.leagueType.equals("1")) {  //足球
            rlTopBg.setBackgroundResource(R.drawable.football_bg);
        } else if (mData.leagueType.equals("2")) {//篮球
            rlTopBg.setBackgroundResource(R.drawable.basketball_bg);
        }
        tvTypeSports.setText(mData.leagueName);  //联赛名称
        //主队
        RequestOptions options = new RequestOptions().skipMemoryCache(true);
        // The options skip Glide's memory cache, so both logos are fetched again instead of reused
        // from memory.
        Glide.with(this).load(mData.homeLogo).apply(options).into(imgLogoLeft);   //主队头像
        tvTeamNameLeft.setText(mData.homeName);    //主队名称
        //客队
        Glide.with(this).load(mData.awayLogo).apply(options).into(imgLogoRight);    //客队头像
        tvTeamNameRight.setText(mData.awayName);  //客队名称
        //比赛时间
        tvTimeMmDd.setText(mData.kickoffTime.substring(0, 10));       //日月
        if (mData.isEnd.equals("1")) {
            tvTimeHhMm.setText("已结束");
        } else {
            tvTimeHhMm.setText(mData.kickoffTime.substring(11, mData.kickoffTime.length() - 3) + "开始"); //时分
        }

        //赞
        if (mData.homeLike.isEmpty() || mData.awayLike.isEmpty()) {
            int max = 0;
            progressBar.setMax(max);
            progressBar.setProgress(0);
            tvZanNumberLeft.setText("0");
            tvZanNumberRight.setText("0");
        } else {
            int max = Integer.parseInt(mData.homeLike) + Integer.parseInt(mData.awayLike);
            progressBar.setMax(max);
            //读取进度值
            progressBar.setProgress(Integer.parseInt(mData.homeLike));
            tvZanNumberLeft.setText(mData.homeLike);
            tvZanNumberRight.setText(mData.awayLike);
        }
    }

            /**
             * Does the same work as initTopView, except that it leaves the player visible and
             * loads logos without the cache option. Its empty-likes fallback fills a bar of 300
             * with 100, a third, and labels the sides 100 and 200.
             */
            private void initTopView2() {
        if (mData.leagueType.equals("1")) {  //足球
            rlTopBg.setBackgroundResource(R.drawable.football_bg);
        } else if (mData.leagueType.equals("2")) {//篮球
            rlTopBg.setBackgroundResource(R.drawable.basketball_bg);
        }
        tvTypeSports.setText(mData.leagueName);  //联赛名称
        //主队
        Glide.with(this).load(mData.homeLogo).into(imgLogoLeft);   //主队头像
        tvTeamNameLeft.setText(mData.homeName);    //主队名称
        //客队
        Glide.with(this).load(mData.awayLogo).into(imgLogoRight);    //客队头像
        tvTeamNameRight.setText(mData.awayName);  //客队名称
        //比赛时间
        tvTimeMmDd.setText(mData.kickoffTime.substring(0, 10));       //日月
        if (mData.isEnd.equals("1")) {
            tvTimeHhMm.setText("已结束");
        } else {
            tvTimeHhMm.setText(mData.kickoffTime.substring(11, mData.kickoffTime.length() - 3) + "开始"); //时分
        }

        //赞
        if (mData.homeLike.isEmpty() || mData.awayLike.isEmpty()) {
            int max = 300;
            progressBar.setMax(max);
            progressBar.setProgress(100);
            tvZanNumberLeft.setText("100");
            tvZanNumberRight.setText("200");
        } else {
            int max = Integer.parseInt(mData.homeLike) + Integer.parseInt(mData.awayLike);
            progressBar.setMax(max);
            //读取进度值
            progressBar.setProgress(Integer.parseInt(mData.homeLike));
            tvZanNumberLeft.setText(mData.homeLike);
            tvZanNumberRight.setText(mData.awayLike);
        }
    }

    /**
     * Logo-left and like-left are registered here but have no case in the switch, so their clicks
     * fall through with no action.
     */
    @OnClick({R.id.back_btn, R.id.img_buy_cai, R.id.share_btn, R.id.img_logo_left, R.id.img_zan_left,
            R.id.img_live_way})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.img_buy_cai:  //跳转cp广告
                // Without advert data the click does nothing; otherwise the first advert's url is
                // opened through a VIEW intent.
                if (mAdvData == null || mAdvData.isEmpty()) {
                    break;
                }
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(mAdvData.get(0).url);
                intent.setData(content_url);
                startActivity(intent);
                break;
            case R.id.share_btn:  //分享
                // ShareDialog is started as an activity. The title joins the two team names, the
                // image is the home logo, the link carries mData.id, and type is the value read
                // from the intent.
                startActivity(new Intent(this, ShareDialog.class)
                        .putExtra("title", mData.homeName + " VS " + mData.awayName)
                        .putExtra("content", "点击就看最精彩最劲爆的体育赛事！")
                        .putExtra("imgUrl", mData.homeLogo)
                        .putExtra("htmlUrl", "http://share.example/phone/#/live?id=" + mData.id)
                        .putExtra("type", type));
                break;
            case R.id.img_live_way:  //跳转到线路
                // Uses the same presenter re-creation rule as processLogic before requesting the
                // lines for this match.
                if (mvpPresenter.mvpView==null){
                    mvpPresenter = createPresenter();
                    mvpPresenter.getLiveLineList(mData.id);
                }else {
                    mvpPresenter.getLiveLineList(mData.id);
                }
                // Dismissed when onGetLiveLineListSuccess runs.
                customProgressDialog.show();
                break;
        }
    }


    /**
     * Entry 0 is never shown, because the first tab displays the formatted online count; only
     * entries 1 to 3 supply tab text.
     */
    public String[] tabTitle = {"18万人", "文字直播", "数据", "爆料"};
    private ArrayList<String> listTitle;
    private ArrayList<String> titles;

    public static final int[] mTitleIcons = {
            R.drawable.icon_man_h1, R.drawable.icon_data_h, R.drawable.icon_news_h, R.drawable.icon_guess_h
    };

    public static final int[] mTitleIconsSelectors = {
            R.drawable.schedule_tab_icon_selector1, R.drawable.schedule_tab_icon_selector2, R.drawable.schedule_tab_icon_selector3, R.drawable.schedule_tab_icon_selector4
    };

    /**
     * Builds one fragment per tab, in the same order as tabTitle, each keyed by mData.id.
     * setupWithViewPager creates the tabs from the adapter, and the loop then overwrites their
     * text. The loop needs at least four tabs, since getTabAt returns null past the end.
     */
    private void initviews() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ChatFragment(mData.id));  //聊天室
        fragments.add(new TextLiveFragment(mData.id, mData.matchId));                //文字直播
        fragments.add(new ScheduleDataFragment(mData.id, mData.leagueType, mData.homeName, mData.awayName));   //数据
        fragments.add(new BrokeTheNewsFragment(mData.id));  //爆料

        adapter = new TabAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every fragment alive instead of recreating pages on
        // swipe.
        viewpager.setOffscreenPageLimit(4);
        tab.setupWithViewPager(viewpager);
        tab.setTabMode(TabLayout.MODE_FIXED);
        //第一个tab显示在线人数
        for (int i = 0; i < tabTitle.length; i++) {

            if (i == 0) {
                df = new DecimalFormat("0.0");//保留一位小数
                // Online count formatting, with one decimal place: 15300 becomes 1.53, shown as
                // "1.5万"; 2500 becomes "2.5千"; 800 becomes "800人". The last branch always matches
                // once the first two fail.
                if (Integer.parseInt(mData.liveNum) >= 10000) {
                    String num = df.format((double) Integer.parseInt(mData.liveNum) / 10000);
                    tab.getTabAt(0).setText(num + "万");
                } else if (Integer.parseInt(mData.liveNum) >= 1000) {
                    String num = df.format((double) Integer.parseInt(mData.liveNum) / 1000);
                    tab.getTabAt(0).setText(num + "千");
                } else if (Integer.parseInt(mData.liveNum) < 1000) {
                    tab.getTabAt(0).setText(Integer.parseInt(mData.liveNum) + "人");
                }

            } else {
                tab.getTabAt(i).setText(tabTitle[i]);
            }
        }


    }



    //自定义tab数目
    public View getTabView(int position) {
        // Inflates a standalone tab view with no parent and applies the same count formatting as
        // initviews to position 0.
        View v = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        TextView txtTitle = v.findViewById(R.id.txt_title);
        if (position == 0) {
            df = new DecimalFormat("0.0");//保留一位小数
            if (Integer.parseInt(mData.liveNum) >= 10000) {
                String num = df.format((double) Integer.parseInt(mData.liveNum) / 10000);
                txtTitle.setText(num + "万");
            } else if (Integer.parseInt(mData.liveNum) >= 1000) {
                String num = df.format((double) Integer.parseInt(mData.liveNum) / 1000);
                txtTitle.setText(num + "千");
            } else if (Integer.parseInt(mData.liveNum) < 1000) {
                txtTitle.setText(Integer.parseInt(mData.liveNum) + "人");
            }

        } else {
            txtTitle.setText(tabTitle[position]);
        }
        return v;
    }

    //视频播放地址
    @Subscribe
    public void onMoonEvent(String url) {
        Logger.d("onMoonEvent: --------" + url);
        mPlayerView.setVisibility(View.VISIBLE);
        rlCenter.setVisibility(View.GONE);
        rlPZan.setVisibility(View.GONE);
        rlTopBg.setBackground(null);
        mPlayerView.setVisibility(View.VISIBLE);
        mPlayerView.setUp(url
                , 0, "");
        mPlayerView.thumbImageView.setVisibility(View.VISIBLE);
        mPlayerView.startVideo();

    }

    /**
     * 退出全屏
     */
    @Override
    public void onBackPressed() {
        // When the player handles back itself (for example, leaving full screen), the activity
        // stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the activity leaves the foreground and is not restarted when it
        // returns.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before unbinding means no video event can reach the views after they are
        // unbound.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // unbinder is set in loadViewLayout, so this assumes loadViewLayout has run.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onGetLiveLineListSuccess(List<LiveLineBean.DataBeanX.DataBean> data) {
        // The dialog closes first, so it disappears whether or not any lines came back.
        customProgressDialog.dismiss();
        if (data.isEmpty()) {
            ToastUtils.showToast("暂无直播线路");
        } else {
            // The cast only succeeds if the list the presenter supplies is Serializable;
            // ChooseLineDialog receives it under "livelineList".
            startActivity(new Intent(this, ChooseLineDialog.class).putExtra("livelineList", (Serializable) data));
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onGetScheduleDetailsSuccess(ScheludleDetailsBean.DataBeanX.DataBean dataBean) {
        // A null result leaves mData unset and both buttons disabled, yet the loading view is
        // still hidden below. initTopView must run before initviews only in the sense that both
        // rely on mData being set here.
        if (dataBean != null) {
            mData = dataBean;
            initTopView();
            initviews();
            imgLiveWay.setClickable(true);
            shareBtn.setClickable(true);
        }
        loadingView.setVisibility(View.GONE);

    }

    @Override
    public void onGetCaiPiaoKaiGuanSuccess(CaipiaoKaiguanBean.DataBeanX.DataBean data) {
        if (data != null) {
            caipiaoData = data;
            // "1" shows the purchase button and "0" hides it; any other value leaves its
            // visibility unchanged.
            if (data.configData.equals("1")) {
                imgBuyCai.setVisibility(View.VISIBLE);
            } else if (data.configData.equals("0")) {
                imgBuyCai.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 购彩的广告
     *
     * @param response
     */
    @Override
    public void onGetQuizAdvSuccess(List<AdvBean.DataBeanX.DataBean> response) {
        // A null or empty response leaves any earlier advert data and the button as they were.
        if(response!=null && response.size()>=1){
            mAdvData = response;
            // The button shows unless the kaiguan switch has already turned it off; a "0" switch
            // arriving later hides it again.
            if (caipiaoData == null || !"0".equals(caipiaoData.configData)) {
                imgBuyCai.setVisibility(View.VISIBLE);
            }
            // Saves the first advert's url under "caipiaoUrl" so that code outside this screen can
            // read it from shared preferences.
            SharePreferenceUtil.setStringSP("caipiaoUrl",response.get(0).url);
        }
    }

}
