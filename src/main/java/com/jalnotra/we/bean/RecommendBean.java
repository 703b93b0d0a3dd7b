/*
 * Response model for a recommendation page, reached through getData().getData(). It holds one
 * readId string and a list of entries, each with id, video, name, image, num and commentNum, all
 * read through getters.
 */
package com.jalnotra.we.bean;

import java.util.List;

public class RecommendBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * There is one readId per response, held beside the list rather than in each entry.
             */
            private String readId;
            private List<ListBean> list;

            public String getReadId() {
                return readId;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * Same fields as NewsListBean's entries, but private and exposed through getters.
             */
            public static class ListBean {
                private String id;
                private String video;
                private String consultName;
                private String consultImg;
                private String num;
                private String commentNum;

                public String getId() {
                    return id;
                }

                public String getVideo() {
                    return video;
                }

                public String getConsultName() {
                    return consultName;
                }

                public String getConsultImg() {
                    return consultImg;
                }

                public String getNum() {
                    return num;
                }

                public String getCommentNum() {
                    return commentNum;
                }
            }
        }
    }
}
