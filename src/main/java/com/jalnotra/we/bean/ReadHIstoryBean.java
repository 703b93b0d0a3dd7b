/*
 * Response model for a list of read entries at data.data. Each entry has an id, consultType, name
 * and update time as strings, read through getters.
 */
package com.jalnotra.we.bean;

import java.util.List;

public class ReadHIstoryBean {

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
            private String id;
            private String consultType;
            private String consultName;
            /**
             * The time is kept as received text; no parsing or ordering happens here.
             */
            private String updateTime;

            public String getId() {
                return id;
            }

            public String getConsultType() {
                return consultType;
            }

            public String getConsultName() {
                return consultName;
            }

            public String getUpdateTime() {
                return updateTime;
            }
        }
    }
}
