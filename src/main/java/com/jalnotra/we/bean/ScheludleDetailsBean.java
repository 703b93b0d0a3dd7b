/*
 * Detail of one match: ids, league, teams and logos, kickoff time and end flag, like counts, and
 * home-win, away-win and deuce figures, all as public strings.
 */
package com.jalnotra.we.bean;

import java.io.Serializable;

public class ScheludleDetailsBean {

    public DataBeanX data;

    public static class DataBeanX {
        public DataBean data;

        /**
         * Only this inner record is Serializable, so it alone can go into an Intent or Bundle; the
         * outer wrappers cannot.
         */
        public static class DataBean implements Serializable {
            public String id;
            public String matchId;
            public String leagueType;
            public String leagueName;
            public String homeName;
            public String awayName;
            public String homeLogo;
            public String awayLogo;
            public String kickoffTime;
            public String isEnd;
            public String homeLike;
            public String awayLike;
            public String liveNum;
            public String homeWin;
            public String awayWin;
            public String deuce;
        }
    }
}
