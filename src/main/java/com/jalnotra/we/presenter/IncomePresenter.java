/*
 * Loads a user's income summary and the money log of one wallet for an IncomeDetailView, sending
 * the stored userToken as accessToken in each request URL. Both calls post asynchronously and
 * parse the reply into a bean field that keeps the last result. They pass the inner data to the
 * view only when the outer data object is present. Transport failures go to the view's onError.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.IncomeCaseAndGoldBean;
import com.jalnotra.we.bean.IncomeDetailBean;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.view.IncomeDetailView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class IncomePresenter extends BasePresenter<IncomeDetailView> {
    private static final String TAG = "TaskRecordPresenter";
    private IncomeDetailBean incomeDetailBean;
    IncomeCaseAndGoldBean incomeCaseAndGoldBean;
    public IncomePresenter(IncomeDetailView mvpView) {
        super(mvpView);
    }

    public void getIncomeDetail() {
        String url = "https://api.sportsfeed.example/?service=WeTask.MyPage&accessToken="+ SharePreferenceUtil.getStringSP("userToken","");
        // The regex replaces everything from accessToken= up to the next & or the end of the
        // string, so ...MyPage&accessToken=abc123 is logged as ...MyPage&accessToken=***.
        Logger.t(TAG).d("getIncomeDetail: ---------"+url.replaceAll("accessToken=[^&]*", "accessToken=***"));
        OkHttpUtils.post().addHeader("User-Agent","apk").url(url).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                incomeDetailBean = new Gson().fromJson(response, IncomeDetailBean.class);
                // A reply without its outer data object is dropped with no view call. The inner
                // getData() is not checked and is passed on as is, even when null.
                if (incomeDetailBean != null && incomeDetailBean.getData() != null && mvpView != null){
                    mvpView.onGetIncomeDetail(incomeDetailBean.getData().getData());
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
     * walletId is concatenated unchanged, so it must already be valid in a query string; a null
     * walletId becomes the text null in the URL.
     */
    public void getCaseAndGoldDetail(String walletId) {
        String url = "https://api.sportsfeed.example/?service=WeTask.MoneyLog&walletId="+walletId+"&accessToken="+SharePreferenceUtil.getStringSP("userToken","");
        Logger.t(TAG).d("getCaseAndGoldDetail: ---------"+url.replaceAll("accessToken=[^&]*", "accessToken=***"));
        OkHttpUtils.post().addHeader("User-Agent","apk").url(url).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                incomeCaseAndGoldBean = new Gson().fromJson(response, IncomeCaseAndGoldBean.class);
                if (incomeCaseAndGoldBean != null && incomeCaseAndGoldBean.getData() != null && mvpView != null){
                    mvpView.onGetCaseAndGoldDetail(incomeCaseAndGoldBean.getData().getData());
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
