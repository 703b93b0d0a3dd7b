/*
 * Callbacks for four results: one task entry, a task list, a sign-in result and a BxBean payload,
 * with a shared onError.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.BxBean;
import com.jalnotra.we.bean.GetTaskListBean;
import com.jalnotra.we.bean.SignInResultBean;
import com.jalnotra.we.bean.TaskSystemTaskBean;

import java.util.List;

public interface TaskSystemView {
    void onError();

    void onGetTask(TaskSystemTaskBean.DataBeanX.DataBean data);

    void onGetTaskList(List<GetTaskListBean.DataBeanX.DataBean> data);

    /**
     * This callback and the next take SignInResultBean.DataBean and BxBean.DataBean directly, with
     * no DataBeanX level between.
     */
    void onGetSignIn(SignInResultBean.DataBean data);
    void onGetChest(BxBean.DataBean data);

}
