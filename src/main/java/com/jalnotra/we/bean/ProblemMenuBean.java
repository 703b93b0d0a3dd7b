/*
 * Response model for a menu list at data.data. Each entry is a problemLogo and a problemClass
 * string, read through getData().getData() and the item getters.
 */
package com.jalnotra.we.bean;

import java.util.List;

public class ProblemMenuBean {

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
            private String problemLogo;
            private String problemClass;

            public String getProblemLogo() {
                return problemLogo;
            }

            public String getProblemClass() {
                return problemClass;
            }
        }
    }
}
