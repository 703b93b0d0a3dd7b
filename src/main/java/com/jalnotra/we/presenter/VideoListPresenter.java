/*
 * Loads paged video lists for a class id in two shapes for IVideoListView, through
 * getVideoJijinList and getVideoNormalList. Both call the same WeOpen.VideoConsultList service
 * with identical parameters. They differ only in the bean the reply is parsed into and the view
 * callback that receives its data.data list. Each response replaces the matching field, and any
 * transport error becomes onError().
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.VideoListJJBean;
import com.jalnotra.we.bean.VideoListNormalBean;
import com.jalnotra.we.view.IVideoListView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class VideoListPresenter extends BasePresenter<IVideoListView> {
    private static final String TAG = "VideoListPresenter";
    private VideoListNormalBean videoListNormalBean;
    private VideoListJJBean videoListJJBean;

    public VideoListPresenter(IVideoListView mvpView) {
        super(mvpView);
    }

    public void getVideoJijinList(int id, int page) {
        // page and id are ints, so they need no encoding; id 3 and page 2 give
        // "...?service=WeOpen.VideoConsultList&page=2&classId=3".
        String url = "http://api.sportsdata.example/" + "?service=WeOpen.VideoConsultList" + "&page=" + page + "&classId=" + id;
        Logger.t(TAG).d("getVideoJijinList: --------" + url);
        OkHttpUtils.post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        videoListJJBean = new Gson().fromJson(response, VideoListJJBean.class);
                        // Each call fetches exactly one page and hands its data.data list to the
                        // view. The caller advances paging by passing the next page number.
                        if (videoListJJBean != null && mvpView != null) {
                            mvpView.onGetVideoJijinListSuccess(videoListJJBean.data.data);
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


    public void getVideoNormalList(int id, int page) {
        String url = "http://api.sportsdata.example/" + "?service=WeOpen.VideoConsultList" + "&page=" + page + "&classId=" + id;
        Logger.t(TAG).d("getVideoNormalList: -------" + url);
        OkHttpUtils.post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // The same service reply is read as VideoListNormalBean here, so which
                        // bean is used depends only on which method the caller invoked.
                        videoListNormalBean = new Gson().fromJson(response, VideoListNormalBean.class);
                        if (videoListNormalBean != null && mvpView != null) {
                            mvpView.onGetVideoNormalListSuccess(videoListNormalBean.data.data);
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
