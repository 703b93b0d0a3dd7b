/*
 * Minimal status reply: one data object with an integer code and a context text, where code reads
 * 0 when absent.
 */
package com.jalnotra.we.bean;

public class ResultBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private String context;

        public int getCode() {
            return code;
        }

        public String getContext() {
            return context;
        }
    }
}
