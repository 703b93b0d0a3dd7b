/*
 * Holds one media article: title, source, originality and PGC flags, publish time as a long, play
 * count, content and link. A nested author record gives the display name, id, avatar and an icon
 * flag.
 */
package com.jalnotra.we.model;

/**
 * 媒体图文
 */

public class NewsDetail {


    /**
     * title : 第五季联赛 昨晚MVP和引体向上都由它拿走了！
     * is_original : true
     * publish_time : 1497194250
     * is_pgc_article : true
     */

    public String source;
    public String title;
    public boolean is_original;
    public long publish_time;
    public boolean is_pgc_article;
    public int video_play_count;
    public String detail_source;
    public MediaUserBean media_user;
    public String content;
    /**
     * url : http://www.toutiao.com/a6469949478592844302/
     */

    public String url;

    public static class MediaUserBean {
        /**
         * no_display_pgc_icon : false
         * avatar_url : http://p6.pstatp.com/180x180/3880003004c7d23cd825
         */

        public String screen_name;
        public String id;
        public boolean no_display_pgc_icon;
        public String avatar_url;
    }
}
