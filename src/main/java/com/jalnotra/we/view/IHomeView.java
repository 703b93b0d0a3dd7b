/*
 * An error callback and one success callback that receives a list of HomeTopBean inner items.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.HomeTopBean;

import java.util.List;

public interface IHomeView {
    void onError();

    void onGetNewsListSuccess(List<HomeTopBean.DataBeanX.DataBean> data);

}
