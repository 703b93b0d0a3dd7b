/*
 * Lists text-live history entries in a RecyclerView. Each row shows the entry's content, its time,
 * the home and away points as a score, and a colored dot. All rows read straight from the list
 * passed to the constructor, which the adapter keeps by reference and does not copy. Taps go to
 * the listener held when each holder is created, together with the row's position.
 */
package com.jalnotra.we.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotra.we.R;
import com.jalnotra.we.bean.TextLiveHistoryBean;
import com.jalnotra.we.ui.dialog.CustomProgressDialog;

import java.util.List;

public class TextLiveAdapter extends RecyclerView.Adapter<TextLiveAdapter.ViewHolder>{

    private final Context context;
    private final List<TextLiveHistoryBean.DataBeanX.DataBean> mData;
    private static final String TAG = "TextLiveAdapter";

    private CustomProgressDialog customProgressDialog;
    private boolean isOpen = false;

    public TextLiveAdapter(Context mContext, List<TextLiveHistoryBean.DataBeanX.DataBean> response) {
        this.context = mContext;
        mData = response;

    }

    public MyItemClickListener mItemClickListener;

    public static interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }

    @Override
    public TextLiveAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_text_live, parent,false);
        return new TextLiveAdapter.ViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvContent.setText(mData.get(position).getContent());
        // A time of "&nbsp;" means no time, so the row shows blank. getTime() must not be null, or
        // equals throws.
        if (mData.get(position).getTime().equals("&nbsp;")) {
            holder.tvTime.setText("");
        } else {
            holder.tvTime.setText(""+mData.get(position).getTime());
        }
        // The score reads home first, then away, joined by a hyphen: home 2 and away 1 shows
        // "2-1".
        holder.tvPoint.setText(mData.get(position).getHomePoint()+"-"+mData.get(position).getAwayPoint());
        // First and last entries are highlighted
        if (position ==0||position==mData.size()-1) {
            holder.imgPoint.setBackgroundResource(R.drawable.orange_point);
        } else {
            // Both branches set the background because holders are reused; without the gray case a
            // recycled middle row would keep an orange dot. With a single entry, position 0 is
            // both first and last, so that row is orange.
            holder.imgPoint.setBackgroundResource(R.drawable.gray_point);
        }

    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyItemClickListener mListener;
        TextView tvTitle, tvTime, tvContent, tvPoint;
        LinearLayout llContent2, llLine;
        ImageView imgPoint;

        /**
         * The listener passed here is fixed for the holder's life, so setItemClickListener has to
         * run before rows are created to reach them.
         */
        public ViewHolder(View convertView, MyItemClickListener listener) {
            super(convertView);
            this.mListener = listener;
            tvTitle = convertView.findViewById(R.id.tv_title);
            tvTime = convertView.findViewById(R.id.tv_time);
            tvContent = convertView.findViewById(R.id.tv_content);
            tvPoint = convertView.findViewById(R.id.tv_point);
            imgPoint = convertView.findViewById(R.id.img_point);
            convertView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Nothing happens on a tap when no listener was set at creation.
            if (mListener != null) {
                mListener.onItemClick(view, getPosition());
            }
        }

    }

    public void setItemClickListener(TextLiveAdapter.MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
