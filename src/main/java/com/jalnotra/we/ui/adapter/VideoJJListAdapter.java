/*
 * Shows highlight videos in a list with sticky section headers. Rows are grouped by the first ten
 * characters of their creation time into an insertion-ordered map. Every count, row lookup and
 * header reads that map by turning its key set into an array and indexing it by section. Each row
 * shows the cover image, league and title, and the two teams with their scores when present;
 * tapping a row opens the video detail screen for that item.
 */
package com.jalnotra.we.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.jalnotra.we.R;
import com.jalnotra.we.base.GlideApp;
import com.jalnotra.we.bean.VideoListJJBean;
import com.jalnotra.we.ui.activity.VideoDetailActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class VideoJJListAdapter extends StickyHeaderAdapter {
    private List<VideoListJJBean.DataBeanX.DataBean> entityRows;
    /**
     * Insertion order keeps sections in the order each key first appears: rows keyed A, B, A give
     * section 0 = A with two rows and section 1 = B with one.
     */
    private LinkedHashMap<String, List<VideoListJJBean.DataBeanX.DataBean>> map = new LinkedHashMap();
    private Context mContext;
    private static final String TAG = "VideoJJListAdapter";
    private boolean isOpen = false;

    public VideoJJListAdapter(Context context, List<VideoListJJBean.DataBeanX.DataBean> response) {
        this.mContext = context;
        this.entityRows = response;
        // A null list throws here; an empty one leaves the map empty.
        if (!entityRows.isEmpty())
            addData(entityRows);
    }

    // Groups rows into sections keyed by the date part of createTime
    public void addData(List<VideoListJJBean.DataBeanX.DataBean> list) {
        for (VideoListJJBean.DataBeanX.DataBean row : list) {
            // createTime must have at least ten characters or substring throws. Calling addData
            // again appends to existing sections and does not replace them.
            String head = row.createTime.substring(0, 10);
            if (map.get(head) == null) {
                List<VideoListJJBean.DataBeanX.DataBean> vList = new ArrayList<VideoListJJBean.DataBeanX.DataBean>();
                vList.add(row);
                map.put(head, vList);
            } else {
                List<VideoListJJBean.DataBeanX.DataBean> vList = map.get(head);
                vList.add(row);
            }
        }
        // One notify covers the whole batch, so the view rebuilds once after all rows are placed.
        notifyDataSetChanged();
    }

    @Override
    public int sectionCounts() {
        return map.keySet().toArray().length;
    }

    @Override
    public int rowCounts(int section) {
        // A negative section gives zero rows; a section at or past the count throws, since the
        // array has one slot per key.
        if (section < 0) return 0;
        Object[] key = map.keySet().toArray();
        return map.get(key[section]).size();
    }

    @Override
    public View getRowView(int section, int row, View convertView, ViewGroup parent, int position) {
        final ViewHolder holder;
        // Inflated holders are stored in the view's tag so a recycled view skips the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_video_list_jj, null);
            holder.imgJj = convertView.findViewById(R.id.img_jj);
            holder.tvSoreLeft = convertView.findViewById(R.id.tv_sore_left);
            holder.tvSoreRight = convertView.findViewById(R.id.tv_sore_right);
            holder.tvTeamNameLeft = convertView.findViewById(R.id.tv_team_name_left);
            holder.tvTeamNameRight = convertView.findViewById(R.id.tv_team_name_right);
            holder.imgTeamlogLeft = convertView.findViewById(R.id.img_teamlog_left);
            holder.imgTeamlogRight = convertView.findViewById(R.id.img_teamlog_right);
            holder.tvVideoTitle = convertView.findViewById(R.id.tv_video_title);
            holder.tvSportsType = convertView.findViewById(R.id.text_video_type);
            holder.rlView = convertView.findViewById(R.id.rl_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Object[] keys = map.keySet().toArray();
        String key = (String) keys[section];
        final VideoListJJBean.DataBeanX.DataBean item = map.get(key).get(row);
        // Cover images skip the memory cache, load at low priority and show a placeholder color
        // while loading. They are cropped to fill the view before the corners are rounded, so the
        // rounding lands on the visible edges.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .priority(Priority.LOW)
                .placeholder(R.color.bg_content)
                .transforms(new CenterCrop(), new RoundedCorners(8));
        GlideApp.with(mContext)
                .load(item.consultImg)
                .transition(new DrawableTransitionOptions().crossFade(400))
                .apply(options)
                .into(holder.imgJj);
        holder.tvSportsType.setText(item.leagueName);
        holder.tvVideoTitle.setText(item.consultName);
        // A non-empty team list is read at indexes 0 and 1, so it must hold at least two entries;
        // an empty list hides the score block and the league text.
        if (!item.team.isEmpty()) {
            holder.rlView.setVisibility(View.VISIBLE);
            holder.tvSportsType.setVisibility(View.VISIBLE);

            holder.tvSoreLeft.setText(item.team.get(0).point);
            holder.tvTeamNameLeft.setText(item.team.get(0).teamName);
            Glide.with(mContext).load(item.team.get(0).teamImg).into(holder.imgTeamlogLeft);

            holder.tvSoreRight.setText(item.team.get(1).point);
            holder.tvTeamNameRight.setText(item.team.get(1).teamName);
            Glide.with(mContext).load(item.team.get(1).teamImg).into(holder.imgTeamlogRight);
        } else {
            holder.rlView.setVisibility(View.GONE);
            holder.tvSportsType.setVisibility(View.GONE);
        }
        // A new listener is set on each bind so it captures this row's item; item.id must parse as
        // an integer or the tap throws.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, VideoDetailActivity.class)
                        .putExtra("groupId", 2)
                        .putExtra("type", 2)
                        .putExtra("itemId", Integer.parseInt(item.id))
                        .putExtra("shareUrl","http://admin.videoportal.example/phone/#/video?id="));

            }
        });
        return convertView;
    }

    @Override
    public Object getRowItem(int section, int row) {
        // Returns null for a negative section, matching rowCounts.
        if (section < 0) return null;
        Object[] key = map.keySet().toArray();
        return map.get(key[section]).get(row);
    }

    @Override
    public boolean hasSectionHeaderView(int section) {
        return true;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_header_video_list_jj, null);
        Object[] keys = map.keySet().toArray();
        String key = (String) keys[section];
        TextView tv_day = view.findViewById(R.id.tv_day);
        // The header shows the key's last five characters and drops its first five.
        tv_day.setText(key.substring(5, 10));
        return view;
    }

    static class ViewHolder {
        ImageView imgJj;
        TextView tvSoreLeft, tvSoreRight, tvTeamNameLeft, tvTeamNameRight, tvVideoTitle, tvSportsType;
        ImageView imgTeamlogLeft, imgTeamlogRight;
        RelativeLayout rlView;
    }
}
