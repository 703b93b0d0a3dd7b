/*
 * Update-check reply with configData and configInfo strings under data.data, read as public
 * fields.
 */
package com.jalnotra.we.bean;

public class UpdateBean {

    public DataBeanX data;

    public static class DataBeanX {
        public DataBean data;

        public static class DataBean {
            public String configData;
            public String configInfo;
        }
    }
}
