/*
 * Lists wallet log entries for one currency, using a layout and unit chosen at construction. The
 * public constructor fixes the cash layout and 元. The protected one lets a subclass supply another
 * layout and unit, which onCreateViewHolder and onBindViewHolder then use for every row.
 */
package com.jalnotra.we.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotra.we.R;
import com.jalnotra.we.bean.IncomeCaseAndGoldBean;

import java.util.List;

/**
 * The cash (现金) wallet's log, one entry per row: what it was for, when, and the signed amount in
 * 元. IncomeCaseAndGoldAdapter2 shows the gold wallet the same way.
 */
public class IncomeCaseAndGoldAdapter extends RecyclerView.Adapter<IncomeCaseAndGoldAdapter.ViewHolder> {
    private final Context context;
    private final List<IncomeCaseAndGoldBean.DataBeanX.DataBean> data;
    private final int layoutId;
    private final String unit;

    public IncomeCaseAndGoldAdapter(Context context, List<IncomeCaseAndGoldBean.DataBeanX.DataBean> data) {
        this(context, data, R.layout.item_income_cash, "元");
    }

    /**
     * layoutId must contain tv_income_title, tv_income_time and tv_income_amount, because
     * ViewHolder looks views up by those ids.
     */
    protected IncomeCaseAndGoldAdapter(Context context, List<IncomeCaseAndGoldBean.DataBeanX.DataBean> data, int layoutId, String unit) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
        this.unit = unit;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IncomeCaseAndGoldBean.DataBeanX.DataBean item = data.get(position);
        holder.tvTitle.setText(item.title);
        holder.tvTime.setText(item.createTime);
        // Credits come unsigned and debits with "-", so credits get a "+".
        holder.tvAmount.setText((item.amount.startsWith("-") ? "" : "+") + item.amount + unit);
    }

    @Override
    public int getItemCount() {
        // Every entry of data is shown. The list is the one the caller passed in, held by
        // reference.
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvAmount;

        ViewHolder(View convertView) {
            super(convertView);
            tvTitle = convertView.findViewById(R.id.tv_income_title);
            tvTime = convertView.findViewById(R.id.tv_income_time);
            tvAmount = convertView.findViewById(R.id.tv_income_amount);
        }
    }
}
