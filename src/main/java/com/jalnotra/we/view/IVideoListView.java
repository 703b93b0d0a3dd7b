/*
 * Callbacks for two separate lists, of VideoListNormalBean items and VideoListJJBean items, that
 * share a single no-argument onError.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.VideoListJJBean;
import com.jalnotra.we.bean.VideoListNormalBean;

import java.util.List;

public interface IVideoListView {
    void onError();

    void onGetVideoNormalListSuccess(List<VideoListNormalBean.DataBeanX.DataBean> data);

    void onGetVideoJijinListSuccess(List<VideoListJJBean.DataBeanX.DataBean> data);
}
