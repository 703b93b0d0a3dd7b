/*
 * An error callback plus one success callback that receives the inner DataBean list, not the full
 * response.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.BrokeTheNewsBean;

import java.util.List;

public interface IBrokeTheNewsView {
    void onError();

    void onGetQuizListSuccess(List<BrokeTheNewsBean.DataBeanX.DataBean> data);
}
