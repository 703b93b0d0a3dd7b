/*
 * Binds the recommended items under a news detail into item_recommend rows, choosing per item
 * between an image-and-text block when video is empty and a video block otherwise. The text branch
 * loads consultImg through GlideApp into img_news_list_left, and the video branch loads it through
 * Glide into img_video. Each row is re-themed first, and each branch fills its own title, count
 * and comment fields.
 */
package com.jalnotra.we.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnotra.we.R;
import com.jalnotra.we.base.GlideApp;
import com.jalnotra.we.bean.NewsDetailsBean;
import com.jalnotra.we.theme.colorUi.util.ColorUiUtil;

import java.util.List;

public class NewsDetailsRecommendAdapter extends BaseQuickAdapter<NewsDetailsBean.DataBeanX.DataBean.RecommendListBean, BaseViewHolder> {
    public NewsDetailsRecommendAdapter(List<NewsDetailsBean.DataBeanX.DataBean.RecommendListBean> data) {
        super(R.layout.item_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewsDetailsBean.DataBeanX.DataBean.RecommendListBean news) {
        // Runs on every bind, so recycled rows follow the context's current theme.
        ColorUiUtil.changeTheme(baseViewHolder.convertView,mContext.getTheme());
        // Text branch: shows ll_img_tv and hides ll_video and img_play.
        if (news.video.isEmpty()) {
            baseViewHolder.setGone(R.id.ll_img_tv, true);
            baseViewHolder.setGone(R.id.ll_video, false);
            baseViewHolder.setGone(R.id.img_play, false);

            // No memory cache, low priority, bg_content placeholder, center crop then 5-pixel
            // rounded corners, with a 300 ms fade.
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .placeholder(R.color.bg_content)
                    .priority(Priority.LOW)
                    .transforms(new CenterCrop(), new RoundedCorners(5));
            GlideApp.with(mContext).load(news.consultImg).transition(new DrawableTransitionOptions().crossFade(300))
                    .apply(options)
                    .into((ImageView) baseViewHolder.getView(R.id.img_news_list_left));

            // Appending "" to commentNum makes setText show it as text and not read it as a string
            // resource id.
            baseViewHolder.setText(R.id.tv_news_list_title, news.consultName)
                    .setText(R.id.tv_news_list_number, news.num)
                    .setText(R.id.tv_news_list_comment, news.commentNum+"");
        } else {
            // Video branch: shows img_play2 and ll_video and hides ll_img_tv.
            baseViewHolder.setGone(R.id.img_play2, true);
            baseViewHolder.setGone(R.id.ll_img_tv, false);
            baseViewHolder.setGone(R.id.ll_video, true);

            // The transforms call gives center crop followed by 5-pixel rounded corners, the same
            // look as the text branch's image.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .skipMemoryCache(true)
                    .transforms(new CenterCrop(),new RoundedCorners(5))
                    .placeholder(R.color.bg_content)
                    .priority(Priority.LOW);
            Glide.with(mContext).load(news.consultImg).apply(options)
                    .transition(new DrawableTransitionOptions().crossFade(300))
                    .into((ImageView) baseViewHolder.getView(R.id.img_video));
            baseViewHolder.setText(R.id.tv_title, news.consultName)
                    .setText(R.id.tv_news_list_number2, news.num)
                    .setText(R.id.tv_news_list_comment2, news.commentNum+"");
        }

    }
}
