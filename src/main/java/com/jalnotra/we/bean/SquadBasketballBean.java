/*
 * Basketball line-ups for one match: home and away player lists, each player with name, enter,
 * score, backboard, assists and steals as strings.
 */
package com.jalnotra.we.bean;

import java.util.List;

public class SquadBasketballBean {

    public DataBeanX data;

    public static class DataBeanX {
        public DataBean data;

        public static class DataBean {
            public List<HomePlayerBean> homePlayer;
            public List<AwayPlayerBean> awayPlayer;

            public static class HomePlayerBean {
                public String playerName;
                public String enter;
                public String score;
                public String backboard;
                public String assists;
                public String steals;
            }

            /**
             * Same fields as HomePlayerBean but a separate type, so code written for one side
             * cannot take the other side's list without conversion.
             */
            public static class AwayPlayerBean {
                public String playerName;
                public String enter;
                public String score;
                public String backboard;
                public String assists;
                public String steals;
            }
        }
    }
}
