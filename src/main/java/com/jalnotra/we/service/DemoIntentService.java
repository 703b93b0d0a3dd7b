/*
 * Receives push messages through the push SDK's GTIntentService and opens the screen each message
 * points to. A payload is read as text of the form "type,target". After a validity check, the type
 * selects a detail screen or a browser view, and each is started with FLAG_ACTIVITY_NEW_TASK
 * because the context here is a service, not an activity. For a logged-in user with a stored phone
 * number, recordPushArticle runs first, reporting the push to the server and later showing a
 * reward dialog or toast from the reply. The client id assigned by the SDK is saved to
 * preferences.
 */
package com.jalnotra.we.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.jalnotra.we.base.AppManager;
import com.jalnotra.we.bean.RecordPushArticleTimesBean;
import com.jalnotra.we.ui.activity.NewsDetailActivity;
import com.jalnotra.we.ui.activity.ScheduleDetailsActivity;
import com.jalnotra.we.ui.activity.VideoDetailActivity;
import com.jalnotra.we.ui.dialog.RewardDialog;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class DemoIntentService extends GTIntentService {
    /**
     * Instance state holding the fields of the most recent payload, overwritten by each message.
     */
    private String type, uri;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        //获取透传（payload）数据
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        if (payload == null) {
            Logger.e("receiver payload = null");
        } else {
            //根据推送通知过来的数据进行不同的判断跳转不同的界面
            String[] payloadParts = new String(payload).split(",");
            type = payloadParts[0];
            // Only the target is trimmed: "2, 57" gives uri "57", but " 2,57" leaves type " 2",
            // which passes the check below, matches no case and is ignored.
            uri = payloadParts.length > 1 ? payloadParts[1].trim() : "";
            // 缺少目标，或资讯、视频、快讯的 id 不是整数：不处理这条推送
            if (uri.isEmpty() || type.matches("[124]") && !uri.matches("\\d+")) {
                return;
            }
            Logger.d("GTIntentService", "onReceiveMessageData: ------" + type);
            Logger.d("GTIntentService", "onReceiveMessageData: ------" + uri);
            // Types other than 1 to 5 match no case, so nothing is opened and no reward is
            // recorded.
            switch (type) {
                case "1":
                    Logger.d("GTIntentService", "onReceiveMessageData: -----资讯-----");
                    // 记录推送奖励
                    if (SharePreferenceUtil.isLogin() &&  !SharePreferenceUtil.getStringSP("loginPhoneNumber","").isEmpty()){
                        recordPushArticle();
                    }
                    // Payload "1,42" opens NewsDetailActivity with itemId 42, groupId 1 (the type
                    // itself) and type 1; shareUrl carries only a prefix, without the id.
                    startActivity(new Intent(context, NewsDetailActivity.class)
                            .putExtra("itemId", Integer.parseInt(uri))
                            .putExtra("groupId", Integer.parseInt(type))
                            .putExtra("type", 1)
                            .putExtra("shareUrl", "http://admin.newsapp.example/phone/#/consult?id=")
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case "2":
                    // 记录推送奖励
                    if (SharePreferenceUtil.isLogin() && !SharePreferenceUtil.getStringSP("loginPhoneNumber","").isEmpty()){
                        recordPushArticle();
                    }
                    // Mirrors type 1 with VideoDetailActivity, so payload "2,57" gives itemId 57
                    // and groupId 2.
                    startActivity(new Intent(context, VideoDetailActivity.class)
                            .putExtra("itemId", Integer.parseInt(uri))
                            .putExtra("groupId", Integer.parseInt(type))
                            .putExtra("type", 2)
                            .putExtra("shareUrl","http://admin.newsapp.example/phone/#/video?id=")
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case "3":
                    // 记录推送奖励
                    if (SharePreferenceUtil.isLogin() && !SharePreferenceUtil.getStringSP("loginPhoneNumber","").isEmpty()){
                        recordPushArticle();
                    }
                    // The target is treated as a URI and handed to whichever app handles
                    // ACTION_VIEW; no class is named, and the target is checked only for being
                    // non-empty.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(uri);
                    intent.setData(content_url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                    break;

                case "4":
                    // 记录推送奖励
                    if (SharePreferenceUtil.isLogin() && !SharePreferenceUtil.getStringSP("loginPhoneNumber","").isEmpty()){
                        recordPushArticle();
                    }
                    // Also opens NewsDetailActivity, but groupId is fixed at 3 rather than taken
                    // from the type, and type is 4.
                    startActivity(new Intent(context, NewsDetailActivity.class)
                            .putExtra("itemId", Integer.parseInt(uri))
                            .putExtra("groupId", 3)
                            .putExtra("type", 4)
                            .putExtra("shareUrl","http://admin.newsapp.example/phone/#/article?id=")
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case "5":
                    // 记录推送奖励
                    if (SharePreferenceUtil.isLogin() &&  !SharePreferenceUtil.getStringSP("loginPhoneNumber","").isEmpty()){
                        recordPushArticle();
                    }
                    // itemId is put as the raw String, unlike the int itemId of types 1, 2 and 4,
                    // so any non-empty target is passed on.
                    startActivity(new Intent(context, ScheduleDetailsActivity.class)
                            .putExtra("itemId", uri)
                            .putExtra("type", 5)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // Stores the SDK client id under "clientid", replacing any earlier value.
        SharePreferenceUtil.setStringSP("clientid", clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

    /**
     * Reports an opened push to the server using the stored user token. The request is not
     * awaited: the caller goes on to start its activity, and the reply arrives later. A failed
     * request is ignored without any message.
     */
    public void recordPushArticle(){
        String url = "https://api.newsapp.example/?service=WeTask.PushTask" + "&accessToken=" +
                SharePreferenceUtil.getStringSP("userToken","");
        // the access token is kept out of the log
        Logger.t("GTIntentService").d("recordPushArticle: -------" + "http://api.newsapp.example/?service=WeTask.PushTask");
        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }
                    // Holds this request's parsed reply; every call creates a new callback object,
                    // so each request gets its own copy.
                    public RecordPushArticleTimesBean pushArticleTimesBean;
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            pushArticleTimesBean = new Gson().fromJson(response, RecordPushArticleTimesBean.class);
                            // A reply without data gives no feedback at all. If data.data is
                            // present, a RewardDialog opens on the activity that AppManager
                            // reports as current when the reply arrives; otherwise the text from
                            // getContext() is shown as a toast.
                            if (pushArticleTimesBean == null || pushArticleTimesBean.getData() == null) {
                                return;
                            }
                            if (pushArticleTimesBean.getData().getData() != null) {
                                RewardDialog rewardDialog = new RewardDialog(AppManager.getAppManager().currentActivity(),pushArticleTimesBean.getData().getData());
                                rewardDialog.show();
                            }else{
                                ToastUtils.showToast(pushArticleTimesBean.getData().getContext());
                            }
                        }
                    }
                });
    }
}
