/*
 * Response model for a list of articles at data.data, with a top-level integer ret. Each entry has
 * id, video, name, image, num and commentNum strings, and video also has a getter.
 */
package com.jalnotra.we.bean;

import java.util.List;

public class NewsListBean {

    public int ret;
    public DataBeanX data;

    public static class DataBeanX {
        public List<DataBean> data;

        public static class DataBean {
            public String id;
            public String video;
            public String consultName;
            public String consultImg;
            public String num;
            public String commentNum;

            public String getVideo() {
                return video;
            }
        }
    }
}
