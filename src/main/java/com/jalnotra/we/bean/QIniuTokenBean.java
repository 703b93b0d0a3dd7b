/*
 * Response model with an integer code and a token string at data.
 */
package com.jalnotra.we.bean;

public class QIniuTokenBean {

    public DataBean data;

    public static class DataBean {
        public int code;
        public String token;
    }
}
