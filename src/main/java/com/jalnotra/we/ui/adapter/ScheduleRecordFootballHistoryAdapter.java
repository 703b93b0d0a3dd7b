/*
 * Renders a team's past football matches as item_home_team rows and highlights whichever side
 * matches the team name passed to the constructor. onBindViewHolder shortens the date and fills in
 * the names and score. It then runs a home-side name check followed by an away-side one. A side
 * that matches is drawn bold in black and the other side in R.color.six, and tv_result gets a
 * label and colour judged from the matched team's view. getItemCount reports the caller's size, so
 * only the first size entries appear.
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

public class ScheduleRecordFootballHistoryAdapter extends RecyclerView.Adapter<ScheduleRecordFootballHistoryAdapter.ViewHolder> {
    private final Context context;
    private final List<RecordFootballBean.DataBeanX.DataBean.AllHistoryBean> dataBean;
    /**
     * Row count reported to RecyclerView. It must not exceed dataBean's length, because each bound
     * position indexes the list directly.
     */
    private final int size;
    /**
     * Team name to highlight. It may be a prefix of the names stored in the records, as the
     * matching in onBindViewHolder allows.
     */
    private final String homeName;

    public ScheduleRecordFootballHistoryAdapter(Context mContext, List<RecordFootballBean.DataBeanX.DataBean.AllHistoryBean> datas, String homeName, int size) {
        context = mContext;
        dataBean = datas;
        this.homeName = homeName;
        this.size = size;
    }

    @Override
    public ScheduleRecordFootballHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_home_team, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ScheduleRecordFootballHistoryAdapter.ViewHolder holder, final int position) {

        // Keeps characters 5 through 9, so "2019-03-15 20:00" shows as "03-15". matchDateStr needs
        // at least 10 characters.
        holder.tv_time.setText(dataBean.get(position).matchDateStr.substring(5, 10));
        holder.tv_home_team.setText(dataBean.get(position).homeTeamName);
        holder.tv_sore_point_home.setText(dataBean.get(position).finalHomeGoals + "");
        holder.tv_sore_point_away.setText(dataBean.get(position).finalAwayGoals + "");

        // A record name longer than homeName matches when it starts with homeName, so homeName
        // "Arsenal" matches "Arsenal FC". A name of equal or shorter length must be exactly equal.
        // The length test comes first because substring would throw on a shorter record name.
        if (dataBean.get(position).homeTeamName.length() > homeName.length()) {
            if (homeName.equals(dataBean.get(position).homeTeamName.substring(0, homeName.length()))) {

                holder.tv_home_team.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_home_team.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.tv_away_team.setTextColor(context.getResources().getColor(R.color.six));
                // The followed team is at home here. A 2-1 score gives 胜 in winColor, equal goals
                // give 平 in blue and fewer home goals give 负 in failColor.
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
            // Exact-match branch for record names no longer than homeName. The styling and result
            // below repeat the prefix branch.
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

        // Applies the same name test to the away side. It runs after the home check, so when both
        // sides match homeName, the away styling and result are what the row keeps.
        if (dataBean.get(position).awayTeamName.length() > homeName.length()) {
            if (homeName.equals(dataBean.get(position).awayTeamName.substring(0, homeName.length()))) {

                holder.tv_away_team.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_away_team.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.tv_home_team.setTextColor(context.getResources().getColor(R.color.six));
                // Goals are read from the away team's view, so the labels swap. A 2-1 home score
                // means the followed team lost (负 in failColor), and 1-2 means it won.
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
            // Exact-match branch of the away check. Its styling and inverted result mirror the
            // prefix branch above.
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
        // Sets only text. The checks above change just colour and typeface, so setting the away
        // name last leaves their styling intact.
        holder.tv_away_team.setText(dataBean.get(position).awayTeamName);

    }

    @Override
    public int getItemCount() {
        // Uses the size passed in rather than dataBean.size(), which lets the caller cap how many
        // records appear.
        return size;
    }

    /**
     * Looks up the six TextViews once per inflated row so that each later bind reuses them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View convertView) {
            super(convertView);
            tv_home_team = convertView.findViewById(R.id.tv_home_team);
            tv_away_team = convertView.findViewById(R.id.tv_away_team);
            tv_time = convertView.findViewById(R.id.tv_time);
            tv_sore_point_home = convertView.findViewById(R.id.tv_sore_point_home);
            tv_sore_point_away = convertView.findViewById(R.id.tv_sore_point_away);
            tv_result = convertView.findViewById(R.id.tv_result);
        }

        TextView tv_home_team;
        TextView tv_away_team;
        TextView tv_time;
        TextView tv_sore_point_home;
        TextView tv_sore_point_away;
        TextView tv_result;
    }
}
