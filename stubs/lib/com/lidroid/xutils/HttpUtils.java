/*
 * Stand-in for the xUtils library (com.lidroid.xutils), which no registry serves.
 * Only what the app calls: download(url, targetPath, autoResume, callback) fetches the URL with GET through
 * the served OkHttp 3 client into targetPath (with autoResume, an existing partial file is continued with a
 * Range request). Progress goes to onLoading(total, current, false) at most every 200 ms, then onSuccess
 * (result = the File) or onFailure once; all on the main thread. A non-2xx answer is a failure.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static OkHttpClient client;

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * Returns nothing here, so a download cannot be cancelled; xUtils returns an HttpHandler for
     * that.
     */
    public void download(String url, String targetPath, boolean autoResume, final RequestCallBack<File> callback) {
        final File file = new File(targetPath);
        final long existing = autoResume && file.isFile() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(url);
        if (existing > 0) {
            request.header("Range", "bytes=" + existing + "-");
        }
        client().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, new HttpException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(callback, new HttpException("HTTP " + response.code() + " " + response.message()));
                        return;
                    }
                    boolean append = existing > 0 && response.code() == 206;
                    long current = append ? existing : 0;
                    long length = response.body().contentLength();
                    long total = length < 0 ? -1 : current + length;
                    long lastReport = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(file, append)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            current += n;
                            if (SystemClock.uptimeMillis() - lastReport >= 200) {
                                lastReport = SystemClock.uptimeMillis();
                                loading(callback, total, current);
                            }
                        }
                    }
                    loading(callback, total, current);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(new ResponseInfo<>(file));
                        }
                    });
                } catch (IOException e) {
                    fail(callback, new HttpException(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void loading(final RequestCallBack<File> callback, final long total, final long current) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoading(total, current, false);
            }
        });
    }

    private static void fail(final RequestCallBack<File> callback, final HttpException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e, e.getMessage());
            }
        });
    }
}
