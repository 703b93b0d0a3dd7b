/*
 * Shows a schedule of matches as a sticky-header list grouped by day. addData groups match beans
 * into sections keyed by the first ten characters of kickoffTime, and the StickyHeaderAdapter
 * callbacks read sections and rows back out of that insertion-ordered map. Each row shows the
 * teams, league and live info, plus a state that depends on isEnd and on how close kickoff is. A
 * bell icon lets a logged-in user add or cancel a reservation through a POST request, and the
 * result is kept in SharedPreferences under "yuyue" plus the match id. The doit1 and doit2 flags,
 * both reset to true in the constructor, decide whether the server's hasBespeak may still
 * overwrite that local flag during binding.
 */
package com.jalnotra.we.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalnotra.we.R;
import com.jalnotra.we.bean.AddYuyueBean;
import com.jalnotra.we.bean.DeleteYuyueBean;
import com.jalnotra.we.bean.ScheduleBean;
import com.jalnotra.we.ui.activity.ScheduleDetailsActivity;
import com.jalnotra.we.ui.activity.mine.RegisterActivity;
import com.jalnotra.we.utils.DateFormatUtil;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

public class ScheduleAdapter extends StickyHeaderAdapter {
    private static final String TAG = "ScheduleAdapter";
    /**
     * Maps a day key to that day's matches. LinkedHashMap keeps keys in first-insertion order, so
     * section indexes follow the order in which days first appear in the input. The callbacks turn
     * keySet into an array to index sections.
     */
    private final LinkedHashMap<String, List<ScheduleBean.DataBeanX.DataBean>> map = new LinkedHashMap<>();
    private Context mContext;
    /**
     * Reassigned on every row bind to the list of the section being bound; there, data.get(row) is
     * the same bean as item.
     */
    private List<ScheduleBean.DataBeanX.DataBean> data;
    /**
     * Written by the bell click handler just before it chooses between adding and cancelling.
     */
    private boolean hasYuyue;
    private AnimalAdapter datas;


    public ScheduleAdapter(Context context, List<ScheduleBean.DataBeanX.DataBean> response) {
        mContext = context;
        addData(response);
        // Creating the adapter lets the server's hasBespeak reseed the local reservation flags
        // again. This lasts until a successful add or cancel turns one of these off.
        SharePreferenceUtil.setBooleanSP("doit1",true);
        SharePreferenceUtil.setBooleanSP("doit2",true);
    }

    /**
     * If a day key is already present, the bean is appended to that day's list, so a later call
     * with more matches extends existing days instead of replacing them. A new day becomes a
     * section after all existing ones. Each kickoffTime must be at least ten characters long.
     */
    public void addData(List<ScheduleBean.DataBeanX.DataBean> list) {
        for (ScheduleBean.DataBeanX.DataBean dataBean : list) {
            String head = dataBean.kickoffTime.substring(0, 10);
            List<ScheduleBean.DataBeanX.DataBean> day;
            if (map.get(head) == null) {
                day = new ArrayList<>();
                day.add(dataBean);
                map.put(head, day);
            } else {
                day = map.get(head);
                day.add(dataBean);
            }
        }
        // One refresh after the whole batch rather than one per item.
        notifyDataSetChanged();
    }

    @Override
    public int sectionCounts() {
        return map.keySet().toArray().length;
    }

    @Override
    public int rowCounts(int section) {
        // A negative section yields zero rows instead of an index error; callers must keep section
        // below sectionCounts().
        if (section < 0) return 0;
        Object[] key = map.keySet().toArray();
        return map.get(key[section]).size();
    }

