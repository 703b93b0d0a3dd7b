/*
 * Callbacks that deliver a list of ChatListBean items and the data from inserting a comment, with
 * an onError that carries no failure detail.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.ChatInsertCommentBean;
import com.jalnotra.we.bean.ChatListBean;

import java.util.List;

public interface IChatView {
    void onError();


    void onGetChatListSuccess(List<ChatListBean.DataBeanX.DataBean> data);

    void onInsertCommentSuccess(ChatInsertCommentBean.DataBean data);
}
