/*
 * Requests the text commentary history of a soccer match by fid and delivers the parsed entry list
 * to TextLiveView. The URL carries no token. The Gson result is cached in textLiveBean and
 * replaced by each new response. A failed request reaches the view as onError(), while a reply
 * whose data levels are missing is dropped without any callback.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.ExistBean;
import com.jalnotra.we.bean.FastNewsBean;
import com.jalnotra.we.bean.NewsListBean;
import com.jalnotra.we.bean.TextLiveHistoryBean;
import com.jalnotra.we.view.TextLiveView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class TextLivePresenter extends BasePresenter<TextLiveView> {
    private static final String TAG = "ExistPresenter";
    private List<NewsListBean.DataBeanX.DataBean> mDatas;
    private ExistBean existBean;
    private FastNewsBean fastNewsBean;
    TextLiveHistoryBean textLiveBean;

    public TextLivePresenter(TextLiveView mvpView) {
        super(mvpView);
    }

    //获取文字直播历史列表
    public void getTextLiveHistory(String fid) {
        // fid is appended unencoded; for fid "42" the request goes to
        // "...?service=WeOpen.MatchLiveSoccerBroadcast&fid=42".
        String url = "http://api.sportsdata.example/" + "?service=WeOpen.MatchLiveSoccerBroadcast" + "&fid=" + fid;
        Logger.t(TAG).d("getTextLiveHistory: --------" + url);
        OkHttpUtils.post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        textLiveBean = new Gson().fromJson(response, TextLiveHistoryBean.class);
                        // Checking both getData() levels in order keeps the chain from
                        // dereferencing null when the body is empty or lacks data.
                        if (textLiveBean != null && textLiveBean.getData() != null && textLiveBean.getData().getData() != null && mvpView != null) {
                            mvpView.onGetTextLiveHistorySuccess(textLiveBean.getData().getData());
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
