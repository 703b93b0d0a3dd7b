/*
 * Serves three independent requests: fetching an upload token, binding an account, and sending an
 * SMS verification code. Each posts a query-string URL, parses the reply with Gson and calls the
 * matching IUploadPhotoView method, and any transport failure becomes onError(). getQiNiuToken and
 * bindAccount both parse into QIniuTokenBean and write the same qIniuTokenBean field, so that
 * field holds whichever of the two replies arrived last. Only bindAccount sends the stored user
 * token.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.FastNewsBean;
import com.jalnotra.we.bean.GetPhoneCodeBean;
import com.jalnotra.we.bean.NewsListBean;
import com.jalnotra.we.bean.QIniuTokenBean;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.view.IUploadPhotoView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 描    述：上传头像
 */

public class UpLoadPhotoPresenter extends BasePresenter<IUploadPhotoView> {
    private static final String TAG = "NewsListPresenter";
    private List<NewsListBean.DataBeanX.DataBean> mDatas;
    private QIniuTokenBean qIniuTokenBean;
    private GetPhoneCodeBean getPhoneCodeBean;
    private FastNewsBean fastNewsBean;

    public UpLoadPhotoPresenter(IUploadPhotoView mvpView) {
        super(mvpView);
    }

    //获取七牛token
    public void getQiNiuToken() {
        Logger.t(TAG).d("getNewsList: ----------");
        String url = "http://api.sportsdata.example/" + "?service=WeOpen.Upload";
        Logger.t(TAG).d("getQiNiuToken: ----------" + url);
        OkHttpUtils.post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        qIniuTokenBean = new Gson().fromJson(response, QIniuTokenBean.class);
                        if (qIniuTokenBean != null && mvpView!=null) {
                            // The whole bean is passed on rather than an inner data list, which
                            // leaves unwrapping to the view.
                            mvpView.onUploadPhotoSuccess(qIniuTokenBean);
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

    //绑定账号
    public void bindAccount(String code, String QRcodeUrl, String OtherName) {
        // QRcodeUrl and OtherName pass through FeedbackPresenter.encode before concatenation,
        // while code and the token are appended as given, so code must already be URL-safe.
        String url = "https://api.sportsdata.example/" + "?service=WeTask.BindUserAccount&code=" + code + "&QRcode=" + FeedbackPresenter.encode(QRcodeUrl) + "&OtherName=" + FeedbackPresenter.encode(OtherName)
                + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");
        Logger.t(TAG).d("bindAccount: ----------" + url.replaceAll("accessToken=[^&]*", "accessToken=***"));
        OkHttpUtils.post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // The bind reply is read with the same QIniuTokenBean type as the
                        // upload-token reply and handed whole to onBindAccountSuccess.
                        qIniuTokenBean = new Gson().fromJson(response, QIniuTokenBean.class);
                        if (qIniuTokenBean != null && mvpView != null) {
                            mvpView.onBindAccountSuccess(qIniuTokenBean);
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

    //获取验证码
    public void getPhoneCode(String phone) {
        // phone is concatenated as given, for example "&phone=5550100", and the full URL,
        // including the number, is logged on the next line.
        String url = "http://api.sportsdata.example/" + "?service=WeOpen.SendMsg" + "&phone=" + phone;
        Logger.t(TAG).d("getPhoneCode: ------------" + url);
        OkHttpUtils.post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // The raw body is logged before parsing, so a reply that does not map onto
                        // GetPhoneCodeBean can still be inspected in the log.
                        Logger.t(TAG).d("onResponse: ==" + response.toString());
                        getPhoneCodeBean = new Gson().fromJson(response, GetPhoneCodeBean.class);
                        // Logs the parsed bean's text form. A null result appears here as "null",
                        // and in that case the view is not called.
                        Logger.t(TAG).d("onResponse: ---------" + getPhoneCodeBean);
                        if (getPhoneCodeBean != null && mvpView != null) {
                            mvpView.onGetPhoneCodeSuccess(getPhoneCodeBean.getData());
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
