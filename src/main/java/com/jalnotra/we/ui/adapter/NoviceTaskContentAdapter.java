/*
 * Shows each string of a list in the tv_gold view of an item_novice_read row, with
 * BaseQuickAdapter inflating the rows and holding their views.
 */
package com.jalnotra.we.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnotra.we.R;

import java.util.List;

public class NoviceTaskContentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * @param datas 列表数据
     */
    public NoviceTaskContentAdapter(List<String> datas) {
        super(R.layout.item_novice_read, datas);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.tv_gold, s);
    }
}
