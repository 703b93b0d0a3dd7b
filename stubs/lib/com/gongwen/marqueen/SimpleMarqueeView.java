/*
 * Stand-in for the Marqueen library (com.gongwen.marqueen), which no registry serves. Only what the
 * app uses: a one-line ticker that, between startFlipping() and stopFlipping(), slides up to the
 * factory's next line every few seconds, looping. Safe to start with no lines.
 */
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewAnimator;

public class SimpleMarqueeView extends ViewAnimator {

    /**
     * Interval and slide duration are fixed in this stub, and attrs only reach ViewAnimator; the
     * library takes its timing, animations and text styling from XML attributes.
     */
    private static final int INTERVAL = 3000;

    private final Runnable mFlip = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 1) {
                showNext();
            }
            postDelayed(this, INTERVAL);
        }
    };

    public SimpleMarqueeView(Context context) {
        this(context, null);
    }

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setMarqueeFactory(MarqueeFactory<? extends View, ?> factory) {
        removeAllViews();
        for (View view : factory.getMarqueeViews()) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void startFlipping() {
        removeCallbacks(mFlip);
        postDelayed(mFlip, INTERVAL);
    }

    public void stopFlipping() {
        removeCallbacks(mFlip);
    }
}
