/*
 * Callbacks for two separate results: a list of FastNewsBean items and a list of
 * FastNewsTypeListBean items. Because the one shared onError takes no argument, it cannot tell
 * which request failed.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.FastNewsBean;
import com.jalnotra.we.bean.FastNewsTypeListBean;

import java.util.List;

public interface IFastNewsView {
    void onError();

    void onGetFastNewsSuccess(List<FastNewsBean.DataBeanX.DataBean> data);

    void onGetFastNewsTypeListSuccess(List<FastNewsTypeListBean.DataBeanX.DataBean> data);
}
