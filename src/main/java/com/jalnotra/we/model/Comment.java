/*
 * Maps one comment record from a JSON response. Its public snake_case fields match the keys in the
 * sample and carry counts, the text, the author and a reply wrapper whose list elements are left
 * untyped.
 */
package com.jalnotra.we.model;

import java.util.List;

public class Comment {

    /**
     * create_time : 1491959772
     * digg_count : 0
     * id : 698231868894696734
     * reply_count : 0
     * text : 真的甜吗
     * user_digg : 0
     * reply_data : {"reply_list":[]}
     * dongtai_id : 6404315106434335245
     */

    public int create_time;
    public int digg_count;
    /**
     * Kept as long because sample ids such as 698231868894696734 exceed int's maximum of
     * 2147483647; dongtai_id is long for the same reason.
     */
    public long id;
    public int reply_count;
    public String text;
    public int user_digg;
    public UserBean user;
    public ReplyDataBean reply_data;
    public long dongtai_id;

    public static class UserBean {
        public long user_id;
        public String avatar_url;
        public String name;
    }

    public static class ReplyDataBean {
        public List<?> reply_list;
    }
}
