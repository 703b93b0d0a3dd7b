/*
 * Response model for a list at data.data. Each entry is a type and a live URL, and entries are
 * Serializable so they can be put into an Intent or Bundle.
 */
package com.jalnotra.we.bean;

import java.io.Serializable;
import java.util.List;

public class LiveLineBean {

    public DataBeanX data;

    public static class DataBeanX {
        public List<DataBean> data;

        public static class DataBean implements Serializable {
            private String type;
            private String liveUrl;

            public String getType() {
                return type;
            }

            public String getLiveUrl() {
                return liveUrl;
            }
        }
    }
}
