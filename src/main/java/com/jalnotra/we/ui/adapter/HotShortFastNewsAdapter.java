/*
 * Feeds VerticalBannerView with news items. getView inflates a fresh item view whenever the banner
 * asks for one, and setItem writes one item's headline and time into such a view.
 */
package com.jalnotra.we.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalnotra.we.R;
import com.jalnotra.we.bean.HotNewsBannerBean;
import com.taobao.library.BaseBannerAdapter;
import com.taobao.library.VerticalBannerView;

import java.util.List;

/**
 * Vertical ticker of the latest fast-news headlines on the hot page: headline and time.
 */
public class HotShortFastNewsAdapter extends BaseBannerAdapter<HotNewsBannerBean.DataBeanX.DataBean.NewsBean> {
    private Context context;

    /**
     * The context is kept only for inflating item views.
     */
    public HotShortFastNewsAdapter(Context mContext, List<HotNewsBannerBean.DataBeanX.DataBean.NewsBean> datas) {
        super(datas);
        this.context = mContext;
    }

    @Override
    public View getView(VerticalBannerView parent) {
        // Inflating without a parent means the layout params on the item's root tag are not
        // applied at inflation.
        return LayoutInflater.from(context).inflate(R.layout.item_hot_short_fast_news, null);
    }

    @Override
    public void setItem(View view, HotNewsBannerBean.DataBeanX.DataBean.NewsBean news) {
        ((TextView) view.findViewById(R.id.tv_short_news_title)).setText(news.consultName);
        // createTime is "yyyy-MM-dd HH:mm:ss"; the ticker shows "HH:mm". It needs at least 16
        // characters.
        ((TextView) view.findViewById(R.id.tv_short_news_time)).setText(news.createTime.substring(11, 16));
    }
}
