/*
 * Flattens sections, each an optional header plus rows, into the flat position list a ListView
 * expects. Subclasses supply the counts, items and views for each section. locate walks the
 * sections in order, adding each one's sectionSize, to map a flat position to a section and a row.
 * getItem, getItemViewType and getView all go through it, so each lookup is linear in the number
 * of sections.
 */
package com.jalnotra.we.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分段列表的 Adapter，配合 StickyHeaderListView 使用。每段是一个段落头（可选）加若干行，
 * 列表中的位置按段依次排开
 */
public abstract class StickyHeaderAdapter extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ROW = 1;

    public abstract int sectionCounts();

    public abstract int rowCounts(int section);

    public abstract View getRowView(int section, int row, View convertView, ViewGroup parent, int position);

    public abstract Object getRowItem(int section, int row);

    public abstract boolean hasSectionHeaderView(int section);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < sectionCounts(); section++) {
            count += sectionSize(section);
        }
        return count;
    }

    /**
     * 位置所在的段，超出范围时为 -1
     */
    public int getSectionForPosition(int position) {
        return locate(position)[0];
    }

    /**
     * 位置在段内的行号，段落头为 -1
     */
    public int getRowForPosition(int position) {
        return locate(position)[1];
    }

    public boolean isSectionHeader(int position) {
        int[] p = locate(position);
        return p[0] >= 0 && p[1] < 0;
    }

    @Override
    public Object getItem(int position) {
        int[] p = locate(position);
        return p[0] < 0 || p[1] < 0 ? null : getRowItem(p[0], p[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Headers and rows use separate view types, so ListView recycles header views only into
        // headers and row views only into rows.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ROW;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] p = locate(position);
        if (p[1] < 0) {
            return getSectionHeaderView(p[0], convertView, parent);
        }
        return getRowView(p[0], p[1], convertView, parent, position);
    }

    private int sectionSize(int section) {
        return (hasSectionHeaderView(section) ? 1 : 0) + rowCounts(section);
    }

    /**
     * 位置 -> {段, 行}，段落头的行为 -1；超出范围时为 {-1, -1}
     */
    private int[] locate(int position) {
        if (position >= 0) {
            int start = 0;
            for (int section = 0; section < sectionCounts(); section++) {
                int offset = position - start;
                int size = sectionSize(section);
                if (offset < size) {
                    // Example: section 0 has a header and 2 rows, spanning positions 0 to 2.
                    // Section 1 has no header and 3 rows, spanning 3 to 5. Position 4 is offset 1
                    // in section 1, giving {1, 1}. Position 1 becomes row 0 of section 0 after the
                    // header shift. Position 6 falls through to {-1, -1}.
                    return new int[]{section, hasSectionHeaderView(section) ? offset - 1 : offset};
                }
                start += size;
            }
        }
        return new int[]{-1, -1};
    }
}
