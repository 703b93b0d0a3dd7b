/*
 * Response model with an integer code and an integer value at data, exposed only through getters.
 * Either value reads as 0 when it is not set.
 */
package com.jalnotra.we.bean;

public class BxBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private int data;

        public int getCode() {
            return code;
        }

        public int getData() {
            return data;
        }
    }
}
