/*
 * Shows video entries in item_video_normal_horizontal rows through BaseQuickAdapter, with
 * getItemCount capping the rows at four. For each bound row it loads consultImg into img_hotpoint
 * with Glide and sets the title. It also shuffles the entry's team list in place.
 */
package com.jalnotra.we.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnotra.we.R;
import com.jalnotra.we.base.GlideApp;
import com.jalnotra.we.bean.VideoNormalBean;

import java.util.Collections;
import java.util.List;

public class NormalVideoAdapter extends BaseQuickAdapter<VideoNormalBean.DataBeanX.DataBean.ListBean, BaseViewHolder> {

    public NormalVideoAdapter(List data) {
        super(R.layout.item_video_normal_horizontal, data);
    }

    @Override
    public int getItemCount() {
        // At most four items: a shorter list shows all it holds.
        return super.getItemCount() < 4 ? super.getItemCount() : 4;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoNormalBean.DataBeanX.DataBean.ListBean dataBean) {
        // Shuffles the bean's own list in place on every bind, so its order changes each time the
        // row is rebound, and any other holder of that list sees the new order; nothing in this
        // adapter reads team.
        Collections.shuffle(dataBean.team);
        // No memory cache, low priority, bg_content placeholder, center crop then 5-pixel corners;
        // the image fades in over 400 ms.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .priority(Priority.LOW)
                .placeholder(R.color.bg_content)
                .transforms(new CenterCrop(), new RoundedCorners(5));
        GlideApp.with(mContext).load(dataBean.consultImg).transition(new DrawableTransitionOptions().crossFade(400))
                .apply(options)
                .into((ImageView) baseViewHolder.getView(R.id.img_hotpoint));


        baseViewHolder.setText(R.id.tv_video_title, dataBean.consultName);
    }
}