    @Override
    public View getRowView(final int section, final int row, View convertView, ViewGroup parent, int index) {
        final ViewHolder holder;
        // Views are recycled: the lookups run only for a newly inflated view, and the holder
        // travels in the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so layout_ attributes on the root of item_schedule are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_schedule, null);
            holder.imgTeamlogTop = convertView.findViewById(R.id.img_team_log_top);
            holder.imgTeamlogBottom = convertView.findViewById(R.id.img_team_log_bottom);
            holder.tvSportsType = convertView.findViewById(R.id.tv_type_sports);

            holder.tvTeamNameTop = convertView.findViewById(R.id.tv_name_top);
            holder.tvTeamNameBottom = convertView.findViewById(R.id.tv_name_bottom);
            holder.tvNumber = convertView.findViewById(R.id.tv_number);

            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.imgLingN = convertView.findViewById(R.id.img_ling_n);

            holder.tvLiveType = convertView.findViewById(R.id.tv_live_type);

            holder.tvVS = convertView.findViewById(R.id.tv_vs);
            holder.tvStateEnd = convertView.findViewById(R.id.tv_state_end);
            holder.llStateIng = convertView.findViewById(R.id.ll_state_ing);
            holder.tvSoreTop = convertView.findViewById(R.id.tv_sore_top);
            holder.tvSoreBottom = convertView.findViewById(R.id.tv_sore_bottom);
            holder.tvStatePrepare = convertView.findViewById(R.id.tv_state_prepare);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Object[] keys = map.keySet().toArray();

        String key = (String) keys[section];
        final  ScheduleBean.DataBeanX.DataBean item = map.get(key).get(row);
        data = map.get(key);
        Glide.with(mContext).load(item.homeLogo).into(holder.imgTeamlogTop);
        Glide.with(mContext).load(item.awayLogo).into(holder.imgTeamlogBottom);

        holder.tvTeamNameTop.setText(item.homeName);
        holder.tvTeamNameBottom.setText(item.awayName);
        holder.tvSportsType.setText(item.leagueName);
        holder.tvNumber.setText(item.liveNum);

        // Seeding step. While doit1 is still true, a match the server reports as not reserved (0)
        // clears the local flag; while doit2 is true, a reserved match (1) sets it. Once a
        // successful add turns doit1 off, a stale 0 from the server can no longer undo the local
        // reservation. A successful cancel does the same for 1 through doit2.
        if (data.get(row).hasBespeak == 0 && SharePreferenceUtil.getBooleanSP("doit1",true)) {
            holder.imgLingN.setImageResource(R.drawable.bt_ling_n);
            SharePreferenceUtil.setBooleanSP("yuyue"+item.id, false);
        } else   if (data.get(row).hasBespeak == 1 && SharePreferenceUtil.getBooleanSP("doit2",true)) {
            holder.imgLingN.setImageResource(R.drawable.btn_ling_h);
            SharePreferenceUtil.setBooleanSP("yuyue"+item.id, true);
        }

        // The local flag alone picks the icon. A match with no stored flag follows the server's
        // hasBespeak, here and on a tap.
        if (SharePreferenceUtil.getBooleanSP("yuyue" + item.id, item.hasBespeak == 1)) {
            holder.imgLingN.setImageResource(R.drawable.btn_ling_h);
        } else {
            holder.imgLingN.setImageResource(R.drawable.bt_ling_n);
        }

        // isEnd 1 is a finished match: the bell and time are hidden, and the VS and end labels are
        // shown.
        if (item.isEnd.equals("1")) {
            holder.imgLingN.setVisibility(View.GONE);
            holder.tvTime.setVisibility(View.GONE);
            holder.tvVS.setVisibility(View.VISIBLE);
            holder.tvStateEnd.setVisibility(View.VISIBLE);
            holder.tvStatePrepare.setVisibility(View.GONE);
            holder.llStateIng.setVisibility(View.GONE);
        } else if (item.isEnd.equals("0")) {
            // Both sides are in seconds: DateFormatUtil converts kickoffTime, and the clock value
            // is divided by 1000.
            long time = DateFormatUtil.transForSecond(item.kickoffTime).intValue();
            long now = System.currentTimeMillis() / 1000;
            long diff = time - now;
            // 30 * 60 = 1800 seconds, the window before kickoff in which the match counts as about
            // to start.
            long min = 30 * 60;
            if (time > now) {
                // Example: a kickoff 1000 s from now is under 1800, so the prepare label shows and
                // the bell is hidden, leaving nothing to tap. At 3600 s away the bell shows
                // instead.
                if (time - now < min) {
                    // For a 19-character kickoffTime this is substring(10, 16). It drops the first
                    // ten characters used as the day key, and the last three.
                    holder.tvTime.setText(item.kickoffTime.substring(10,(item.kickoffTime.length()-3))+"开始");
                    holder.tvTime.setVisibility(View.VISIBLE);
                    holder.tvStatePrepare.setVisibility(View.VISIBLE);
                    holder.imgLingN.setVisibility(View.GONE);
                    holder.tvVS.setVisibility(View.GONE);
                    holder.tvStateEnd.setVisibility(View.GONE);
                    holder.llStateIng.setVisibility(View.GONE);
                } else {
                    holder.tvTime.setText(item.kickoffTime.substring(10,(item.kickoffTime.length()-3))+"开始");
                    holder.tvTime.setVisibility(View.VISIBLE);
                    holder.tvStatePrepare.setVisibility(View.GONE);
                    holder.imgLingN.setVisibility(View.VISIBLE);
                    holder.tvVS.setVisibility(View.GONE);
                    holder.tvStateEnd.setVisibility(View.GONE);
                    holder.llStateIng.setVisibility(View.GONE);
                }
            } else {
                // Kickoff has passed but the match is not marked finished. The in-progress block
                // shows homePoint and awayPoint, and the time text is set but hidden.
                holder.tvSoreTop.setText(item.homePoint+"");
                holder.tvSoreBottom.setText(item.awayPoint+"");
                holder.tvTime.setText(item.kickoffTime.substring(10,(item.kickoffTime.length()-3))+"开始");
                holder.tvTime.setVisibility(View.GONE);
                holder.tvStatePrepare.setVisibility(View.GONE);
                holder.imgLingN.setVisibility(View.GONE);
                holder.tvVS.setVisibility(View.GONE);
                holder.tvStateEnd.setVisibility(View.GONE);
                holder.llStateIng.setVisibility(View.VISIBLE);
            }
        }



        holder.tvLiveType.setText(item.liveName);
        // The tap toggles the reservation based on the local flag, which defaults to hasBespeak as
        // above. item.id must parse as an int. Without login the user is sent to registration.
        holder.imgLingN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharePreferenceUtil.isLogin()) {
                    hasYuyue = SharePreferenceUtil.getBooleanSP("yuyue" + item.id, item.hasBespeak == 1);

                    if (!hasYuyue) {
                           addYuyue(holder, Integer.parseInt(item.id));
                    } else {
                          deleteYuyue(holder, Integer.parseInt(item.id));
                    }

                } else {
                    ToastUtils.showToast("登录才能预约比赛哦");
                    mContext.startActivity(new Intent(mContext, RegisterActivity.class));
                }

            }
        });


        // Tapping elsewhere on the row opens the match details with the match id and type 5. The
        // listener is replaced on each bind, so it refers to the bean currently bound to this
        // recycled view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mContext.startActivity(new Intent(mContext, ScheduleDetailsActivity.class).putExtra("itemId", item.id).putExtra("type", 5));

            }
        });

        return convertView;
    }

    /**
     * Sends the reservation as a POST with all parameters in the query string, including the
     * stored userToken. Success is recognised only when data.context equals the exact confirmation
     * text. Only then are the highlighted icon and the local flag set.
     */
    private void addYuyue(final ViewHolder holder, final int id) {
        String url = "https://api.matchapp.example/?service=WeMatch.MakeBespeakTwo" + "&fid=" + id + "" + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");
        Logger.d("addYuyue: ----------" + id);
        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed request only shows a toast; the icon and flags stay as they
                        // were.
                        ToastUtils.showToast("请求错误");
                    }

                    @Override
                    public void onResponse(String response) {
                        final AddYuyueBean addYuyueBean = new Gson().fromJson(response, AddYuyueBean.class);
                        if (addYuyueBean.data.context.equals("操作成功！")) {
                            holder.imgLingN.setImageResource(R.drawable.btn_ling_h);
                            ToastUtils.showToast("预约成功");
                            SharePreferenceUtil.setBooleanSP("yuyue" + id, true);
                            // Stops the hasBespeak == 0 seeding in getRowView from clearing the
                            // flag just set while the server still reports the match as
                            // unreserved.
                            SharePreferenceUtil.setBooleanSP("doit1", false);
                        }

                    }
                });
    }

    /**
     * Mirrors addYuyue for cancelling, using the DeleteBespeak service. On the same confirmation
     * text it shows the plain bell, clears the local flag and turns off doit2, so a stale 1 from
     * the server no longer resets it. A failed request changes nothing and shows nothing.
     */
    private void deleteYuyue(final ViewHolder holder, final int id) {
        String url = "https://api.matchapp.example/?service=WeMatch.DeleteBespeak" + "&fid=" + id + "" + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");
        Logger.d("deleteYuyue: ----------" + id);
        OkHttpUtils
                .post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {

                        final DeleteYuyueBean deleteYuyueBean = new Gson().fromJson(response, DeleteYuyueBean.class);
                        if (deleteYuyueBean.data.context.equals("操作成功！")) {
                            holder.imgLingN.setImageResource(R.drawable.bt_ling_n);
                            ToastUtils.showToast("取消成功");
                            SharePreferenceUtil.setBooleanSP("yuyue" + id, false);
                            SharePreferenceUtil.setBooleanSP("doit2", false);

                        }
                    }
                });
    }

    @Override
    public Object getRowItem(int section, int row) {
        // Same lookup as rowCounts; a negative section returns null.
        if (section < 0) return null;
        Object[] key = map.keySet().toArray();
        return map.get(key[section]).get(row);
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // A fresh header view is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_header_video_list_jj, null);
        Object[] keys = map.keySet().toArray();
        String key = (String) keys[section];

        TextView textView = view.findViewById(R.id.tv_day);
        // Shows characters 5 to 9 of the ten-character day key.
        textView.setText(key.substring(5, 10));
        return view;
    }

    @Override
    public boolean hasSectionHeaderView(int section) {
        // Every day section gets a header.
        return true;
    }


    /**
     * Plain holder stored in the row view's tag; getRowView fills its fields once, when the view
     * is first inflated.
     */
    static class ViewHolder {

        TextView tvSportsType;
        ImageView imgTeamlogTop;
        ImageView imgTeamlogBottom;
        TextView tvTeamNameTop;
        TextView tvTeamNameBottom;
        TextView tvNumber;
        TextView tvTime;
        ImageView imgLingN;
        TextView tvLiveType;

        TextView tvVS;
        TextView tvStateEnd;
        LinearLayout llSore;
        LinearLayout llStateIng;
        TextView tvSoreTop;
        TextView tvSoreBottom;

        TextView tvStatePrepare;
    }


}
