/*
 * Binds each hot video entry to a cover image and a title in convert, which BaseQuickAdapter calls
 * for every row it shows.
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
import com.jalnotra.we.bean.VideoHotBean;

import java.util.List;

/**
 * Horizontal strip of hot videos: cover and title. A tap (handled by VideoFragment) plays the
 * video in the player above.
 */
public class HotPointAdapter extends BaseQuickAdapter<VideoHotBean.DataBeanX.DataBean, BaseViewHolder> {

    public HotPointAdapter(List<VideoHotBean.DataBeanX.DataBean> data) {
        super(R.layout.item_video_hot_point, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoHotBean.DataBeanX.DataBean item) {
        // The options are built on every bind. They show a placeholder colour while loading and
        // give covers low load priority. They also centre-crop before rounding, so the 5-pixel
        // corners are cut from the cropped image.
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.bg_content)
                .priority(Priority.LOW)
                .transforms(new CenterCrop(), new RoundedCorners(5));
        Glide.with(mContext).load(item.consultImg).apply(options)
                .into((ImageView) baseViewHolder.getView(R.id.img_hot_cover));
        // Sets the title after starting the image load; the load completes asynchronously into the
        // cover view.
        baseViewHolder.setText(R.id.tv_hot_title, item.consultName);
    }
}
