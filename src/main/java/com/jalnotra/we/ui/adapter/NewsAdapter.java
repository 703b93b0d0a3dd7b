/*
 * Binds news items into item_news rows through BaseQuickAdapter's convert callback, choosing a
 * layout per item: the image-and-text block when the item's video string is empty, the video block
 * otherwise. Each branch shows its own container, hides the other, loads consultImg with Glide
 * into that block's image and fills that block's title, count and comment fields. Before either
 * branch the row is re-themed with the context's current theme.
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
import com.jalnotra.we.theme.colorUi.util.ColorUiUtil;

import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<NewsListBean.DataBeanX.DataBean, BaseViewHolder> {

    public NewsAdapter(List<NewsListBean.DataBeanX.DataBean> mDatas) {
        super(R.layout.item_news,mDatas);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewsListBean.DataBeanX.DataBean news) {
        // Runs on every bind, so recycled rows pick up the context's current theme.
        ColorUiUtil.changeTheme(baseViewHolder.convertView, mContext.getTheme());
        // setGone(id, true) shows a view and false makes it GONE; both containers are set on each
        // bind because a recycled row may carry the other kind's state.
        if (news.getVideo().isEmpty()) {
            baseViewHolder.setGone(R.id.ll_img_tv, true);
            baseViewHolder.setGone(R.id.ll_video, false);
            // Skips the memory cache, shows the bg_content color while loading, loads at low
            // priority and applies center crop followed by 3-pixel rounded corners.
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .placeholder(R.color.bg_content)
                    .priority(Priority.LOW)
                    .transforms(new CenterCrop(), new RoundedCorners(3));
            // thumbnail(0.3f) shows a copy at 30 percent of the full size first, then the full
            // image fades in over 400 ms.
            GlideApp.with(mContext).load(news.consultImg)
                    .thumbnail(0.3f)
                    .transition(new DrawableTransitionOptions().crossFade(400))
                    .apply(options)
                    .into((ImageView) baseViewHolder.getView(R.id.img_news_list_left));
            baseViewHolder.setGone(R.id.img_news_list_left, true);
            // commentNum + "" makes the number a CharSequence, so the text overload of setText is
            // used, not the string resource id one.
            baseViewHolder.setText(R.id.tv_news_list_title, news.consultName)
                    .setText(R.id.tv_news_list_number, news.num)
                    .setText(R.id.tv_news_list_comment, news.commentNum+"");
        } else {
            baseViewHolder.setGone(R.id.ll_video, true);
            baseViewHolder.setGone(R.id.ll_img_tv, false);

            // The video image uses 5-pixel corners, no reduced-size thumbnail and a 300 ms fade.
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .placeholder(R.color.bg_content)
                    .priority(Priority.LOW)
                    .transforms(new CenterCrop(), new RoundedCorners(5));
            GlideApp.with(mContext).load(news.consultImg)
                    .apply(options)
                    .transition(new DrawableTransitionOptions()
                            .crossFade(300))
                    .into((ImageView) baseViewHolder.getView(R.id.img_news_list_video));
            baseViewHolder.setGone(R.id.img_news_list_left, true);

            baseViewHolder.setText(R.id.tv_title, news.consultName)
                    .setText(R.id.tv_news_list_number2, news.num)
                    .setText(R.id.tv_news_list_comment2, news.commentNum+"");
        }

    }
}
