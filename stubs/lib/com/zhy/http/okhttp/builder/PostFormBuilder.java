/*
 * Stand-in for the OkHttpUtils library: the POST builder (see OkHttpUtils).
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder {

    private final Request.Builder request = new Request.Builder();

    public PostFormBuilder addHeader(String name, String value) {
        request.addHeader(name, value);
        return this;
    }

    public PostFormBuilder url(String url) {
        request.url(url);
        return this;
    }

    public RequestCall build() {
        // Always posts an empty form, while the library also sends values given through addParams.
        return new RequestCall(request.post(new FormBody.Builder().build()).build());
    }
}
