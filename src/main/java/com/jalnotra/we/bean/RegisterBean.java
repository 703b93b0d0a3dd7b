/*
 * Registration reply: an integer code and a context text sit beside an inner record of access
 * token, id and phone, all read through getters.
 */
package com.jalnotra.we.bean;

public class RegisterBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * An int, so a missing code reads as 0 rather than null, and callers cannot tell absent
         * from zero.
         */
        private int code;
        private String context;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public String getContext() {
            return context;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String accessToken;
            private String id;
            private String phone;

            public String getAccessToken() {
                return accessToken;
            }

            public String getId() {
                return id;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
