/*
 * Drives the task center: fetching the current task, signing in, opening a chest and loading the
 * task center list, each against its own WeTask service. All four methods follow one pattern: read
 * the user token from shared preferences, post to a URL carrying it, parse the body with Gson into
 * a reply-specific bean, and pass its payload to the matching TaskSystemView callback. The calls
 * are independent and can be issued in any order. Each stores its parsed bean in a field that the
 * next reply of the same kind overwrites. Every network failure maps to the same onError(), so the
 * view cannot tell which request failed.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.BxBean;
import com.jalnotra.we.bean.GetTaskListBean;
import com.jalnotra.we.bean.NewsListBean;
import com.jalnotra.we.bean.SignInResultBean;
import com.jalnotra.we.bean.TaskSystemTaskBean;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.view.TaskSystemView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class TaskSystemPresenter extends BasePresenter<TaskSystemView> {
    private static final String TAG = "TaskSystemPresenter";
    private List<NewsListBean.DataBeanX.DataBean> mDatas;
    private NewsListBean newsListBean;
    private TaskSystemTaskBean taskSystemTaskBean;
    SignInResultBean signInResultBean;
    BxBean bxBean;
    GetTaskListBean getTaskListBean;

    public TaskSystemPresenter(TaskSystemView mvpView) {
        super(mvpView);
    }

    //获取任务列表
    public void getTask() {
        String url = "https://api.sportsdata.example/" + "?service=WeTask.GetTask" + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");
        // Masks the token before logging: "?service=WeTask.GetTask&accessToken=abc" is written as
        // "?service=WeTask.GetTask&accessToken=***".
        Logger.t(TAG).d("getTask: ---------" + url.replaceAll("accessToken=[^&]*", "accessToken=***"));
        OkHttpUtils.post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        taskSystemTaskBean = new Gson().fromJson(response, TaskSystemTaskBean.class);
                        if (taskSystemTaskBean != null && mvpView != null) {
                            // getTask and getTaskList unwrap two data levels before notifying the
                            // view, while signIn and getChest hand over the first-level data.
                            mvpView.onGetTask(taskSystemTaskBean.getData().getData());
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

    //签到
    public void signIn() {
        // No form parameters are added to the POST; every value, including the token, travels in
        // the query string.
        String url = "https://api.sportsdata.example/" + "?service=WeTask.SignIn" + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");
        Logger.t(TAG).d("signIn: ---------" + url.replaceAll("accessToken=[^&]*", "accessToken=***"));
        OkHttpUtils.post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        signInResultBean = new Gson().fromJson(response, SignInResultBean.class);
                        if (signInResultBean != null && mvpView != null) {
                            // The view receives getData() directly, and that value can be null if
                            // the reply had no data field, so onGetSignIn has to cope with it.
                            mvpView.onGetSignIn(signInResultBean.getData());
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

    //获取宝箱
    public void getChest() {
        // Follows the same token, log and parse steps as signIn. It differs only in the service
        // name, the bean type and the callback.
        String url = "https://api.sportsdata.example/" + "?service=WeTask.GetChest" + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");
        Logger.t(TAG).d("getChest: ---------" + url.replaceAll("accessToken=[^&]*", "accessToken=***"));
        OkHttpUtils.post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        bxBean = new Gson().fromJson(response, BxBean.class);
                        // No status field is checked here, so any reply that parses to a non-null
                        // bean is forwarded to onGetChest.
                        if (bxBean != null && mvpView != null) {
                            mvpView.onGetChest(bxBean.getData());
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

    //获取任务中心列表信息
    public void getTaskList() {
        // Same as getTask but for the task center list; its payload is also two data levels deep.
        String url = "https://api.sportsdata.example/" + "?service=WeTask.GetTaskList" + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");
        Logger.t(TAG).d("getTaskList: ---------" + url.replaceAll("accessToken=[^&]*", "accessToken=***"));
        OkHttpUtils.post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        getTaskListBean = new Gson().fromJson(response, GetTaskListBean.class);
                        if (getTaskListBean != null && mvpView != null) {
                            mvpView.onGetTaskList(getTaskListBean.getData().getData());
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
