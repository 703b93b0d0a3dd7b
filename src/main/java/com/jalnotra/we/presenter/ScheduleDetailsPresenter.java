/*
 * Sends a logout request for the user whose token is stored under userToken, on behalf of an
 * IScheduleDetailsView. getExist POSTs the URL with User-Agent apk and logs it without the token
 * through android.util.Log. The reply is received but never read, so only a transport failure
 * reaches the view, through onError.
 */
package com.jalnotra.we.presenter;

import android.util.Log;

import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.ExistBean;
import com.jalnotra.we.bean.FastNewsBean;
import com.jalnotra.we.bean.NewsListBean;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.view.IScheduleDetailsView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class ScheduleDetailsPresenter extends BasePresenter<IScheduleDetailsView> {

    private static final String TAG = "ExistPresenter";

    private List<NewsListBean.DataBeanX.DataBean> mDatas;

    private FastNewsBean fastNewsBean;

    private ExistBean existBean;

    public ScheduleDetailsPresenter(IScheduleDetailsView mvpView) {
        super(mvpView);
    }

    public void getExist() {

        // With no stored token the default empty string is sent, leaving accessToken= without a
        // value.
        String url = "https://api.matchfeed.example/?service=WeUser.LoginOut&accessToken=" + SharePreferenceUtil.getStringSP("userToken","");

        // the access token is left out of the log
        Log.d(TAG, "getExist: --------" + url.substring(0, url.indexOf("&accessToken=")));

        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {

                    }

                    @Override
                    public void onError(Call call, Exception e) {

                        mvpView.onError();

                    }
                });

    }

}
