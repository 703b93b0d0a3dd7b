/*
 * Fetches three video lists for an IVideoView, one per public method. Each method sends a POST
 * with no parameters and a fixed User-Agent header, parses the text reply with Gson into its own
 * bean, keeps that bean in a field and passes the nested data.data list to the matching success
 * callback. The calls are asynchronous and independent of each other, so they can be made in any
 * order, and their replies can arrive in any order. A failed request reaches the view as onError.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.VideoHotBean;
import com.jalnotra.we.bean.VideoJJandHotBean;
import com.jalnotra.we.bean.VideoNormalBean;
import com.jalnotra.we.view.IVideoView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class VideoPresenter extends BasePresenter<IVideoView> {

    private static final String TAG = "VideoPresenter";

    /**
     * Each field holds the last reply parsed by its own method and is overwritten on every
     * response; nothing else in this class reads them back.
     */
    private VideoJJandHotBean videoJJandHotBean;
    private VideoHotBean videoHotBean;
    private VideoNormalBean videoNormalBean;

    public VideoPresenter(IVideoView mvpView) {
        super(mvpView);
    }


    /**
     * A failed request goes to the view as onError, but a reply that parses without data or
     * data.data is dropped with no callback at all.
     */
    public void getJJVideo(){
        String url = "http://api.newsapp.example/?service=WeOpen.GoodVideoConsultList";
        Logger.t(TAG).d("getJJVideo: -------" + url);
        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (mvpView != null){
                            mvpView.onError();
                        }
                    }
                    @Override
                    public void onResponse(String response){
                        videoJJandHotBean = new Gson().fromJson(response,VideoJJandHotBean.class);
                        // Every level from the bean down to data.data must be non-null and the
                        // view still set; if any check fails the view hears nothing, neither
                        // success nor error.
                        if (videoJJandHotBean != null && videoJJandHotBean.data != null && videoJJandHotBean.data.data != null && mvpView != null){
                            mvpView.onGetJJVideoSuccess(videoJJandHotBean.data.data);
                        }
                    }
                });
    }

    /**
     * Same flow as getJJVideo, but VideoHotBean is read through getters rather than public fields.
     */
    public void getHotPointVideo(){
        String url = "http://api.newsapp.example/?service=WeOpen.HotVideoConsultList";
        Logger.t(TAG).d("getHotPointVideo: ------url--------" + url);
        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (mvpView != null){
                            mvpView.onError();
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        videoHotBean = new Gson().fromJson(response, VideoHotBean.class);
                        if (videoHotBean != null && videoHotBean.getData() != null && videoHotBean.getData().getData() != null && mvpView != null) {
                            mvpView.onGetHotPointVideoSuccess(videoHotBean.getData().getData());
                        }

                    }
                });
    }

    /**
     * Same flow again, with VideoNormalBean delivered to onGetNormalVideoSuccess.
     */
    public void getNormalVideo(){
        String url = "http://api.newsapp.example/?service=WeOpen.FirstVideoConsultList";
        Logger.t(TAG).d("getNormalVideo: -------" + url);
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
                        videoNormalBean = new Gson().fromJson(response, VideoNormalBean.class);
                        if (videoNormalBean != null && videoNormalBean.data != null && videoNormalBean.data.data != null && mvpView != null) {
                            mvpView.onGetNormalVideoSuccess(videoNormalBean.data.data);
                        }
                    }
                });
    }



}
