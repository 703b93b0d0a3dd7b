/*
 * Shows novice task rows whose titles come from a string list; only rows 0 and 1 get extra
 * content. Row 0 shows the newbie reward from taskData with a gold icon and a nested list of eight
 * reading rules drawn by NoviceTaskContent2Adapter. Row 1 shows the invitation-code reward in red
 * with a red-packet icon and a button that opens InvitationCodeActivity. Tapping either row's
 * title toggles a single isOpen flag and shows that row's content section. Rows from position 2
 * onward get only a title.
 */
package com.jalnotra.we.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotra.we.R;
import com.jalnotra.we.bean.TaskSystemTaskBean;
import com.jalnotra.we.ui.activity.mine.InvitationCodeActivity;
import com.jalnotra.we.ui.activity.mine.TaskRecordActivity;

import java.util.ArrayList;
import java.util.List;

public class NoviceTask2Adapter extends RecyclerView.Adapter<NoviceTask2Adapter.ViewHolder> {
    /**
     * One title per row; its size sets the row count.
     */
    private List<String> data;
    private final Context context;
    /**
     * Supplies the reward amounts shown on rows 0 and 1.
     */
    private  TaskSystemTaskBean.DataBeanX.DataBean taskData;
    /**
     * Passed unchanged to InvitationCodeActivity as the "InvitationCodeMoney" extra.
     */
    private final String InvitationCodeMoney;
    /**
     * One flag shared by both expandable rows. Example: open row 0 (flag true), then tap row 1's
     * title; it sees true, so it collapses its already-hidden sections and sets false, and a
     * second tap is needed to open row 1.
     */
    private boolean isOpen = false;
    /**
     * Eight fixed rule texts built once in the constructor and handed to row 0's nested list on
     * every bind.
     */
    private ArrayList<String> readingRules;
    private static final String TAG = "NoviceTask2Adapter";

    public NoviceTask2Adapter(Context mContext, List<String> list, TaskSystemTaskBean.DataBeanX.DataBean newbieList, String bindInvitationCode) {
        context = mContext;
        data = list;
        taskData = newbieList;
        InvitationCodeMoney = bindInvitationCode;
        readingRules = new ArrayList<>();
        readingRules.add("首次登陆当天阅读3篇以上");
        readingRules.add("连续3天，每天阅读3篇以上");
        readingRules.add("连续6天，每天阅读3篇以上");
        readingRules.add("连续9天，每天阅读3篇以上");
        readingRules.add("连续12天，每天阅读3篇以上");
        readingRules.add("连续15天，每天阅读3篇以上");
        readingRules.add("连续18天，每天阅读3篇以上");
        readingRules.add("连续21天，每天阅读3篇以上");
    }

    //自定义点击接口,这里命名为MyItemClickListener
    public interface MyItemClickListener {
        void onItemClick(View v, int position);
    }

    //声明点击事件接口对象为全局变量
    public MyItemClickListener mItemClickListener;

    /**
     * Must be set before holders are created, since each holder copies the current value in
     * onCreateViewHolder.
     */
    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        mItemClickListener = myItemClickListener;
    }

    @Override
    public NoviceTask2Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_novice_task, parent, false);
        return new NoviceTask2Adapter.ViewHolder(inflate, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(final NoviceTask2Adapter.ViewHolder holder, final int position) {
        // Every row gets its title; the branches below add content only for positions 0 and 1.
        holder.tvTitle.setText(data.get(position));
        if (position == 0) {
            // taskData must not be null whenever row 0 or row 1 is bound.
            holder.tv_gold_or_money.setText("+" + taskData.getAllNewbie());
            holder.img_gold_or_redpacket.setBackgroundResource(R.drawable.gold_h);
            // A new nested adapter and layout manager are made each time row 0 is bound, replacing
            // any from an earlier bind.
            NoviceTaskContent2Adapter noviceTaskContentAdapter = new NoviceTaskContent2Adapter(context, readingRules, taskData);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.rvContent.setLayoutManager(linearLayoutManager);
            holder.rvContent.setAdapter(noviceTaskContentAdapter);

            // Opening row 0 shows ll_content1 and keeps ll_content2 hidden; either way the image
            // swaps between the zhankai and shouqi drawables.
            holder.ll_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isOpen) {
                        isOpen = false;
                        holder.ll_content1.setVisibility(View.GONE);
                        holder.ll_content2.setVisibility(View.GONE);
                        holder.img_zhankai.setImageResource(R.drawable.zhankai);
                    } else {
                        isOpen = true;
                        holder.ll_content1.setVisibility(View.VISIBLE);
                        holder.ll_content2.setVisibility(View.GONE);
                        holder.img_zhankai.setImageResource(R.drawable.shouqi);
                    }
                }
            });

            // Opens the task record screen with no extras.
            holder.tv_check_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, TaskRecordActivity.class));

                }
            });
        }
        if (position == 1) {
            holder.tv_gold_or_money.setText("+" + taskData.getBindInvitationCode());
            // Only row 1 sets a text colour.
            holder.tv_gold_or_money.setTextColor(Color.parseColor("#FFFF0033"));
            holder.img_gold_or_redpacket.setBackgroundResource(R.drawable.redpacket_icon);

            // Same toggle as row 0, but opening shows ll_content2 instead of ll_content1.
            holder.ll_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isOpen) {
                        isOpen = false;
                        holder.ll_content1.setVisibility(View.GONE);
                        holder.ll_content2.setVisibility(View.GONE);
                        holder.img_zhankai.setImageResource(R.drawable.zhankai);
                    } else {
                        isOpen = true;
                        holder.ll_content1.setVisibility(View.GONE);
                        holder.ll_content2.setVisibility(View.VISIBLE);
                        holder.img_zhankai.setImageResource(R.drawable.shouqi);
                    }
                }
            });

            // Logs the value, then forwards it to the invitation-code screen.
            holder.tvInsert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "onClick: ----------" + InvitationCodeMoney);
                    context.startActivity(new Intent(context, InvitationCodeActivity.class)
                            .putExtra("InvitationCodeMoney", InvitationCodeMoney));
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyItemClickListener mListener;
        TextView tvTitle, tv_check_detail, tvInsert, tv_gold_or_money;
        ImageView img_gold_or_redpacket, img_zhankai;
        LinearLayout ll_content1, ll_content2, ll_title;
        RecyclerView rvContent;

        /**
         * Looks up every view once per holder, so binds only set content and listeners.
         */
        public ViewHolder(View convertView, MyItemClickListener myItemClickListener) {
            super(convertView);
            mListener = myItemClickListener;
            tvTitle = convertView.findViewById(R.id.tv_title);
            tv_check_detail = convertView.findViewById(R.id.tv_check_detail);
            tv_gold_or_money = convertView.findViewById(R.id.tv_gold_or_money);
            img_gold_or_redpacket = convertView.findViewById(R.id.img_gold_or_redpacket);

            ll_content1 = convertView.findViewById(R.id.ll_content1);
            ll_content2 = convertView.findViewById(R.id.ll_content2);
            rvContent = convertView.findViewById(R.id.rv_content);
            tvInsert = convertView.findViewById(R.id.tv_insert);
            img_zhankai = convertView.findViewById(R.id.img_zhankai);
            ll_title = convertView.findViewById(R.id.ll_title);

        }

        @Override
        public void onClick(View v) {
            // Nothing here registers this method on a view; when it is called, a null listener is
            // skipped.
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }

}
