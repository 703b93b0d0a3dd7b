/*
 * Profile update reply: an integer code and a context text.
 */
package com.jalnotra.we.bean;

public class UpdateUserInfoBean {

    public DataBean data;

    public static class DataBean {
        public int code;
        public String context;
    }
}
