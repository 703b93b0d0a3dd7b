/*
 * Binds TaskSystemActivity's fields to views found under a given root view and routes their
 * clicks. The constructor looks up each view by id, checks its type and stores it on the target.
 * Eleven of those views get a debouncing click listener that calls target.onViewClicked with the
 * clicked view: back, help, sign-in, the seven gold cells and ll_btn_bx. Those eleven are also
 * kept in private fields. unbind undoes all of it: it nulls every target field, removes the
 * listeners from the kept views and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.jalnotra.we.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gongwen.marqueen.SimpleMarqueeView;
import com.jalnotra.we.R;
import com.jalnotra.we.ui.view.LoadingFlashView;

/**
 * The bound type is TaskSystemActivity or a subclass, and its fields are written directly, so they
 * must be visible from this package.
 */
public class TaskSystemActivity_ViewBinding<T extends TaskSystemActivity> implements Unbinder {
  /**
   * Held from construction until unbind, which sets it to null. That null is what marks the
   * bindings as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept here as well as on the target, so unbind can still reach them to
   * remove listeners after the target's fields are nulled.
   */
  private View backBtnView;
  private View tvHelpView;
  private View tvSignInView;
  private View tvGold1View;
  private View tvGold2View;
  private View tvGold3View;
  private View tvGold4View;
  private View tvGold5View;
  private View tvGold6View;
  private View tvGold7View;
  private View llBtnBxView;

