/*
 * Declares the callbacks a screen implements for results: onError carries no detail, and each
 * success method receives an inner data object.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.GetCashAccountBean;
import com.jalnotra.we.bean.ResultBean;

public interface GetCashAccountView {
    void onError();

    void onGetCashAcoountSuccess(GetCashAccountBean.DataBeanX.DataBean data);

    void onGetCashSuccess(ResultBean.DataBean data);
}
