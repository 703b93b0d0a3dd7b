/*
 * Response model with one integer at data.code, which reads as 0 when unset.
 */
package com.jalnotra.we.bean;

public class ExistBean {

    public DataBean data;

    public static class DataBean {
        public int code;
    }
}
