/*
 * Lists the home side's basketball players from one SquadBasketballBean DataBean, with one
 * item_squad_basketball row per index of homePlayer. onBindViewHolder copies the player's name,
 * enter, score, backboard, assists and steals values into the row's six TextViews. getItemCount
 * reports the size handed to the constructor, not the list's length.
 */
package com.jalnotra.we.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnotra.we.R;
import com.jalnotra.we.bean.SquadBasketballBean;

public class SquadBasketballAdapter extends RecyclerView.Adapter<SquadBasketballAdapter.ViewHolder> {
    private final Context context;
    private final SquadBasketballBean.DataBeanX.DataBean dataBean;
    /**
     * Row count. It must not exceed homePlayer's length, because each bound position indexes that
     * list directly.
     */
    private final int size;

    public SquadBasketballAdapter(Context mContext, SquadBasketballBean.DataBeanX.DataBean datas, int size) {
        context = mContext;
        dataBean = datas;
        this.size = size;
    }

    @Override
    public SquadBasketballAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_squad_basketball, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(SquadBasketballAdapter.ViewHolder holder, final int position) {
        // Every value comes from the same homePlayer entry at position. Nothing is reformatted or
        // defaulted on the way to the view.
        holder.tv_name.setText(dataBean.homePlayer.get(position).playerName);
        holder.tv_attendance.setText(dataBean.homePlayer.get(position).enter);
        holder.tv_score.setText(dataBean.homePlayer.get(position).score);
        holder.tv_backboard.setText(dataBean.homePlayer.get(position).backboard);
        holder.tv_assists.setText(dataBean.homePlayer.get(position).assists);
        holder.tv_steals.setText(dataBean.homePlayer.get(position).steals);

    }

    @Override
    public int getItemCount() {
        return size;
    }

    /**
     * Finds the row's six TextViews by id once, when the row is inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View convertView) {
            super(convertView);
            tv_name = convertView.findViewById(R.id.tv_name);
            tv_attendance = convertView.findViewById(R.id.tv_attendance);
            tv_score = convertView.findViewById(R.id.tv_score);
            tv_backboard = convertView.findViewById(R.id.tv_backboard);
            tv_assists = convertView.findViewById(R.id.tv_assists);
            tv_steals = convertView.findViewById(R.id.tv_steals);
        }

        TextView tv_name;
        TextView tv_attendance;
        TextView tv_score;
        TextView tv_backboard;
        TextView tv_assists;
        TextView tv_steals;
    }

    /**
     * ButterKnife fills these annotated fields only when ButterKnife.bind runs with this adapter
     * as its target. Row binding reads the ViewHolder's fields instead.
     */
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_attendance)
    TextView tvAttendance;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_backboard)
    TextView tvBackboard;
    @BindView(R.id.tv_assists)
    TextView tvAssists;
    @BindView(R.id.tv_steals)
    TextView tvSteals;
}
