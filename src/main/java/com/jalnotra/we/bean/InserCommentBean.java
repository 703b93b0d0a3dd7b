/*
 * Response model with a status code and a message at data. The code is private behind getCode,
 * while context is a public field.
 */
package com.jalnotra.we.bean;

public class InserCommentBean {

    public DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private int code;
        public String context;

        public int getCode() {
            return code;
        }
    }
}
