/*
 * Drives a live match screen for an ILiveLineView with four independent asynchronous requests: the
 * live text feed of a match, a switch flag, the match details, and an advertisement for a given
 * position. Each method builds a service URL, posts it through OkHttpUtils, parses the reply with
 * Gson into its own bean field and passes the bean's nested data.data to a dedicated success
 * method on the view. No call depends on another, so they may be issued in any order or together.
 * Every transport failure ends in the same onError.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.AdvBean;
import com.jalnotra.we.bean.CaipiaoKaiguanBean;
import com.jalnotra.we.bean.FastNewsBean;
import com.jalnotra.we.bean.LiveLineBean;
import com.jalnotra.we.bean.NewsListBean;
import com.jalnotra.we.bean.ScheludleDetailsBean;
import com.jalnotra.we.view.ILiveLineView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class LiveLinePresenter extends BasePresenter<ILiveLineView> {
    private static final String TAG = "NewsListPresenter";
    // 快讯数据
    private FastNewsBean fastNewsBean;
    private List<NewsListBean.DataBeanX.DataBean> mDatas;
    private LiveLineBean liveLineBean;
    CaipiaoKaiguanBean caipiaoKaiguanBean;
    private ScheludleDetailsBean scheludleDetailsBean;
    private AdvBean advBean;

    public LiveLinePresenter(ILiveLineView mvpView) {
        super(mvpView);
    }

    /**
     * The id argument is sent as the fid parameter, not id, and is appended unchanged.
     */
    public void getLiveLineList(String id) {
        String url = "http://api.sportsfeed.example/?service=WeOpen.GetLiveList&fid="+id;
        Logger.t(TAG).d("getLiveLineList: --------"+url);
        OkHttpUtils.post().addHeader("User-Agent","apk").url(url).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                liveLineBean = new Gson().fromJson(response, LiveLineBean.class);
                if (liveLineBean != null && mvpView != null){
                    // Only the outer bean is checked for null. The reply must carry both data
                    // levels, because data.data is read directly and an absent data object throws
                    // inside this callback.
                    mvpView.onGetLiveLineListSuccess(liveLineBean.data.data);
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
     * Takes no argument: the same switch data is requested each time, and the last reply stays in
     * caipiaoKaiguanBean.
     */
    public void getCaipiaoKaiguan() {
        String url = "http://api.sportsfeed.example/?service=WeOpen.GetAdvertisingSwitch";
        Logger.t(TAG).d("getCaipiaoKaiguan: ---------"+url);
        OkHttpUtils.post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                            caipiaoKaiguanBean = new Gson().fromJson(response,CaipiaoKaiguanBean.class);
                            if(caipiaoKaiguanBean != null && mvpView != null){
                                mvpView.onGetCaiPiaoKaiGuanSuccess(caipiaoKaiguanBean.data.data);
                            }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        if(mvpView != null){
                            mvpView.onError();
                        }
                    }
                });
    }

    public void getScheduleDetails(String id) {
        // Unlike getLiveLineList, this request names its parameter id.
        String url = "http://api.sportsfeed.example/?service=WeOpen.MatchDetailTwo&id=" + id ;
        Logger.t(TAG).d("getScheduleDetails: -------"+url);
        OkHttpUtils.post().addHeader("User-Agent","apk").url(url).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                scheludleDetailsBean = new Gson().fromJson(response, ScheludleDetailsBean.class);
                if (scheludleDetailsBean != null && mvpView != null){
                    mvpView.onGetScheduleDetailsSuccess(scheludleDetailsBean.data.data);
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
     * position selects which advertising slot is requested. As an int it is appended as decimal
     * text, so 3 gives ...&position=3.
     */
    public void getQuizAdv(int position){
        String url = "http://api.sportsfeed.example/?service=WeOpen.GetAdvertisingPosition&position="+position;
        Logger.t(TAG).d("getQuizAdv: ---------"+url);
        OkHttpUtils.post().addHeader("User-Agent","apk").url(url).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                advBean = new Gson().fromJson(response, AdvBean.class);
                if (advBean != null && mvpView != null){
                    // As with the other three requests, data.data is passed on without checking
                    // any status field, so any reply that parses reaches the success method.
                    mvpView.onGetQuizAdvSuccess(advBean.data.data);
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
