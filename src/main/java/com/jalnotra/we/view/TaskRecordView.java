/*
 * An error callback plus onGetTaskRecord, which receives one TaskRecordBean inner DataBean.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.TaskRecordBean;

public interface TaskRecordView {
    void onError();

    void onGetTaskRecord(TaskRecordBean.DataBeanX.DataBean data);
}
