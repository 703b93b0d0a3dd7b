/*
 * An error callback plus onGetInvitionCode, which receives the inner DataBean of a ResultBean.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.ResultBean;

public interface MineView {
    void onError();

    void onGetInvitionCode(ResultBean.DataBean data);
}
