/*
 * Binds an invitation code to the current user for a MineView by posting it with the stored token
 * to WeTask.BindInvitationCode. The parsed ResultBean is kept in the public resultBean field,
 * replaced on every reply, and its data is handed to onGetInvitionCode.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.BrokeTheNewsBean;
import com.jalnotra.we.bean.FastNewsTypeListBean;
import com.jalnotra.we.bean.NewsListBean;
import com.jalnotra.we.bean.ResultBean;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.view.MineView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class InvitationCodePresenter extends BasePresenter<MineView> {
    private static final String TAG = "NewsListPresenter";
    private FastNewsTypeListBean fastNewsTypeListBean;
    private BrokeTheNewsBean brokeTheNewsBean;
    private List<NewsListBean.DataBeanX.DataBean> mDatas;
    public ResultBean resultBean;

    public InvitationCodePresenter(MineView mvpView) {
        super(mvpView);
    }

    public void getInvitationCode(String invitationCode) {
        // invitationCode is concatenated unchanged, so it must already be valid in a query string;
        // a null argument becomes the literal text null.
        String url = "https://api.sportsfeed.example/?service=WeTask.BindInvitationCode&invitationCode="+invitationCode+"&accessToken="+SharePreferenceUtil.getStringSP("userToken","");
        Logger.t(TAG).d("getInvitationCode: ---------"+url.replaceAll("accessToken=[^&]*", "accessToken=***"));
        OkHttpUtils.post()
                .addHeader("User-Agent","apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        resultBean = new Gson().fromJson(response, ResultBean.class);
                        // Success is reported for any reply Gson can parse. Only a null bean or a
                        // missing view suppresses the callback, and transport errors go to onError
                        // instead.
                        if (resultBean != null && mvpView != null) {
                            mvpView.onGetInvitionCode(resultBean.getData());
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
