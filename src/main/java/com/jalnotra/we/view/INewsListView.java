/*
 * An error callback and one success callback that receives the inner list of NewsListBean items.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.NewsListBean;

import java.util.List;

public interface INewsListView {
    void onError();

    void onGetNewsListSuccess(List<NewsListBean.DataBeanX.DataBean> data);
}
