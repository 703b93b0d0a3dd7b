/*
 * RecyclerView adapter that lists a team's recent matches with date, teams and score. The side
 * whose name starts with homeName is bolded and coloured black, the other side is coloured six,
 * and the win, draw or loss label is set from that side's view. The caller fixes the row count
 * through size, and rows index the data list directly, so size must not exceed the list length.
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
import com.jalnotra.we.bean.RecordFootballBean;

import java.util.List;

/**
 * 主队近期战绩
 */
public class HomeTeamAdapter2 extends RecyclerView.Adapter<HomeTeamAdapter2.ViewHolder> {

    private final String homeName;
    /**
     * Row count reported to the RecyclerView as given by the caller, whatever the list holds.
     */
    private final int size;
    private final List<RecordFootballBean.DataBeanX.DataBean.HomeHistoryBean> dataBean;
    private final Context context;



    public HomeTeamAdapter2(Context mContext, List<RecordFootballBean.DataBeanX.DataBean.HomeHistoryBean> datas, String homeName, int size) {
        this.context = mContext;
        this.dataBean = datas;
        this.homeName = homeName;
        this.size = size;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching keeps the layout parameters set in
        // item_home_team.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_home_team, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Shows the "MM-dd" part, characters 5 to 9, of matchDateStr. The string must have at
        // least ten characters.
        holder.tv_time.setText(dataBean.get(position).matchDateStr.substring(5, 10));
        holder.tv_home_team.setText(dataBean.get(position).homeTeamName);
        holder.tv_sore_point_home.setText("" + dataBean.get(position).finalHomeGoals);
        holder.tv_sore_point_away.setText("" + dataBean.get(position).finalAwayGoals);

        // When the home side matches homeName, by prefix if its name is longer or by equality
        // otherwise, the result is the home side's. For example, 3-1 gives 胜 in winColor, 1-1
        // gives 平 in blue, and 0-2 gives 负 in failColor.
        if (dataBean.get(position).homeTeamName.length() > homeName.length()) {
            if (homeName.equals(dataBean.get(position).homeTeamName.substring(0, homeName.length()))) {
                holder.tv_home_team.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_home_team.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.tv_away_team.setTextColor(context.getResources().getColor(R.color.six));
                if (dataBean.get(position).finalHomeGoals > dataBean.get(position).finalAwayGoals) {
                    holder.tv_result.setText("胜");
                    holder.tv_result.setTextColor(context.getResources().getColor(R.color.winColor));
                } else if (dataBean.get(position).finalHomeGoals == dataBean.get(position).finalAwayGoals) {
                    holder.tv_result.setText("平");
                    holder.tv_result.setTextColor(context.getResources().getColor(R.color.blue));
                } else {
                    holder.tv_result.setText("负");
                    holder.tv_result.setTextColor(context.getResources().getColor(R.color.failColor));

                }
            }
        } else {
            if (homeName.equals(dataBean.get(position).homeTeamName)) {
                holder.tv_home_team.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_home_team.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                holder.tv_away_team.setTextColor(context.getResources().getColor(R.color.six));
                if (dataBean.get(position).finalHomeGoals > dataBean.get(position).finalAwayGoals) {
                    holder.tv_result.setText("胜");
                    holder.tv_result.setTextColor(context.getResources().getColor(R.color.winColor));

                } else if (dataBean.get(position).finalHomeGoals == dataBean.get(position).finalAwayGoals) {
                    holder.tv_result.setText("平");
                    holder.tv_result.setTextColor(context.getResources().getColor(R.color.blue));

                } else {
                    holder.tv_result.setText("负");
                    holder.tv_result.setTextColor(context.getResources().getColor(R.color.failColor));

                }
            }
        }
        // When the away side matches, the result is read from its side. A 1-3 score therefore
        // shows 胜, and 3-1 shows 负. This check runs after the home check, so if both sides match,
        // its label and colours are the ones that stay.
        if (dataBean.get(position).awayTeamName.length() > homeName.length()) {
            if (homeName.equals(dataBean.get(position).awayTeamName.substring(0, homeName.length()))) {
                holder.tv_away_team.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_away_team.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                holder.tv_home_team.setTextColor(context.getResources().getColor(R.color.six));
                // More home goals here means the away side, which is homeName, lost.
                if (dataBean.get(position).finalHomeGoals > dataBean.get(position).finalAwayGoals) {
                    holder.tv_result.setText("负");
                    holder.tv_result.setTextColor(context.getResources().getColor(R.color.failColor));

                } else if (dataBean.get(position).finalHomeGoals == dataBean.get(position).finalAwayGoals) {
                    holder.tv_result.setText("平");
                    holder.tv_result.setTextColor(context.getResources().getColor(R.color.blue));

                } else {
                    holder.tv_result.setText("胜");
                    holder.tv_result.setTextColor(context.getResources().getColor(R.color.winColor));

                }
            }
        } else {
            // Same labels as the prefix branch above, for an away name no longer than homeName
            // that equals it exactly.
            if (homeName.equals(dataBean.get(position).awayTeamName)) {
                holder.tv_away_team.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_away_team.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                holder.tv_home_team.setTextColor(context.getResources().getColor(R.color.six));
                if (dataBean.get(position).finalHomeGoals > dataBean.get(position).finalAwayGoals) {
                    holder.tv_result.setText("负");
                    holder.tv_result.setTextColor(context.getResources().getColor(R.color.failColor));

                } else if (dataBean.get(position).finalHomeGoals == dataBean.get(position).finalAwayGoals) {
                    holder.tv_result.setText("平");
                    holder.tv_result.setTextColor(context.getResources().getColor(R.color.blue));

                } else {
                    holder.tv_result.setText("胜");
                    holder.tv_result.setTextColor(context.getResources().getColor(R.color.winColor));

                }
            }
        }
        holder.tv_away_team.setText(dataBean.get(position).awayTeamName);

    }

    @Override
    public int getItemCount() {
        // Returns the fixed size, so a size larger than the list makes onBindViewHolder index past
        // its end.
        return size;
    }

    /**
     * Holds the six text views found once at creation, so a rebind only sets text, colours and
     * typeface.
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

            tv_home_team = convertView.findViewById(R.id.tv_home_team);
            tv_away_team = convertView.findViewById(R.id.tv_away_team);
            tv_time = convertView.findViewById(R.id.tv_time);
            tv_sore_point_home = convertView.findViewById(R.id.tv_sore_point_home);
            tv_sore_point_away = convertView.findViewById(R.id.tv_sore_point_away);
            tv_result = convertView.findViewById(R.id.tv_result);
        }
    }
}
