/*
 * Fetches the user's sub-user list filtered by a hasAwaken value, and posts a JSON payload through
 * a second request; both are POSTs that carry the stored userToken. List replies are parsed with
 * Gson and the inner data list is passed to MyAppresenticeView. The payload request reports only
 * failures to the view.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.FastNewsBean;
import com.jalnotra.we.bean.MyAppresenticeBean;
import com.jalnotra.we.bean.NewsListBean;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.view.MyAppresenticeView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class MyApprenticePresenter extends BasePresenter<MyAppresenticeView> {
    private static final String TAG = "NewsListPresenter";
    private List<NewsListBean.DataBeanX.DataBean> mDatas;
    private MyAppresenticeBean myAppresenticeBean;
    private FastNewsBean fastNewsBean;

    public MyApprenticePresenter(MyAppresenticeView mvpView) {
        super(mvpView);
    }


    /**
     * type is sent as the hasAwaken filter
     */
    public void getMyApprentice(String type, int page) {

        // type travels as hasAwaken and page as page; for example, type "1" and page 2 give
        // hasAwaken=1&page=2.
        String url = "https://api.wevsport.com/?service=WeTask.SubUserList&hasAwaken=" + type + "&page=" + page + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");
        Logger.t(TAG).d("getMyApprentice: ----------");
        OkHttpUtils.post().addHeader("User-Agent", "apk").url(url).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {

                        myAppresenticeBean = new Gson().fromJson(response, MyAppresenticeBean.class);
                        // Unlike the other presenters, this also checks getData(), so a reply
                        // without a data object is dropped instead of throwing; the inner list
                        // handed on may still be null.
                        if (myAppresenticeBean != null && myAppresenticeBean.getData() != null && mvpView != null) {
                            mvpView.onGetMyAppresenticeSuccess(myAppresenticeBean.getData().getData());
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

    public void identifyApprentice(String json) {

        // The JSON goes through FeedbackPresenter.encode before it enters the query, the same
        // treatment comment text gets in NewsDetailPresenter.
        String url = "https://api.wevsport.com/?service=WeUser.UpfMailNickName&json=" + FeedbackPresenter.encode(json) + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");

        Logger.t(TAG).d("identifyApprentice: ---------");

        OkHttpUtils.post().addHeader("User-Agent", "apk").url(url).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {

                    }

                    // Only failures reach the view; a successful reply triggers no view callback.
                    @Override
                    public void onError(Call call, Exception e) {
                        if (mvpView != null) {
                            mvpView.onError();
                        }
                    }
                });

    }
}
