/*
 * Callbacks for four independent results: two lists, of LiveLineBean and AdvBean items, and two
 * single DataBean objects from CaipiaoKaiguanBean and ScheludleDetailsBean.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.AdvBean;
import com.jalnotra.we.bean.CaipiaoKaiguanBean;
import com.jalnotra.we.bean.LiveLineBean;
import com.jalnotra.we.bean.ScheludleDetailsBean;

import java.util.List;

public interface ILiveLineView {
    /**
     * All four requests share this callback, and it takes no argument, so an implementation gets
     * no hint of which one failed.
     */
    void onError();

    void onGetLiveLineListSuccess(List<LiveLineBean.DataBeanX.DataBean> data);

    void onGetQuizAdvSuccess(List<AdvBean.DataBeanX.DataBean> data);

    void onGetCaiPiaoKaiGuanSuccess(CaipiaoKaiguanBean.DataBeanX.DataBean data);

    void onGetScheduleDetailsSuccess(ScheludleDetailsBean.DataBeanX.DataBean data);

}
