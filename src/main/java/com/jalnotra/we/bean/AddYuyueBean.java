/*
 * Response model holding only a text field at data.context.
 */
package com.jalnotra.we.bean;

public class AddYuyueBean {

    public DataBean data;

    public static class DataBean {
        public String context;
    }
}
