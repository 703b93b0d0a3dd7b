/*
 * Video list whose entries carry id, name, image, league name and creation time, plus a team list
 * with teamName, teamImg and point per team.
 */
package com.jalnotra.we.bean;

import java.util.List;

public class VideoListJJBean {

    public DataBeanX data;

    public static class DataBeanX {
        public List<DataBean> data;

        public static class DataBean {
            public String id;
            public String consultName;
            public String consultImg;
            public String leagueName;
            public String createTime;
            /**
             * Null when the entry has no team data, so check it before iterating.
             */
            public List<TeamBean> team;

            public static class TeamBean {
                public String teamName;
                public String teamImg;
                public String point;
            }
        }
    }
}
