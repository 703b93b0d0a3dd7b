/*
 * Shows the user's booked matches as a list with a sticky header for each day, and lets the user
 * cancel or re-book each one. Items are grouped by the date part of their kickoff time, and the
 * sticky-header base class then asks for section counts, row counts and row views by section and
 * row index. Each match's booked state lives in shared preferences under "yuyueactivity" plus its
 * id. addData sets that flag to true, and the bell button flips it only after the server answers
 * with its success text. Tapping a row opens ScheduleDetailsActivity for that match.
 */
package com.jalnotra.we.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalnotra.we.R;
import com.jalnotra.we.bean.AddYuyueBean;
import com.jalnotra.we.bean.DeleteYuyueBean;
import com.jalnotra.we.bean.ScheduleBean;
import com.jalnotra.we.ui.activity.ScheduleDetailsActivity;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

public class YuyueAdapter extends StickyHeaderAdapter {

    private static final String TAG = "YuyueAdapter";
    /**
     * Holds the sections, keyed by date string. A LinkedHashMap keeps the order in which dates
     * first appear, so section index n is always the n-th date key seen. Every lookup below
     * rebuilds that order with keySet().toArray().
     */
    private LinkedHashMap<String, List<ScheduleBean.DataBeanX.DataBean>> map = new LinkedHashMap<>();
    /**
     * Keeps the list passed to the constructor; sections are built from it once, through addData.
     */
    private List<ScheduleBean.DataBeanX.DataBean> data;
    private Context mContext;
    private boolean isOpen = false;
    private boolean isDelete = false;


    public YuyueAdapter(Context context, List<ScheduleBean.DataBeanX.DataBean> response) {
        this.mContext = context;
        this.data = response;
        addData(data);
    }

    /**
     * Adds items to the sections and never clears them, so passing an item twice lists it twice.
     * kickoffTime must be at least 10 characters long, or substring throws.
     */
    public void addData(List<ScheduleBean.DataBeanX.DataBean> list) {
        for (ScheduleBean.DataBeanX.DataBean dataBean : list) {
            // Every listed match is booked until the user cancels it here.
            SharePreferenceUtil.setBooleanSP("yuyueactivity" + dataBean.id, true);
            // For a kickoff time shaped like "yyyy-MM-dd HH:mm:ss", the first 10 characters give
            // "yyyy-MM-dd". All matches on one day therefore share a key and a section.
            String key = dataBean.kickoffTime.substring(0, 10);
            if (map.get(key) == null) {
                List<ScheduleBean.DataBeanX.DataBean> child = new ArrayList<>();
                child.add(dataBean);
                map.put(key, child);
            } else {
                List<ScheduleBean.DataBeanX.DataBean> child = map.get(key);
                child.add(dataBean);
            }
        }
        // Tells the list to re-query counts and views, because the section map has changed.
        notifyDataSetChanged();
    }


    @Override
    public int sectionCounts() {
        // There is one section per distinct date key.
        return map.keySet().toArray().length;
    }

    @Override
    public int rowCounts(int section) {
        int count = 0;
        // A negative section yields zero rows, but an index at or past the section count throws
        // from the array access.
        if (section < 0) {
            return count;
        }
        Object[] arr = map.keySet().toArray();
        count = map.get(arr[section]).size();
        return count;
    }

