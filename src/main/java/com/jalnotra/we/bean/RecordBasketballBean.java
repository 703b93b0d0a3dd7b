/*
 * Response model for head-to-head history. data carries a code and a message, and data.data holds
 * the home and away team ids plus three lists of past games: all, home side and away side. Each
 * row holds team names, points and match time as strings.
 */
package com.jalnotra.we.bean;

import java.util.List;

public class RecordBasketballBean {

    public DataBeanX data;

    public static class DataBeanX {
        /**
         * The status code sits beside the payload at data.code and reads 0 when absent.
         */
        public int code;
        public String context;
        public DataBean data;

        public static class DataBean {
            public String homeTeamId;
            public String awayTeamId;
            public List<AllHistoryBean> allHistory;
            public List<HomeHistoryBean> homeHistory;
            public List<AwayHistoryBean> awayHistory;

            public static class AllHistoryBean {
                public String hId;
                public String hName;
                public String aName;
                public String hPoint;
                public String aPoint;
                public String matchTime;
            }

            public static class HomeHistoryBean {
                public String hId;
                public String hName;
                public String aName;
                public String hPoint;
                public String aPoint;
                public String matchTime;
            }

            /**
             * Unlike the other two row types, this one has aId instead of hId.
             */
            public static class AwayHistoryBean {
                public String aId;
                public String hName;
                public String aName;
                public String hPoint;
                public String aPoint;
                public String matchTime;
            }
        }
    }
}
