/*
 * A BaseQuickAdapter for the novice task rows, inflating item_novice_task for each string in the
 * list. convert sets each row's title and then branches on layout position. Row 0 gets a gold icon
 * and a nested list of eight reading rules through NoviceTaskContentAdapter. Row 1 gets a
 * red-packet icon, and the two rows pass opposite flags to setGone for ll_content1 and
 * ll_content2, so each shows a different section.
 */
package com.jalnotra.we.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnotra.we.R;

import java.util.ArrayList;
import java.util.List;

public class NoviceTaskAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Filled once in the constructor with eight rule texts and reused by every bind of row 0.
     */
    private List<String> readingRules = new ArrayList<>();

    public NoviceTaskAdapter(List<String> list) {
        // The layout resource is inflated per row, and the list becomes the adapter's data, one
        // row per string.
        super(R.layout.item_novice_task, list);
        readingRules.add("首次登陆当天阅读3篇以上");
        readingRules.add("连续3天，每天阅读3篇以上");
        readingRules.add("连续6天，每天阅读3篇以上");
        readingRules.add("连续9天，每天阅读3篇以上");
        readingRules.add("连续12天，每天阅读3篇以上");
        readingRules.add("连续15天，每天阅读3篇以上");
        readingRules.add("连续18天，每天阅读3篇以上");
        readingRules.add("连续21天，每天阅读3篇以上");
    }


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_gold_or_redpacket)
    ImageView imgGoldOrRedpacket;
    @BindView(R.id.tv_gold_or_money)
    TextView tvGoldOrMoney;
    @BindView(R.id.tv_check_detail)
    TextView tvCheckDetail;
    @BindView(R.id.img_zhankai)
    ImageView imgZhankai;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_content2)
    LinearLayout llContent2;
    @BindView(R.id.ll_line)
    LinearLayout llLine;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        baseViewHolder.setText(R.id.tv_title, item);
        // getLayoutPosition picks the branch; rows from position 2 onward get only their title.
        if (baseViewHolder.getLayoutPosition() == 0) {
            baseViewHolder.getView(R.id.img_gold_or_redpacket).setBackgroundResource(R.drawable.gold_h);
            baseViewHolder.setGone(R.id.ll_content1, true);
            baseViewHolder.setGone(R.id.ll_content2, false);

            // A new nested adapter and layout manager are built on each bind of row 0; mContext is
            // the context field inherited from BaseQuickAdapter.
            NoviceTaskContentAdapter noviceTaskContentAdapter = new NoviceTaskContentAdapter(readingRules);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            RecyclerView content = baseViewHolder.getView(R.id.rv_content);
            content.setLayoutManager(linearLayoutManager);
            content.setAdapter(noviceTaskContentAdapter);
        }
        // The flags here are the reverse of row 0's, switching which content section is visible.
        if (baseViewHolder.getLayoutPosition() == 1) {
            baseViewHolder.getView(R.id.img_gold_or_redpacket).setBackgroundResource(R.drawable.redpacket_icon);
            baseViewHolder.setGone(R.id.ll_content1, false);
            baseViewHolder.setGone(R.id.ll_content2, true);
        }

    }
}
