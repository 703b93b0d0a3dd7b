/*
 * Shows each news item's content in item_broke_the_news rows. Tapping a row's share icon shows a
 * 分享 toast and starts ShareDialog through an Intent carrying type 4. Because it goes through
 * startActivity, ShareDialog is launched as an activity.
 */
package com.jalnotra.we.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnotra.we.R;
import com.jalnotra.we.bean.BrokeTheNewsBean;
import com.jalnotra.we.ui.dialog.ShareDialog;
import com.jalnotra.we.utils.ToastUtils;

import java.util.List;

/**
 * 爆料adapter
 */
public class BrokeTheNewsAdapter extends BaseQuickAdapter<BrokeTheNewsBean.DataBeanX.DataBean, BaseViewHolder> {

    public BrokeTheNewsAdapter(List<BrokeTheNewsBean.DataBeanX.DataBean> data) {
        super(R.layout.item_broke_the_news, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BrokeTheNewsBean.DataBeanX.DataBean dataBean) {
        baseViewHolder.setText(R.id.tv_content, dataBean.content);
        // Set on every bind, replacing the listener a reused holder had; it does not use dataBean,
        // so every row opens the same share screen.
        baseViewHolder.getView(R.id.img_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showToast("分享");
                mContext.startActivity(new Intent(mContext, ShareDialog.class).putExtra("type", 4));
            }
        });


    }
}
