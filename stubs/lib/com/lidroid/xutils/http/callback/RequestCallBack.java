/*
 * Stand-in for the xUtils library (com.lidroid.xutils), which no registry serves: the download callback.
 * All three methods are called on the main thread (see HttpUtils).
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * No onStart or onCancelled here, unlike xUtils' callback, so neither is ever called.
 */
public abstract class RequestCallBack<T> {

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException exception, String msg);

    public void onLoading(long total, long current, boolean isUploading) {
    }
}
