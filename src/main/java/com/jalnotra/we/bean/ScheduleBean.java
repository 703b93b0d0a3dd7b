/*
 * Match schedule reply: ret, then a data wrapper with a list of fixtures. Each fixture gives
 * league, live channel, kickoff time, teams, logos, scores, an end flag and a booking flag as
 * public fields.
 */
package com.jalnotra.we.bean;

import java.util.List;

public class ScheduleBean {

    public int ret;
    public DataBeanX data;

    public static class DataBeanX {
        public List<DataBean> data;

        public static class DataBean {
            public String id;
            public String leagueName;
            public String liveName;
            public String liveNum;
            public String kickoffTime;
            public String homeName;
            public String awayName;
            public String homeLogo;
            public String awayLogo;
            public String homePoint;
            public String awayPoint;
            public String isEnd;
            /**
             * The only int in a fixture: absent, it reads as 0, while the string fields read as
             * null.
             */
            public int hasBespeak;
        }
    }
}
