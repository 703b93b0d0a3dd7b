/*
 * A TextView that starts hidden. Each show slides it down from one height above its place, then
 * after SHOW_TIME posts hideRunnable, which slides it back up and sets it GONE. The pending hide
 * and the running animation are the shared state, and show and onDetachedFromWindow clear them
 * first.
 */
package com.jalnotra.we.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.jalnotra.we.utils.PxUtils;

/**
 * 顶部提示条：show 时从上方滑入，停留一会后滑出并隐藏
 */
public class TipView extends TextView {

    private static final long SHOW_TIME = 2000;
    private static final long ANIM_TIME = 300;

    /**
     * The GONE at the end of the slide-out runs only if the animation finishes; a cancel in show
     * skips it.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            animate().translationY(-slideDistance()).setDuration(ANIM_TIME).withEndAction(new Runnable() {
                @Override
                public void run() {
                    setVisibility(GONE);
                }
            });
        }
    };

    public TipView(Context context) {
        this(context, null);
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) PxUtils.dpToPx(context, 8);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setTextSize(14);
        setTextColor(0xFF1E88E5);
        setBackgroundColor(0xFFDCEBFA);
        setVisibility(GONE);
    }

    public void show(String text) {
        // A second show within two seconds drops the old hide and cancels the animation, so the
        // new text gets its full two seconds.
        removeCallbacks(hideRunnable);
        animate().cancel();
        setText(text);
        setVisibility(VISIBLE);
        // Starts exactly one height above its place, so a 40px tip animates from -40 to 0.
        setTranslationY(-slideDistance());
        animate().translationY(0).setDuration(ANIM_TIME);
        postDelayed(hideRunnable, SHOW_TIME);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Keeps the delayed hide from running on a view that is no longer attached.
        removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }

    private float slideDistance() {
        if (getHeight() == 0) {
            // 之前是 GONE 时还没有布局过
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            return getMeasuredHeight();
        }
        return getHeight();
    }
}
