/*
 * Submits a JSON string to the WeUser.UpfMailNickName service for an IdentifyApprenticeView and
 * reports the server's data field back to it. The reply is parsed into the public resultBean,
 * which keeps the last result for other code to read after the callback.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.BrokeTheNewsBean;
import com.jalnotra.we.bean.FastNewsTypeListBean;
import com.jalnotra.we.bean.NewsListBean;
import com.jalnotra.we.bean.ResultBean;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.view.IdentifyApprenticeView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class InvitatingApprenticePresenter extends BasePresenter<IdentifyApprenticeView> {
    private static final String TAG = "NewsListPresenter";
    private FastNewsTypeListBean fastNewsTypeListBean;
    private BrokeTheNewsBean brokeTheNewsBean;
    private List<NewsListBean.DataBeanX.DataBean> mDatas;
    public ResultBean resultBean;

    public InvitatingApprenticePresenter(IdentifyApprenticeView mvpView) {
        super(mvpView);
    }

    public void identifyApprentice(String jsonstring) {
        // The JSON argument goes through FeedbackPresenter.encode before it is placed in the
        // query, while the value read under userToken is appended unchanged. The log line below
        // masks only the token.
        String url = "https://api.sportsfeed.example/?service=WeUser.UpfMailNickName&json="+FeedbackPresenter.encode(jsonstring)+"&accessToken="+SharePreferenceUtil.getStringSP("userToken","");
        Logger.t(TAG).d("identifyApprentice: ---------"+url.replaceAll("accessToken=[^&]*", "accessToken=***"));
        OkHttpUtils.post()
                .addHeader("User-Agent","apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        resultBean = new Gson().fromJson(response, ResultBean.class);
                        // Any non-null parse is treated as success, whatever status the ResultBean
                        // holds, so the view must judge getData() itself.
                        if (resultBean != null && mvpView != null) {
                            mvpView.onGetIdentifyApprenticeSuccess(resultBean.getData());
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
