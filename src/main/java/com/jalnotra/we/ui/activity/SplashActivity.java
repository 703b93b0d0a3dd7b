/*
 * Launch screen that chooses the first destination. On the first run it opens GuideActivity and
 * clears the first-run flag; otherwise it opens MainActivity. The same choice runs again if the
 * skip text is tapped. Both routes finish this activity, so it does not stay on the back stack.
 */
package com.jalnotra.we.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dou361.statusbar.StatusBarUtil;
import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseActivity;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.utils.SystemUiVisibilityUtil;

import rx.Subscription;

/**
 * 程序启动界面
 */
public class SplashActivity extends BaseActivity {

    private Subscription mSubscription;

    /* 倒计时时长 */
    final int COUT_DOWN_TIME = 2;

    @BindView(R.id.splash_view)
    ImageView mSplashView;
    @BindView(R.id.splash_video_frame)
    FrameLayout mSplashVideoFrame;
    @BindView(R.id.ad_skip_loading)
    ImageView mAdSkipLoading;
    @BindView(R.id.skip_real)
    TextView mSkipReal;
    @BindView(R.id.ad_ignore)
    FrameLayout mAdIgnore;
    @BindView(R.id.ad_click_small)
    ImageView mAdClickSmall;
    @BindView(R.id.ad_click)
    LinearLayout mAdClick;
    @BindView(R.id.guide_fragment)
    FrameLayout mGuideFragment;
    @BindView(R.id.splash_video_layout)
    RelativeLayout mSplashVideoLayout;

    private Unbinder unbinder;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.splash_activity);
        // Binding happens here instead of in bindViews, which is empty, so the views exist by the
        // time processLogic and the click handler run.
        unbinder = ButterKnife.bind(this);
        // Hides the status bar and gives it the splash colour so the launch image fills the
        // screen.
        SystemUiVisibilityUtil.hideStatusBar(getWindow(), true);
        StatusBarUtil.setColorNoTranslucent(SplashActivity.this, getResources().getColor(R.color.splash_color));
    }

    @Override
    protected void bindViews() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // Navigation starts right away, so the countdown constant declared above plays no part in
        // this decision.
        if (SharePreferenceUtil.isFirstOpen()) {

            goGuide();
            // The flag is cleared only on the guide path, so every later launch goes straight to
            // MainActivity.
            SharePreferenceUtil.setIsFirstOpen(false);

        } else {
            goMain();
        }

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onDestroy() {
        // Releases the bindings made in loadViewLayout.
        unbinder.unbind();
        super.onDestroy();
    }


    @OnClick({R.id.skip_real})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skip_real:
                // Reads the first-run flag again instead of reusing the earlier result, so after
                // the guide has been shown once this tap opens MainActivity.
                if (SharePreferenceUtil.isFirstOpen()) {

                    goGuide();
                    SharePreferenceUtil.setIsFirstOpen(false);

                } else {
                    goMain();
                }
                break;
        }
    }

    /**
     * 跳转到MainActivity界面
     */
    private void goMain() {
        if ((mSubscription != null) && (!mSubscription.isUnsubscribed())) {
            mSubscription.unsubscribe();
        }
        // Finishing after starting the next screen means pressing back there leaves the app
        // instead of coming back to the splash.
        intent2Activity(MainActivity.class);
        finish();
    }

    /**
     * 跳转到GuideActivity界面
     */
    private void goGuide() {
        if ((mSubscription != null) && (!mSubscription.isUnsubscribed())) {
            mSubscription.unsubscribe();
        }
        // Same order as goMain: start GuideActivity, then close the splash.
        intent2Activity(GuideActivity.class);
        finish();
    }

}
