/*
 * Wraps a ListView in a FrameLayout and lays one section header view over it. Every scroll
 * callback passes the first visible position to updateHeader, which asks the adapter for that
 * position's section. It replaces the overlay through showHeader only when the section changes,
 * and shifts the overlay up while the next section's header row closes in. mCurrentSection and
 * mHeaderView are the shared state, and setAdapter clears both before handing the adapter to the
 * list.
 */
package com.jalnotra.we.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.jalnotra.we.ui.adapter.StickyHeaderAdapter;

/**
 * 分段列表，滚动时把当前段的段落头固定在顶部，下一段的段落头到达时把它顶上去。
 * 段落头只在段变化时向 Adapter 取一次（有的 Adapter 在 getSectionHeaderView 里会 notifyDataSetChanged）
 */
public class StickyHeaderListView extends FrameLayout {

    private final ListView mListView;
    private StickyHeaderAdapter mAdapter;
    private View mHeaderView;
    /**
     * -1 means no header is shown. It is the only value for which showHeader adds nothing.
     */
    private int mCurrentSection = -1;

    public StickyHeaderListView(Context context) {
        this(context, null);
    }

    public StickyHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new ListView(context);
        mListView.setDivider(null);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateHeader(firstVisibleItem);
            }
        });
    }

    public void setAdapter(StickyHeaderAdapter adapter) {
        mAdapter = adapter;
        // Removes the previous adapter's header first, so the new adapter is never asked for a
        // section that only the old one had.
        showHeader(-1);
        mListView.setAdapter(adapter);
    }

    /**
     * 给外层的下拉刷新判断列表能否继续滚动
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return mListView.canScrollVertically(direction);
    }

    private void updateHeader(int firstVisibleItem) {
        int section = mAdapter == null ? -1 : mAdapter.getSectionForPosition(firstVisibleItem);
        // A null adapter gives -1, and the short-circuit then never touches mAdapter.
        if (section < 0 || !mAdapter.hasSectionHeaderView(section)) {
            showHeader(-1);
            return;
        }
        if (section != mCurrentSection) {
            showHeader(section);
        }
        float offset = 0;
        // Child 1 is the row at firstVisibleItem + 1. With a 40px header and that row's top at 25,
        // the offset is -15 and the header slides up 15px. Once the row's top is at 40 or more,
        // the offset stays 0.
        if (mAdapter.isSectionHeader(firstVisibleItem + 1) && mListView.getChildCount() > 1) {
            offset = Math.min(0, mListView.getChildAt(1).getTop() - mHeaderView.getHeight());
        }
        mHeaderView.setTranslationY(offset);
    }

    private void showHeader(int section) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
            mHeaderView = null;
        }
        mCurrentSection = section;
        if (section >= 0) {
            mHeaderView = mAdapter.getSectionHeaderView(section, null, this);
            // The header is added after the ListView, so FrameLayout draws it on top of the rows.
            addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // 列表布局行时（onScroll）换上的段落头赶不上这一轮的测量，当场测量、摆放，否则它高度为 0 直到下次布局
            measureChild(mHeaderView, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
        }
    }
}
