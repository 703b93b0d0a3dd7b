/*
 * Response model for head-to-head history. data.data holds the team names and three lists of past
 * games: all, home and away. Unlike the basketball model, goals are ints and the date is a
 * preformatted string.
 */
package com.jalnotra.we.bean;

import java.util.List;

public class RecordFootballBean {

    public DataBeanX data;

    public static class DataBeanX {
        public DataBean data;

        public static class DataBean {
            public String homeName;
            public String awayName;
            public List<AllHistoryBean> allHistory;
            public List<HomeHistoryBean> homeHistory;
            public List<AwayHistoryBean> awayHistory;

            public static class AllHistoryBean {
                public String homeTeamName;
                public String awayTeamName;
                /**
                 * Ints, so a missing score reads as 0 rather than null and cannot be told apart
                 * from a real 0.
                 */
                public int finalHomeGoals;
                public int finalAwayGoals;
                public String matchDateStr;
            }

            public static class HomeHistoryBean {
                public String homeTeamName;
                public String awayTeamName;
                public int finalHomeGoals;
                public int finalAwayGoals;
                public String matchDateStr;
            }

            public static class AwayHistoryBean {
                public String homeTeamName;
                public String awayTeamName;
                public int finalHomeGoals;
                public int finalAwayGoals;
                public String matchDateStr;
            }
        }
    }
}
