/*
 * Reads and clears the signed-in user's consult history for a ReadHistoryView. Both methods append
 * the access token stored in shared preferences under userToken, log the URL without it and POST
 * with User-Agent apk. getReadHistory passes the parsed inner list to onGetReadHIstorySuccess, and
 * deleteReadHistory passes the ResultBean data to onGetDeleteHistorySuccess. Either one reports a
 * transport failure through onError. Nothing orders a delete before a following read, so replies
 * arrive in whatever order the server answers.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.BxBean;
import com.jalnotra.we.bean.GetTaskListBean;
import com.jalnotra.we.bean.NewsListBean;
import com.jalnotra.we.bean.ReadHIstoryBean;
import com.jalnotra.we.bean.ResultBean;
import com.jalnotra.we.bean.SignInResultBean;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.view.ReadHistoryView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class ReadHistoryPresenter extends BasePresenter<ReadHistoryView> {

    private static final String TAG = "TaskSystemPresenter";

    private List<NewsListBean.DataBeanX.DataBean> mDatas;

    private NewsListBean newsListBean;
    private ReadHIstoryBean readHIstoryBean;
    ResultBean resultBean;

    GetTaskListBean getTaskListBean;
    SignInResultBean signInResultBean;
    BxBean bxBean;

    public ReadHistoryPresenter(ReadHistoryView mvpView) {
        super(mvpView);
    }

    public void getReadHistory() {

        // When no token is stored the default empty string is sent, so the query ends with
        // accessToken= and no value.
        String url = "https://api.matchfeed.example/?service=WeTask.GetConsultHistory&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");

        // the access token is left out of the log
        Logger.t(TAG).d("getReadHistory: ---------" + url.substring(0, url.indexOf("&accessToken=")));

        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {

                        // Overwrites readHIstoryBean on every reply, so the field always reflects
                        // the latest fetch.
                        readHIstoryBean = new Gson().fromJson(response, ReadHIstoryBean.class);

                        if (readHIstoryBean != null) {

                            if (mvpView != null) {

                                mvpView.onGetReadHIstorySuccess(readHIstoryBean.getData().getData());

                            }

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

    public void deleteReadHistory() {

        String url = "https://api.matchfeed.example/?service=WeTask.CleanConsultHistory&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");

        // indexOf cannot return -1 here because the marker is part of the string just built; the
        // substring keeps everything before it, so the log ends at the service parameter.
        Logger.t(TAG).d("deleteReadHistory: ---------" + url.substring(0, url.indexOf("&accessToken=")));

        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {

                        // Only the data part of ResultBean reaches the view; a null parse result
                        // leaves the view with no callback.
                        resultBean = new Gson().fromJson(response, ResultBean.class);

                        if (resultBean != null) {

                            if (mvpView != null) {

                                mvpView.onGetDeleteHistorySuccess(resultBean.getData());

                            }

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
