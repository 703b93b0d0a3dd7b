/*
 * Callbacks that deliver a list of MessageListBean items and the whole ResultBean after an item
 * deletion, plus a no-argument onError.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.MessageListBean;
import com.jalnotra.we.bean.ResultBean;

import java.util.List;

public interface IMassagekView {
    void onError();

    void onGetMessageListSuccess(List<MessageListBean.DataBeanX.DataBean> data);

    void onDeleteMessageItemSuccess(ResultBean data);
}
