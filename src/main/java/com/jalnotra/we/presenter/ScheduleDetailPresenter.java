/*
 * Fetches the first page of the signed-in user's message list and passes it to an IMassagekView.
 * getScheduleDetailTopInfo builds the URL with the stored userToken, logs it without the token and
 * POSTs with User-Agent apk. It parses a MessageListBean with Gson and hands on its inner data;
 * transport errors call onError.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.FastNewsBean;
import com.jalnotra.we.bean.MessageListBean;
import com.jalnotra.we.bean.NewsListBean;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.view.IMassagekView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class ScheduleDetailPresenter extends BasePresenter<IMassagekView> {

    private static final String TAG = "NewsListPresenter";

    private List<NewsListBean.DataBeanX.DataBean> mDatas;

    private FastNewsBean fastNewsBean;

    private MessageListBean messageListBean;

    public ScheduleDetailPresenter(IMassagekView mvpView) {
        super(mvpView);
    }

    public void getScheduleDetailTopInfo(){

        // page is fixed at 1, so repeated calls always reload the same first page.
        String url = "https://api.matchfeed.example/?service=WeUser.MsgList&page=1&accessToken="+ SharePreferenceUtil.getStringSP("userToken", "");

        // the access token is left out of the log
        Logger.t(TAG).d("getMessageList: -------" + url.substring(0, url.indexOf("&accessToken=")));

        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {

                        messageListBean = new Gson().fromJson(response, MessageListBean.class);

                        // This also checks the outer data object, so a reply without one is
                        // dropped instead of reaching the view; a null parse result likewise gives
                        // the view no callback.
                        if (messageListBean != null && messageListBean.data != null && mvpView != null) {
                            mvpView.onGetMessageListSuccess(messageListBean.data.data);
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
