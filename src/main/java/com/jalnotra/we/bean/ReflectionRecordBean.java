/*
 * Read-only shape of a reply listing records, nested as data.data. Each record has an id, type,
 * money, note and update time. Every field is private, and without setters values arrive only by
 * reflection.
 */
package com.jalnotra.we.bean;

import java.util.List;

public class ReflectionRecordBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * Left unset, this is null rather than an empty list, so check it before iterating.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String id;
            private String mType;
            private String money;
            private String note;
            private String updateTime;

            public String getId() {
                return id;
            }

            public String getMType() {
                return mType;
            }

            public String getMoney() {
                return money;
            }

            public String getNote() {
                return note;
            }

            public String getUpdateTime() {
                return updateTime;
            }
        }
    }
}
