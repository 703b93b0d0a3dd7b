/*
 * Binds recommended list entries into item_news rows through BaseQuickAdapter's convert callback,
 * reading each entry through its getters. Every row is re-themed first. An empty video string then
 * selects the image-and-text block and anything else the video block, and each branch toggles the
 * two containers, loads the image with Glide into its own view and fills its own title, count and
 * comment fields.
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
import com.jalnotra.we.bean.RecommendBean;
import com.jalnotra.we.theme.colorUi.util.ColorUiUtil;

import java.util.List;

public class NewsAdapter3 extends BaseQuickAdapter<RecommendBean.DataBeanX.DataBean.ListBean, BaseViewHolder> {
    public NewsAdapter3(List<RecommendBean.DataBeanX.DataBean.ListBean> mDatas) {
        super(R.layout.item_news,mDatas);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecommendBean.DataBeanX.DataBean.ListBean news) {
        // Applied on every bind, so recycled rows follow the context's current theme.
        ColorUiUtil.changeTheme(baseViewHolder.convertView, mContext.getTheme());
        // setGone(id, true) shows a view and false hides it with GONE; both containers are set
        // each time because a recycled row may hold the other kind.
        if (news.getVideo().isEmpty()) {
            baseViewHolder.setGone(R.id.ll_img_tv, true);
            baseViewHolder.setGone(R.id.ll_video, false);
            // No memory cache, low priority, bg_content placeholder, and center crop followed by
            // 3-pixel corners.
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .placeholder(R.color.bg_content)
                    .priority(Priority.LOW)
                    .transforms(new CenterCrop(), new RoundedCorners(3));
            // A 30 percent size copy is shown first, then the full image fades in over 400 ms.
            GlideApp.with(mContext).load(news.getConsultImg()).thumbnail(0.3f)
                    .transition(new DrawableTransitionOptions().crossFade(400))
                    .apply(options)
                    .into((ImageView) baseViewHolder.getView(R.id.img_news_list_left));
            baseViewHolder.setGone(R.id.img_news_list_left, true);
            // The comment count gets "" appended so setText treats it as text and not as a string
            // resource id.
            baseViewHolder.setText(R.id.tv_news_list_title, news.getConsultName())
                    .setText(R.id.tv_news_list_number, news.getNum())
                    .setText(R.id.tv_news_list_comment, news.getCommentNum() + "");
        } else {
            baseViewHolder.setGone(R.id.ll_video, true);
            baseViewHolder.setGone(R.id.ll_img_tv, false);
            // The video image uses 5-pixel corners, no reduced-size thumbnail and a 300 ms fade.
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .placeholder(R.color.bg_content)
                    .priority(Priority.LOW)
                    .transforms(new CenterCrop(), new RoundedCorners(5));
            GlideApp.with(mContext).load(news.getConsultImg())
                    .apply(options)
                    .transition(new DrawableTransitionOptions().crossFade(300))
                    .into((ImageView) baseViewHolder.getView(R.id.img_news_list_video));
            baseViewHolder.setGone(R.id.img_news_list_left, true);
            baseViewHolder.setText(R.id.tv_title, news.getConsultName())
                    .setText(R.id.tv_news_list_number2, news.getNum())
                    .setText(R.id.tv_news_list_comment2, news.getCommentNum() + "");
        }
    }
}
