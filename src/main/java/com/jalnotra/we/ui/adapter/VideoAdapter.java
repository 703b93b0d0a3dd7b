/*
 * Binds news items to a video row layout through the quick-adapter base class, which inflates the
 * layout and calls convert for each item.
 */
package com.jalnotra.we.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnotra.we.R;
import com.jalnotra.we.bean.NewsListBean;
import com.jalnotra.we.model.News;
import com.jalnotra.we.theme.colorUi.util.ColorUiUtil;
import com.jalnotra.we.ui.view.EasyJCVideoPlayer;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<NewsListBean.DataBeanX.DataBean, BaseViewHolder> {

    public VideoAdapter(List<NewsListBean.DataBeanX.DataBean> data) {
        super(R.layout.item_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsListBean.DataBeanX.DataBean item) {
        // Reapplies the context's current theme to the row view on every bind, because rows are
        // reused across items.
        ColorUiUtil.changeTheme(helper.convertView, mContext.getTheme());
        EasyJCVideoPlayer videoPlayer = helper.getView(R.id.videoPlayer);
    }

    private void setPlayer(JCVideoPlayerStandard videoPlayer, News item) {
        videoPlayer.setUp(item.video.main_url, 0, item.title);
    }

}
