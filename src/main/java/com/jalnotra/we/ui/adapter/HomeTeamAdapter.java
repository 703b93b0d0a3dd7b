/*
 * Lists at most five of a team's recent matches, showing date, teams, score and a result seen from
 * homeName's side. A team name counts as homeName when it starts with homeName. The matching side
 * is coloured black and the other side is coloured six. The win, draw or loss label uses the goals
 * of the side that matched.
 */
package com.jalnotra.we.ui.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnotra.we.R;
import com.jalnotra.we.bean.RecordFootballBean;

import java.util.List;

/**
 * 主队近期战绩
 */
public class HomeTeamAdapter extends BaseQuickAdapter<RecordFootballBean.DataBeanX.DataBean.HomeHistoryBean, BaseViewHolder> {

    /**
     * Team name used as a prefix to find the tracked side in each match.
     */
    private String homeName;

    public HomeTeamAdapter(List data, String homeName) {
        super(R.layout.item_record, data);
        this.homeName = homeName;
    }

    @Override
    public int getItemCount() {
        // Caps the visible count at five. With eight matches five are shown; with three, all three
        // are shown.
        return super.getItemCount() < 5 ? super.getItemCount() : 5;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecordFootballBean.DataBeanX.DataBean.HomeHistoryBean dataBean) {
        // Shows characters 5 to 9 of matchDateStr, the "MM-dd" part of a "yyyy-MM-dd..." value.
        // The string must be at least ten characters long.
        baseViewHolder.setText(R.id.tv_time, dataBean.matchDateStr.substring(5, 10));
        baseViewHolder.setText(R.id.tv_home_team, dataBean.homeTeamName);
        baseViewHolder.setText(R.id.tv_sore_point_home, "" + dataBean.finalHomeGoals);
        baseViewHolder.setText(R.id.tv_sore_point_away, "" + dataBean.finalAwayGoals);
        baseViewHolder.setText(R.id.tv_home_team, dataBean.homeTeamName);
        // The min and max keep the logged substring in bounds. An empty homeName logs an empty
        // string.
        Log.d(TAG, "convert: -----1----" + dataBean.homeTeamName.substring(0,
                Math.min(Math.max(homeName.length() - 1, 0), dataBean.homeTeamName.length())));

        // The prefix compare for longer names and the exact compare for other names together act
        // as startsWith(homeName). A shorter name never matches.
        if (dataBean.homeTeamName.length() > homeName.length()) {
            if (homeName.equals(dataBean.homeTeamName.substring(0, homeName.length()))) {
                baseViewHolder.setTextColor(R.id.tv_home_team, mContext.getResources().getColor(R.color.black));
                baseViewHolder.setTextColor(R.id.tv_away_team, mContext.getResources().getColor(R.color.six));
                Log.d(TAG, "convert: -----1----");
            }
        } else {
            if (homeName.equals(dataBean.homeTeamName)) {
                baseViewHolder.setTextColor(R.id.tv_home_team, mContext.getResources().getColor(R.color.black));
                baseViewHolder.setTextColor(R.id.tv_away_team, mContext.getResources().getColor(R.color.six));
                Log.d(TAG, "convert: -----1----");
            }
        }
        // The away check runs second, so if both names start with homeName, the away side's
        // colouring wins.
        if (dataBean.awayTeamName.length() > homeName.length()) {
            if (homeName.equals(dataBean.awayTeamName.substring(0, homeName.length()))) {
                baseViewHolder.setTextColor(R.id.tv_away_team, mContext.getResources().getColor(R.color.black));
                baseViewHolder.setTextColor(R.id.tv_home_team, mContext.getResources().getColor(R.color.six));
                Log.d(TAG, "convert: -----1----");
            }
        } else {
            if (homeName.equals(dataBean.awayTeamName)) {
                baseViewHolder.setTextColor(R.id.tv_away_team, mContext.getResources().getColor(R.color.black));
                baseViewHolder.setTextColor(R.id.tv_home_team, mContext.getResources().getColor(R.color.six));
                Log.d(TAG, "convert: -----1----");
            }
        }
        baseViewHolder.setText(R.id.tv_away_team, dataBean.awayTeamName);
        // The result is homeName's: where it played away (the same name rule), its goals are the
        // away side's.
        int own = dataBean.awayTeamName.startsWith(homeName) ? dataBean.finalAwayGoals : dataBean.finalHomeGoals;
        // The opponent's goals are the total minus own. For example, a 2-1 score where homeName
        // played away gives own 1 and other 2, so the label is 负.
        int other = dataBean.finalHomeGoals + dataBean.finalAwayGoals - own;
        if (own > other) {
            baseViewHolder.setText(R.id.tv_result, "胜");
        } else if (own == other) {
            baseViewHolder.setText(R.id.tv_result, "平");
        } else {
            baseViewHolder.setText(R.id.tv_result, "负");

        }
    }


}
