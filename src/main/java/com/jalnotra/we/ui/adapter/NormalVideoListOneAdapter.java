/*
 * Binds a vertical list of video categories, each row showing the category name and a two-column,
 * non-scrolling grid of that category's videos through NormalVideoAdapter. Every bind builds fresh
 * grid adapters: one for each of the lists of entries 0, 1 and 2, attached by row position, plus
 * one over the row's own list for later rows. Tapping the "more" label opens
 * VideoNormalListActivity for the row's category. Tapping a video in the first three grids opens
 * VideoDetailActivity with that video's id parsed as an int, and the change-batch label shuffles
 * the row's list in place. The list and adapter fields are shared by all rows and reassigned on
 * each bind, so click handlers read whatever the most recent bind stored.
 */
package com.jalnotra.we.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalnotra.we.R;
import com.jalnotra.we.bean.VideoNormalBean;
import com.jalnotra.we.ui.activity.VideoDetailActivity;
import com.jalnotra.we.ui.activity.VideoNormalListActivity;
import com.jalnotra.we.ui.view.GridMarginDecoration;

import java.util.Collections;
import java.util.List;

//正常分类下面的视频列表adapter
public class NormalVideoListOneAdapter extends RecyclerView.Adapter<NormalVideoListOneAdapter.ViewHolder> {
    /**
     * Grid adapters for categories 0, 1 and 2, replaced on every bind; a holder may still show an
     * instance from an earlier bind.
     */
    private  NormalVideoAdapter normalVideoAdapter0;
    private  NormalVideoAdapter normalVideoAdapter1;
    private  NormalVideoAdapter normalVideoAdapter2;
    /**
     * One entry per row; getItemCount returns its size, and each entry's list feeds that row's
     * grid.
     */
    private List<VideoNormalBean.DataBeanX.DataBean> data;
    private final Context context;
    /**
     * The bound row's own video list, used only when the row is at position 3 or later.
     */
    private List<VideoNormalBean.DataBeanX.DataBean.ListBean> rData;
    /**
     * Lists of categories 0, 1 and 2, read by the item click handlers at click time; the last two
     * are null when data has fewer entries.
     */
    private List<VideoNormalBean.DataBeanX.DataBean.ListBean> zuData;
    private List<VideoNormalBean.DataBeanX.DataBean.ListBean> lanData;
    private List<VideoNormalBean.DataBeanX.DataBean.ListBean> zongheData;
    /**
     * Adapter for rows at position 3 or later, rebuilt on each such bind; no item click listener
     * is set on it here.
     */
    private  NormalVideoAdapter normalVideoAdapter;
    private static final String TAG = "NormalVideoListOneAdapter";

    /**
     * Keeps the caller's list reference rather than a copy, so the rows reflect its contents at
     * bind time.
     */
    public NormalVideoListOneAdapter(Activity mContext, List<VideoNormalBean.DataBeanX.DataBean> mNormalData) {
        context = mContext;
        this.data = mNormalData;
    }

    //自定义点击接口,这里命名为MyItemClickListener
    public interface MyItemClickListener {
        void onItemClick(View v, int position);
    }

    //声明点击事件接口对象为全局变量
    public MyItemClickListener mItemClickListener;

