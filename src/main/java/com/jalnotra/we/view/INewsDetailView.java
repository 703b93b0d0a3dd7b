/*
 * Callbacks for five results: a news detail, its comment list, an ad list, a
 * RecordEffectivieTimesBean entry and the result of inserting a comment.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.AdvBean;
import com.jalnotra.we.bean.CommentBean;
import com.jalnotra.we.bean.InserCommentBean;
import com.jalnotra.we.bean.NewsDetailsBean;
import com.jalnotra.we.bean.RecordEffectivieTimesBean;

import java.util.List;

public interface INewsDetailView {
    void onError();

    void onGetNewsDetailsSuccess(NewsDetailsBean.DataBeanX.DataBean data);

    void onGetNewsCommentSuccess(List<CommentBean.DataBeanX.DataBean> data);

    void onGetNewsDetailsAdvSuccess(List<AdvBean.DataBeanX.DataBean> data);

    void onRecordEffectiveTimesSuccess(RecordEffectivieTimesBean.DataBeanX.DataBean data);

    /**
     * Receives the DataBeanX level of InserCommentBean. That is one level higher than the other
     * detail callbacks here, which take the inner DataBean.
     */
    void onInserCommentSuccess(InserCommentBean.DataBeanX data);

}
