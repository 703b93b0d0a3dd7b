/*
 * Callbacks that deliver a single DataBean for either a basketball or a football squad, plus one
 * no-argument onError shared by both.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.SquadBasketballBean;
import com.jalnotra.we.bean.SquadFootballBean;

public interface ISquadView {
    void onError();

    void onGetSquadBasketballSuccess(SquadBasketballBean.DataBeanX.DataBean data);

    void onGetSquadFootballSuccess(SquadFootballBean.DataBeanX.DataBean data);

}
