/*
 * Login user reply: code and context beside a record of access token, id, invitation code,
 * nickname, phone, sex and photo.
 */
package com.jalnotra.we.bean;

public class UserBean {

    /**
     * Public and also returned by getData, so both routes reach the same object.
     */
    public DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        public int code;
        public String context;
        public DataBean data;

        public static class DataBean {
            public String accessToken;
            public String id;
            public String invitationCode;
            public String nickName;
            public String phone;
            public String sex;
            public String photo;
        }
    }
}
