/*
 * Loads quiz advertising for an IQuizView. getQuizAdv builds the URL from a position number, logs
 * it, POSTs it with User-Agent apk and parses the reply with Gson. It passes the inner data list
 * to the view, or calls onError when the request fails.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.AdvBean;
import com.jalnotra.we.bean.CommentBean;
import com.jalnotra.we.bean.InserCommentBean;
import com.jalnotra.we.bean.NewsDetailsBean;
import com.jalnotra.we.view.IQuizView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class QuizPresenter extends BasePresenter<IQuizView> {

    private static final String TAG = "NewsDetailPresenter";
    private NewsDetailsBean newsDetailsBean;

    private InserCommentBean inserCommentBean;

    private AdvBean advBean;

    public QuizPresenter(IQuizView mvpView) {
        super(mvpView);
    }

    private CommentBean commentBean;

    public void getQuizAdv(int position) {

        // position is appended as is, so position 3 ends the query with position=3; no range check
        // is made here.
        String url = "http://api.matchfeed.example/?service=WeOpen.GetAdvertisingPosition&position=" + position;

        Logger.t(TAG).d("getQuizAdv: ---------" + url);

        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {

                        // Replaces advBean on every reply; a null parse result from an empty body
                        // means the view hears nothing at all.
                        advBean = new Gson().fromJson(response, AdvBean.class);

                        if (advBean != null) {

                            if (mvpView != null) {
                                // Reads the fields directly, outer data then inner data, instead
                                // of going through getters.
                                mvpView.onGetQuizAdvSuccess(advBean.data.data);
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
