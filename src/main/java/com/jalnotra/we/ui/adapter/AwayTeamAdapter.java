/*
 * Shows up to five past matches of the team named awayName, each with a date, both team names, the
 * score and a win/draw/loss mark counted from awayName's side. Whichever side equals awayName is
 * coloured black and the other side six. The result compares awayName's goals with the rest of the
 * match total.
 */
package com.jalnotra.we.ui.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnotra.we.R;
import com.jalnotra.we.bean.RecordFootballBean;

import java.util.List;

/**
 * 客
 */
public class AwayTeamAdapter extends BaseQuickAdapter<RecordFootballBean.DataBeanX.DataBean.AwayHistoryBean, BaseViewHolder> {
    private final String awayName;

    public AwayTeamAdapter(List data, String awayName) {
        super(R.layout.item_record, data);
        this.awayName = awayName;
    }

    @Override
    public int getItemCount() {
        // Caps the list at five rows: eight items show five, three show three.
        return super.getItemCount() < 5 ? super.getItemCount() : 5;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecordFootballBean.DataBeanX.DataBean.AwayHistoryBean dataBean) {
        // Shows characters 5 to 9 of matchDateStr; a string shorter than ten characters makes
        // substring throw.
        baseViewHolder.setText(R.id.tv_time, dataBean.matchDateStr.substring(5, 10));
        baseViewHolder.setText(R.id.tv_home_team, dataBean.homeTeamName);
        baseViewHolder.setText(R.id.tv_sore_point_home, dataBean.finalHomeGoals + "");
        baseViewHolder.setText(R.id.tv_sore_point_away, dataBean.finalAwayGoals + "");

            // awayName must not be null, since equals is called on it.
            if (awayName.equals(dataBean.awayTeamName)) {
                baseViewHolder.setTextColor(R.id.tv_away_team, mContext.getResources().getColor(R.color.black));
                baseViewHolder.setTextColor(R.id.tv_home_team, mContext.getResources().getColor(R.color.six));
                Log.d(TAG, "convert: -----1----");
            }
            if (awayName.equals(dataBean.homeTeamName)) {
                baseViewHolder.setTextColor(R.id.tv_home_team, mContext.getResources().getColor(R.color.black));
                baseViewHolder.setTextColor(R.id.tv_away_team, mContext.getResources().getColor(R.color.six));
                Log.d(TAG, "convert: -----1----");
            }

            baseViewHolder.setText(R.id.tv_home_team, dataBean.homeTeamName);
            baseViewHolder.setText(R.id.tv_away_team, dataBean.awayTeamName);

            // 胜/平/负 (win/draw/loss) is awayName's: where it played away, its goals are the away
            // side's.
            int own = awayName.equals(dataBean.awayTeamName) ? dataBean.finalAwayGoals : dataBean.finalHomeGoals;
            // The match total minus own gives the opponent's goals. In a 2–1 match where awayName
            // played away, own is 1 and other is 2, so the row shows 负. When awayName is on
            // neither side, own falls back to the home goals.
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
