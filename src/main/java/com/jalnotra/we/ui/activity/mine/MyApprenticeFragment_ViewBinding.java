/*
 * Connects the fragment's seven view fields to views found by id under a given root, and clears
 * them again on unbind. The constructor throws if a required view is missing or has another type.
 * unbind nulls each field and then target.
 */
package com.jalnotra.we.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotra.we.R;

public class MyApprenticeFragment_ViewBinding<T extends MyApprenticeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyApprenticeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup carries its field's name so a failure message points to the field involved.
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.rvRanking = Utils.findRequiredViewAsType(source, R.id.rv_ranking, "field 'rvRanking'", RecyclerView.class);
    target.llView2 = Utils.findRequiredViewAsType(source, R.id.ll_view2, "field 'llView2'", LinearLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.tvComing = Utils.findRequiredViewAsType(source, R.id.tv_coming, "field 'tvComing'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target acts as a once-only flag: it is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llView = null;
    target.rvRanking = null;
    target.llView2 = null;
    target.pb = null;
    target.tvComing = null;
    target.loading = null;
    target.llEmpty = null;

    this.target = null;
  }
}
