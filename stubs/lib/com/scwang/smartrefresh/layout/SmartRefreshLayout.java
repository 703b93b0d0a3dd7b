/*
 * Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout), which no registry
 * serves. Only the members the app calls: a layout around one content view. Pulling down where the
 * content can't scroll up opens the header and calls onRefresh; pulling up where it can't scroll
 * down opens a footer and calls onLoadMore. Each stays open until the matching finish call.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** Delay between autoRefresh() opening the header and onRefresh. */
    private static final int AUTO_REFRESH_DELAY = 300;

    private final int mTouchSlop;
    private final View mFooter;
    private RefreshHeader mHeader;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private boolean mRefreshing;
    private boolean mLoading;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mDragDirection;
    private float mDownY;
    /** How far the content is moved: down for the header, up (negative) for the footer. */
    private float mSpinner;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFooter = new ProgressBar(context);
        addView(mFooter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setRefreshHeader(new MaterialHeader(context));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && child != mHeader.getView()) {
                setRefreshHeader((RefreshHeader) child);
                break;
            }
        }
    }

    public void setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        View view = header.getView();
        if (view.getParent() == null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mFooter && child != mHeader.getView()) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The header sits just above the top edge and the footer just below the bottom edge;
        // moving everything by mSpinner pulls one of them into view.
        View header = mHeader.getView();
        int x = (getWidth() - header.getMeasuredWidth()) / 2;
        header.layout(x, getPaddingTop() - header.getMeasuredHeight(), x + header.getMeasuredWidth(), getPaddingTop());
        int bottomEdge = getHeight() - getPaddingBottom();
        x = (getWidth() - mFooter.getMeasuredWidth()) / 2;
        mFooter.layout(x, bottomEdge, x + mFooter.getMeasuredWidth(), bottomEdge + mFooter.getMeasuredHeight());
        moveSpinner(mRefreshing ? header.getHeight() : mLoading ? -mFooter.getHeight() : mSpinner);
    }

    private void moveSpinner(float spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }

    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        // A list or scroll view answers for its rows; a row's own text must not keep the footer shut.
        if (view instanceof ViewGroup && !(view instanceof ScrollingView || view instanceof AbsListView
                || view instanceof ScrollView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            mDragDirection = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mDragDirection == 0) {
            startDrag(event.getY() - mDownY);
        }
        return mDragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                if (mDragDirection == 0) {
                    startDrag(dy);
                    dy = event.getY() - mDownY;
                }
                if (mDragDirection != 0) {
                    drag(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection != 0) {
                    release();
                }
                mDragDirection = 0;
                return true;
            default:
                return true;
        }
    }

    private void startDrag(float dy) {
        if (mRefreshing || mLoading) {
            return;
        }
        View content = content();
        if (dy > mTouchSlop && mRefreshListener != null && !canScroll(content, -1)) {
            mDragDirection = 1;
        } else if (dy < -mTouchSlop && mEnableLoadMore && !mNoMoreData && mLoadMoreListener != null
                && !canScroll(content, 1)) {
            mDragDirection = -1;
        }
        mDownY += mDragDirection * mTouchSlop;
    }

    private void drag(float dy) {
        // Half of the finger's travel, and never past the starting point.
        float spinner = mDragDirection > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2);
        moveSpinner(spinner);
        if (mDragDirection > 0) {
            mHeader.onStateChanged(spinner >= mHeader.getView().getHeight()
                    ? RefreshHeader.STATE_RELEASE : RefreshHeader.STATE_PULL);
        }
    }

    /**
     * Every move here jumps straight to its end position, unlike SmartRefreshLayout, which
     * animates the header and footer as they open and close.
     */
    private void release() {
        if (mDragDirection > 0 && mSpinner >= mHeader.getView().getHeight()) {
            mRefreshing = true;
            mHeader.onStateChanged(RefreshHeader.STATE_REFRESHING);
            moveSpinner(mHeader.getView().getHeight());
            mRefreshListener.onRefresh(this);
        } else if (mDragDirection < 0 && -mSpinner >= mFooter.getHeight()) {
            mLoading = true;
            moveSpinner(-mFooter.getHeight());
            mLoadMoreListener.onLoadMore(this);
        } else {
            mHeader.onStateChanged(RefreshHeader.STATE_NONE);
            moveSpinner(0);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    /** Opens the header now and calls onRefresh shortly after, so a listener set later still hears it. */
    public void autoRefresh() {
        if (mRefreshing || mLoading) {
            return;
        }
        mRefreshing = true;
        mHeader.onStateChanged(RefreshHeader.STATE_REFRESHING);
        moveSpinner(mHeader.getView().getHeight());
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mRefreshing) {
                    return;
                }
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                } else {
                    finishRefresh();
                }
            }
        }, AUTO_REFRESH_DELAY);
    }

    @Override
    public void finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            mHeader.onStateChanged(RefreshHeader.STATE_NONE);
            moveSpinner(0);
        }
    }

    /**
     * The success flag is ignored here, unlike SmartRefreshLayout, which passes it on to the
     * header so that the header can show the outcome.
     */
    public void finishRefresh(boolean success) {
        finishRefresh();
    }

    public void finishLoadMore() {
        if (mLoading) {
            mLoading = false;
            moveSpinner(0);
        }
    }

    public void finishLoadMore(int delayed) {
        if (delayed <= 0) {
            finishLoadMore();
            return;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoadMore();
            }
        }, delayed);
    }

    /**
     * The success flag is ignored here, unlike SmartRefreshLayout, which passes it on to the
     * footer.
     */
    public void finishLoadMore(boolean success) {
        finishLoadMore();
    }

    /** Closes the footer; pulling up does nothing more until setNoMoreData(false). */
    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        mNoMoreData = true;
    }

    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
    }

    public void resetNoMoreData() {
        setNoMoreData(false);
    }
}
