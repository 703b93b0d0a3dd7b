/*
 * Fetches a ranking list of a given type for a RankingView. getRankingList appends the type to the
 * service URL, logs the full URL and sends a POST with User-Agent apk. The reply is parsed into a
 * RankingBean with Gson, and its inner data list goes to the view; a failed request calls onError
 * instead.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.FastNewsBean;
import com.jalnotra.we.bean.NewsListBean;
import com.jalnotra.we.bean.RankingBean;
import com.jalnotra.we.view.RankingView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class RankingkPresenter extends BasePresenter<RankingView> {

    private static final String TAG = "NewsListPresenter";

    private List<NewsListBean.DataBeanX.DataBean> mDatas;

    private FastNewsBean fastNewsBean;

    private RankingBean rankingBean;

    public RankingkPresenter(RankingView mvpView) {
        super(mvpView);
    }

    public void getRankingList(String type) {

        // type is concatenated without URL encoding, so a value holding & or spaces would change
        // the query that is sent.
        String url = "http://api.matchfeed.example/?service=WeOpen.RankingList&type=" + type;

        Logger.t(TAG).d("getRankingList: ----------" + url);

        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {

                        // Each call overwrites rankingBean; a null result from Gson, as for an
                        // empty body, leaves the view without any callback.
                        rankingBean = new Gson().fromJson(response, RankingBean.class);

                        if (rankingBean != null) {

                            if (mvpView != null) {

                                mvpView.onGetRankingSuccess(rankingBean.getData().getData());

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
