/*
 * Response model for a comment list at data.data. Each entry has an id, nickname, photo, comment
 * text, like count, like flag and update time, all as strings, so counts must be parsed before any
 * arithmetic.
 */
package com.jalnotra.we.bean;

import java.util.List;

public class CommentBean {

    public DataBeanX data;

    public static class DataBeanX {
        public List<DataBean> data;

        public static class DataBean {
            public String id;
            public String nickName;
            public String comment;
            public String photo;
            public String likeNum;
            public String haslike;
            public String updateTime;
        }
    }
}
