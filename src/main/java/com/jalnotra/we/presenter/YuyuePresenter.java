/*
 * Loads one page of a list for an IYuyueView, using the stored user token. getYuyueList puts the
 * page number and the token into the query string and sends a POST. It parses the reply into a
 * ScheduleBean and hands that bean's data.data to the view. If the request fails, the view is told
 * through onError.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.ScheduleBean;
import com.jalnotra.we.bean.VideoListJJBean;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.view.IYuyueView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class YuyuePresenter  extends BasePresenter<IYuyueView> {
    private static final String TAG = "YuyuePresenter";
    private VideoListJJBean videoListJJBean;
    private ScheduleBean yuyueBean;

    public YuyuePresenter(IYuyueView mvpView) {
        super(mvpView);
    }


    public void getYuyueList(int page){
        // The token is read from the "userToken" preference at call time, so an empty accessToken
        // is sent when none is stored; page goes in unchanged, for example page 2 gives "&page=2".
        String url = "https://api.newsapp.example/?service=WeMatch.BespeakListTwo" + "&page=" + page + "&accessToken=" +
                SharePreferenceUtil.getStringSP("userToken","");
        // the access token is kept out of the log
        Logger.t(TAG).d("getYuyueList: ---------page=" + page);
        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (mvpView != null) {
                            mvpView.onError();
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        // yuyueBean keeps only the latest parsed page; each response overwrites
                        // it.
                        yuyueBean = new Gson().fromJson(response, ScheduleBean.class);
                        if (yuyueBean != null && mvpView != null) {
                            mvpView.onGetYuyueListSuccess(yuyueBean.data.data);
                        }
                    }
                });
    }

}
