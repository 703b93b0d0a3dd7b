/*
 * Fetches a news list for one fid and passes it to the view. getBrokeTheNews posts to the API with
 * an apk User-Agent. The asynchronous callback parses the body with Gson into a bean stored on the
 * presenter, then hands the inner list to the view. A transport failure reaches the view as
 * onError.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.BrokeTheNewsBean;
import com.jalnotra.we.bean.FastNewsTypeListBean;
import com.jalnotra.we.bean.NewsListBean;
import com.jalnotra.we.view.IBrokeTheNewsView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class BrokeTheNewsPresenter extends BasePresenter<IBrokeTheNewsView> {

    private List<NewsListBean.DataBeanX.DataBean> mDatas;

    public BrokeTheNewsPresenter(IBrokeTheNewsView mvpView) {
        super(mvpView);
    }


    private static final String TAG = "NewsListPresenter";
    private BrokeTheNewsBean brokeTheNewsBean;
    private FastNewsTypeListBean fastNewsTypeListBean;

    public void getBrokeTheNews(String fid) {
        // fid is appended without encoding, so it must already be URL-safe; a null fid becomes the
        // text null.
        String url = "http://api.wevsport.com/?service=WeOpen.GetOKOOONews&fid=" +fid ;
        Logger.d("getBrokeTheNews: --------"+url);
        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response) {

                        // Each response overwrites the stored bean, so the field holds only the
                        // latest result.
                        brokeTheNewsBean = new Gson().fromJson(response, BrokeTheNewsBean.class);
                        // If the bean or its data is missing, or the view is gone, no callback
                        // fires at all, neither success nor error.
                        if (brokeTheNewsBean != null && brokeTheNewsBean.data != null && mvpView != null) {
                            mvpView.onGetQuizListSuccess(brokeTheNewsBean.data.data);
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
