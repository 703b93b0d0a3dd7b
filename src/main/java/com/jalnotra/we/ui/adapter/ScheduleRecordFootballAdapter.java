/*
 * Binds each past football match in the list to an item_record row through BaseQuickAdapter, which
 * calls convert once per entry. Each row gets a shortened date, both team names, the final score
 * and a result label judged from the home team's side.
 */
package com.jalnotra.we.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnotra.we.R;
import com.jalnotra.we.bean.RecordFootballBean;

import java.util.List;

public class ScheduleRecordFootballAdapter extends BaseQuickAdapter<RecordFootballBean.DataBeanX.DataBean.AllHistoryBean, BaseViewHolder> {

    public ScheduleRecordFootballAdapter(List dataList) {
        super(R.layout.item_record, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordFootballBean.DataBeanX.DataBean.AllHistoryBean item) {
        // Keeps characters 2 through 9, so "2019-03-15 20:00" shows as "19-03-15". matchDateStr
        // needs at least 10 characters.
        helper.setText(R.id.tv_time, item.matchDateStr.substring(2, 10));
        helper.setText(R.id.tv_home_team, item.homeTeamName);
        helper.setText(R.id.tv_sore_point_home, item.finalHomeGoals + "");
        helper.setText(R.id.tv_sore_point_away, item.finalAwayGoals + "");
        helper.setText(R.id.tv_home_team, item.homeTeamName);
        helper.setText(R.id.tv_away_team, item.awayTeamName);
        // The label is always from the home team's view: 2-1 gives 胜, 1-1 gives 平 and 0-2 gives 负.
        if (item.finalHomeGoals > item.finalAwayGoals) {
            helper.setText(R.id.tv_result, "胜");
        } else if (item.finalHomeGoals == item.finalAwayGoals) {
            helper.setText(R.id.tv_result, "平");
        } else {
            helper.setText(R.id.tv_result, "负");
        }
    }
}
