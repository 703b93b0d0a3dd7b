/*
 * Binds each message's title, text and creation time. BaseItemDraggableAdapter supplies the drag
 * and swipe support that the caller switches on.
 */
package com.jalnotra.we.ui.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnotra.we.R;
import com.jalnotra.we.bean.MessageListBean;

import java.util.List;

/**
 * The user's messages: title, text (two lines at most) and time. Rows can be swiped away; the
 * caller wires that up.
 */
public class MessageAdapter extends BaseItemDraggableAdapter<MessageListBean.DataBeanX.DataBean, BaseViewHolder> {

    public MessageAdapter(List<MessageListBean.DataBeanX.DataBean> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MessageListBean.DataBeanX.DataBean item) {
        // Each setText returns the holder, which is what lets the three calls chain.
        baseViewHolder.setText(R.id.tv_msg_title, item.msgTitle)
                .setText(R.id.tv_msg_text, item.msgText)
                .setText(R.id.tv_msg_time, item.createTime);
    }
}
