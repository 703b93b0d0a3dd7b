/*
 * Hot video list nested as data.data, each entry with id, video address, name and image.
 */
package com.jalnotra.we.bean;

import java.util.List;

public class VideoHotBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Unlike the private wrappers above, these entry fields are public and have no getters.
         */
        public static class DataBean {
            public String id;
            public String video;
            public String consultName;
            public String consultImg;
        }
    }
}
