/*
 * Lists a basketball team's past games in item_away_team rows, highlights the side whose name
 * matches awayName and writes 胜, 平 or 负 from that side's view. Scores arrive as strings: a win or
 * loss is decided by parsing both with Integer.parseInt, and a draw by comparing the strings. On
 * each bind the row's styling is reset first, then the home check and after it the away check may
 * restyle it, so if both names match the away outcome stays. The row count is the size passed in.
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

/**
 *客
 */
public class AwayTeamBasketAdapter extends RecyclerView.Adapter<AwayTeamBasketAdapter.ViewHolder> {
    private final Context context;
    private final List<RecordBasketballBean.DataBeanX.DataBean.AwayHistoryBean> dataBean;
    private final String awayName;
    private final int size;

    public AwayTeamBasketAdapter(Context mContext, List<RecordBasketballBean.DataBeanX.DataBean.AwayHistoryBean> datas, String awayName, int size) {
        this.context=mContext;
        this.dataBean=datas;
        this.awayName = awayName;
        this.size = size;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_away_team, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Shows characters 5 to 9 of matchTime; the string must be at least ten characters long.
        holder.tv_time.setText(dataBean.get(position).matchTime.substring(5, 10));
        holder.tv_home_team.setText(dataBean.get(position).hName);
        holder.tv_sore_point_home.setText(dataBean.get(position).hPoint + "");
        holder.tv_sore_point_away.setText(dataBean.get(position).aPoint + "");
        // Holders are reused: each row starts plain (as the layout has it) and without a result,
        // and only a side named awayName is marked below.
        holder.tv_home_team.setTextColor(context.getResources().getColor(R.color.six));
        holder.tv_away_team.setTextColor(context.getResources().getColor(R.color.six));
        holder.tv_home_team.setTypeface(Typeface.DEFAULT);
        holder.tv_away_team.setTypeface(Typeface.DEFAULT);
        holder.tv_result.setText("");

        // A home name longer than awayName matches if it starts with awayName, for example
        // awayName "AB" and hName "ABC". A name of equal or shorter length must equal awayName
        // exactly.
        if (dataBean.get(position).hName.length()>awayName.length()){
            if (awayName.equals(dataBean.get(position).hName.substring(0,awayName.length()))) {
                holder.tv_home_team.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_home_team.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.tv_away_team.setTextColor(context.getResources().getColor(R.color.six));
                // Both points are parsed before the draw check, so a non-numeric point throws
                // NumberFormatException. With hPoint "102" and aPoint "98", 102 > 98 gives 胜.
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
        }else {
            // Exact-name variant of the home branch, with the same styling and outcome.
            if (awayName.equals(dataBean.get(position).hName)) {
                holder.tv_home_team.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_home_team.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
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
        }
        // Checked after the home side, so its style and result replace the home block's when both
        // names match.
        if (dataBean.get(position).aName.length()>awayName.length()){
            if (awayName.equals(dataBean.get(position).aName.substring(0,awayName.length()))) {
                holder.tv_away_team.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_away_team.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.tv_home_team.setTextColor(context.getResources().getColor(R.color.six));
                // awayName played away, so a higher home score is its loss: hPoint "102" and
                // aPoint "98" show 负, while "98" against "102" shows 胜.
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
        }else {
            // Exact-name variant of the away branch, for an away name no longer than awayName.
            if (awayName.equals(dataBean.get(position).aName)) {
                holder.tv_away_team.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_away_team.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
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
        }

        // The away name is set after all styling.
        holder.tv_away_team.setText(dataBean.get(position).aName);

    }

    @Override
    public int getItemCount() {
        // Taken from the constructor; positions up to size - 1 are read from the list.
        return size;
    }

    /**
     * Holds the six TextViews of item_away_team, looked up once when the row is inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_home_team;
        TextView tv_away_team;
        TextView tv_time;
        TextView tv_sore_point_home;
        TextView tv_sore_point_away;
        TextView tv_result;
        public ViewHolder(View convertView) {

            super(convertView);
            tv_home_team=convertView.findViewById(R.id.tv_home_team);
            tv_away_team=convertView.findViewById(R.id.tv_away_team);
            tv_time=convertView.findViewById(R.id.tv_time);
            tv_sore_point_home=convertView.findViewById(R.id.tv_sore_point_home);
            tv_sore_point_away=convertView.findViewById(R.id.tv_sore_point_away);
            tv_result=convertView.findViewById(R.id.tv_result);
        }
    }
}
