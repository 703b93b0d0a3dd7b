/*
 * Supplies marquee item views for task first-list entries, inflating the complex_view layout once
 * for each item.
 */
package com.jalnotra.we.ui.activity.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.gongwen.marqueen.MarqueeFactory;
import com.jalnotra.we.R;
import com.jalnotra.we.bean.TaskSystemTaskBean;

class SimpleMFK extends MarqueeFactory<RelativeLayout, TaskSystemTaskBean.DataBeanX.DataBean.FirstListBean> {
    private LayoutInflater inflater;

    public SimpleMFK(Context mContext) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    protected RelativeLayout generateMarqueeItemView(TaskSystemTaskBean.DataBeanX.DataBean.FirstListBean data) {

        // The data item is not read here, and because there is no parent, the root's layout
        // attributes are dropped.
        return (RelativeLayout) inflater.inflate(R.layout.complex_view, null);
    }
}
