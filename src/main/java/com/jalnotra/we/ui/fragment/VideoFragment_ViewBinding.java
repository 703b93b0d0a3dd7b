/*
 * Looks up each bound view of a VideoFragment in the inflated layout and assigns it to the
 * matching field. The lookup fails if an id is missing or the view has the wrong type. The
 * more-highlights text view also gets a click listener that calls onViewClicked. unbind reverses
 * all of this by nulling every field and detaching the listener, and it may run only once.
 */
package com.jalnotra.we.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.jalnotra.we.R;
import com.jalnotra.we.ui.view.LoadingFlashView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoFragment_ViewBinding<T extends VideoFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View tvMoreJjView;

  @UiThread
  public VideoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imgSign = Utils.findRequiredViewAsType(source, R.id.img_sign, "field 'imgSign'", ImageView.class);
    View view;
    // A single lookup serves both the field and the listener, so the error message names both.
    view = Utils.findRequiredView(source, R.id.tv_more_jj, "field 'tvMoreJj' and method 'onViewClicked'");
    target.tvMoreJj = Utils.castView(view, R.id.tv_more_jj, "field 'tvMoreJj'", TextView.class);
    tvMoreJjView = view;
    // ButterKnife's DebouncingOnClickListener ignores a second click that arrives before the first
    // is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvJijin = Utils.findRequiredViewAsType(source, R.id.rv_jijin, "field 'rvJijin'", RecyclerView.class);
    target.imgSign2 = Utils.findRequiredViewAsType(source, R.id.img_sign2, "field 'imgSign2'", ImageView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", JZVideoPlayerStandard.class);
    target.rvHotPoint = Utils.findRequiredViewAsType(source, R.id.rv_hot_point, "field 'rvHotPoint'", RecyclerView.class);
    target.rvNormal = Utils.findRequiredViewAsType(source, R.id.rv_normal, "field 'rvNormal'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swl, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingFlashView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.imgSign = null;
    target.tvMoreJj = null;
    target.rvJijin = null;
    target.imgSign2 = null;
    target.videoPlayer = null;
    target.rvHotPoint = null;
    target.rvNormal = null;
    target.refreshLayout = null;
    target.loadingView = null;

    // Removing the listener stops the view from keeping a reference to the fragment.
    tvMoreJjView.setOnClickListener(null);
    tvMoreJjView = null;

    this.target = null;
  }
}
