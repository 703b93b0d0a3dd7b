/*
 * Response model for a list at data.data; each item has a title, time text and content text.
 */
package com.jalnotra.we.bean;

import java.util.List;

public class BrokeTheNewsBean {

    public DataBeanX data;

    public static class DataBeanX {
        public List<DataBean> data;

        public static class DataBean {
            public String title;
            public String time;
            public String content;
        }
    }
}
