/*
 * Lists past basketball games, one row per history bean, with the date, both team names and both
 * scores. The team named by homeName is drawn in bold black on whichever side it played. Its name
 * counts as a match if it equals homeName or begins with it. A win, draw or loss label is then
 * worked out from that team's point of view. The row count comes from the size passed to the
 * constructor, not from the list.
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
import com.jalnotra.we.bean.RecordBasketballBean;

import java.util.List;

public class ScheduleBasketballAdapter2 extends RecyclerView.Adapter<ScheduleBasketballAdapter2.ViewHolder> {

    private final Context context;
    private final List<RecordBasketballBean.DataBeanX.DataBean.AllHistoryBean> dataBean;
    private final String homeName;
    /**
     * Number of rows shown. It may be smaller than the list, so that only the first size games are
     * shown.
     */
    private final int size;

    public ScheduleBasketballAdapter2(Context mContext, List<RecordBasketballBean.DataBeanX.DataBean.AllHistoryBean> allHistoryBeen, final String homeName, int size) {
        this.context = mContext;
        this.dataBean = allHistoryBeen;
        this.homeName = homeName;
        this.size = size;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_team, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Shows characters 5 to 9 of matchTime, so matchTime must be at least ten characters long.
        holder.tv_time.setText(dataBean.get(position).matchTime.substring(5, 10));
        holder.tv_home_team.setText(dataBean.get(position).hName);
        holder.tv_sore_point_home.setText("" + dataBean.get(position).hPoint);
        holder.tv_sore_point_away.setText("" + dataBean.get(position).aPoint);
        // Holders are reused, so a row starts plain (as the layout has it) and without a result.
        holder.tv_home_team.setTextColor(context.getResources().getColor(R.color.six));
        holder.tv_away_team.setTextColor(context.getResources().getColor(R.color.six));
        holder.tv_home_team.setTypeface(Typeface.DEFAULT);
        holder.tv_away_team.setTypeface(Typeface.DEFAULT);
        holder.tv_result.setText("");
        // A name longer than homeName matches when it begins with homeName: for a five-character
        // homeName, the first five characters of hName are compared. A name of equal length must
        // match exactly, and a shorter one never matches. hName and aName must not be null.
        if (dataBean.get(position).hName.length() > homeName.length()) {
            String substring = dataBean.get(position).hName.substring(0, homeName.length());
            if (homeName.equals(substring)) {
                holder.tv_home_team.setTextColor(context.getResources().getColor(R.color.black));
                holder. tv_home_team.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.tv_away_team.setTextColor(context.getResources().getColor(R.color.six));
                // A win is decided by comparing the scores as integers, so both must parse as int;
                // a draw is detected by comparing the raw strings. Example: hPoint 98 and aPoint
                // 95 with homeName on the home side gives 胜 (win).
                if (Integer.parseInt(dataBean.get(position).hPoint) > Integer.parseInt(dataBean.get(position).aPoint)) {
                    holder.tv_result.setText("胜");
                    holder.tv_result.setTextColor(context.getResources().getColor(R.color.winColor));
                } else if (dataBean.get(position).hPoint.equals(dataBean.get(position).aPoint)) {
                    holder.tv_result.setText("平");
                    holder.tv_result.setTextColor(context.getResources().getColor(R.color.blue));

                } else {
                    holder.tv_result.setText("负");
                    holder.tv_result.setTextColor(context.getResources().getColor(R.color.failColor));
                }
            }
        }else if (homeName.equals(dataBean.get(position).hName)){
            holder.tv_home_team.setTextColor(context.getResources().getColor(R.color.black));
            holder. tv_home_team.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.tv_away_team.setTextColor(context.getResources().getColor(R.color.six));
            if (Integer.parseInt(dataBean.get(position).hPoint) > Integer.parseInt(dataBean.get(position).aPoint)) {
                holder.tv_result.setText("胜");
                holder.tv_result.setTextColor(context.getResources().getColor(R.color.winColor));
            } else if (dataBean.get(position).hPoint.equals(dataBean.get(position).aPoint)) {
                holder.tv_result.setText("平");
                holder.tv_result.setTextColor(context.getResources().getColor(R.color.blue));

            } else {
                holder.tv_result.setText("负");
                holder.tv_result.setTextColor(context.getResources().getColor(R.color.failColor));
            }
        }
        // The away side uses the same matching with the outcome inverted: hPoint 98 against aPoint
        // 95 now gives 负 (loss). If both names match homeName, this block runs last, so its label
        // and colours are the ones kept.
        if (dataBean.get(position).aName.length() > homeName.length()) {
            String substring = dataBean.get(position).aName.substring(0, homeName.length());
            if (homeName.equals(substring)) {
                holder.tv_away_team.setTextColor(context.getResources().getColor(R.color.black));
                holder. tv_away_team.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                holder.tv_home_team.setTextColor(context.getResources().getColor(R.color.six));
                if (Integer.parseInt(dataBean.get(position).hPoint) > Integer.parseInt(dataBean.get(position).aPoint)) {
                    holder.tv_result.setText("负");
                    holder.tv_result.setTextColor(context.getResources().getColor(R.color.failColor));
                } else if (dataBean.get(position).hPoint.equals(dataBean.get(position).aPoint)) {
                    holder.tv_result.setText("平");
                    holder.tv_result.setTextColor(context.getResources().getColor(R.color.blue));
                } else {
                    holder.tv_result.setText("胜");
                    holder.tv_result.setTextColor(context.getResources().getColor(R.color.winColor));
                }
            }
        }else if (homeName.equals(dataBean.get(position).aName)){
            holder.tv_away_team.setTextColor(context.getResources().getColor(R.color.black));
            holder. tv_away_team.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            holder.tv_home_team.setTextColor(context.getResources().getColor(R.color.six));
            if (Integer.parseInt(dataBean.get(position).hPoint) > Integer.parseInt(dataBean.get(position).aPoint)) {
                holder.tv_result.setText("负");
                holder.tv_result.setTextColor(context.getResources().getColor(R.color.failColor));
            } else if (dataBean.get(position).hPoint.equals(dataBean.get(position).aPoint)) {
                holder.tv_result.setText("平");
                holder.tv_result.setTextColor(context.getResources().getColor(R.color.blue));
            } else {
                holder.tv_result.setText("胜");
                holder.tv_result.setTextColor(context.getResources().getColor(R.color.winColor));
            }
        }

        // The away name is set last; its colour and style were already decided above.
        holder.tv_away_team.setText(dataBean.get(position).aName);

    }

    @Override
    public int getItemCount() {
        // Must not exceed dataBean.size(), or onBindViewHolder reads past the end of the list.
        return size;
    }

    //创建ViewHolder
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_time, tv_home_team, tv_away_team, tv_sore_point_home, tv_sore_point_away,tv_result;

        public ViewHolder(View convertView) {
            super(convertView);
            tv_home_team = convertView.findViewById(R.id.tv_home_team);
            tv_away_team = convertView.findViewById(R.id.tv_away_team);
            tv_time = convertView.findViewById(R.id.tv_time);
            tv_sore_point_home = convertView.findViewById(R.id.tv_sore_point_home);
            tv_sore_point_away = convertView.findViewById(R.id.tv_sore_point_away);
            tv_result=convertView.findViewById(R.id.tv_result);
        }
    }
}
