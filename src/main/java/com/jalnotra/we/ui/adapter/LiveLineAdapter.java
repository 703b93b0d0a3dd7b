/*
 * Labels each live line by its place in the adapter's data, not by any field of the item.
 */
package com.jalnotra.we.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnotra.we.R;
import com.jalnotra.we.bean.LiveLineBean;

import java.util.List;

/**
 * One row per live line of a match, labelled 线路1, 线路2, … in list order.
 */
public class LiveLineAdapter extends BaseQuickAdapter<LiveLineBean.DataBeanX.DataBean, BaseViewHolder> {

    public LiveLineAdapter(List<LiveLineBean.DataBeanX.DataBean> data) {
        super(R.layout.item_live_line, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LiveLineBean.DataBeanX.DataBean item) {
        // Example: the third entry gives index 2 and the label 线路3. indexOf returns the first
        // equal item, so equal entries all get the first one's label.
        baseViewHolder.setText(R.id.tv_line_name, "线路" + (mData.indexOf(item) + 1));
    }
}
