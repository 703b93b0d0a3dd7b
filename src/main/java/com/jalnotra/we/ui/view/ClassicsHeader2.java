/*
 * A text-only pull-to-refresh header. The refresh layout reports state changes to onStateChanged,
 * which swaps the label.
 */
package com.jalnotra.we.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalnotra.we.utils.PxUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * 下拉刷新的头部：用文字提示下拉、释放、刷新中和刷新完成
 */
public class ClassicsHeader2 extends TextView implements RefreshHeader {

    /**
     * Holds the previous state, so the default branch can tell whether a refresh has just ended.
     */
    private int mState = STATE_NONE;

    public ClassicsHeader2(Context context) {
        this(context, null);
    }

    public ClassicsHeader2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Applies 16dp of padding on every side, converted to pixels for the current screen
        // density.
        int padding = (int) PxUtils.dpToPx(context, 16);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setTextSize(14);
        setTextColor(0xFF666666);
        setText("下拉刷新");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        switch (state) {
            case STATE_PULL:
                setText("下拉刷新");
                break;
            case STATE_RELEASE:
                setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                setText("正在刷新...");
                break;
            default:
                // Any other state shows 刷新完成 only when it comes straight after refreshing.
                // Otherwise the label stays as it was.
                if (mState == STATE_REFRESHING) {
                    setText("刷新完成");
                }
                break;
        }
        mState = state;
    }
}
