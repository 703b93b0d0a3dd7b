/*
 * An error callback plus a success callback that receives one RankingBean inner DataBean.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.RankingBean;

public interface RankingView {
    void onError();

    void onGetRankingSuccess(RankingBean.DataBeanX.DataBean data);
}
