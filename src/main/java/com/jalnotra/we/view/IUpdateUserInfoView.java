/*
 * Callbacks that deliver UpdateUserInfoBean data after an update and an IncomeDetailBean inner
 * entry, plus a no-argument onError.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.IncomeDetailBean;
import com.jalnotra.we.bean.UpdateUserInfoBean;

public interface IUpdateUserInfoView {
    void onError();

    void onUpdateUserInfoSuccess(UpdateUserInfoBean.DataBean dataBean);

    void onGetIncomeDetail(IncomeDetailBean.DataBeanX.DataBean income);

}
