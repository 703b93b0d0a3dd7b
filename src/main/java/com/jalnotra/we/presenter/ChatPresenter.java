/*
 * Loads a match's chat comments and posts new ones for the logged-in user. Both requests append
 * the token stored under userToken and post with an apk User-Agent. Each parses the reply with
 * Gson into a bean kept on the presenter and calls back into the view; transport failures go to
 * onError. Only the comment text is URL-encoded, through encode.
 */
package com.jalnotra.we.presenter;

import com.google.gson.Gson;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.ChatInsertCommentBean;
import com.jalnotra.we.bean.ChatListBean;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.view.IChatView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;

public class ChatPresenter extends BasePresenter<IChatView> {

    private static final String TAG = "NewsListPresenter";
    private ChatListBean chatListBean;
    private ChatInsertCommentBean chatInsertCommentBean;

    public ChatPresenter(IChatView mvpView) {
        super(mvpView);
    }

    //获取聊天列表
    public void getChatList(String beforeTime, String afterTime, String fid, String type) {
        // The time window, fid and type values are concatenated raw, so callers must pass URL-safe
        // strings; a null value becomes the text null.
        String url = "https://api.wevsport.com/?service=WeOpen.MatchCommentList&beforeTime=" + beforeTime +
                "&afterTime=" + afterTime + "&fid=" + fid + "&type=" + type +"&accessToken="+ SharePreferenceUtil.getStringSP("userToken", "");
        // The regex masks the token before logging: accessToken=abc123 becomes accessToken=***,
        // and the match stops at the next & if there is one.
        Logger.d("getChatList: ======"+ url.replaceAll("accessToken=[^&]*", "accessToken=***"));
        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response) {
                        chatListBean = new Gson().fromJson(response, ChatListBean.class);
                        // All three levels must be non-null, so an empty or partial reply silently
                        // skips the view.
                        if (chatListBean != null && chatListBean.data != null && chatListBean.data.data != null && mvpView != null) {
                            mvpView.onGetChatListSuccess(chatListBean.data.data);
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



    //发表评论
    public void insertComment(String fid, String comment) {
        // encode turns a comment like a b&c into a+b%26c, so an & in the text cannot split the
        // query; fid is not encoded.
        String url = "https://api.wevsport.com/?service=WeMatch.InsertCommentTwo&fid=" +fid + "&comment=" +encode(comment) +
               "&accessToken="+ SharePreferenceUtil.getStringSP("userToken", "");
        Logger.d("insertComment: ---------"+url.replaceAll("accessToken=[^&]*", "accessToken=***"));
        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response) {
                        chatInsertCommentBean = new Gson().fromJson(response, ChatInsertCommentBean.class);
                        // Only the bean is checked here, so the view may receive a null data
                        // value.
                        if (chatInsertCommentBean != null && mvpView != null) {
                            mvpView.onInsertCommentSuccess(chatInsertCommentBean.data);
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
    private static String encode(String value) {
        // A null comment returns null, which the concatenation then writes into the URL as the
        // text null.
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the Java platform, so this fallback to the raw value
            // does not run in practice.
            return value;
        }
    }
}