  /**
   * Runs on the UI thread. A view missing from source, or of the wrong type, makes the lookup
   * throw with the description string, so the layout must contain every id bound below.
   */
  @UiThread
  public TaskSystemActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found view long enough to cast it, store it and
    // attach its listener.
    View view;
    // The description names the field and the method, and it appears in the exception if the id is
    // not found.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // The debouncing listener ignores further clicks until it re-enables itself after the first,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same method with the view that was clicked, so the
        // activity must switch on its id.
        target.onViewClicked(p0);
      }
    });
    // Views bound this way only fill a field and get no listener, and nothing for them is kept for
    // unbind.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rlToolBar = Utils.findRequiredViewAsType(source, R.id.rl_tool_bar, "field 'rlToolBar'", RelativeLayout.class);
    target.rlSignIn = Utils.findRequiredViewAsType(source, R.id.rl_sign_in, "field 'rlSignIn'", RelativeLayout.class);
    target.llOpenBx = Utils.findRequiredViewAsType(source, R.id.ll_open_bx, "field 'llOpenBx'", LinearLayout.class);
    target.rlBx = Utils.findRequiredViewAsType(source, R.id.rl_bx, "field 'rlBx'", RelativeLayout.class);
    target.tvBg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'tvBg'", TextView.class);
    target.llXsView = Utils.findRequiredViewAsType(source, R.id.ll_xs_view, "field 'llXsView'", LinearLayout.class);
    target.rvXs = Utils.findRequiredViewAsType(source, R.id.rv_xs, "field 'rvXs'", RecyclerView.class);
    target.llRcView = Utils.findRequiredViewAsType(source, R.id.ll_rc_view, "field 'llRcView'", LinearLayout.class);
    // Bound as a SimpleMarqueeView, the marquee widget from the same library as the marquee
    // factory.
    target.tvNews = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'tvNews'", SimpleMarqueeView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
    // Same three steps as the back button: find and cast the view, keep it for unbind, attach a
    // debouncing listener to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onViewClicked'");
    target.tvHelp = Utils.castView(view, R.id.tv_help, "field 'tvHelp'", TextView.class);
    tvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_in, "field 'tvSignIn' and method 'onViewClicked'");
    target.tvSignIn = Utils.castView(view, R.id.tv_sign_in, "field 'tvSignIn'", TextView.class);
    tvSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of the seven gold cells gets this pattern in turn, and each is followed by its day
    // label.
    view = Utils.findRequiredView(source, R.id.tv_gold1, "field 'tvGold1' and method 'onViewClicked'");
    target.tvGold1 = Utils.castView(view, R.id.tv_gold1, "field 'tvGold1'", TextView.class);
    tvGold1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The day labels are bound without listeners, so only the gold cells above them take clicks.
    target.tvDay1 = Utils.findRequiredViewAsType(source, R.id.tv_day1, "field 'tvDay1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_gold2, "field 'tvGold2' and method 'onViewClicked'");
    target.tvGold2 = Utils.castView(view, R.id.tv_gold2, "field 'tvGold2'", TextView.class);
    tvGold2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDay2 = Utils.findRequiredViewAsType(source, R.id.tv_day2, "field 'tvDay2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_gold3, "field 'tvGold3' and method 'onViewClicked'");
    target.tvGold3 = Utils.castView(view, R.id.tv_gold3, "field 'tvGold3'", TextView.class);
    tvGold3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDay3 = Utils.findRequiredViewAsType(source, R.id.tv_day3, "field 'tvDay3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_gold4, "field 'tvGold4' and method 'onViewClicked'");
    target.tvGold4 = Utils.castView(view, R.id.tv_gold4, "field 'tvGold4'", TextView.class);
    tvGold4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDay4 = Utils.findRequiredViewAsType(source, R.id.tv_day4, "field 'tvDay4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_gold5, "field 'tvGold5' and method 'onViewClicked'");
    target.tvGold5 = Utils.castView(view, R.id.tv_gold5, "field 'tvGold5'", TextView.class);
    tvGold5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDay5 = Utils.findRequiredViewAsType(source, R.id.tv_day5, "field 'tvDay5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_gold6, "field 'tvGold6' and method 'onViewClicked'");
    target.tvGold6 = Utils.castView(view, R.id.tv_gold6, "field 'tvGold6'", TextView.class);
    tvGold6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDay6 = Utils.findRequiredViewAsType(source, R.id.tv_day6, "field 'tvDay6'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_gold7, "field 'tvGold7' and method 'onViewClicked'");
    target.tvGold7 = Utils.castView(view, R.id.tv_gold7, "field 'tvGold7'", TextView.class);
    tvGold7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDay7 = Utils.findRequiredViewAsType(source, R.id.tv_day7, "field 'tvDay7'", TextView.class);
    target.imgBx = Utils.findRequiredViewAsType(source, R.id.img_bx, "field 'imgBx'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llHasOpenBx = Utils.findRequiredViewAsType(source, R.id.ll_has_open_bx, "field 'llHasOpenBx'", LinearLayout.class);
    target.tvOpenBx = Utils.findRequiredViewAsType(source, R.id.tv_open_bx, "field 'tvOpenBx'", TextView.class);
    // A LinearLayout that takes clicks in the same way as the text views, through the shared
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_btn_bx, "field 'llBtnBx' and method 'onViewClicked'");
    target.llBtnBx = Utils.castView(view, R.id.ll_btn_bx, "field 'llBtnBx'", LinearLayout.class);
    llBtnBxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLine3 = Utils.findRequiredViewAsType(source, R.id.tv_line3, "field 'tvLine3'", TextView.class);
    target.rvRc = Utils.findRequiredViewAsType(source, R.id.rv_rc, "field 'rvRc'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingFlashView.class);
    // The ids with a doubled suffix, tv_gold1_1 to tv_gold7_7, are bound to tvGold11 to tvGold77
    // as plain lookups with no listener.
    target.tvGold11 = Utils.findRequiredViewAsType(source, R.id.tv_gold1_1, "field 'tvGold11'", TextView.class);
    target.tvGold22 = Utils.findRequiredViewAsType(source, R.id.tv_gold2_2, "field 'tvGold22'", TextView.class);
    target.tvGold33 = Utils.findRequiredViewAsType(source, R.id.tv_gold3_3, "field 'tvGold33'", TextView.class);
    target.tvGold44 = Utils.findRequiredViewAsType(source, R.id.tv_gold4_4, "field 'tvGold44'", TextView.class);
    target.tvGold55 = Utils.findRequiredViewAsType(source, R.id.tv_gold5_5, "field 'tvGold55'", TextView.class);
    target.tvGold66 = Utils.findRequiredViewAsType(source, R.id.tv_gold6_6, "field 'tvGold66'", TextView.class);
    target.tvGold77 = Utils.findRequiredViewAsType(source, R.id.tv_gold7_7, "field 'tvGold77'", TextView.class);
  }

  /**
   * Marked so that any override must call this method, or the fields and listeners stay bound.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set by the constructor is nulled, so the activity no longer holds those views.
    // Reading any of them afterwards gives null.
    target.backBtn = null;
    target.title = null;
    target.rlToolBar = null;
    target.rlSignIn = null;
    target.llOpenBx = null;
    target.rlBx = null;
    target.tvBg = null;
    target.llXsView = null;
    target.rvXs = null;
    target.llRcView = null;
    target.tvNews = null;
    target.tvLine = null;
    target.tvLine2 = null;
    target.tvHelp = null;
    target.tvSignIn = null;
    target.tvGold1 = null;
    target.tvDay1 = null;
    target.tvGold2 = null;
    target.tvDay2 = null;
    target.tvGold3 = null;
    target.tvDay3 = null;
    target.tvGold4 = null;
    target.tvDay4 = null;
    target.tvGold5 = null;
    target.tvDay5 = null;
    target.tvGold6 = null;
    target.tvDay6 = null;
    target.tvGold7 = null;
    target.tvDay7 = null;
    target.imgBx = null;
    target.tvTime = null;
    target.llHasOpenBx = null;
    target.tvOpenBx = null;
    target.llBtnBx = null;
    target.tvLine3 = null;
    target.rvRc = null;
    target.loadingView = null;
    target.tvGold11 = null;
    target.tvGold22 = null;
    target.tvGold33 = null;
    target.tvGold44 = null;
    target.tvGold55 = null;
    target.tvGold66 = null;
    target.tvGold77 = null;

    // Each kept view loses its listener before its reference is dropped, so a late click cannot
    // reach onViewClicked.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
    tvSignInView.setOnClickListener(null);
    tvSignInView = null;
    tvGold1View.setOnClickListener(null);
    tvGold1View = null;
    tvGold2View.setOnClickListener(null);
    tvGold2View = null;
    tvGold3View.setOnClickListener(null);
    tvGold3View = null;
    tvGold4View.setOnClickListener(null);
    tvGold4View = null;
    tvGold5View.setOnClickListener(null);
    tvGold5View = null;
    tvGold6View.setOnClickListener(null);
    tvGold6View = null;
    tvGold7View.setOnClickListener(null);
    tvGold7View = null;
    llBtnBxView.setOnClickListener(null);
    llBtnBxView = null;

    // Cleared last, so the guard above only trips once every field and listener has been released.
    this.target = null;
  }
}
