/*
 * Callbacks that deliver a list of ReadHIstoryBean items and the ResultBean.DataBean returned
 * after history is deleted, plus onError.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.ReadHIstoryBean;
import com.jalnotra.we.bean.ResultBean;

import java.util.List;

public interface ReadHistoryView {
    void onError();

    void onGetReadHIstorySuccess(List<ReadHIstoryBean.DataBeanX.DataBean> data);

    void onGetDeleteHistorySuccess(ResultBean.DataBean data);
}
