/*
 * Loads the signed-in user's message list page by page and deletes single messages, reporting
 * parsed results to IMassagekView. Both requests are POSTs that carry the stored userToken. Each
 * reply is parsed into a bean field that the next reply overwrites, and any failure reports a bare
 * onError.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.FastNewsBean;
import com.jalnotra.we.bean.MessageListBean;
import com.jalnotra.we.bean.NewsListBean;
import com.jalnotra.we.bean.ResultBean;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.view.IMassagekView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class MassagePresenter extends BasePresenter<IMassagekView> {
    private static final String TAG = "NewsListPresenter";
    private List<NewsListBean.DataBeanX.DataBean> mDatas;
    private MessageListBean messageListBean;
    private FastNewsBean fastNewsBean;
    ResultBean resultBean;

    public MassagePresenter(IMassagekView mvpView) {
        super(mvpView);
    }

    public void getMessageList(int page) {

        // page is sent as given. accessToken falls back to an empty value when no userToken is
        // stored, so the request still goes out without one.
        String url = "https://api.wevsport.com/?service=WeUser.MsgList&page=" + page + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");
        Logger.t(TAG).d("getMessageList: -------");

        OkHttpUtils.post().addHeader("User-Agent", "apk").url(url).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {

                        messageListBean = new Gson().fromJson(response, MessageListBean.class);
                        // Only the outer bean is null-checked, so a reply that lacks data makes
                        // the data.data access throw inside the callback.
                        if (messageListBean != null && mvpView != null) {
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


    public void deleteMessageItem(String id) {

        // id is sent exactly as given; for example, id 42 becomes &id=42.
        String url = "https://api.wevsport.com/?service=WeUser.DeleteMsg&id=" + id + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");
        Logger.t(TAG).d("deleteMessageItem: ---------");

        OkHttpUtils.post().addHeader("User-Agent", "apk").url(url).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // The whole ResultBean, rather than an inner data field, is handed to
                        // onDeleteMessageItemSuccess.
                        resultBean = new Gson().fromJson(response, ResultBean.class);
                        if (resultBean != null && mvpView != null) {
                            mvpView.onDeleteMessageItemSuccess(resultBean);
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
