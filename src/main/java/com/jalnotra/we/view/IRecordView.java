/*
 * Callbacks for football and basketball record results. Three of the four success methods take the
 * same RecordFootballBean payload type.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.RecordBasketballBean;
import com.jalnotra.we.bean.RecordFootballBean;

public interface IRecordView {
    void onError();

    void onGetRecordSuccess(RecordFootballBean.DataBeanX.DataBean data);

    void onGetBasketRecordSuccess(RecordBasketballBean.DataBeanX.DataBean data);

    /**
     * Takes the same payload type as onGetRecordSuccess, so only the method called tells the two
     * results apart.
     */
    void onGetRecordHomeSuccess(RecordFootballBean.DataBeanX.DataBean data);

    void onGetRecordAwaySuccess(RecordFootballBean.DataBeanX.DataBean data);

}
