/*
 * Response model for a combined feed in data.data, which holds three lists. Banners carry an
 * image, title, type and link. Matches carry the league, teams, logos, points, an end flag, a
 * hasBespeak value and the kickoff time. News items carry a name and a time.
 */
package com.jalnotra.we.bean;

import java.util.List;

public class HotNewsBannerBean {

    /**
     * Top-level integer beside data; it reads as 0 when absent.
     */
    public int ret;
    public DataBeanX data;

    public static class DataBeanX {
        public DataBean data;

        public static class DataBean {
            public List<BannerBean> banner;
            public List<MatchBean> match;
            public List<NewsBean> news;

            public static class BannerBean {
                public String imgUrl;
                public String title;
                public String type;
                public String url;
            }

            public static class MatchBean {
                public String id;
                public String leagueName;
                public String homeName;
                public String awayName;
                public String homeLogo;
                public String awayLogo;
                public String homePoint;
                public String awayPoint;
                /**
                 * The end flag is text, so callers compare its string value rather than test a
                 * boolean.
                 */
                public String isEnd;
                /**
                 * The only numeric match field; all the others, points included, are strings.
                 */
                public int hasBespeak;
                public String kickoffTime;
            }

            public static class NewsBean {
                public String consultName;
                public String createTime;
            }
        }
    }
}
