/*
 * Response model for a message list at data.data. Each entry has an id, title, text, transmission
 * and creation time, and is Serializable so it can travel in an Intent or Bundle.
 */
package com.jalnotra.we.bean;

import java.io.Serializable;
import java.util.List;

public class MessageListBean {

    public DataBeanX data;

    public static class DataBeanX {
        public List<DataBean> data;

        public static class DataBean implements Serializable {
            public String id;
            public String msgTitle;
            public String msgText;
            public String transmission;
            public String createTime;
        }
    }
}
