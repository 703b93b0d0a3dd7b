/*
 * Drives a news detail screen with five POST requests: load the article, load an ad slot, load a
 * page of comments, post a comment and record a read. Gson parses each JSON reply into a bean, and
 * a successful parse hands the inner data to the matching INewsDetailView hook. Every transport
 * failure calls the shared onError, so the view cannot tell which request failed. The requests run
 * independently and may complete in any order, and each overwrites only its own bean field.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.AdvBean;
import com.jalnotra.we.bean.CommentBean;
import com.jalnotra.we.bean.InserCommentBean;
import com.jalnotra.we.bean.NewsDetailsBean;
import com.jalnotra.we.bean.RecordEffectivieTimesBean;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.view.INewsDetailView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class NewsDetailPresenter extends BasePresenter<INewsDetailView> {
    private static final String TAG = "NewsDetailPresenter";
    private NewsDetailsBean newsDetailsBean;
    private CommentBean commentBean;
    private InserCommentBean inserCommentBean;
    RecordEffectivieTimesBean recordEffectivieTimesBean;
    private AdvBean advBean;

    public NewsDetailPresenter(INewsDetailView mvpView) {
        super(mvpView);
    }


    public void getNewsDetail(int id, int type) {
        // id and type identify the article. The token has an empty default, so the request is sent
        // even when no user is signed in.
        String url = "https://api.wevsport.com/?service=WeOpen.ConsultDetail&id=" + id + "&type=" + type + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");

        Logger.t(TAG).d("getNewsDetail: ---------");

        OkHttpUtils.post().addHeader("User-Agent", "apk").url(url).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        newsDetailsBean = new Gson().fromJson(response, NewsDetailsBean.class);
                        // Only the outer bean is checked before data.data is read, so a reply
                        // missing either level throws here rather than calling onError.
                        if (newsDetailsBean != null && mvpView != null) {
                            mvpView.onGetNewsDetailsSuccess(newsDetailsBean.data.data);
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


    /**
     * position is the ad slot id sent to the server
     */
    public void getNewsDetailAdv(int position) {
        // The ad request carries no token; position selects the slot, so position 3 yields
        // &position=3.
        String url = "http://api.wevsport.com/?service=WeOpen.GetAdvertisingPosition&position=" + position;
        Logger.t(TAG).d("getNewsDetailAdv: -----" + url);
        OkHttpUtils.post().addHeader("User-Agent", "apk").url(url).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        advBean = new Gson().fromJson(response, AdvBean.class);
                        if (advBean != null && mvpView != null) {
                            // advBean.data.data is passed on as-is, with only the outer bean
                            // checked.
                            mvpView.onGetNewsDetailsAdvSuccess(advBean.data.data);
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

    public void getNewsDetailsComment(int id, int type, int page) {
        // The article id is sent as fid, together with type and page; getNewsDetail and
        // inserNewsDetailsComment use the same id and type pair.
        String url = "https://api.wevsport.com/?service=WeOpen.CommentList&page=" + page + "&type=" + type + "&fid=" + id + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");
        Logger.t(TAG).d("getNewsDetailsComment: ----------");

        OkHttpUtils.post().addHeader("User-Agent", "apk").url(url).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        commentBean = new Gson().fromJson(response, CommentBean.class);
                        if (commentBean != null && mvpView != null) {
                            mvpView.onGetNewsCommentSuccess(commentBean.data.data);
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

    public void inserNewsDetailsComment(int id, int type, String comment) {

        // Only the free-text comment goes through FeedbackPresenter.encode; the numeric fid and
        // type are appended directly.
        String url = "https://api.wevsport.com/?service=WeConsult.InsertComment&fid=" + id + "&type=" + type + "&comment=" + FeedbackPresenter.encode(comment) + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");
        Logger.t(TAG).d("inserNewsDetailsComment: ---------");
        OkHttpUtils.post().addHeader("User-Agent", "apk").url(url).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        inserCommentBean = new Gson().fromJson(response, InserCommentBean.class);

                        if (inserCommentBean != null && mvpView != null) {
                            // The view receives only getData() from the parsed InserCommentBean.
                            mvpView.onInserCommentSuccess(inserCommentBean.getData());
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

    public void recordEffectiveTimes() {

        // The request carries nothing but the token, so no article is identified to the service.
        String url = "https://api.wevsport.com/?service=WeTask.UserRead&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");
        Logger.t(TAG).d("recordEffectiveTimes: ---------");
        OkHttpUtils.post().addHeader("User-Agent", "apk").url(url).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        recordEffectivieTimesBean = new Gson().fromJson(response, RecordEffectivieTimesBean.class);
                        if (recordEffectivieTimesBean != null && mvpView != null) {
                            // getData().getData() is dereferenced without checking the middle
                            // level, unlike the guarded chain in MyApprenticePresenter.
                            mvpView.onRecordEffectiveTimesSuccess(recordEffectivieTimesBean.getData().getData());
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
