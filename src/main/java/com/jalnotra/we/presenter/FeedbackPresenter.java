/*
 * Submits user feedback text and a phone number with the stored user token, then reports the
 * server's answer to the view. Both user values are URL-encoded. The reply is parsed with Gson
 * into a bean kept on the presenter, and its data goes to onSubmitSuccess; transport failures go
 * to onError.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.FastNewsBean;
import com.jalnotra.we.bean.FeedbackBean;
import com.jalnotra.we.bean.NewsListBean;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.view.IFeedbackView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Call;

public class FeedbackPresenter extends BasePresenter<IFeedbackView> {

    private List<NewsListBean.DataBeanX.DataBean> mDatas;

    public FeedbackPresenter(IFeedbackView mvpView) {
        super(mvpView);
    }


    private static final String TAG = "NewsListPresenter";
    private FastNewsBean fastNewsBean;
    private FeedbackBean feedbackBean;

    public void submitFeedbackContent(String content,String phone) {
        // Encoding keeps spaces and symbols in the text from breaking the query: hi & bye becomes
        // hi+%26+bye. A null phone is written as the text null.
        String url = "https://api.wevsport.com/?service=WeUser.MakeFeedback&content=" + encode(content) +
                "&phone=" + encode(phone) + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");

        Logger.t(TAG).d("submitFeedbackContent: ----------" + url.replaceAll("accessToken=[^&]*", "accessToken=***"));
        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response) {
                        feedbackBean = new Gson().fromJson(response, FeedbackBean.class);
                        // Data is passed on even when it is null, since only the bean and the view
                        // are checked.
                        if (feedbackBean != null && mvpView != null) {
                            mvpView.onSubmitSuccess(feedbackBean.data);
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

    //将用户输入编码为查询参数
    static String encode(String value) {
        // Package-private, unlike ChatPresenter's private copy, so other classes in this package
        // can call it; a null input gives a null result.
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
