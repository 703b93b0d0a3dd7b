/*
 * Calls the WeUser.LoginOut service with the stored user token and reports the outcome to the
 * view. getExist posts asynchronously. The parsed ExistBean is kept on the presenter and passed
 * whole to onExistSuccess, while transport failures go to onError.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.ExistBean;
import com.jalnotra.we.bean.FastNewsBean;
import com.jalnotra.we.bean.NewsListBean;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.view.IExistView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class ExistPresenter extends BasePresenter<IExistView> {

    private List<NewsListBean.DataBeanX.DataBean> mDatas;

    public ExistPresenter(IExistView mvpView) {
        super(mvpView);
    }


    private static final String TAG = "ExistPresenter";
    private ExistBean existBean;
    private FastNewsBean fastNewsBean;

    public void getExist(){

        String url = "https://api.wevsport.com/?service=WeUser.LoginOut&accessToken=" + SharePreferenceUtil.getStringSP("userToken","");
        // Logs under the ExistPresenter tag, with the token value masked as ***.
        Logger.t(TAG).d("getExist: --------"+url.replaceAll("accessToken=[^&]*", "accessToken=***"));
        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response) {

                        existBean = new Gson().fromJson(response, ExistBean.class);
                        // The whole bean goes to the view rather than an unwrapped data field, so
                        // the view must inspect its contents.
                        if (existBean != null && mvpView != null) {
                            mvpView.onExistSuccess(existBean);
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Because of the view null check, a detached view gets no callback.
                        if (mvpView != null) {
                            mvpView.onError();
                        }
                    }
                });
    }
}
