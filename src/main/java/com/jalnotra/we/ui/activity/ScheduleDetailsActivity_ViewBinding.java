/*
 * Connects the schedule-details layout to the fields of a ScheduleDetailsActivity and sends clicks
 * on six views to the activity's single onViewClicked(View) method. The constructor finds each
 * view by resource id and checks it against the field's declared type. Where a click handler is
 * needed, it attaches a debouncing listener and keeps its own reference to that view. unbind
 * undoes this exactly once: it nulls every target field, removes the six listeners and then drops
 * the target, so a second call throws.
 */
package com.jalnotra.we.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotra.we.R;
import com.jalnotra.we.ui.view.LoadingFlashView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class ScheduleDetailsActivity_ViewBinding<T extends ScheduleDetailsActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Each clickable view is kept here as well as in the target's field, so unbind can still reach
   * it to remove its listener after the target fields are nulled.
   */
  private View imgBuyCaiView;

  private View shareBtnView;

  private View imgZanLeftView;

  private View imgZanRightView;

  private View imgLiveWayView;

  private View backBtnView;

  @UiThread
  public ScheduleDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One holder is reused for each clickable view, carrying it from the lookup through the cast,
    // the stored reference and the listener attachment.
    View view;
    target.rlTopBg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'rlTopBg'", RelativeLayout.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", JCVideoPlayerStandard.class);
    target.tvTypeSports = Utils.findRequiredViewAsType(source, R.id.tv_type_sports, "field 'tvTypeSports'", TextView.class);
    // Clickable views are found untyped first, so the same View can take the listener and be
    // stored in imgBuyCaiView; castView then checks it against ImageView before the field is set.
    view = Utils.findRequiredView(source, R.id.img_buy_cai, "field 'imgBuyCai' and method 'onViewClicked'");
    target.imgBuyCai = Utils.castView(view, R.id.img_buy_cai, "field 'imgBuyCai'", ImageView.class);
    imgBuyCaiView = view;
    // All six listeners call the same onViewClicked, so the activity must tell the sources apart
    // by view id; DebouncingOnClickListener ignores a click that comes right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'onViewClicked'");
    target.shareBtn = Utils.castView(view, R.id.share_btn, "field 'shareBtn'", ImageView.class);
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgLogoLeft = Utils.findRequiredViewAsType(source, R.id.img_logo_left, "field 'imgLogoLeft'", ImageView.class);
    target.tvTeamNameLeft = Utils.findRequiredViewAsType(source, R.id.tv_team_name_left, "field 'tvTeamNameLeft'", TextView.class);
    target.imgLogoRight = Utils.findRequiredViewAsType(source, R.id.img_logo_right, "field 'imgLogoRight'", ImageView.class);
    target.tvTeamNameRight = Utils.findRequiredViewAsType(source, R.id.tv_team_name_right, "field 'tvTeamNameRight'", TextView.class);
    target.rlCenter = Utils.findRequiredViewAsType(source, R.id.rl_center, "field 'rlCenter'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_zan_left, "field 'imgZanLeft' and method 'onViewClicked'");
    target.imgZanLeft = Utils.castView(view, R.id.img_zan_left, "field 'imgZanLeft'", ImageView.class);
    imgZanLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.tvZanNumberLeft = Utils.findRequiredViewAsType(source, R.id.tv_zan_number_left, "field 'tvZanNumberLeft'", TextView.class);
    target.tvZanNumberRight = Utils.findRequiredViewAsType(source, R.id.tv_zan_number_right, "field 'tvZanNumberRight'", TextView.class);
    target.llProgressbar = Utils.findRequiredViewAsType(source, R.id.ll_progressbar, "field 'llProgressbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_zan_right, "field 'imgZanRight' and method 'onViewClicked'");
    target.imgZanRight = Utils.castView(view, R.id.img_zan_right, "field 'imgZanRight'", ImageView.class);
    imgZanRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPZan = Utils.findRequiredViewAsType(source, R.id.rl_p_zan, "field 'rlPZan'", RelativeLayout.class);
    target.rlVideoPlayer = Utils.findRequiredViewAsType(source, R.id.rl_video_player, "field 'rlVideoPlayer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_live_way, "field 'imgLiveWay' and method 'onViewClicked'");
    target.imgLiveWay = Utils.castView(view, R.id.img_live_way, "field 'imgLiveWay'", ImageView.class);
    imgLiveWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.tvTimeMmDd = Utils.findRequiredViewAsType(source, R.id.tv_time_mm_dd, "field 'tvTimeMmDd'", TextView.class);
    target.tvTimeHhMm = Utils.findRequiredViewAsType(source, R.id.tv_time_hh_mm, "field 'tvTimeHhMm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The custom LoadingFlashView type is checked the same way as the platform widgets, so a
    // different view type under this id fails at bind time, not later.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingFlashView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and all the clearing below use one reference.
    T target = this.target;
    // A null target means unbind has already run, because its last step clears the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, activity code that reads these fields sees null, so nothing may touch these
    // views once unbind has run.
    target.rlTopBg = null;
    target.mPlayerView = null;
    target.tvTypeSports = null;
    target.imgBuyCai = null;
    target.shareBtn = null;
    target.imgLogoLeft = null;
    target.tvTeamNameLeft = null;
    target.imgLogoRight = null;
    target.tvTeamNameRight = null;
    target.rlCenter = null;
    target.imgZanLeft = null;
    target.progressBar = null;
    target.tvZanNumberLeft = null;
    target.tvZanNumberRight = null;
    target.llProgressbar = null;
    target.imgZanRight = null;
    target.rlPZan = null;
    target.rlVideoPlayer = null;
    target.imgLiveWay = null;
    target.viewpager = null;
    target.tab = null;
    target.tvTimeMmDd = null;
    target.tvTimeHhMm = null;
    target.backBtn = null;
    target.loadingView = null;

    // Listeners are removed through the stored views, because the target fields are already null
    // here; this also releases each anonymous listener's hold on target.
    imgBuyCaiView.setOnClickListener(null);
    imgBuyCaiView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    imgZanLeftView.setOnClickListener(null);
    imgZanLeftView = null;
    imgZanRightView.setOnClickListener(null);
    imgZanRightView = null;
    imgLiveWayView.setOnClickListener(null);
    imgLiveWayView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;

    // Cleared last; the null check at the top of this method depends on it.
    this.target = null;
  }
}
