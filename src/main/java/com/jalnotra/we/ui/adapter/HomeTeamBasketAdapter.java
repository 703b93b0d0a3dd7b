/*
 * Lists the home team's recent basketball matches, one row each, with date, both names, both
 * scores and a 胜/平/负 result. onBindViewHolder fills the plain fields first. It then asks matches
 * which side is homeName, calls highlight to bold that side and grey the other, and calls
 * showResult to compare the two point strings from that side's view. The row count comes from the
 * size argument, so the caller can show fewer rows than the list holds.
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
 * 主队近期战绩 (basketball). The home-team twin of AwayTeamBasketAdapter: homeName's side is shown
 * in black bold and the result is given from its point of view. Points arrive as Strings.
 */
public class HomeTeamBasketAdapter extends RecyclerView.Adapter<HomeTeamBasketAdapter.ViewHolder> {
    private final Context context;
    private final List<RecordBasketballBean.DataBeanX.DataBean.HomeHistoryBean> dataBean;
    private final String homeName;
    /**
     * The number of leading entries of dataBean that are shown.
     */
    private final int size;

    /**
     * size is what getItemCount reports. It must not exceed datas.size().
     */
    public HomeTeamBasketAdapter(Context mContext, List<RecordBasketballBean.DataBeanX.DataBean.HomeHistoryBean> datas, String homeName, int size) {
        this.context = mContext;
        this.dataBean = datas;
        this.homeName = homeName;
        this.size = size;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_home_team, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecordBasketballBean.DataBeanX.DataBean.HomeHistoryBean item = dataBean.get(position);
        // "yyyy-MM-dd..." becomes "MM-dd".
        holder.tv_time.setText(item.matchTime.substring(5, 10));
        holder.tv_home_team.setText(item.hName);
        holder.tv_away_team.setText(item.aName);
        // Concatenating with "" turns the point value into text, so a null value shows as the word
        // null.
        holder.tv_sore_point_home.setText(item.hPoint + "");
        holder.tv_sore_point_away.setText(item.aPoint + "");

        // Same name rule as the sibling adapters: a longer name matches on its prefix. The away
        // check runs second, with win and loss swapped. A row where neither side matches shows no
        // result.
        holder.tv_result.setText("");
        if (matches(item.hName)) {
            highlight(holder.tv_home_team, holder.tv_away_team);
            showResult(holder.tv_result, item.hPoint, item.aPoint);
        }
        // When both names match, this second check overrides the first, so the row ends up with
        // the away side bold and the result from its view.
        if (matches(item.aName)) {
            highlight(holder.tv_away_team, holder.tv_home_team);
            showResult(holder.tv_result, item.aPoint, item.hPoint);
        }
    }

    /**
     * Prefix rule example: with homeName "Lions", the name "Lions FC" matches because its first 5
     * characters equal homeName. "Lion" does not match, because it is shorter and not equal.
     */
    private boolean matches(String name) {
        if (name.length() > homeName.length()) {
            return homeName.equals(name.substring(0, homeName.length()));
        }
        return homeName.equals(name);
    }

    private void highlight(TextView own, TextView other) {
        own.setTextColor(context.getResources().getColor(R.color.black));
        own.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        other.setTextColor(context.getResources().getColor(R.color.six));
        // Holders are reused, so the other side may still be bold from an earlier row.
        other.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Points must parse as ints, or NumberFormatException is thrown.
     */
    private void showResult(TextView tvResult, String ownPoint, String otherPoint) {
        // Example: ownPoint "98" and otherPoint "102" give 98 < 102, so the else branch shows 负 in
        // failColor. "100" against "100" takes the equal branch and shows 平.
        int own = Integer.parseInt(ownPoint);
        int other = Integer.parseInt(otherPoint);
        if (own > other) {
            tvResult.setText("胜");
            tvResult.setTextColor(context.getResources().getColor(R.color.winColor));
        } else if (own == other) {
            tvResult.setText("平");
            tvResult.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            tvResult.setText("负");
            tvResult.setTextColor(context.getResources().getColor(R.color.failColor));
        }
    }

    /**
     * This returns the constructor's size, not dataBean.size().
     */
    @Override
    public int getItemCount() {
        return size;
    }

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
