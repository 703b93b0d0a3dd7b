/*
 * Callbacks that deliver one IncomeDetailBean entry and a list of IncomeCaseAndGoldBean items.
 * onGetIncomeDetail matches the signature in IUpdateUserInfoView, so one class can implement both
 * interfaces with a single method.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.IncomeCaseAndGoldBean;
import com.jalnotra.we.bean.IncomeDetailBean;

import java.util.List;

public interface  IncomeDetailView {
    void onError();

    void onGetIncomeDetail(IncomeDetailBean.DataBeanX.DataBean income);

    void onGetCaseAndGoldDetail(List<IncomeCaseAndGoldBean.DataBeanX.DataBean> data);
}
