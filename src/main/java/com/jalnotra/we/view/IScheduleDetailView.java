/*
 * An error callback plus one success callback that receives HomeTopBean items, the same payload
 * that IHomeView uses.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.HomeTopBean;

import java.util.List;

public interface IScheduleDetailView {
    void onError();

    void onGetNewsListSuccess(List<HomeTopBean.DataBeanX.DataBean> data);


}
