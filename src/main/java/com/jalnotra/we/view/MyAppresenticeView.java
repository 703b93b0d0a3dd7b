/*
 * Both success callbacks take the same list type of MyAppresenticeBean items, so only the method
 * called distinguishes the two results.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.MyAppresenticeBean;

import java.util.List;

public interface MyAppresenticeView {
    void onError();

    void onGetMyAppresenticeSuccess(List<MyAppresenticeBean.DataBeanX.DataBean> data);

    void onGetIndentifyAppresenticeSuccess(List<MyAppresenticeBean.DataBeanX.DataBean> data);

}