    @Override
    public View getRowView(int section, int row, View convertView, ViewGroup parent, int position) {
        final ViewHolder holder;
        // Inflates and caches view lookups only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_yuyue, null);
            holder.imgTeamlogTop = convertView.findViewById(R.id.img_team_log_top);
            holder.imgTeamlogBottom = convertView.findViewById(R.id.img_team_log_bottom);
            holder.tvSportsType = convertView.findViewById(R.id.tv_type_sports);
            holder.tvTeamNameTop = convertView.findViewById(R.id.tv_name_top);
            holder.tvTeamNameBottom = convertView.findViewById(R.id.tv_name_bottom);
            holder.tvNumber = convertView.findViewById(R.id.tv_number);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.imgLingH = convertView.findViewById(R.id.img_ling_h);
            holder.tvLiveType = convertView.findViewById(R.id.tv_live_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Turns the section index back into its date key, then picks the row within that day's
        // list.
        Object[] array = map.keySet().toArray();
        String key = (String) array[section];
        final ScheduleBean.DataBeanX.DataBean item = map.get(key).get(row);
        Glide.with(mContext).load(item.homeLogo).into(holder.imgTeamlogTop);
        Glide.with(mContext).load(item.awayLogo).into(holder.imgTeamlogBottom);
        holder.tvTeamNameTop.setText(item.homeName);
        holder.tvTeamNameBottom.setText(item.awayName);
        holder.tvSportsType.setText(item.leagueName);
        holder.tvNumber.setText(item.liveNum);
        // A missing preference defaults to true, which matches addData marking every listed match
        // as booked.
        holder.imgLingH.setImageResource(SharePreferenceUtil.getBooleanSP("yuyueactivity" + item.id, true) ? R.drawable.btn_ling_h : R.drawable.bt_ling_n);
        // Cuts the time-of-day out of the kickoff string. For "yyyy-MM-dd HH:mm:ss", substring(11,
        // length - 3) gives "HH:mm".
        holder.tvTime.setText(item.kickoffTime.substring(11, item.kickoffTime.length() - 3) + "开始");
        holder.tvLiveType.setText(item.liveName);
        // Listeners are set again on every bind so that they capture the item now shown in a
        // recycled row. The booked flag is read at click time, not bind time.
        holder.imgLingH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharePreferenceUtil.getBooleanSP("yuyueactivity" + item.id, true)) {
                    // item.id must parse as an int, or parseInt throws NumberFormatException
                    // before any request is sent.
                    deleteYuyue(holder, Integer.parseInt(item.id));
                } else {
                    addYuyue(holder, Integer.parseInt(item.id));
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the match id and a fixed type value of 5 to the details screen.
                mContext.startActivity(new Intent(mContext, ScheduleDetailsActivity.class)
                        .putExtra("itemId", item.id)
                        .putExtra("type", 5)
                );
            }
        });

        getSectionHeaderView(section, convertView, parent);
        return convertView;
    }


    /**
     * 添加
     */
    private void addYuyue(final ViewHolder viewHolder, final int id) {
        // 添加预约的借口
        String url = "https://api.app.example/?" + "service=WeMatch" + ".MakeBespeakTwo&fid=" + id + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");
        // Sends the book request with the match id and the stored user token. The icon, toast and
        // stored flag change only inside onResponse, so nothing changes when the request fails.
        Logger.d(TAG, "yuyue: -----------" + id);
        OkHttpUtils.post().addHeader("User-Agent", "apk")
                .url(url)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                AddYuyueBean addYuyueBean = gson.fromJson(response, AddYuyueBean.class);
                // Success means an exact match of the server's text; any other text leaves both
                // the icon and the flag unchanged.
                if (addYuyueBean.data.context.equals("操作成功！")) {
                    viewHolder.imgLingH.setImageResource(R.drawable.btn_ling_h);
                    ToastUtils.showToast("预约成功");
                    SharePreferenceUtil.setBooleanSP("yuyueactivity" + id, true);
                }
            }
        });
    }

    /**
     * 取消预约
     */
    private void deleteYuyue(final ViewHolder viewHolder, final int id) {//取消预约借口
        String url = "https://api.app.example/?" + "service=WeMatch.DeleteBespeak&fid=" + id + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");
        // Mirrors addYuyue: it sends the cancel request, and only on the same success text does it
        // switch to the unbooked icon and store false.
        Logger.d(TAG, "yuyue: ----------" + id);
        OkHttpUtils.post().addHeader("User-Agent", "apk")
                .url(url)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                DeleteYuyueBean deleteYuyueBean = gson.fromJson(response, DeleteYuyueBean.class);
                // The same exact-text success check as for booking.
                if (deleteYuyueBean.data.context.equals("操作成功！")) {
                    viewHolder.imgLingH.setImageResource(R.drawable.bt_ling_n);
                    ToastUtils.showToast("取消成功");
                    SharePreferenceUtil.setBooleanSP("yuyueactivity" + id, false);
                }
            }
        });
    }

    /**
     * Uses the same section and row lookup as getRowView, and returns null for a negative section.
     */
    @Override
    public Object getRowItem(int section, int row) {
        Object item;
        if (section < 0) {
            item = null;
        } else {
            Object[] array = map.keySet().toArray();
            String key = (String) array[section];
            item = map.get(key).get(row);
        }
        return item;
    }

    /**
     * Inflates a new header on every call and ignores convertView. The header label is characters
     * 5 to 10 of the key, which is "MM-dd" for a "yyyy-MM-dd" key.
     */
    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_header_video_list_jj, null);
        Object[] arr = map.keySet().toArray();
        String key = (String) arr[section];
        TextView textView = view.findViewById(R.id.tv_day);
        textView.setText(key.substring(5, 10));
        return view;
    }

    /**
     * Every date section gets a sticky header.
     */
    @Override
    public boolean hasSectionHeaderView(int section) {
        return true;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView imgTeamlogTop;
        ImageView imgTeamlogBottom;
        ImageView imgLingH;
        TextView tvTeamNameTop;
        TextView tvTeamNameBottom;
        TextView tvSportsType;
        TextView tvTime;
        TextView tvNumber;
        TextView tvLiveType;
    }
}
