/*
 * Response model for a ranking, reached through getData().getData(). rankList holds entries with
 * an invitation code, son and money, all strings. firstList holds entries that declare no fields.
 */
package com.jalnotra.we.bean;

import java.util.List;

public class RankingBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private List<RankListBean> rankList;
            private List<FirstListBean> firstList;

            public List<RankListBean> getRankList() {
                return rankList;
            }

            public List<FirstListBean> getFirstList() {
                return firstList;
            }

            public static class RankListBean {
                private String invitationCode;
                private String son;
                /**
                 * Money is text, so sorting or summing requires parsing it first.
                 */
                private String money;

                public String getInvitationCode() {
                    return invitationCode;
                }

                public String getSon() {
                    return son;
                }

                public String getMoney() {
                    return money;
                }
            }

            /**
             * Declares no fields, so parsed firstList entries carry no data and only the list's
             * size is usable.
             */
            public static class FirstListBean {
            }
        }
    }
}
