/*
 * Lists a team's past matches in item_away_team rows with the date, both team names and the score.
 * It then highlights the side matching awayName and marks the result from that side's view. A name
 * matches when it equals awayName, or when it is longer and begins with awayName. The home side is
 * checked first and the away side second, so when both match, the away block's colours and result
 * are the ones left. The row count is the size given to the constructor, and positions below it
 * are read from the list.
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

public class AwayTeamAdapter2 extends RecyclerView.Adapter<AwayTeamAdapter2.ViewHolder> {
    private final List<RecordFootballBean.DataBeanX.DataBean.AwayHistoryBean> dataBean;
    private  final Context context;
    private final String awayName;
    private final int size;
    public AwayTeamAdapter2(Context mContext, List<RecordFootballBean.DataBeanX.DataBean.AwayHistoryBean> datas, String awayName, int size) {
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
        // Shows characters 5 to 9 of matchDateStr, which must be at least ten characters long.
        holder.tv_time.setText(dataBean.get(position).matchDateStr.substring(5, 10));
        holder.tv_home_team.setText(dataBean.get(position).homeTeamName);
        holder.tv_sore_point_home.setText(dataBean.get(position).finalHomeGoals + "");
        holder.tv_sore_point_away.setText(dataBean.get(position).finalAwayGoals + "");

        // A longer home name matches on its prefix. With awayName "AB", the home name "ABC" (3 >
        // 2) is cut to "AB" and matches, while "AC" (not longer) needs an exact match and fails.
        if (dataBean.get(position).homeTeamName.length()>awayName.length()){
            if (awayName.equals(dataBean.get(position).homeTeamName.substring(0,awayName.length()))) {
                holder.tv_home_team.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_home_team.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.tv_away_team.setTextColor(context.getResources().getColor(R.color.six));
                // awayName played at home here, so more home goals is a win (胜, winColor), equal
                // goals a draw (平, blue) and fewer a loss (负, failColor).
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
        }else {
            // This branch gives the same styling and result as the prefix branch; it is reached
            // when the home name is not longer than awayName and equals it exactly.
            if (awayName.equals(dataBean.get(position).homeTeamName)) {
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
        // Runs after the home check, so a row where both names match ends with this block's bold
        // away side and result.
        if (dataBean.get(position).awayTeamName.length()>awayName.length()){
            if (awayName.equals(dataBean.get(position).awayTeamName.substring(0,awayName.length()))) {
                holder.tv_away_team.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_away_team.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.tv_home_team.setTextColor(context.getResources().getColor(R.color.six));
                // awayName played away, so the outcome flips: more home goals is a loss for it and
                // fewer a win; a 1–3 score gives 胜.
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
        }else {
            // Exact-name variant of the away branch, for an away name no longer than awayName.
            if (awayName.equals(dataBean.get(position).awayTeamName)) {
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

        // The away name is written last, after the styling.
        holder.tv_away_team.setText(dataBean.get(position).awayTeamName);

    }

    @Override
    public int getItemCount() {
        // Taken from the constructor; it must not exceed the list's size.
        return size;
    }

    /**
     * Caches the six TextViews of item_away_team, found once per inflated row.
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
