/*
 * Response model for a list of user records reached through getData().getData(). Each record has
 * an fMailNickName, nickname, phone, hasAwaken, id and rebateGold, all strings read through
 * getters.
 */
package com.jalnotra.we.bean;

import java.util.List;

public class MyAppresenticeBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            /**
             * The getter is named getFMailNickName with a capital F, while the field starts with a
             * lowercase f.
             */
            private String fMailNickName;
            private String nickName;
            private String phone;
            /**
             * A string, not a boolean, so callers compare its text.
             */
            private String hasAwaken;
            private String id;
            private String rebateGold;

            public String getFMailNickName() {
                return fMailNickName;
            }

            public String getNickName() {
                return nickName;
            }

            public String getPhone() {
                return phone;
            }

            public String getHasAwaken() {
                return hasAwaken;
            }

            public String getId() {
                return id;
            }

            public String getRebateGold() {
                return rebateGold;
            }
        }
    }
}
