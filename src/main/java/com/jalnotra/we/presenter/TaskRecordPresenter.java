/*
 * Loads the logged-in user's newbie task list and passes its inner data list to TaskRecordView.
 * The access token is read from shared preferences each time the method is called and is masked in
 * the log line. Errors from the HTTP layer reach the view as onError().
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.TaskRecordBean;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.view.TaskRecordView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class TaskRecordPresenter extends BasePresenter<TaskRecordView> {
    private static final String TAG = "TaskRecordPresenter";
    private TaskRecordBean taskRecordBean;

    public TaskRecordPresenter(TaskRecordView mvpView) {
        super(mvpView);
    }

    //获取任务列表
    public void getTaskRecord() {
        String url = "https://api.sportsdata.example/" + "?service=WeTask.NewbieTaskList" + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");
        // The regex replaces everything after accessToken= up to the next & or the end of the
        // string, so "accessToken=abc123" is logged as "accessToken=***".
        Logger.t(TAG).d("getTaskRecord: ---------" + url.replaceAll("accessToken=[^&]*", "accessToken=***"));
        OkHttpUtils.post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        taskRecordBean = new Gson().fromJson(response, TaskRecordBean.class);
                        // The view receives the list found at data.data. When the body parses to
                        // null, nothing is delivered at all.
                        if (taskRecordBean != null && mvpView != null) {
                            mvpView.onGetTaskRecord(taskRecordBean.getData().getData());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        if (mvpView != null) {
                            mvpView.onError();
                        }
                    }
                });
    }
}
