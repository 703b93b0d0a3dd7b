/*
 * Response model for a list of problem entries reached through getData().getData(). Each entry is
 * a problem name and detail text, available only through getters.
 */
package com.jalnotra.we.bean;

import java.util.List;

public class OftenProblemBean {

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
            private String problemName;
            private String problemDetail;

            public String getProblemName() {
                return problemName;
            }

            public String getProblemDetail() {
                return problemDetail;
            }
        }
    }
}
