/*
 * Checks a server for a newer build and offers the update. checkVersion reads the app's version
 * code and channel, then posts to the update endpoint with the channel as configName. It parses
 * the reply into UpdateBean and, if the server's version is higher, calls update(). update() shows
 * a dialog whose confirm button opens configInfo in a browser through DownloadUtil. The installed
 * version and the parsed bean are kept in fields, so one instance should run one check at a time.
 */
package com.jalnotra.we.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalnotra.we.bean.UpdateBean;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class UpdateUtil {
    private static final String TAG = UpdateUtil.class.getSimpleName();
    private int oldVersion;
    private UpdateBean updateBean;
    private Context context;

    public UpdateUtil(Context context) {
        this.context = context;
    }

    public void checkVersion(boolean showTag) {
        oldVersion = ChannelUtils.getAppVersionCode(context);
        final String channel = ChannelUtils.getChannel(context);
        // The channel string is appended to the query as is.
        String url = "https://api.update-server.example/?service=WeOpen.GetNewVersionNumber&configName=" + channel;
        Logger.d("------UpdateUtil-------" + url);
        OkHttpUtils.post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        updateBean = gson.fromJson(response, UpdateBean.class);
                        // Each level down to configData is checked for null; if any level is
                        // missing, the check ends quietly with no prompt and no message.
                        if (updateBean != null) {
                            if (updateBean.data != null) {
                                if (updateBean.data.data != null) {
                                    if (updateBean.data.data.configData != null) {
                                        try {
                                            // configData 格式: 来源,版本号
                                            String[] sourceStrArray = updateBean.data.data.configData.split(",");
                                            String source = sourceStrArray[0];
                                            String newVersion = sourceStrArray[1];
                                            if (oldVersion < Integer.parseInt(newVersion)) {
                                                // "1" is the only tag that update() acts on. The
                                                // release notes text is fixed here, and configInfo
                                                // is passed as the link to open.
                                                update("1", "1.解决部分机型兼容性问题 \n2.优化了用户体验", updateBean.data.data.configInfo);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Any request failure, including a server error, shows the same network
                        // toast.
                        Toast.makeText(context, "无法连接网络，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Any tag other than "1" does nothing. The dialog can be cancelled and has only a confirm
     * button, so dismissing it skips the update. Confirming opens dUrl in a browser and passes
     * null as the apk name.
     */
    public void update(final String updateTag, String content, final String dUrl) {
        if (updateTag.equals("1")) {
            new AlertDialog.Builder(context)
                    .setTitle("版本更新")
                    .setMessage(content)
                    .setCancelable(true)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DownloadUtil downloadUtil = new DownloadUtil(context, dUrl, null);
                            downloadUtil.openInBrowser();
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }
}