    /**
     * Must be called before holders are created, because onCreateViewHolder hands the current
     * value to each new holder and earlier holders keep the one they got.
     */
    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        mItemClickListener = myItemClickListener;
    }

    @Override
    public NormalVideoListOneAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so the row gets its layout params.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_video_normal_list, parent, false);
        return new NormalVideoListOneAdapter.ViewHolder(inflate, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(final NormalVideoListOneAdapter.ViewHolder holder, final int position) {
        holder.textView.setText(data.get(position).consultClassName);
        // Holds this row's list for the fallback branch below.
        rData = data.get(position).list;
        // Every bind reads entries 0, 1 and 2 whatever its position; with fewer than three
        // categories the missing lists stay null, and no row shows their adapters.
        zuData = data.get(0).list;
        lanData = data.size() > 1 ? data.get(1).list : null;
        zongheData = data.size() > 2 ? data.get(2).list : null;


        // All three adapters are created on every bind, even though only one of them, at most, is
        // attached to this row.
        normalVideoAdapter0 = new NormalVideoAdapter(zuData);
        normalVideoAdapter1 = new NormalVideoAdapter(lanData);
        normalVideoAdapter2 = new NormalVideoAdapter(zongheData);
        // Rows 0 to 2 get the adapters above; a later row gets one over its own list, since a reused
        // holder would otherwise keep another category's grid.
        if(position == 0){
            holder.rv.setAdapter(normalVideoAdapter0);
        }else if(position == 1){
            holder.rv.setAdapter(normalVideoAdapter1);
        }else if(position == 2){
            holder.rv.setAdapter(normalVideoAdapter2);
        }else {
            normalVideoAdapter = new NormalVideoAdapter(rData);
            holder.rv.setAdapter(normalVideoAdapter);
        }

        // Uses the bind-time position; an id that is not a decimal integer makes Integer.parseInt
        // throw NumberFormatException on tap. For example, an id of "12" sends groupId 12 with
        // type 2.
        holder.tvMore.setOnClickListener(new View.OnClickListener() {//更多列表
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, VideoNormalListActivity.class)
                        .putExtra("groupId", Integer.parseInt(data.get(position).id))
                        .putExtra("type", 2)
                        .putExtra("title", data.get(position).consultClassName));
            }
        });
        // Index i is the tapped cell in grid 0 and indexes zuData directly; groupId and type are
        // fixed at 2 whichever row was tapped.
        normalVideoAdapter0.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {//视频条目点击
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                context.startActivity(new Intent(context, VideoDetailActivity.class)
                        .putExtra("groupId", 2)
                        .putExtra("type", 2)
                        .putExtra("itemId", Integer.parseInt(zuData.get(i).id))
                        .putExtra("shareUrl", "http://admin.videosite.example/phone/#/video?id="));
            }
        });

        // Same as grid 0, but the tapped index reads lanData, category 1's list.
        normalVideoAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {//视频条目点击
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                context.startActivity(new Intent(context, VideoDetailActivity.class)
                        .putExtra("groupId", 2)
                        .putExtra("type", 2)
                        .putExtra("itemId", Integer.parseInt(lanData.get(i).id))
                        .putExtra("shareUrl", "http://admin.videosite.example/phone/#/video?id="));
            }
        });

        // Same again for grid 2, reading from zongheData.
        normalVideoAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {//视频条目点击
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                context.startActivity(new Intent(context, VideoDetailActivity.class)
                        .putExtra("groupId", 2)
                        .putExtra("type", 2)
                        .putExtra("itemId", Integer.parseInt(zongheData.get(i).id))
                        .putExtra("shareUrl", "http://admin.videosite.example/phone/#/video?id="));
            }
        });
        // Uses the holder's position at click time rather than at bind time, and only positions 0,
        // 1 and 2 have a branch, so the label does nothing on later rows. Calling setAdapter again
        // makes the grid drop its item views and build them afresh after the shuffle.
        holder.tvChangeData.setOnClickListener(new View.OnClickListener() {//每个视频列表的换一批按钮
            @Override
            public void onClick(View v) {
                if (holder.getPosition() == 0) {
                    Collections.shuffle(zuData);
                    holder.rv.setAdapter(normalVideoAdapter0);
                }
                if (holder.getPosition() == 1){
                    Collections.shuffle(lanData);
                    holder.rv.setAdapter(normalVideoAdapter1);
                }
                if (holder.getPosition() == 2){
                    Collections.shuffle(zongheData);
                    holder.rv.setAdapter(normalVideoAdapter2);
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * A non-static inner class, so the constructor can use the outer context to build the layout
     * manager.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RecyclerView rv;
        private MyItemClickListener mListener;
        TextView textView, tvMore,tvChangeData;

        public ViewHolder(View convertView, MyItemClickListener myItemClickListener) {
            super(convertView);
            mListener = myItemClickListener;
            rv = convertView.findViewById(R.id.rv_sports);
            textView = convertView.findViewById(R.id.tv_cate_name);
            tvMore = convertView.findViewById(R.id.tv_more);
            tvChangeData = convertView.findViewById(R.id.tv_change_data);

            // Two spans; disabling vertical scrolling leaves vertical drags to the outer list
            // instead of the inner grid.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context,2){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rv.setLayoutManager(gridLayoutManager);
            // Added once in the constructor and not on bind, so a reused holder does not stack a
            // second set of margins.
            rv.addItemDecoration(new GridMarginDecoration(15,0,15,0));
            rv.setNestedScrollingEnabled(false);
        }

        @Override
        public void onClick(View v) {
            // No click listener is ever wired to this method here; when it is called, a null
            // listener is skipped.
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }

}
