/*
 * Connects a HotFragment to the views of its inflated layout and later lets go of them. The
 * constructor looks up each view by resource id under the given root and stores it in the matching
 * fragment field. unbind clears every one of those fields and then drops its own reference, so the
 * fragment no longer holds views from a layout that has been torn down. The constructor must run
 * before the fragment reads any of these fields, and unbind may run only once per instance.
 */
package com.jalnotra.we.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotra.we.R;
import com.jalnotra.we.ui.view.LoadingFlashView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taobao.library.VerticalBannerView;
import com.zhouwei.mzbanner.MZBannerView;

/**
 * The fields are assigned directly on target, so they must not be private in HotFragment; the type
 * parameter lets a subclass of HotFragment be bound by the same code.
 */
public class HotFragment_ViewBinding<T extends HotFragment> implements Unbinder {
  /**
   * The fragment being filled; it also serves as the bound flag, since unbind sets it to null and
   * refuses to run once it is.
   */
  protected T target;

  /**
   * Must run on the main thread. Each lookup searches source, and a missing id or a view of
   * another class fails at once with an exception naming the field. A layout change that drops or
   * retypes one of these views therefore breaks here, not later as a null.
   */
  @UiThread
  public HotFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingFlashView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MZBannerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvMatchTypeLeft = Utils.findRequiredViewAsType(source, R.id.tv_match_type_left, "field 'tvMatchTypeLeft'", TextView.class);
    target.tvMatchTimeLeft = Utils.findRequiredViewAsType(source, R.id.tv_match_time_left, "field 'tvMatchTimeLeft'", TextView.class);
    target.imgTeamlogLeftTop = Utils.findRequiredViewAsType(source, R.id.img_teamlog_left_top, "field 'imgTeamlogLeftTop'", ImageView.class);
    target.tvTeamNameLeftTop = Utils.findRequiredViewAsType(source, R.id.tv_team_name_left_top, "field 'tvTeamNameLeftTop'", TextView.class);
    target.tvTeamSoreLeftTop = Utils.findRequiredViewAsType(source, R.id.tv_team_sore_left_top, "field 'tvTeamSoreLeftTop'", TextView.class);
    target.imgTeamlogLeftBottom = Utils.findRequiredViewAsType(source, R.id.img_teamlog_left_bottom, "field 'imgTeamlogLeftBottom'", ImageView.class);
    target.tvTeamNameLeftBottom = Utils.findRequiredViewAsType(source, R.id.tv_team_name_left_bottom, "field 'tvTeamNameLeftBottom'", TextView.class);
    target.tvTeamSoreLeftBottom = Utils.findRequiredViewAsType(source, R.id.tv_team_sore_left_bottom, "field 'tvTeamSoreLeftBottom'", TextView.class);
    target.tvMatchTypeRight = Utils.findRequiredViewAsType(source, R.id.tv_match_type_right, "field 'tvMatchTypeRight'", TextView.class);
    target.tvMatchTimeRight = Utils.findRequiredViewAsType(source, R.id.tv_match_time_right, "field 'tvMatchTimeRight'", TextView.class);
    target.imgTeamlogRightTop = Utils.findRequiredViewAsType(source, R.id.img_teamlog_right_top, "field 'imgTeamlogRightTop'", ImageView.class);
    target.tvTeamNameRightTop = Utils.findRequiredViewAsType(source, R.id.tv_team_name_right_top, "field 'tvTeamNameRightTop'", TextView.class);
    target.tvTeamSoreRightTop = Utils.findRequiredViewAsType(source, R.id.tv_team_sore_right_top, "field 'tvTeamSoreRightTop'", TextView.class);
    target.imgTeamlogRightBottom = Utils.findRequiredViewAsType(source, R.id.img_teamlog_right_bottom, "field 'imgTeamlogRightBottom'", ImageView.class);
    target.tvTeamNameRightBottom = Utils.findRequiredViewAsType(source, R.id.tv_team_name_right_bottom, "field 'tvTeamNameRightBottom'", TextView.class);
    target.tvTeamSoreRightBottom = Utils.findRequiredViewAsType(source, R.id.tv_team_sore_right_bottom, "field 'tvTeamSoreRightBottom'", TextView.class);
    target.imgKuaisun = Utils.findRequiredViewAsType(source, R.id.img_kuaisun, "field 'imgKuaisun'", ImageView.class);
    // The only lookup without a type check: any kind of view under this id is accepted as a plain
    // View.
    target.viewKuaixu = Utils.findRequiredView(source, R.id.view_kuaixu, "field 'viewKuaixu'");
    target.llKuaixun = Utils.findRequiredViewAsType(source, R.id.ll_kuaixun, "field 'llKuaixun'", RelativeLayout.class);
    target.rlMatch = Utils.findRequiredViewAsType(source, R.id.rl_match, "field 'rlMatch'", RelativeLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", VerticalBannerView.class);
    target.imgLingLeftN = Utils.findRequiredViewAsType(source, R.id.img_ling_left_n, "field 'imgLingLeftN'", ImageView.class);
    target.imgLingRightN = Utils.findRequiredViewAsType(source, R.id.img_ling_right_n, "field 'imgLingRightN'", ImageView.class);
    target.llMatchRight = Utils.findRequiredViewAsType(source, R.id.ll_match_right, "field 'llMatchRight'", LinearLayout.class);
    target.llMatchLeft = Utils.findRequiredViewAsType(source, R.id.ll_match_left, "field 'llMatchLeft'", LinearLayout.class);
  }

  /**
   * A subclass that overrides this must call super so these fields are still cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // This list mirrors the constructor; a view added there needs a matching line here, or the
    // fragment keeps it after the layout is gone.
    target.nestedScrollView = null;
    target.mSwipeRefreshLayout = null;
    target.loadingView = null;
    target.banner = null;
    target.recyclerView = null;
    target.tvMatchTypeLeft = null;
    target.tvMatchTimeLeft = null;
    target.imgTeamlogLeftTop = null;
    target.tvTeamNameLeftTop = null;
    target.tvTeamSoreLeftTop = null;
    target.imgTeamlogLeftBottom = null;
    target.tvTeamNameLeftBottom = null;
    target.tvTeamSoreLeftBottom = null;
    target.tvMatchTypeRight = null;
    target.tvMatchTimeRight = null;
    target.imgTeamlogRightTop = null;
    target.tvTeamNameRightTop = null;
    target.tvTeamSoreRightTop = null;
    target.imgTeamlogRightBottom = null;
    target.tvTeamNameRightBottom = null;
    target.tvTeamSoreRightBottom = null;
    target.imgKuaisun = null;
    target.viewKuaixu = null;
    target.llKuaixun = null;
    target.rlMatch = null;
    target.bannerView = null;
    target.imgLingLeftN = null;
    target.imgLingRightN = null;
    target.llMatchRight = null;
    target.llMatchLeft = null;

    // Cleared last, after the fields, so the guard above trips on any later call.
    this.target = null;
  }
}
