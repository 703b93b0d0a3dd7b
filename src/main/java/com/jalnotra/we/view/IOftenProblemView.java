/*
 * Callbacks that deliver two lists, of ProblemMenuBean items and OftenProblemBean items, with one
 * no-argument onError shared by both requests.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.OftenProblemBean;
import com.jalnotra.we.bean.ProblemMenuBean;

import java.util.List;

public interface IOftenProblemView {
    void onError();
    void onGetProblemMenuSuccess(List<ProblemMenuBean.DataBeanX.DataBean> data);
    void onGetOftenProblemSuccess(List<OftenProblemBean.DataBeanX.DataBean> data);
}
