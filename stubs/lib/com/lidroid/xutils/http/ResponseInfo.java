/*
 * Stand-in for the xUtils library (com.lidroid.xutils), which no registry serves: the result of a download
 * (result is the downloaded File).
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    /**
     * Only the result is kept here; xUtils' ResponseInfo also has the status code and headers.
     */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ResponseInfo{result=" + result + "}";
    }
}
