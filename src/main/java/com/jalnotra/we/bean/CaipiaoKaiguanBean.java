/*
 * Response model with one config string at data.data.configData, shaped like AboutAgreementBean.
 */
package com.jalnotra.we.bean;

public class CaipiaoKaiguanBean {

    public DataBeanX data;

    public static class DataBeanX {
        public DataBean data;

        public static class DataBean {
            public String configData;
        }
    }
}
