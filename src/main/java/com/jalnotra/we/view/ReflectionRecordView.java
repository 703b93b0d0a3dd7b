/*
 * Callbacks for a list of ReflectionRecordBean items and a single ReflectionDetailBean entry. A
 * failure of either request arrives through the same no-argument onError.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.ReflectionDetailBean;
import com.jalnotra.we.bean.ReflectionRecordBean;

import java.util.List;

public interface ReflectionRecordView {
    void onError();

    void onGetReflectionRecordSuccess(List<ReflectionRecordBean.DataBeanX.DataBean> data);

    void onGetReflectionDetailSuccess(ReflectionDetailBean.DataBeanX.DataBean data);
}
