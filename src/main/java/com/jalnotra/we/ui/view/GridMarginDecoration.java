/*
 * Gives every item the same four pixel offsets, fixed in the constructor, which RecyclerView adds
 * around each child. Two side-by-side items end up right plus left pixels apart, for example 10
 * with 5 and 5.
 */
package com.jalnotra.we.ui.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每个 item 四周相同的间距（像素）
 */
public class GridMarginDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public GridMarginDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
