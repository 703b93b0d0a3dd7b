/*
 * Gets an update APK for a URL in one of three ways. The constructor keeps the context and URL.
 * download() fetches the file into the app's external files directory behind a horizontal progress
 * dialog, then hands it to AutoInstaller. downloadSilently() does the same fetch with no UI and
 * installs through RxAppTool. openInBrowser() only fires a VIEW intent for the URL.
 */
package com.jalnotra.we.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.jalnotra.we.base.BaseApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.vondear.rxtools.RxAppTool;

import java.io.File;

import top.wuhaojie.installerlibrary.AutoInstaller;

public class DownloadUtil {
    private static final String TAG = "DownloadUtil";
    Context context;
    String downUrl;
    String apkName;

    public DownloadUtil(Context context, String downUrl, String apkName) {
        this.context = context;
        this.downUrl = downUrl;
        this.apkName = apkName;
    }

    /**
     * 软件更新下载
     */
    public void download() {
        // The dialog is shown before the request starts so that onLoading has a bar to update.
        // Cancelling it by touching outside or pressing back only closes the dialog, because
        // nothing ties it to the request.
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        HttpUtils http = new HttpUtils();
        // The file name comes from the current millisecond time, so each call writes a new file in
        // app-specific storage and earlier downloads are left in place.
        File file = new File(context.getExternalFilesDir(null), System.currentTimeMillis() + ".apk");
        http.download(downUrl, file.getAbsolutePath(), true, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                Log.d(TAG, "下载apk文件成功" + responseInfo.result);
                Log.d(TAG, "下载apk文件成功" + responseInfo);
                //下载完成后，关闭对话框，提示安装
                dialog.dismiss();

                AutoInstaller.getDefault(context).install(responseInfo.result);

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // Both values are cast from long to int. As an example, total 5,000,000 with
                // current 1,250,000 puts the bar at 25%. Sizes above Integer.MAX_VALUE would wrap
                // to wrong values.
                dialog.setMax((int) total);
                dialog.setProgress((int) current);
            }

            @Override
            public void onFailure(HttpException exception, String arg1) {
                Log.d(TAG, "下载apk文件失败" + exception.toString() + "---arg1=" + arg1);
                // On failure the code only logs and closes the dialog; it shows no message to the
                // user and does not retry.
                dialog.dismiss();
            }
        });
    }

    /**
     * Instead of downloading in-app, this passes downUrl to whichever app handles ACTION_VIEW for
     * that URI. UpdateUtil's confirm button uses this path.
     */
    public void openInBrowser() {
        Intent intent = new Intent();
        //意图的动作
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(downUrl);
        //设置数据源
        intent.setData(content_url);
        //开启意图
        context.startActivity(intent);
    }

    public void downloadSilently() {
        HttpUtils http = new HttpUtils();
        // Same fetch as download(), but with no dialog and no progress display; failures are only
        // logged.
        File file = new File(context.getExternalFilesDir(null), System.currentTimeMillis() + ".apk");
        http.download(downUrl, file.getAbsolutePath(), true, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                Log.d(TAG, "onSuccess: ----------");
                // Installs using the application context from BaseApplication, not the stored
                // context.
                RxAppTool.installApp(BaseApplication.getInstance().getApplicationContext(), responseInfo.result);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                Log.d(TAG, "onLoading: ----------" + current);
            }

            @Override
            public void onFailure(HttpException exception, String arg1) {
                Log.d(TAG, "onFailure: ----------");
            }
        });
    }
}
