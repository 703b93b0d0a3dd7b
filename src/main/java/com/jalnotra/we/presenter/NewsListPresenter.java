/*
 * Loads one page of the news list for a category and passes the parsed items to INewsListView,
 * reporting failures through onError. The request carries no token, and each reply replaces
 * newsListBean.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.NewsListBean;
import com.jalnotra.we.view.INewsListView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class NewsListPresenter extends BasePresenter<INewsListView> {
    private static final String TAG = "NewsListPresenter";
    private List<NewsListBean.DataBeanX.DataBean> mDatas;
    private NewsListBean newsListBean;

    public NewsListPresenter(INewsListView mvpView) {
        super(mvpView);
    }


    public void getNewsList(String titleCode, int page) {

        Logger.t(TAG).d("getNewsList: ----------");

        // titleCode is sent as classId; for example, titleCode "5" and page 1 give
        // classId=5&page=1, both appended as given.
        String url = "http://api.wevsport.com/?service=WeOpen.ConsultList&classId=" + titleCode + "&page=" + page;
        Logger.t(TAG).d("getData: ------url--------" + url);


        OkHttpUtils.post().addHeader("User-Agent", "apk").url(url).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        newsListBean = new Gson().fromJson(response, NewsListBean.class);
                        if (newsListBean != null && mvpView != null) {
                            // Only the outer bean is null-checked. A reply without data throws
                            // here, and one whose data lacks an inner list hands the view null.
                            mvpView.onGetNewsListSuccess(newsListBean.data.data);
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
