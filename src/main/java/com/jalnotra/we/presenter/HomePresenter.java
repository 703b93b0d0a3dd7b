/*
 * Fetches the home tab categories and hands them to the view. getHomeTopList posts without
 * parameters and parses the reply with Gson into a bean kept on the presenter. An attached view
 * always gets either success or error, even when the reply lacks data.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.HomeTopBean;
import com.jalnotra.we.view.IHomeView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class HomePresenter extends BasePresenter<IHomeView> {

    private List<HomeTopBean.DataBeanX.DataBean> mDatas;

    public HomePresenter(IHomeView mvpView) {
        super(mvpView);
    }


    private static final String TAG = "NewsListPresenter";
    private HomeTopBean homeTopBean;

    public void getHomeTopList(){

        String url = "http://api.wevsport.com/?service=WeOpen.ConsultClassList";
        Logger.t(TAG).d("getData: ------url--------"+ url);

        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response) {

                        homeTopBean = new Gson().fromJson(response, HomeTopBean.class);

                        // A missing bean or missing data counts as a failure. A reply of {} parses
                        // to a bean with null data, so it reaches onError instead of being
                        // dropped.
                        if (homeTopBean != null && homeTopBean.data != null && mvpView != null) {
                            mvpView.onGetNewsListSuccess(homeTopBean.data.data);
                        } else if (mvpView != null) {
                            mvpView.onError();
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
