/*
 * Two schedule callbacks with different shapes: the up list gets the whole ScheduleBean, while the
 * down list gets only its inner items.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.ScheduleBean;

import java.util.List;

public interface IScheduleView {
    void onError();

    void onGetUpScheduleListSuccess(ScheduleBean data);

    void onGetDownScheduleListSuccess(List<ScheduleBean.DataBeanX.DataBean> data);
}
