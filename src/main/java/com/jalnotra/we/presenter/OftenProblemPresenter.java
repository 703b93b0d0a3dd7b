/*
 * Fetches two lists for an IOftenProblemView, a problem list and a problem menu, each from a URL
 * the caller passes in. Both methods send a body-less POST with User-Agent set to apk. The reply
 * is parsed with Gson into a bean held in a field, and the nested data list goes to the view. A
 * transport error calls the view's onError instead.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.OftenProblemBean;
import com.jalnotra.we.bean.ProblemMenuBean;
import com.jalnotra.we.view.IOftenProblemView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class OftenProblemPresenter extends BasePresenter<IOftenProblemView> {

    /**
     * Holds the last parsed problem-list reply; each response replaces it, so with two calls in
     * flight it keeps whichever answered last.
     */
    private OftenProblemBean oftenProblemBean;

    private ProblemMenuBean problemMenuBean;

    public OftenProblemPresenter(IOftenProblemView mvpView) {
        super(mvpView);
    }

    /**
     * The caller must pass the full endpoint URL, query included, since nothing is appended here;
     * the method returns at once and the result arrives later through the callback.
     */
    public void getProblemList(String url) {

        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (mvpView != null) {
                            mvpView.onError();
                        }
                    }

                    @Override
                    public void onResponse(String response) {

                        // Gson gives null for an empty body, and the check below then does
                        // nothing: the view gets neither a success call nor onError.
                        oftenProblemBean = new Gson().fromJson(response, OftenProblemBean.class);

                        if (oftenProblemBean != null) {

                            if (mvpView != null) {

                                // Unwraps two levels, outer data then inner data, so the view
                                // receives only the list and not the envelope.
                                mvpView.onGetOftenProblemSuccess(oftenProblemBean.getData().getData());

                            }

                        }

                    }
                });

    }

    /**
     * Same flow as getProblemList, but the menu reply has its own field, so menu and list replies
     * never overwrite each other.
     */
    public void getProblemMenuList(String url) {

        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (mvpView != null) {
                            mvpView.onError();
                        }
                    }

                    @Override
                    public void onResponse(String response) {

                        problemMenuBean = new Gson().fromJson(response, ProblemMenuBean.class);

                        if (problemMenuBean != null) {

                            if (mvpView != null) {

                                mvpView.onGetProblemMenuSuccess(problemMenuBean.getData().getData());

                            }

                        }

                    }
                });

    }

}
