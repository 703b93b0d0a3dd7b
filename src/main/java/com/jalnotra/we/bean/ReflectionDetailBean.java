/*
 * Read-only shape of a nested reply: an outer data wrapper holds one record of money, creation
 * time, other name, type and note. No class here has setters or constructors, so values arrive
 * only by reflection, and every getter returns null until then.
 */
package com.jalnotra.we.bean;

public class ReflectionDetailBean {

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
            /**
             * All five values are strings, so callers must parse money or createTime themselves
             * before any arithmetic or date work.
             */
            private String money;
            private String createTime;
            private String otherName;
            private String mType;
            private String note;

            public String getMoney() {
                return money;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getOtherName() {
                return otherName;
            }

            public String getMType() {
                return mType;
            }

            public String getNote() {
                return note;
            }
        }
    }
}
