/*
 * Response model for a list at data.data of id and className pairs.
 */
package com.jalnotra.we.bean;

import java.util.List;

public class HomeTopBean {

    public DataBeanX data;

    public static class DataBeanX {
        public List<DataBean> data;

        public static class DataBean {
            public String id;
            public String className;
        }
    }
}
