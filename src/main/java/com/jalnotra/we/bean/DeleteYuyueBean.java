/*
 * Same shape as AddYuyueBean: a single text field at data.context.
 */
package com.jalnotra.we.bean;

public class DeleteYuyueBean {

    public DataBean data;

    public static class DataBean {
        public String context;
    }
}
