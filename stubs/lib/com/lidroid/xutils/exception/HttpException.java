/*
 * Stand-in for the xUtils library (com.lidroid.xutils), which no registry serves: the failure of a download.
 */
package com.lidroid.xutils.exception;

/**
 * No status code is kept here; xUtils' HttpException also carries getExceptionCode().
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
