/*
 * An error callback and a success callback that receives the ResultBean.DataBean of the response.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.ResultBean;

public interface IdentifyApprenticeView {
    void onError();

    void onGetIdentifyApprenticeSuccess(ResultBean.DataBean data);
}
