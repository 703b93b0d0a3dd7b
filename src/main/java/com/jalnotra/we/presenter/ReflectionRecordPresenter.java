/*
 * Fetches withdrawal records of the signed-in user for a ReflectionRecordView: a paged list, and
 * the detail of one entry by id. Each method appends the access token stored under userToken, logs
 * the URL cut before the token and POSTs with User-Agent apk. The reply is parsed with Gson and
 * its inner data goes to the view. Transport failures from either call go to the same onError, so
 * the view cannot tell which request failed.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.FastNewsBean;
import com.jalnotra.we.bean.GetCashAccountBean;
import com.jalnotra.we.bean.NewsListBean;
import com.jalnotra.we.bean.QIniuTokenBean;
import com.jalnotra.we.bean.ReflectionDetailBean;
import com.jalnotra.we.bean.ReflectionRecordBean;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.view.ReflectionRecordView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class ReflectionRecordPresenter extends BasePresenter<ReflectionRecordView> {

    private static final String TAG = "ExistPresenter";

    private List<NewsListBean.DataBeanX.DataBean> mDatas;

    private FastNewsBean fastNewsBean;

    private QIniuTokenBean qIniuTokenBean;

    private GetCashAccountBean getCashAccountBean;

    ReflectionRecordBean reflectionRecordBean;

    ReflectionDetailBean reflectionDetailBean;

    public ReflectionRecordPresenter(ReflectionRecordView mvpView) {
        super(mvpView);
    }

    public void getReflectionRecord(int page) {

        // page is written as a decimal int, so page 2 gives page=2. The token parameter follows it
        // and stays last, so the log cut below removes only the token.
        String url = "https://api.matchfeed.example/?service=WeTask.WithdrawalsList&page=" + page + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");

        // the access token is left out of the log
        Logger.t(TAG).d("getReflectionRecord: --------" + url.substring(0, url.indexOf("&accessToken=")));

        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {

                        // Each page replaces reflectionRecordBean; collecting pages into one list
                        // is left to the view.
                        reflectionRecordBean = new Gson().fromJson(response, ReflectionRecordBean.class);

                        if (reflectionRecordBean != null) {

                            if (mvpView != null) {

                                mvpView.onGetReflectionRecordSuccess(reflectionRecordBean.getData().getData());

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

    public void getReflectionDetail(String id) {

        // id is a String inserted without encoding and placed before the token for the same log
        // cut; an empty id sends id= with no value.
        String url = "https://api.matchfeed.example/?service=WeTask.WithdrawalsDetail&id=" + id + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");

        Logger.t(TAG).d("getReflectionDetail: --------" + url.substring(0, url.indexOf("&accessToken=")));

        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {

                        reflectionDetailBean = new Gson().fromJson(response, ReflectionDetailBean.class);

                        if (reflectionDetailBean != null) {

                            if (mvpView != null) {

                                // Like the list call, this unwraps two data levels, so the view
                                // never sees the reply envelope.
                                mvpView.onGetReflectionDetailSuccess(reflectionDetailBean.getData().getData());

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
