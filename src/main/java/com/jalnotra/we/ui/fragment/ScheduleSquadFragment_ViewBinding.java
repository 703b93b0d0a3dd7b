/*
 * Connects the fragment's view fields to the views in a given root and wires the two header images
 * to its onViewClicked. The constructor looks up each view by id and stores it in the matching
 * field. A missing view or a view of the wrong type makes the lookup throw, with a message naming
 * the field. The two clickable views are also kept here so that unbind can detach their listeners.
 * unbind clears every field and listener and drops the target, and a second unbind throws.
 */
package com.jalnotra.we.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotra.we.R;

public class ScheduleSquadFragment_ViewBinding<T extends ScheduleSquadFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled; becoming null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View imgZhankaiOrShouqiView;

  private View imgZhankaiOrShouqi2View;

  @UiThread
  public ScheduleSquadFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the source or the view is not a RecyclerView.
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    // Looked up as a plain view first, because the same view needs both the cast field and a click
    // listener.
    view = Utils.findRequiredView(source, R.id.img_zhankai_or_shouqi, "field 'imgZhankaiOrShouqi' and method 'onViewClicked'");
    target.imgZhankaiOrShouqi = Utils.castView(view, R.id.img_zhankai_or_shouqi, "field 'imgZhankaiOrShouqi'", ImageView.class);
    imgZhankaiOrShouqiView = view;
    // The debouncing listener drops further clicks that arrive in quick succession, so a fast
    // double tap toggles the header once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSquadFootball1 = Utils.findRequiredViewAsType(source, R.id.rl_squad_football1, "field 'rlSquadFootball1'", RelativeLayout.class);
    target.llSquadBasketball1 = Utils.findRequiredViewAsType(source, R.id.ll_squad_basketball1, "field 'llSquadBasketball1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_zhankai_or_shouqi2, "field 'imgZhankaiOrShouqi2' and method 'onViewClicked'");
    target.imgZhankaiOrShouqi2 = Utils.castView(view, R.id.img_zhankai_or_shouqi2, "field 'imgZhankaiOrShouqi2'", ImageView.class);
    imgZhankaiOrShouqi2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSquadBasketball2 = Utils.findRequiredViewAsType(source, R.id.ll_squad_basketball2, "field 'llSquadBasketball2'", LinearLayout.class);
    target.rlSquadFootball2 = Utils.findRequiredViewAsType(source, R.id.rl_squad_football2, "field 'rlSquadFootball2'", RelativeLayout.class);
    target.tvHomeTeam = Utils.findRequiredViewAsType(source, R.id.tv_home_team, "field 'tvHomeTeam'", TextView.class);
    target.tvAwayTeam = Utils.findRequiredViewAsType(source, R.id.tv_away_team, "field 'tvAwayTeam'", TextView.class);
    target.nestedScrollViewSquad = Utils.findRequiredViewAsType(source, R.id.nestedScrollView_squad, "field 'nestedScrollViewSquad'", NestedScrollView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.tvComing = Utils.findRequiredViewAsType(source, R.id.tv_coming, "field 'tvComing'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field stops the fragment from keeping views of a destroyed layout.
    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.imgZhankaiOrShouqi = null;
    target.rlSquadFootball1 = null;
    target.llSquadBasketball1 = null;
    target.imgZhankaiOrShouqi2 = null;
    target.llSquadBasketball2 = null;
    target.rlSquadFootball2 = null;
    target.tvHomeTeam = null;
    target.tvAwayTeam = null;
    target.nestedScrollViewSquad = null;
    target.llEmpty = null;
    target.pb = null;
    target.tvComing = null;
    target.loading = null;

    // Removing the listeners breaks the link from the views back to the fragment through the
    // anonymous listener classes.
    imgZhankaiOrShouqiView.setOnClickListener(null);
    imgZhankaiOrShouqiView = null;
    imgZhankaiOrShouqi2View.setOnClickListener(null);
    imgZhankaiOrShouqi2View = null;

    this.target = null;
  }
}
