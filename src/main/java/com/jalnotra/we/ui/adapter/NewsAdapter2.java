/*
 * Binds news items into item_news_hot rows through BaseQuickAdapter's convert callback, with no
 * theme step. An empty video string selects the image-and-text block, anything else the video
 * block. Each branch shows its container, hides the other, loads consultImg with Glide into that
 * block's image and fills its title, count and comment text.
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
import com.jalnotra.we.bean.NewsListBean;

import java.util.List;

public class NewsAdapter2 extends BaseQuickAdapter<NewsListBean.DataBeanX.DataBean, BaseViewHolder> {

    public NewsAdapter2(List<NewsListBean.DataBeanX.DataBean> mDatas) {
        super(R.layout.item_news_hot,mDatas);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewsListBean.DataBeanX.DataBean news) {
        // The choice rests only on whether getVideo() is empty; both containers are set each time
        // because rows are recycled between the two kinds.
        if (news.getVideo().isEmpty()) {
            baseViewHolder.setGone(R.id.ll_img_tv, true);
            baseViewHolder.setGone(R.id.ll_video, false);
            // No memory cache, low priority, bg_content placeholder while loading, then center
            // crop followed by 3-pixel rounded corners.
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .priority(Priority.LOW)
                    .placeholder(R.color.bg_content)
                    .transforms(new CenterCrop(), new RoundedCorners(3));
            // A copy at 30 percent of the full size is shown first, and the full image fades in
            // over 400 ms.
            GlideApp.with(mContext).load(news.consultImg)
                    .thumbnail(0.3f)
                    .transition(new DrawableTransitionOptions().crossFade(400))
                    .apply(options)
                    .into((ImageView) baseViewHolder.getView(R.id.img_news_list_left));
            baseViewHolder.setGone(R.id.img_news_list_left, true);
            // Appending "" turns commentNum into a CharSequence, so it is shown as text and not
            // looked up as a string resource id.
            baseViewHolder.setText(R.id.tv_news_list_title, news.consultName)
                    .setText(R.id.tv_news_list_number, news.num)
                    .setText(R.id.tv_news_list_comment, news.commentNum + "");
        } else {
            baseViewHolder.setGone(R.id.ll_video, true);
            baseViewHolder.setGone(R.id.ll_img_tv, false);

            // The video branch keeps the 400 ms fade but uses 5-pixel corners and no reduced-size
            // thumbnail.
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .priority(Priority.LOW)
                    .placeholder(R.color.bg_content)
                    .transforms(new CenterCrop(), new RoundedCorners(5));
            GlideApp.with(mContext).load(news.consultImg)
                    .apply(options)
                    .transition(new DrawableTransitionOptions().crossFade(400))
                    .into((ImageView) baseViewHolder.getView(R.id.img_news_list_video));
            baseViewHolder.setGone(R.id.img_news_list_left, true);

            baseViewHolder.setText(R.id.tv_title, news.consultName)
                    .setText(R.id.tv_news_list_number2, news.num)
                    .setText(R.id.tv_news_list_comment2, news.commentNum + "");
        }
    }
}
