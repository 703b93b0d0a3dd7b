/*
 * An error callback and a success callback that receives the DataBeanX level of FeedbackBean.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.FeedbackBean;

public interface IScheduleDetailsView {
    void onError();

    void onGetScheduleDetailsSuccess(FeedbackBean.DataBeanX data);

}
