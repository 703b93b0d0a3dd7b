/*
 * Binds the views of a ScheduleRecordFragment layout to the target's fields by id and routes
 * clicks on four of them to the target's onViewClicked. The constructor looks up each view in
 * source, and a missing id or a view of another type throws with the description passed in. The
 * four clickable views are kept in fields so that unbind can remove their listeners and null the
 * target's fields; a second unbind then throws.
 */
package com.jalnotra.we.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class ScheduleRecordFragment_ViewBinding<T extends ScheduleRecordFragment> implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Views given click listeners, kept only so unbind can detach those listeners.
     */
    private View viewImgZhankaiOrShouqi;
    private View viewImgZhankaiOrShouqi2;
    private View viewTvHomeTeamType;
    private View viewTvAwayTeamType;

    /**
     * Runs on the main thread with the inflated layout root as source; any failed lookup throws
     * and leaves the later fields unset.
     */
    @UiThread
    public ScheduleRecordFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.sign1 = Utils.findRequiredView(source, R.id.sign_1, "field 'sign1'");
        target.tvHomeTeam = Utils.findRequiredViewAsType(source, R.id.tv_home_team, "field 'tvHomeTeam'", TextView
                .class);
        target.tvWin = Utils.findRequiredViewAsType(source, R.id.tv_win, "field 'tvWin'", TextView.class);
        target.tvFail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tvFail'", TextView.class);
        // The description names both the field and the method, so an error for a missing view also
        // reports the click binding.
        view = Utils.findRequiredView(source, R.id.img_zhankai_or_shouqi, "field 'imgZhankaiOrShouqi' and method 'onViewClicked'");
        // The type is checked apart from the lookup so the same View reference can also receive
        // the listener below.
        target.imgZhankaiOrShouqi = Utils.castView(view, R.id.img_zhankai_or_shouqi, "field 'imgZhankaiOrShouqi'", ImageView
                .class);
        viewImgZhankaiOrShouqi = view;
        // The debouncing listener drops clicks that arrive before it re-enables on the main
        // thread, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four clickable views share onViewClicked; the clicked view is passed through
                // so the target can tell them apart.
                target.onViewClicked(p0);
            }
        });
        target.sign2 = Utils.findRequiredView(source, R.id.sign_2, "field 'sign2'");
        target.tvHomeTeam2 = Utils.findRequiredViewAsType(source, R.id.tv_home_team2, "field 'tvHomeTeam2'", TextView
                .class);
        target.tvWin2 = Utils.findRequiredViewAsType(source, R.id.tv_win2, "field 'tvWin2'", TextView.class);
        target.tvFail2 = Utils.findRequiredViewAsType(source, R.id.tv_fail2, "field 'tvFail2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_zhankai_or_shouqi2, "field 'imgZhankaiOrShouqi2' and method 'onViewClicked'");
        target.imgZhankaiOrShouqi2 = Utils.castView(view, R.id.img_zhankai_or_shouqi2, "field 'imgZhankaiOrShouqi2'", ImageView
                .class);
        viewImgZhankaiOrShouqi2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The field recyclerView is bound to the id recyclerView1.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView'", RecyclerView
                .class);
        view = Utils.findRequiredView(source, R.id.tv_home_team_type, "field 'tvHomeTeamType' and method 'onViewClicked'");
        target.tvHomeTeamType = Utils.castView(view, R.id.tv_home_team_type, "field 'tvHomeTeamType'", TextView
                .class);
        viewTvHomeTeamType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_away_team_type, "field 'tvAwayTeamType' and method 'onViewClicked'");
        target.tvAwayTeamType = Utils.castView(view, R.id.tv_away_team_type, "field 'tvAwayTeamType'", TextView
                .class);
        viewTvAwayTeamType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView
                .class);
        target.llJinqi = Utils.findRequiredViewAsType(source, R.id.ll_jinqi, "field 'llJinqi'", LinearLayout.class);
        target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout
                .class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        target.tvComing = Utils.findRequiredViewAsType(source, R.id.tv_coming, "field 'tvComing'", TextView
                .class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout
                .class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second call because target was nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields stops the target from holding views of a torn-down layout.
        target.sign1 = null;
        target.tvHomeTeam = null;
        target.tvWin = null;
        target.tvFail = null;
        target.imgZhankaiOrShouqi = null;
        target.sign2 = null;
        target.tvHomeTeam2 = null;
        target.tvWin2 = null;
        target.tvFail2 = null;
        target.imgZhankaiOrShouqi2 = null;
        target.recyclerView = null;
        target.tvHomeTeamType = null;
        target.tvAwayTeamType = null;
        target.recyclerView2 = null;
        target.llJinqi = null;
        target.llHistory = null;
        target.pb = null;
        target.tvComing = null;
        target.loading = null;

        // Detaching the listeners drops their captured references to target before the views
        // themselves are released.
        viewImgZhankaiOrShouqi.setOnClickListener(null);
        viewImgZhankaiOrShouqi = null;
        viewImgZhankaiOrShouqi2.setOnClickListener(null);
        viewImgZhankaiOrShouqi2 = null;
        viewTvHomeTeamType.setOnClickListener(null);
        viewTvHomeTeamType = null;
        viewTvAwayTeamType.setOnClickListener(null);
        viewTvAwayTeamType = null;

        // Marks the binding as cleared for the check at the start of unbind.
        this.target = null;
    }
}
