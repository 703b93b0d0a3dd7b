/*
 * Callbacks for three separate video lists, of VideoNormalBean, VideoJJandHotBean and VideoHotBean
 * items. All three report failure through one no-argument onError, which cannot say which request
 * failed.
 */
package com.jalnotra.we.view;

import com.jalnotra.we.bean.VideoHotBean;
import com.jalnotra.we.bean.VideoJJandHotBean;
import com.jalnotra.we.bean.VideoNormalBean;

import java.util.List;

public interface IVideoView {
    void onError();

    void onGetNormalVideoSuccess(List<VideoNormalBean.DataBeanX.DataBean> data);

    void onGetJJVideoSuccess(List<VideoJJandHotBean.DataBeanX.DataBean> data);

    void onGetHotPointVideoSuccess(List<VideoHotBean.DataBeanX.DataBean> data);
}
