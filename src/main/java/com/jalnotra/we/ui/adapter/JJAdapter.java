/*
 * Binds highlight video entries to a cover and a title in BaseQuickAdapter's convert. It uses the
 * same image options as HotPointAdapter, with its own layout and view ids.
 */
package com.jalnotra.we.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnotra.we.R;
import com.jalnotra.we.bean.VideoJJandHotBean;

import java.util.List;

/**
 * Horizontal strip of highlight (集锦) videos: cover and title.
 */
public class JJAdapter extends BaseQuickAdapter<VideoJJandHotBean.DataBeanX.DataBean, BaseViewHolder> {

    public JJAdapter(List<VideoJJandHotBean.DataBeanX.DataBean> data) {
        super(R.layout.item_video_jj, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoJJandHotBean.DataBeanX.DataBean item) {
        // Shows a placeholder colour while loading and gives the load low priority. Centre-crop
        // runs before the 5-pixel rounded corners, so the rounding follows the cropped bounds.
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.bg_content)
                .priority(Priority.LOW)
                .transforms(new CenterCrop(), new RoundedCorners(5));
        Glide.with(mContext).load(item.consultImg).apply(options)
                .into((ImageView) baseViewHolder.getView(R.id.img_jj_cover));
        // The title comes from consultName, the same field HotPointAdapter shows.
        baseViewHolder.setText(R.id.tv_jj_title, item.consultName);
    }
}
