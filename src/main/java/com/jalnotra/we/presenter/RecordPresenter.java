/*
 * Loads past-match records for football and basketball for an IRecordView, each keyed by an fid
 * string appended to its service URL. Both methods log the URL, POST with User-Agent apk and parse
 * the reply with Gson into a bean of their own sport, held in a field. The football path sends the
 * same list to three view callbacks. The basketball path checks a result code first and shows a
 * toast with the server's text when the code differs from 1.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.ChatListBean;
import com.jalnotra.we.bean.RecordBasketballBean;
import com.jalnotra.we.bean.RecordFootballBean;
import com.jalnotra.we.utils.ToastUtils;
import com.jalnotra.we.view.IRecordView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class RecordPresenter extends BasePresenter<IRecordView> {

    private static final String TAG = "NewsListPresenter";

    private ChatListBean chatListBean;

    private RecordFootballBean recordFootballBean;

    private RecordBasketballBean recordBasketballBean;

    public RecordPresenter(IRecordView mvpView) {
        super(mvpView);
    }

    public void getFootBallRecordList(String fid) {

        String url = "http://api.matchfeed.example/?service=WeOpen.MatchSoccerHistory&fid=" + fid;

        Logger.t(TAG).d("getRecordList: -----" + url);

        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {

                        recordFootballBean = new Gson().fromJson(response, RecordFootballBean.class);

                        if (recordFootballBean != null) {

                            if (mvpView != null) {

                                // The same inner list goes to the overall, home and away callbacks
                                // in this order; any split by home or away side is left to the
                                // view.
                                mvpView.onGetRecordSuccess(recordFootballBean.data.data);
                                mvpView.onGetRecordHomeSuccess(recordFootballBean.data.data);
                                mvpView.onGetRecordAwaySuccess(recordFootballBean.data.data);
                            }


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

    public void getBasketBallRecordList(String fid) {

        String url = "http://api.matchfeed.example/?service=WeOpen.MatchBasketballHistory&fid=" + fid;

        Logger.t(TAG).d("getBasketBallRecordList: ------" + url);

        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {

                        // This bean is kept apart from the football one, so replies for the two
                        // sports never replace each other.
                        recordBasketballBean = new Gson().fromJson(response, RecordBasketballBean.class);

                        if (recordBasketballBean != null) {

                            if (mvpView != null) {

                                // Only code 1 delivers the list; any other value shows
                                // data.context as a toast, and the view gets neither a success
                                // call nor onError.
                                if (recordBasketballBean.data.code == 1){
                                    mvpView.onGetBasketRecordSuccess(recordBasketballBean.data.data);
                                }else {
                                     // The toast appears only while mvpView is non-null, because
                                     // this branch sits inside that check.
                                     ToastUtils.showToast(recordBasketballBean.data.context);
                                }
                            }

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
