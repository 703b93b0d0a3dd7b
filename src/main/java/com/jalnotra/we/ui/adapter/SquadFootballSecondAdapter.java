/*
 * Shows the two benches side by side, pairing the home and away substitutes that share a list
 * index in one item_squad_football_second row. Home values go to tv_cloth_num and tv_name, and
 * away values go to the fields ending in 2. Each player's id is shown as bold text beside the
 * name.
 */
package com.jalnotra.we.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotra.we.R;
import com.jalnotra.we.bean.SquadFootballBean;

public class SquadFootballSecondAdapter extends RecyclerView.Adapter<SquadFootballSecondAdapter.ViewHolder> {
    private final Context context;
    private final SquadFootballBean.DataBeanX.DataBean dataBean;

    public SquadFootballSecondAdapter(Context mContext, SquadFootballBean.DataBeanX.DataBean datas) {
        context = mContext;
        dataBean = datas;
    }

    @Override
    public SquadFootballSecondAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_squad_football_second, parent, false);
        return new SquadFootballSecondAdapter.ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(SquadFootballSecondAdapter.ViewHolder holder, final int position) {
        // String concatenation turns the numeric id into text, and the typeface is set to bold on
        // every bind.
        holder.tv_cloth_num.setText(dataBean.homePlayer.bench.get(position).id + "");
        holder.tv_cloth_num.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        holder.tv_cloth_num2.setText(dataBean.awayPlayer.bench.get(position).id + "");
        holder.tv_cloth_num2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        holder.tv_name.setText(dataBean.homePlayer.bench.get(position).name);
        holder.tv_name2.setText(dataBean.awayPlayer.bench.get(position).name);
    }

    @Override
    public int getItemCount() {
        // Returns the smaller of the two bench sizes, so every bound position exists in both
        // lists. With 7 home and 5 away substitutes there are 5 rows, and the last two home
        // substitutes are not shown.
        return (dataBean.homePlayer.bench.size() > dataBean.awayPlayer.bench.size()) ? dataBean.awayPlayer.bench.size() : dataBean.homePlayer.bench.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View convertView) {
            super(convertView);
            tv_cloth_num = convertView.findViewById(R.id.tv_cloth_num);
            tv_cloth_num2 = convertView.findViewById(R.id.tv_cloth_num2);
            tv_name =  convertView.findViewById(R.id.tv_name);
            tv_name2 = convertView.findViewById(R.id.tv_name2);
        }

        TextView tv_cloth_num;
        TextView tv_cloth_num2;
        TextView tv_name;
        TextView tv_name2;

    }
}
