/*
 * Loads news-flash categories and paged news-flash items for the view. getFastNewsTypeList fetches
 * the category list, and getFastNews fetches one page, optionally filtered by category. Each posts
 * with an apk User-Agent, parses the reply with Gson into a bean stored on the presenter, and
 * passes the inner data list to its own success callback; transport errors go to onError. The two
 * calls share no state and need no order.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.FastNewsBean;
import com.jalnotra.we.bean.FastNewsTypeListBean;
import com.jalnotra.we.bean.NewsListBean;
import com.jalnotra.we.view.IFastNewsView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class FastNewsPresenter extends BasePresenter<IFastNewsView> {

    private List<NewsListBean.DataBeanX.DataBean> mDatas;

    public FastNewsPresenter(IFastNewsView mvpView) {
        super(mvpView);
    }


    private static final String TAG = "NewsListPresenter";
    private FastNewsBean fastNewsBean;
    private FastNewsTypeListBean fastNewsTypeListBean;

    //查询快讯信息列表
    public void getFastNews(int classId, int page){

        String url;
        // classId 0 means no category filter. With classId 0 and page 2 the URL ends
        // NewConsultList&page=2, while classId 5 and page 2 adds &classId=5 before the page.
        if(classId==0){
            url = "http://api.wevsport.com/?service=WeOpen.NewConsultList&page=" + page;
        }else {
            url = "http://api.wevsport.com/?service=WeOpen.NewConsultList&classId=" + classId +
                    "&page=" + page;
        }

        // Logs the full URL; it carries no token, so nothing needs masking.
        Logger.t(TAG).d("getFastNews: ---------"+url);
        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response) {
                        fastNewsBean = new Gson().fromJson(response, FastNewsBean.class);
                        // Only the bean and the view are checked before the inner list is read.
                        if (fastNewsBean != null && mvpView != null) {
                            mvpView.onGetFastNewsSuccess(fastNewsBean.data.data);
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

    //查询快讯类型列表
    public void getFastNewsTypeList(){

        Logger.t(TAG).d("getNewsList: ----------");
        // The request carries no parameters and no token.
        String url = "http://api.wevsport.com/?service=WeOpen.NewConsultClassList";
        Logger.t(TAG).d("getData: ------url--------"+ url);
        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response) {

                        // Overwrites the stored category bean on every response.
                        fastNewsTypeListBean = new Gson().fromJson(response, FastNewsTypeListBean.class);
                        if (fastNewsTypeListBean != null && mvpView != null) {
                            mvpView.onGetFastNewsTypeListSuccess(fastNewsTypeListBean.data.data);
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
