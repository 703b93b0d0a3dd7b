/*
 * Response model for an account summary, all read through getters. It has a top-level ret code,
 * and data.data holds money, gold, total money, yesterday's gold and money, newbie task money, a
 * bindInvitationCode value and an image.
 */
package com.jalnotra.we.bean;

public class IncomeDetailBean {

    /**
     * Integer result code; it reads as 0 when absent.
     */
    private int ret;
    private DataBeanX data;

    public int getRet() {
        return ret;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * All amounts are strings, so the server's formatting is kept as is and any arithmetic
             * needs parsing first.
             */
            private String money;
            private String gold;
            private String allMoney;
            private String goldYesterday;
            private String moneyYesterday;
            private String newbieTaskMoney;
            private String bindInvitationCode;
            private String img;

            public String getMoney() {
                return money;
            }

            public String getGold() {
                return gold;
            }

            public String getAllMoney() {
                return allMoney;
            }

            public String getGoldYesterday() {
                return goldYesterday;
            }

            public String getMoneyYesterday() {
                return moneyYesterday;
            }

            public String getNewbieTaskMoney() {
                return newbieTaskMoney;
            }

            public String getBindInvitationCode() {
                return bindInvitationCode;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
