/*
 * Stand-in for the VerticalBannerView library (com.taobao.library), which no registry serves. Only
 * the members the app calls: shows the adapter's items one at a time and, between start() and
 * stop(), slides up to the next every few seconds, looping.
 */
package com.taobao.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewAnimator;

public class VerticalBannerView extends ViewAnimator {

    private static final int INTERVAL = 4000;

    private final Runnable mFlip = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(this, INTERVAL);
        }
    };

    public VerticalBannerView(Context context) {
        this(context, null);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(1000);
        return animation;
    }

    public <T> void setAdapter(BaseBannerAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Here one view is made and filled for every item, unlike VerticalBannerView, which
            // keeps two views and refills them at each flip.
            View view = adapter.getView(this);
            adapter.setItem(view, adapter.getItem(i));
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Flips only when there is more than one item. */
    public void start() {
        removeCallbacks(mFlip);
        if (getChildCount() > 1) {
            postDelayed(mFlip, INTERVAL);
        }
    }

    public void stop() {
        removeCallbacks(mFlip);
    }
}
