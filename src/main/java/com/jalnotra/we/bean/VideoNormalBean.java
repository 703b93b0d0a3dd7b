/*
 * Video sections: each has an id, a class name and a list of items with id, name and image.
 */
package com.jalnotra.we.bean;

import java.util.List;

public class VideoNormalBean {

    public DataBeanX data;

    public static class DataBeanX {
        public List<DataBean> data;

        public static class DataBean {
            public String id;
            public String consultClassName;
            public List<ListBean> list;

            public static class ListBean {
                public String id;
                public String consultName;
                public String consultImg;
                /**
                 * Typed List<Object>, so its elements have no declared shape and must be cast by
                 * whoever reads them.
                 */
                public List<Object> team;
            }
        }
    }
}
