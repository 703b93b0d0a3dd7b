/*
 * Sign-in reply carrying only an integer code inside data, 0 when absent.
 */
package com.jalnotra.we.bean;

public class SignInResultBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;

        public int getCode() {
            return code;
        }
    }
}
