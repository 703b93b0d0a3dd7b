/*
 * Response model for one article at data.data: id, name, image, author, detail, creation time and
 * video. It also has a recommendList of related entries, each with an id, video, recommendType,
 * name, image, num and commentNum.
 */
package com.jalnotra.we.bean;

import java.util.List;

public class NewsDetailsBean {

    public DataBeanX data;

    public static class DataBeanX {
        public DataBean data;

        public static class DataBean {
            public String id;
            public String consultName;
            public String consultImg;
            public String consultAuthorName;
            public String consultDetail;
            public String createTime;
            public String video;
            /**
             * Public field that also has a getter; both give the same list, which is null when the
             * response omits it.
             */
            public List<RecommendListBean> recommendList;

            public List<RecommendListBean> getRecommendList() {
                return recommendList;
            }

            public static class RecommendListBean {
                public String id;
                public String video;
                public String recommendType;
                public String consultName;
                public String consultImg;
                public String num;
                public String commentNum;
            }
        }
    }
}
