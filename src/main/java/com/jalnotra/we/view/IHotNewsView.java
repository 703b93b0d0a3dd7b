/*
 * Callbacks that deliver a HotNewsBannerBean DataBeanX and, for the list, the whole NewsListBean
 * rather than its inner list.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.HotNewsBannerBean;
import com.jalnotra.we.bean.NewsListBean;

public interface IHotNewsView {
    void onError();

    void onGetHotNewsBannerSuccess(HotNewsBannerBean.DataBeanX data);

    void onGetHotNewsSuccess(NewsListBean data);
}
