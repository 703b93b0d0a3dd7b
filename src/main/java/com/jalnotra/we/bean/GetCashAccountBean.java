/*
 * Response model whose innermost DataBean declares no fields, so only whether data.data is present
 * can be checked.
 */
package com.jalnotra.we.bean;

public class GetCashAccountBean {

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
        }
    }
}
