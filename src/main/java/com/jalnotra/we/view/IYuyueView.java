/*
 * An error callback and a success callback that receives a list of ScheduleBean inner items.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.ScheduleBean;

import java.util.List;

public interface IYuyueView {
    void onError();

    void onGetYuyueListSuccess(List<ScheduleBean.DataBeanX.DataBean> data);
}
