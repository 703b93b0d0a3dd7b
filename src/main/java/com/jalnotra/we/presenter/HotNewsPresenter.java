/*
 * Fetches the hot-news banner and pages of hot news for an IHotNewsView by posting to two service
 * URLs, parsing each reply with Gson and handing the result to the view. Both requests run
 * asynchronously through OkHttpUtils. Each response replaces the matching bean field, so those
 * fields hold the last parsed reply. Any transport error goes to the view's single onError hook,
 * which does not say which request failed.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.HotNewsBannerBean;
import com.jalnotra.we.bean.NewsListBean;
import com.jalnotra.we.view.IHotNewsView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class HotNewsPresenter extends BasePresenter<IHotNewsView>{
    private static final String TAG = "NewsListPresenter";
    // 热门数据
    private NewsListBean newsListBean;
    private HotNewsBannerBean hotNewsBannerBean;
    private List<NewsListBean.DataBeanX.DataBean> mDatas;
    public HotNewsPresenter(IHotNewsView mvpView) {
        super(mvpView);
    }

    public void getHotBanner(){
        String url = "http://api.sportsfeed.example/?service=WeOpen.BannerList";
        Logger.t(TAG).d("getHotBanner: ---------"+url);
        OkHttpUtils.post().addHeader("User-Agent","apk").url(url).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                hotNewsBannerBean = new Gson().fromJson(response, HotNewsBannerBean.class);
                if (hotNewsBannerBean != null && mvpView != null){
                    // The banner is forwarded only when ret equals 200. A parsed reply with any
                    // other ret produces no view call at all, neither success nor onError, so the
                    // view keeps whatever it already showed.
                    if (hotNewsBannerBean.ret == 200){
                        mvpView.onGetHotNewsBannerSuccess(hotNewsBannerBean.data);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (mvpView != null){
                    mvpView.onError();
                }
            }
        });
    }

    /**
     * page is appended to the query as is. Unlike the banner request, the whole bean goes to the
     * view without a ret check, so the view must inspect status and data itself.
     */
    public void getHotNews(int page){
        String url = "http://api.sportsfeed.example/?service=WeOpen.ConsultList&page="+page;
        Logger.t(TAG).d("getHotNews: ------"+url);
        OkHttpUtils.post().addHeader("User-Agent","apk").url(url).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                newsListBean = new Gson().fromJson(response, NewsListBean.class);
                if (newsListBean != null && mvpView != null){
                    mvpView.onGetHotNewsSuccess(newsListBean);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (mvpView != null){
                    mvpView.onError();
                }
            }
        });
    }
}
