/*
 * An error callback plus a success callback that receives a list of TextLiveHistoryBean inner
 * items.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.TextLiveHistoryBean;

import java.util.List;

public interface TextLiveView {
    void onError();

    void onGetTextLiveHistorySuccess(List<TextLiveHistoryBean.DataBeanX.DataBean> data);
}
