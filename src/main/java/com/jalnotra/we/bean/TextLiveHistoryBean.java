/*
 * Text live commentary history nested as data.data: a list of entries, each with content text, a
 * time and home and away points, read through getters.
 */
package com.jalnotra.we.bean;

import java.util.List;

public class TextLiveHistoryBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Time and points are strings, so convert them before sorting or comparing numerically.
         */
        public static class DataBean {
            private String content;
            private String time;
            private String homePoint;
            private String awayPoint;

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }

            public String getHomePoint() {
                return homePoint;
            }

            public String getAwayPoint() {
                return awayPoint;
            }
        }
    }
}
