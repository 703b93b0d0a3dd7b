/*
 * Fetches football or basketball squad rosters for a match id and hands the parsed list to the
 * ISquadView. Each public method builds a query-string URL from a service name and fid, posts it
 * through OkHttpUtils, parses the body with Gson in the callback and forwards only the innermost
 * data.data list. Parsed beans are kept in fields that each new response overwrites. Any transport
 * failure reaches the view as a bare onError() with no details.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.ChatListBean;
import com.jalnotra.we.bean.SquadBasketballBean;
import com.jalnotra.we.bean.SquadFootballBean;
import com.jalnotra.we.view.ISquadView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SquadPresenter extends BasePresenter<ISquadView> {
    private static final String TAG = "SquadPresenter";
    private SquadFootballBean squadFootballBean;
    private SquadBasketballBean squadBasketballBean;
    private ChatListBean chatListBean;

    public SquadPresenter(ISquadView mvpView) {
        super(mvpView);
    }

    //获取足球球队数据
    public void getFootBallSquadList(String fid) {
        // fid is concatenated without encoding, so callers must pass a URL-safe value; a fid of
        // "123" yields "...?service=WeOpen.MatchSoccerPlayer&fid=123".
        String url = "http://api.sportsdata.example/" + "?service=WeOpen.MatchSoccerPlayer" + "&fid=" + fid;
        Logger.t(TAG).d("getFootBallSquadList: --------" + url);
        OkHttpUtils.post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        squadFootballBean = new Gson().fromJson(response, SquadFootballBean.class);
                        // Each level of the nested bean is checked because Gson leaves absent JSON
                        // objects as null and returns null for an empty body. If any level is
                        // missing, the view gets neither a success call nor onError.
                        if (squadFootballBean != null && squadFootballBean.data != null && squadFootballBean.data.data != null && mvpView != null) {
                            mvpView.onGetSquadFootballSuccess(squadFootballBean.data.data);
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

    //获取篮球球队数据
    public void getBasketballSquadList(String fid) {
        // Same shape as the football request; only the service name differs, along with the bean
        // and the view callback that receive the reply.
        String url = "http://api.sportsdata.example/" + "?service=WeOpen.MatchBasketballPlayer" + "&fid=" + fid;
        Logger.t(TAG).d("getBasketballSquadList: " + url);
        OkHttpUtils.post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        squadBasketballBean = new Gson().fromJson(response, SquadBasketballBean.class);
                        if (squadBasketballBean != null && squadBasketballBean.data != null && squadBasketballBean.data.data != null && mvpView != null) {
                            mvpView.onGetSquadBasketballSuccess(squadBasketballBean.data.data);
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
