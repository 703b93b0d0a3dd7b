/*
 * Updates the user's profile and loads their income summary, both authenticated by the stored user
 * token. updateUserInfo picks one of two query layouts depending on pwd1, writes it into the url
 * field, logs it with secrets masked and posts it; the reply's data goes to
 * onUpdateUserInfoSuccess. getIncomeDetail uses its own local url and forwards the inner data only
 * when ret is 200. Every transport error becomes onError().
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.IncomeDetailBean;
import com.jalnotra.we.bean.UpdateUserInfoBean;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.view.IUpdateUserInfoView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class UpdateUserInfoPresenter extends BasePresenter<IUpdateUserInfoView> {
    private static final String TAG = "NewsListPresenter";
    private UpdateUserInfoBean updateUserInfoBean;
    private IncomeDetailBean incomeDetailBean;
    /**
     * Holds the URL of the most recent updateUserInfo call; every call reassigns it before sending
     * the request.
     */
    private String url;

    public UpdateUserInfoPresenter(IUpdateUserInfoView mvpView) {
        super(mvpView);
    }

    //更改用户信息，pwd1 非空时只修改密码
    public void updateUserInfo(String nickName, String photo, String userIntroduce, String userAddress, String sex, String pushButton, String pwd1) {
        // pwd1 must be non-null, since isEmpty() is called on it; pass "" for a profile-only
        // update.
        if (pwd1.isEmpty()) {
            // nickName and photo are encoded with FeedbackPresenter.encode, but userIntroduce,
            // userAddress, sex and pushButton are appended as given. The token lookup here passes
            // "1" where the other requests in these presenters pass "".
            url = "https://api.sportsdata.example/" + "?service=WeUser.UpdateUser" + "&nickName=" + FeedbackPresenter.encode(nickName) + "&photo=" + FeedbackPresenter.encode(photo)
                    + "&userIntroduce=" + userIntroduce + "&userAddress=" + userAddress
                    + "&sex=" + sex + "&pushButton=" + pushButton
                    + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "1");
        } else {
            url = "https://api.sportsdata.example/" + "?service=WeUser.UpdateUser" + "&pwd1=" + pwd1
                    + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "1");
        }
        // The regex masks both secrets while keeping their names through $1, so
        // "pwd1=abc&accessToken=xyz" is logged as "pwd1=***&accessToken=***".
        Logger.t(TAG).d("updateUserInfo: --------" + url.replaceAll("(pwd1|accessToken)=[^&]*", "$1=***"));
        OkHttpUtils.post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        updateUserInfoBean = new Gson().fromJson(response, UpdateUserInfoBean.class);
                        if (updateUserInfoBean != null && mvpView != null) {
                            mvpView.onUpdateUserInfoSuccess(updateUserInfoBean.data);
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

    //获取收益详情
    public void getIncomeDetail() {
        String url = "https://api.sportsdata.example/" + "?service=WeTask.MyPage" + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");
        Logger.t(TAG).d("getIncomeDetail: ---------" + url.replaceAll("accessToken=[^&]*", "accessToken=***"));
        OkHttpUtils.post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        incomeDetailBean = new Gson().fromJson(response, IncomeDetailBean.class);
                        if (incomeDetailBean != null && mvpView != null) {
                            // A parsed reply with any other ret, such as 400, is dropped: the view
                            // gets neither onGetIncomeDetail nor onError.
                            if (incomeDetailBean.getRet() == 200) {
                                mvpView.onGetIncomeDetail(incomeDetailBean.getData().getData());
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
