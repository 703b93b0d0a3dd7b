/*
 * Connects QuizFragment's annotated fields to views in its inflated layout. The constructor looks
 * up each id in the source view, checks that the view has the expected class, and assigns it to
 * the matching field on the target. unbind sets every one of those fields to null and then forgets
 * the target. A second unbind therefore fails instead of running silently.
 */
package com.jalnotra.we.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.jalnotra.we.R;

public class QuizFragment_ViewBinding<T extends QuizFragment> implements Unbinder {
  protected T target;

  @UiThread
  public QuizFragment_ViewBinding(T target, View source) {
    // The target is held only until unbind clears it.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class. The quoted
    // field name is used in that error message.
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ImageView.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.tvTeamNameLeft = Utils.findRequiredViewAsType(source, R.id.tv_team_name_left, "field 'tvTeamNameLeft'", TextView.class);
    target.progressbarLeft = Utils.findRequiredViewAsType(source, R.id.progressbar_left, "field 'progressbarLeft'", AnimateHorizontalProgressBar.class);
    target.tvPercentLeft = Utils.findRequiredViewAsType(source, R.id.tv_percent_left, "field 'tvPercentLeft'", TextView.class);
    target.tvDraw = Utils.findRequiredViewAsType(source, R.id.tv_draw, "field 'tvDraw'", TextView.class);
    target.progressbarDraw = Utils.findRequiredViewAsType(source, R.id.progressbar_draw, "field 'progressbarDraw'", AnimateHorizontalProgressBar.class);
    target.tvPercentCenter = Utils.findRequiredViewAsType(source, R.id.tv_percent_center, "field 'tvPercentCenter'", TextView.class);
    target.tvTeamNameRight = Utils.findRequiredViewAsType(source, R.id.tv_team_name_right, "field 'tvTeamNameRight'", TextView.class);
    target.progressbarRight = Utils.findRequiredViewAsType(source, R.id.progressbar_right, "field 'progressbarRight'", AnimateHorizontalProgressBar.class);
    target.tvPercentRight = Utils.findRequiredViewAsType(source, R.id.tv_percent_right, "field 'tvPercentRight'", TextView.class);
    target.imgAdv = Utils.findRequiredViewAsType(source, R.id.img_adv, "field 'imgAdv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgView = null;
    target.llView = null;
    target.tvTeamNameLeft = null;
    target.progressbarLeft = null;
    target.tvPercentLeft = null;
    target.tvDraw = null;
    target.progressbarDraw = null;
    target.tvPercentCenter = null;
    target.tvTeamNameRight = null;
    target.progressbarRight = null;
    target.tvPercentRight = null;
    target.imgAdv = null;

    // Clearing the reference is what lets a repeated unbind be detected.
    this.target = null;
  }
}
