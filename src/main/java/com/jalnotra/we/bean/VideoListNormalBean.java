/*
 * Video list entries with id, name, image and num as public fields.
 */
package com.jalnotra.we.bean;

import java.util.List;

public class VideoListNormalBean {

    public DataBeanX data;

    public static class DataBeanX {
        public List<DataBean> data;

        public static class DataBean {
            public String id;
            public String consultName;
            public String consultImg;
            public String num;
            /**
             * The only private field, so it can be read only through getCommentNum.
             */
            private String commentNum;

            public String getCommentNum() {
                return commentNum;
            }
        }
    }
}
