/*
 * An error callback and one success callback that receives a list of AdvBean inner items.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.AdvBean;

import java.util.List;

public interface IQuizView {
    void onError();

    void onGetQuizAdvSuccess(List<AdvBean.DataBeanX.DataBean> data);
}
