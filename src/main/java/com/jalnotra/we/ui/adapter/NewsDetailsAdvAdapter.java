/*
 * Feeds advert entries to a VerticalBannerView. getView inflates an empty item layout, and setItem
 * fills one for an AdvBean entry, loading imgUrl into img_adv and making the whole view open url
 * in another app. The Context from the constructor serves both the image load and the activity
 * launch.
 */
package com.jalnotra.we.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalnotra.we.R;
import com.jalnotra.we.bean.AdvBean;
import com.taobao.library.BaseBannerAdapter;
import com.taobao.library.VerticalBannerView;

import java.util.List;

public class NewsDetailsAdvAdapter extends BaseBannerAdapter<AdvBean.DataBeanX.DataBean> {
    String TAG="NewsDetailsAdvAdapter";
    private Context context;
    private List<AdvBean.DataBeanX.DataBean> mDatas;

    public NewsDetailsAdvAdapter(Context mContext, List<AdvBean.DataBeanX.DataBean> datas) {
        super(datas);
        this.context=mContext;
    }

    @Override
    public View getView(VerticalBannerView parent) {
        // Inflated with no parent, so the layout's root gets no parent layout parameters from this
        // call.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_details_adv, null);
    }

    @Override
    public void setItem(View view, AdvBean.DataBeanX.DataBean dataBean) {
        ImageView imgAdv = view.findViewById(R.id.img_adv);
        // The image is loaded only if the layout holds img_adv; the click handler is attached
        // either way.
        if (imgAdv != null) {
            // Loading with the application context ties the request to the app's lifetime rather
            // than to an Activity.
            Glide.with(context.getApplicationContext()).load(dataBean.imgUrl).into(imgAdv);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no installed app can handle the url, the tap does nothing.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(dataBean.url);
                intent.setData(content_url);
                // Starting an activity from a Context that is not an Activity requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//关键的一步，设置启动模式
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app for this url
                }
            }
        });
    }
}
