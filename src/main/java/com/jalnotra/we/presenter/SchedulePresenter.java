/*
 * Loads match schedule pages in two directions for an IScheduleView, by league type and page
 * number. getUpScheduleList and getDownScheduleList differ in the service they call and in what
 * they deliver. The first hands the whole parsed ScheduleBean to the view, the second only its
 * inner data list. Both append the stored userToken, log the URL without the token, POST with
 * User-Agent apk and report transport failures through onError.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.ScheduleBean;
import com.jalnotra.we.bean.VideoListJJBean;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.view.IScheduleView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SchedulePresenter extends BasePresenter<IScheduleView> {

    private static final String TAG = "VideoListPresenter";

    /**
     * Shared by both methods; whichever reply arrives last replaces it, so after both calls this
     * field may hold either result.
     */
    private ScheduleBean scheduleBean;

    private VideoListJJBean videoListJJBean;

    public SchedulePresenter(IScheduleView mvpView) {
        super(mvpView);
    }

    public void getUpScheduleList(int leagueType,int page) {

        // Parameters appear as page then leagueType: leagueType 2 and page 1 give
        // page=1&leagueType=2, with the token kept last for the log cut.
        String url = "https://api.matchfeed.example/?service=WeOpen.MatchListTwoAfter&page="+page+"&leagueType="+leagueType+"&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");

        // the access token is left out of the log
        Logger.t(TAG).d("getScheduleList: ========" + url.substring(0, url.indexOf("&accessToken=")));

        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {

                        scheduleBean = new Gson().fromJson(response, ScheduleBean.class);

                        if (scheduleBean != null) {

                            if (mvpView != null) {

                                // Passes the whole bean rather than its list, leaving the
                                // unwrapping to the view.
                                mvpView.onGetUpScheduleListSuccess(scheduleBean);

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

    public void getDownScheduleList(int leagueType,int page) {

        String url = "https://api.matchfeed.example/?service=WeOpen.MatchListTwoBefore&page="+page+"&leagueType="+leagueType+"&accessToken=" + SharePreferenceUtil.getStringSP("userToken","");

        Logger.t(TAG).d("getScheduleList: ========" + url.substring(0, url.indexOf("&accessToken=")));

        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {

                        scheduleBean = new Gson().fromJson(response, ScheduleBean.class);

                        if (scheduleBean != null) {

                            if (mvpView != null) {

                                // Reads data.data directly, so this path relies on the reply
                                // having an outer data object.
                                mvpView.onGetDownScheduleListSuccess(scheduleBean.data.data);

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
