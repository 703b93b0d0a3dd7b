/*
 * Response model with an integer code and a text message at data, read through getters; an unset
 * code reads as 0.
 */
package com.jalnotra.we.bean;

public class GetPhoneCodeBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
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
