/*
 * Football line-ups for one match: home and away sides, each split into a first list and a bench
 * list of id and name entries.
 */
package com.jalnotra.we.bean;

import java.util.List;

public class SquadFootballBean {

    public DataBeanX data;

    public static class DataBeanX {
        public DataBean data;

        public static class DataBean {
            public HomePlayerBean homePlayer;
            public AwayPlayerBean awayPlayer;

            public static class HomePlayerBean {
                public List<FirstBean> first;
                public List<BenchBean> bench;
            }

            /**
             * Shares FirstBean and BenchBean with the home side, so first and bench entries for
             * both teams are the same types and one piece of code handles all four lists.
             */
            public static class AwayPlayerBean {
                public List<FirstBean> first;
                public List<BenchBean> bench;
            }

            public static class FirstBean {
                public String id;
                public String name;
            }

            public static class BenchBean {
                public String id;
                public String name;
            }
        }
    }
}
