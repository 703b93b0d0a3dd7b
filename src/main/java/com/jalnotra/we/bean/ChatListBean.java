/*
 * Response model for chat history, a list at data.data. Each entry has a type, comment text,
 * nickname, photo and creation time, all kept as strings.
 */
package com.jalnotra.we.bean;

import java.util.List;

public class ChatListBean {

    public DataBeanX data;

    public static class DataBeanX {
        public List<DataBean> data;

        public static class DataBean {
            public String type;
            public String comment;
            public String nickName;
            public String photo;
            public String createTime;
        }
    }
}
