/*
 * Checks whether the user has a bound withdrawal account, and submits withdrawal requests.
 * getCashAcoount and getCash each post with the stored user token and an apk User-Agent. Each
 * parses the reply with Gson into a bean stored on the presenter and reports to the view;
 * transport failures in either go to onError. The two calls share only the token and the view, so
 * the code enforces no order between them.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.FastNewsBean;
import com.jalnotra.we.bean.GetCashAccountBean;
import com.jalnotra.we.bean.NewsListBean;
import com.jalnotra.we.bean.ResultBean;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.view.GetCashAccountView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class GetCashAccountPresenter extends BasePresenter<GetCashAccountView> {

    private List<NewsListBean.DataBeanX.DataBean> mDatas;

    public GetCashAccountPresenter(GetCashAccountView mvpView) {
        super(mvpView);
    }


    private static final String TAG = "ExistPresenter";
    private GetCashAccountBean getCashAccountBean;
    private FastNewsBean fastNewsBean;
    private ResultBean resultBean;

    public void getCashAcoount(){

        String url = "https://api.wevsport.com/?service=WeTask.HasBindAccount&accessToken=" + SharePreferenceUtil.getStringSP("userToken","");
        Logger.t(TAG).d("getCashAcoount: --------"+url.replaceAll("accessToken=[^&]*", "accessToken=***"));
        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response) {

                        getCashAccountBean = new Gson().fromJson(response, GetCashAccountBean.class);
                        // Reads data through getters; the view gets no callback when the outer
                        // data object is missing.
                        if (getCashAccountBean != null && getCashAccountBean.getData() != null && mvpView != null) {
                            mvpView.onGetCashAcoountSuccess(getCashAccountBean.getData().getData());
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

    public void getCash(double money){

        // money becomes text through double concatenation: 50 becomes 50.0, 12.5 stays 12.5, and
        // 10000000 becomes 1.0E7. The server receives exactly that form.
        String url = "https://api.wevsport.com/?service=WeTask.AddWithdrawals&money=" +money+ "&accessToken=" + SharePreferenceUtil.getStringSP("userToken","");
        // The token is masked in the log, while the amount appears as sent.
        Logger.t(TAG).d("getCash: --------"+url.replaceAll("accessToken=[^&]*", "accessToken=***"));
        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response) {

                        resultBean = new Gson().fromJson(response, ResultBean.class);
                        // Passes the result's data to the view without checking it for null.
                        if (resultBean != null && mvpView != null) {
                            mvpView.onGetCashSuccess(resultBean.getData());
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
