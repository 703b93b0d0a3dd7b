/*
 * Stand-in for the MZBannerView library (com.zhouwei.mzbanner), which no registry serves. Only the
 * members the app calls: a horizontally paging banner that loops over its pages, with dots for the
 * current page. Between start() and pause() it moves to the next page every delayedTime ms, the move
 * taking duration ms. Both may be called before any pages exist.
 */
package com.zhouwei.mzbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MZBannerView<T> extends FrameLayout {

    /** Pages repeat this many times, so the banner can loop either way from the middle. */
    private static final int LOOPS = 1000;

    private final ViewPager mPager;
    private final LinearLayout mIndicator;
    private final PageScroller mScroller;
    private List<T> mData = new ArrayList<>();
    private int mDelayedTime = 3000;
    private int mDuration = 800;
    private boolean mRunning;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mData.size() > 1) {
                mScroller.duration = mDuration;
                mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
                mScroller.duration = -1;
            }
            postDelayed(this, mDelayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Here each page fills the whole width, unlike MZBannerView, which by default shows the
        // neighbouring pages at the sides, scaled down.
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScroller = new PageScroller(context);
        try {
            // ViewPager has no setter for its scroller; this is the only way to time a page change.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(mPager, mScroller);
        } catch (ReflectiveOperationException e) {
            // Page changes then take ViewPager's own time.
        }
        mIndicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(mIndicator, lp);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setPages(List<T> data, final MZHolderCreator<? extends MZViewHolder<T>> creator) {
        mData = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        final List<T> pages = mData;
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size() > 1 ? pages.size() * LOOPS : pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                int index = position % pages.size();
                MZViewHolder<T> holder = creator.createViewHolder();
                View view = holder.createView(container.getContext());
                holder.onBind(container.getContext(), index, pages.get(index));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mIndicator.removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.WHITE);
            dot.setBackground(circle);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            mIndicator.addView(dot, lp);
        }
        int start = mData.size() > 1 ? mData.size() * LOOPS / 2 : 0;
        mPager.setCurrentItem(start, false);
        showIndicator(start);
    }

    private void showIndicator(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            mIndicator.getChildAt(i).setAlpha(i == position % mData.size() ? 1f : 0.4f);
        }
    }

    public void start() {
        mRunning = true;
        removeCallbacks(mNext);
        postDelayed(mNext, mDelayedTime);
    }

    public void pause() {
        mRunning = false;
        removeCallbacks(mNext);
    }

    public void setDelayedTime(int delayedTime) {
        // While running, the wait restarts here with the new time, unlike MZBannerView, which only
        // stores the value for the next post.
        mDelayedTime = delayedTime;
        if (mRunning) {
            start();
        }
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicator.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Holds the automatic paging while a finger is on the banner. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mNext);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mRunning) {
            start();
        }
        return super.dispatchTouchEvent(event);
    }

    /** A scroller that, while duration is set, makes every scroll take exactly that long. */
    private static final class PageScroller extends Scroller {
        int duration = -1;

        PageScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int defaultDuration) {
            super.startScroll(startX, startY, dx, dy, duration >= 0 ? duration : defaultDuration);
        }
    }
}
