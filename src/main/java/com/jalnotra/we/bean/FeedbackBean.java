/*
 * Response model with one text field held directly in data, not in data.data.
 */
package com.jalnotra.we.bean;

public class FeedbackBean {

    public DataBeanX data;

    public static class DataBeanX {
        public String context;
    }
}
