/*
 * Binds LoginDialog's views from an inflated root view and releases them again.
 * ButterKnife.bind(this, rootView) in LoginDialog returns an instance of this class, and
 * LoginDialog.onDestroy calls unbind on it. The constructor looks up each required view and casts
 * it into the target's field. For the four clickable views, it installs a
 * DebouncingOnClickListener that forwards to onViewClicked and keeps the view so unbind can detach
 * the listener.
 */
package com.jalnotra.we.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotra.we.R;

public class LoginDialog_ViewBinding<T extends LoginDialog> implements Unbinder {
  protected T target;

  /**
   * The four clickable views, kept only so unbind can remove their listeners.
   */
  private View view2131297465;

  private View view2131296958;

  private View view2131297467;

  private View view2131296878;

  @UiThread
  public LoginDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is missing from the layout, so
    // a layout without one of these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.wechat_login_text, "field 'wechatLogin' and method 'onViewClicked'");
    target.wechatLogin = Utils.castView(view, R.id.wechat_login_text, "field 'wechatLogin'", Button.class);
    view2131297465 = view;
    // All four listeners forward to the same onViewClicked, which switches on the view id;
    // DebouncingOnClickListener ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login_text, "field 'qqLogin' and method 'onViewClicked'");
    target.qqLogin = Utils.castView(view, R.id.qq_login_text, "field 'qqLogin'", Button.class);
    view2131296958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo_login_text, "field 'weiboLogin' and method 'onViewClicked'");
    target.weiboLogin = Utils.castView(view, R.id.weibo_login_text, "field 'weiboLogin'", Button.class);
    view2131297467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are only looked up and cast, so no reference to them is kept
    // here.
    target.loginSelectLayout = Utils.findRequiredViewAsType(source, R.id.login_select_layout, "field 'loginSelectLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.login_cancel, "field 'loginCancel' and method 'onViewClicked'");
    target.loginCancel = Utils.castView(view, R.id.login_cancel, "field 'loginCancel'", ImageView.class);
    view2131296878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginTip = Utils.findRequiredViewAsType(source, R.id.login_tip_text, "field 'loginTip'", TextView.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wechatLogin = null;
    target.qqLogin = null;
    target.weiboLogin = null;
    target.loginSelectLayout = null;
    target.loginCancel = null;
    target.loginTip = null;
    target.loginLayout = null;

    // Removing the listeners means the views no longer hold the target through the anonymous
    // listener classes.
    view2131297465.setOnClickListener(null);
    view2131297465 = null;
    view2131296958.setOnClickListener(null);
    view2131296958 = null;
    view2131297467.setOnClickListener(null);
    view2131297467 = null;
    view2131296878.setOnClickListener(null);
    view2131296878 = null;

    this.target = null;
  }
}
