/*
 * An error callback plus a success callback that receives the DataBeanX level of FeedbackBean.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.FeedbackBean;

public interface IFeedbackView {
    void onError();

    void onSubmitSuccess(FeedbackBean.DataBeanX data);

}
