/*
 * Binds normal video list items to a row layout through the quick-adapter base class. For each
 * item it sets the number, title and comment count text and loads the cover image. The adapter
 * starts with no rows passed in, and items reach convert one at a time from the base class.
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
import com.jalnotra.we.bean.VideoListNormalBean;

public class VideoNormalListAdapter extends BaseQuickAdapter<VideoListNormalBean.DataBeanX.DataBean, BaseViewHolder> {

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public VideoNormalListAdapter() {
        super(R.layout.item_video_list_normal, null);

    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListNormalBean.DataBeanX.DataBean item) {
        // A null item leaves the row unbound, so a reused row keeps whatever it last showed.
        if (item != null) {
            helper.setText(R.id.tv_news_list_number2, item.num);
            helper.setText(R.id.tv_title, item.consultName);
            helper.setText(R.id.tv_news_list_comment2, item.getCommentNum());

            // Uses the same image options as the sectioned video list: no memory cache, low
            // priority, a placeholder color, and a center crop followed by 8-pixel rounded
            // corners.
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .priority(Priority.LOW)
                    .placeholder(R.color.bg_content)
                    .transforms(new CenterCrop(), new RoundedCorners(8));
            GlideApp.with(mContext)
                    .load(item.consultImg)
                    .transition(new DrawableTransitionOptions().crossFade(400))
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.img_news_list_video));
        }
    }

}
