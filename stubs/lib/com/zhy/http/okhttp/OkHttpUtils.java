/*
 * Stand-in for the OkHttpUtils library (com.zhy.http.okhttp), which no registry serves.
 * Only what the app calls: post().addHeader(..).url(..).build().execute(StringCallback),
 * sent with the served OkHttp 3 client.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpClient client;

    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
