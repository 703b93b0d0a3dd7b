/*
 * Lists reading-history entries, showing each entry's consult name and its update time as
 * formatted by NewDateUtil.getTodayOrYesterday. The adapter keeps the list it is given and reads
 * it on every bind, so changes to that list appear once the RecyclerView is notified. Only a
 * ReadHistoryActivity can be passed as the context. Row clicks reach MyItemClickListener with the
 * holder's layout position; each holder copies the listener when it is created, so
 * setItemClickListener must run before rows are created.
 */
package com.jalnotra.we.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotra.we.R;
import com.jalnotra.we.bean.ReadHIstoryBean;
import com.jalnotra.we.bean.TaskSystemTaskBean;
import com.jalnotra.we.ui.activity.mine.ReadHistoryActivity;
import com.jalnotra.we.utils.NewDateUtil;

import java.util.ArrayList;
import java.util.List;

public class ReadHistoryAdapter extends RecyclerView.Adapter<ReadHistoryAdapter.ViewHolder> {
    public MyItemClickListener mItemClickListener;
    private static final String TAG = "ReflectionRecordAdapter";
    private final List<ReadHIstoryBean.DataBeanX.DataBean> data;
    private Context context;
    private List<TaskSystemTaskBean.DataBeanX.DataBean.NewbieListBean> data2;
    private ArrayList<String> list2;

    public ReadHistoryAdapter(ReadHistoryActivity context, List<ReadHIstoryBean.DataBeanX.DataBean> response) {
        this.context = context;
        this.data = response;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_read_history, parent, false);
        return new ViewHolder(inflate, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Concatenating with "" turns the name into a String, and a null name shows as the text
        // "null".
        holder.tvTitle.setText("" + data.get(position).getConsultName());
        holder.tvTime.setText(NewDateUtil.getTodayOrYesterday(data.get(position).getUpdateTime()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
        Log.d(TAG, "setItemClickListener: ----------" + myItemClickListener);
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle;
        TextView tvTime;
        private MyItemClickListener mListener;
        /**
         * Shadows the inherited itemView field; both refer to convertView, and onClick passes this
         * one to the listener.
         */
        public final View itemView;

        public ViewHolder(@NonNull View convertView, MyItemClickListener myItemClickListener) {
            super(convertView);
            this.mListener = myItemClickListener;
            itemView = convertView;
            itemView.setOnClickListener(this);
            tvTitle = convertView.findViewById(R.id.tv_title);
            tvTime = convertView.findViewById(R.id.tv_time);
        }

        @Override
        public void onClick(View v) {
            // Logs on every click, whether or not a listener is set.
            Log.d(TAG, "onClick: -----------" + mListener);
            if (mListener != null) {
                // The layout position is read at click time, so it reflects where the row
                // currently sits.
                mListener.onItemClick(itemView, getLayoutPosition());
            }
        }
    }
}
