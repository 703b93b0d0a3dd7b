/*
 * Connects the settings layout to the fields of a SettingActivity and sends clicks on seven views
 * to its single onViewClicked(View) method. The constructor finds each view by resource id and
 * checks it against the field's declared type, except plain View fields, which are assigned
 * unchecked. For each clickable view it attaches a debouncing listener and keeps its own
 * reference. unbind must run once after construction: it nulls every target field, removes those
 * seven click listeners and then drops the target, so a second call throws IllegalStateException.
 */
package com.jalnotra.we.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotra.we.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how the check in unbind detects
   * a second call.
   */
  protected T target;

  /**
   * Clickable views are held here, separate from the target's fields, so unbind can still remove
   * their listeners after those fields are nulled.
   */
  private View backBtnView;

  private View rlChnagePwdView;

  private View rlEdtInfoView;

  private View subscribeRemindSwitchView;

  private View cleanCacheLayoutView;

  private View aboutLayoutView;

  private View existLoginView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views are found untyped first, so one View can take the listener and be stored
    // locally; castView then checks the type before setting the field.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rlToolBar = Utils.findRequiredViewAsType(source, R.id.rl_tool_bar, "field 'rlToolBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_chnage_pwd, "field 'rlChnagePwd' and method 'onViewClicked'");
    target.rlChnagePwd = Utils.castView(view, R.id.rl_chnage_pwd, "field 'rlChnagePwd'", RelativeLayout.class);
    rlChnagePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Divider fields are declared as plain View, so they are assigned directly without a type
    // check, and any widget under this id is accepted.
    target.line0 = Utils.findRequiredView(source, R.id.line_0, "field 'line0'");
    target.tvEdtInfo = Utils.findRequiredViewAsType(source, R.id.tv_edt_info, "field 'tvEdtInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_edt_info, "field 'rlEdtInfo' and method 'onViewClicked'");
    target.rlEdtInfo = Utils.castView(view, R.id.rl_edt_info, "field 'rlEdtInfo'", RelativeLayout.class);
    rlEdtInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lineOne = Utils.findRequiredView(source, R.id.line_one, "field 'lineOne'");
    target.openSubscribeRemindText = Utils.findRequiredViewAsType(source, R.id.open_subscribe_remind_text, "field 'openSubscribeRemindText'", TextView.class);
    // The switch gets a click listener because its id is in the activity's @OnClick list; this is
    // separate from the OnCheckedChangeListener that the activity attaches itself, and unbind
    // removes only this click listener.
    view = Utils.findRequiredView(source, R.id.subscribe_remind_switch, "field 'subscribeRemindSwitch' and method 'onViewClicked'");
    target.subscribeRemindSwitch = Utils.castView(view, R.id.subscribe_remind_switch, "field 'subscribeRemindSwitch'", Switch.class);
    subscribeRemindSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.openSubscribeRemindLayout = Utils.findRequiredViewAsType(source, R.id.open_subscribe_remind_layout, "field 'openSubscribeRemindLayout'", RelativeLayout.class);
    target.openRemindLayout = Utils.findRequiredViewAsType(source, R.id.open_remind_layout, "field 'openRemindLayout'", RelativeLayout.class);
    target.cleanCacheText = Utils.findRequiredViewAsType(source, R.id.clean_cache_text, "field 'cleanCacheText'", TextView.class);
    target.cacheValue = Utils.findRequiredViewAsType(source, R.id.cache_value, "field 'cacheValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clean_cache_layout, "field 'cleanCacheLayout' and method 'onViewClicked'");
    target.cleanCacheLayout = Utils.castView(view, R.id.clean_cache_layout, "field 'cleanCacheLayout'", RelativeLayout.class);
    cleanCacheLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lineTwo = Utils.findRequiredView(source, R.id.line_two, "field 'lineTwo'");
    target.aboutText = Utils.findRequiredViewAsType(source, R.id.about_text, "field 'aboutText'", TextView.class);
    target.iconForword = Utils.findRequiredViewAsType(source, R.id.icon_forword, "field 'iconForword'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.about_layout, "field 'aboutLayout' and method 'onViewClicked'");
    target.aboutLayout = Utils.castView(view, R.id.about_layout, "field 'aboutLayout'", RelativeLayout.class);
    aboutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.otherSettingLayout = Utils.findRequiredViewAsType(source, R.id.other_setting_layout, "field 'otherSettingLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.exist_login, "field 'existLogin' and method 'onViewClicked'");
    target.existLogin = Utils.castView(view, R.id.exist_login, "field 'existLogin'", Button.class);
    existLoginView = view;
    // Like the other six listeners, this one calls the same onViewClicked, which tells the sources
    // apart by view id; DebouncingOnClickListener ignores a click that comes right after another
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, because its last step clears the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, activity code that reads these fields sees null, so the activity must not touch
    // its views once unbind has run.
    target.backBtn = null;
    target.title = null;
    target.rlToolBar = null;
    target.rlChnagePwd = null;
    target.line0 = null;
    target.tvEdtInfo = null;
    target.rlEdtInfo = null;
    target.lineOne = null;
    target.openSubscribeRemindText = null;
    target.subscribeRemindSwitch = null;
    target.openSubscribeRemindLayout = null;
    target.openRemindLayout = null;
    target.cleanCacheText = null;
    target.cacheValue = null;
    target.cleanCacheLayout = null;
    target.lineTwo = null;
    target.aboutText = null;
    target.iconForword = null;
    target.aboutLayout = null;
    target.otherSettingLayout = null;
    target.existLogin = null;

    // Listeners are removed through the stored views, because the target fields are already null
    // at this point; this also releases each anonymous listener's hold on target.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    rlChnagePwdView.setOnClickListener(null);
    rlChnagePwdView = null;
    rlEdtInfoView.setOnClickListener(null);
    rlEdtInfoView = null;
    subscribeRemindSwitchView.setOnClickListener(null);
    subscribeRemindSwitchView = null;
    cleanCacheLayoutView.setOnClickListener(null);
    cleanCacheLayoutView = null;
    aboutLayoutView.setOnClickListener(null);
    aboutLayoutView = null;
    existLoginView.setOnClickListener(null);
    existLoginView = null;

    // Cleared last; the null check at the top of this method depends on it.
    this.target = null;
  }
}
