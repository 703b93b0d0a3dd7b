/*
 * Groups fast-news rows into date sections and serves them to a sticky-header list, with one
 * header per date followed by that date's rows. addData files each row under the first ten
 * characters of its createTime in a LinkedHashMap, so sections keep the order in which their dates
 * first appear. The count, item, row and header methods all turn a section number into a key by
 * its position in that map's key order, so the same number names the same date in every call. Each
 * row view shows time, title and brief, starts collapsed, and wires clicks that expand or collapse
 * the row or open the comment, share and detail screens.
 */
package com.jalnotra.we.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnotra.we.R;
import com.jalnotra.we.bean.FastNewsBean;
import com.jalnotra.we.ui.activity.NewsDetailActivity;
import com.jalnotra.we.ui.activity.mine.RegisterActivity;
import com.jalnotra.we.ui.dialog.FastNewsContentDialog;
import com.jalnotra.we.ui.dialog.ShareDialog;
import com.jalnotra.we.utils.NewDateUtil;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class FastNewsAdapter extends StickyHeaderAdapter {
    private Context mContext;
    /**
     * Maps a date prefix to its rows. If a later addData brings a date already present, the rows
     * join that earlier section rather than starting a new one at the end.
     */
    private LinkedHashMap<String, List<FastNewsBean.DataBeanX.DataBean>> map = new LinkedHashMap<>();
    private List<FastNewsBean.DataBeanX.DataBean> entityRows;
    private NumberPicker.OnValueChangeListener listener;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年-MM月-dd日", Locale.getDefault());
    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    static class ViewHolder {

        LinearLayout linearLayout;
        ImageView mImgShouqi;
        ImageView mImgZhankai;
        ImageView mZhankai;
        LinearLayout mZhankaiorShouqi;
        TextView mTvZhankai;
        TextView mTvTime;
        TextView mTitle;
        TextView mNewsDesContent;
        TextView mMore;
        TextView mComment;
        TextView mShare;
    }

    public FastNewsAdapter(Context context, List<FastNewsBean.DataBeanX.DataBean> entityRows) {
        mContext = context;
        this.entityRows = entityRows;
        addData(entityRows);
    }

    /**
     * 添加数据，按创建日期（createTime 的前10位）分组
     *
     * @param list 数据源
     */
    public void addData(List<FastNewsBean.DataBeanX.DataBean> list) {


        /**
         * 解析数据，按日期放到 map 中
         */
        for (FastNewsBean.DataBeanX.DataBean row : list) {
            // Needs a createTime of at least ten characters, or substring throws. For a
            // "yyyy-MM-dd HH:mm" style value this takes the "yyyy-MM-dd" part.
            String head = row.createTime.substring(0, 10);
            // A null list means this is the first row seen for the date, so a new section list is
            // created. Otherwise the row is appended to the existing list in place.
            if (map.get(head) == null) {
                List<FastNewsBean.DataBeanX.DataBean> newRows = new ArrayList<>();
                newRows.add(row);
                map.put(head, newRows);
            } else {
                List<FastNewsBean.DataBeanX.DataBean> newRows = map.get(head);
                newRows.add(row);
            }
        }
        updateValue();
        // Makes the list ask again for section and row counts, so the new rows and dates appear.
        notifyDataSetChanged();
    }

    private void updateValue() {

        if (listener != null) {
            map.entrySet().iterator();
        }
    }


    /**
     * @return 返回段落（日期）的数量
     */

    @Override
    public int sectionCounts() {
        // Counts one section per distinct date key.
        return map.keySet().toArray().length;
    }

    /**
     * @param section 当前的数据块
     * @return 返回当前段落中的行数
     */
    @Override
    public int rowCounts(int section) {
        // A negative section yields zero rows. A section at or past the number of dates still
        // throws on the key array.
        if (section < 0) {
            return 0;
        }
        // Key order is insertion order, so index i is the i-th date first added.
        Object[] key = map.keySet().toArray();
        return map.get(key[section]).size();
    }

    /**
     * 给每个item赋值，与正常的ListView没有区别
     *
     * @param section     当前的数据块
     * @param row         当前的行数
     * @param convertView 每个item的对象
     * @param parent      相对于每个item的父布局
     * @param position    当前所在的索引位置
     * @return 将布局返回
     */
    @Override
    public View getRowView(int section, int row, View convertView, ViewGroup parent, int position) {
        ViewHolder holder = null;
        // Inflates the item layout and looks up its views only when there is no view to reuse. A
        // reused view brings its ViewHolder back through its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fast_news, null);
            holder = new ViewHolder();
            holder.linearLayout = convertView.findViewById(R.id.ll_dec);
            holder.mZhankaiorShouqi = convertView.findViewById(R.id.ll_zhankai_or_shouqi);
            holder.mTvZhankai = convertView.findViewById(R.id.tv_zhankai);
            holder.mImgZhankai = convertView.findViewById(R.id.img_zhankai);
            holder.mImgShouqi = convertView.findViewById(R.id.img_shouqi);
            holder.mTvTime = convertView.findViewById(R.id.tv_time);
            holder.mTitle = convertView.findViewById(R.id.tv_title);
            holder.mNewsDesContent = convertView.findViewById(R.id.tv_dec_content);
            holder.mMore = convertView.findViewById(R.id.tv_more);
            holder.mComment = convertView.findViewById(R.id.tv_comment);
            holder.mShare = convertView.findViewById(R.id.tv_share);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Looks up the bound row the same way getRowItem does: the section picks the date key, and
        // the row indexes that date's list.
        Object[] keys = map.keySet().toArray();
        String key = (String) keys[section];
        FastNewsBean.DataBeanX.DataBean item = map.get(key).get(row);
        // Listeners are set again on every bind, so a reused view acts on the item it now shows
        // and not on the one it showed before.
        holder.mComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharePreferenceUtil.isLogin()) {
                    // Only a logged-in user reaches the comment screen, and the id must parse as
                    // an int or parseInt throws. Everyone else is sent to RegisterActivity.
                    mContext.startActivity(new Intent(mContext, FastNewsContentDialog.class).putExtra("itemId", Integer.parseInt(item.id)));
                    Log.d("test", "onClick: ---------"+(item.id));

                } else {
                    ToastUtils.showToast("请先登录");
                    mContext.startActivity(new Intent(mContext, RegisterActivity.class));

                }
            }
        });
        holder.mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes title, brief, image and an article link built from the item id, with type
                // 4, to the share screen.
                mContext.startActivity(new Intent(mContext, ShareDialog.class).putExtra("title", item.consultName).putExtra("content", item.consultBrief).putExtra("imgUrl", item.consultImg).putExtra("type", 4).putExtra("htmlUrl", "http://admin.example/phone/#/article?id=" + item.id));
            }
        });
        // Shows characters 10 to 15 of createTime, so the value must be at least 16 characters
        // long. For "yyyy-MM-dd HH:mm" this is " HH:mm", with its leading space.
        holder.mTvTime.setText(item.createTime.substring(10, 16));
        holder.mTitle.setText(item.consultName);
        holder.mNewsDesContent.setText(item.consultBrief);
        // Row views are reused, so each bind starts collapsed, whatever item the view showed last.
        holder.linearLayout.setVisibility(View.GONE);
        holder.mTvZhankai.setText("展开");
        holder.mImgZhankai.setVisibility(View.VISIBLE);
        holder.mImgShouqi.setVisibility(View.GONE);
        // The anonymous click listener needs a final reference to this bind's holder.
        final ViewHolder rowHolder = holder;
        // A click anywhere on the row toggles its detail block. The label and the two arrow images
        // are switched so that only the arrow for the next action shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click flips this row by its own visibility; isOpen only records the last
                // toggle on any row.
                if (rowHolder.linearLayout.getVisibility() == View.VISIBLE) {
                    //关闭情况的处理
                    rowHolder.linearLayout.setVisibility(View.GONE);
                    isOpen = false;
                    rowHolder.mTvZhankai.setText("展开");
                    rowHolder.mImgZhankai.setVisibility(View.VISIBLE);
                    rowHolder.mImgShouqi.setVisibility(View.GONE);
                    rowHolder.mImgZhankai.setImageResource(R.drawable.zhankai);
                } else {
                    //展开情况的处理
                    rowHolder.linearLayout.setVisibility(View.VISIBLE);
                    isOpen = true;
                    rowHolder.mTvZhankai.setText("收起");
                    rowHolder.mImgShouqi.setImageResource(R.drawable.shouqi);
                    rowHolder.mImgShouqi.setVisibility(View.VISIBLE);
                    rowHolder.mImgZhankai.setVisibility(View.GONE);
                }
            }
        });
        holder.mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with group 3, type 4 and the item id parsed as an int.
                mContext.startActivity(new Intent(mContext, NewsDetailActivity.class).putExtra("groupId", 3).putExtra("type", 4).putExtra("itemId", Integer.parseInt(item.id)).putExtra("shareUrl", "http://admin.example/phone/#/article?id="));

            }
        });
        return convertView;
    }

    private boolean isOpen = false;

    /**
     * 返回每项相对应的数据
     *
     * @param section 当前的数据块
     * @param row     当前行
     * @return 返回数据
     */
    @Override
    public Object getRowItem(int section, int row) {
        // A negative section has no item and returns null. Otherwise the item is found by the same
        // key-order lookup used for the row views.
        if (section < 0) {
            return null;
        }
        Object[] key = map.keySet().toArray();
        return map.get(key[section]).get(row);
    }

    /**
     * 获取对应的段落头
     *
     * @param section     当前段落
     * @param convertView 复用对象
     * @param parent      段落头的父布局
     * @return 返回布局
     */
    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // Always inflates a new header and ignores convertView. The date key is passed to
        // NewDateUtil.getTodayOrYesterday to make the label.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_header, null);
        Object[] keys = map.keySet().toArray();
        String key = (String) keys[section];
        Logger.d("test", "getSectionHeaderView: --" + key);
        ((TextView) view.findViewById(R.id.month)).setText(NewDateUtil.getTodayOrYesterday(key));
        return view;
    }




    /**
     * 判断哪个段落下有段落头
     *
     * @param section 段落
     * @return 段落下是否有段落头
     */
    @Override
    public boolean hasSectionHeaderView(int section) {
        // Every date section gets a header.
        return true;
    }


}
