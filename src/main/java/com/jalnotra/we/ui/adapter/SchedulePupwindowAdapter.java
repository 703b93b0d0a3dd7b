/*
 * Fills a popup list from a plain string array, one row per entry. Each ViewHolder receives the
 * listener when it is created and registers itself as its row's click handler. A tap therefore
 * goes from the row view through onClick to the listener, carrying the row's current position.
 */
package com.jalnotra.we.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotra.we.R;

/**
 * Rows of the schedule's sport filter popup, one per name in datas. A tap reports the row's
 * position to the listener given to the constructor.
 */
public class SchedulePupwindowAdapter extends RecyclerView.Adapter<SchedulePupwindowAdapter.ViewHolder> {
    private final Context context;
    private final String[] datas;
    private final MyItemClickListener mItemClickListener;

    public SchedulePupwindowAdapter(Context context, String[] datas, MyItemClickListener itemClickListener) {
        this.context = context;
        this.datas = datas;
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_schedule_popup, parent, false);
        // Every holder gets the same listener. The field is final, so the listener is fixed for
        // the adapter's life.
        return new ViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(datas[position]);
    }

    @Override
    public int getItemCount() {
        // The row count is the array length; an empty array shows an empty popup.
        return datas.length;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final MyItemClickListener mListener;
        TextView tvName;

        public ViewHolder(View convertView, MyItemClickListener listener) {
            super(convertView);
            mListener = listener;
            tvName = convertView.findViewById(R.id.tv_name);
            convertView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A null listener is allowed and makes taps do nothing.
            if (mListener != null) {
                // The position is read at tap time instead of being stored at bind, so a recycled
                // holder reports the row it currently shows.
                mListener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
