/*
 * Shows day numbers whose background marks each day's task record, and forwards taps on a day to a
 * listener. Labels come from mDays, while the state for the same position comes from mDaysRecord's
 * day list, so the two must line up index by index. onCreateViewHolder hands the current listener
 * to each new ViewHolder. setItemClickListener must therefore run before rows are inflated to
 * reach all of them.
 */
package com.jalnotra.we.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotra.we.R;
import com.jalnotra.we.bean.TaskRecordBean;
import com.jalnotra.we.bean.TaskSystemTaskBean;

import java.util.ArrayList;
import java.util.List;

public class TaskRecordAdapter extends RecyclerView.Adapter<TaskRecordAdapter.ViewHolder> {
    private static final String TAG = "NoviceTask2Adapter";
    private final Context context;
    private final TaskRecordBean.DataBeanX.DataBean mDaysRecord;

    public TaskRecordAdapter(Context context, List<Integer> mDays, TaskRecordBean.DataBeanX.DataBean mDaysRecord) {

        this.context = context;
        this.mDays = mDays;
        this.mDaysRecord = mDaysRecord;
    }

    private List<Integer> mDays;


    private String InvitationCodeMoney;
    private ArrayList<String> list2;


    private List<TaskSystemTaskBean.DataBeanX.DataBean.NewbieListBean> data2;


    @Override
    public TaskRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_task_record, viewGroup, false);
        return new ViewHolder(inflate, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(TaskRecordAdapter.ViewHolder holder, int position) {
        holder.tvDays.setText(String.valueOf(mDays.get(position)) + "");

        // Days with a task get finish_record whether or not getPast is 1. Past days without a task
        // get unfinished_record. A day with neither flag set keeps whatever background its
        // recycled row already had.
        if (mDaysRecord.getDayList().get(position).getPast() == 1 && mDaysRecord.getDayList().get(position).getHasTask() == 1) {
            holder.tvDays.setBackgroundResource(R.drawable.finish_record);

        } else if (mDaysRecord.getDayList().get(position).getPast() == 0 && mDaysRecord.getDayList().get(position).getHasTask() == 1) {
            holder.tvDays.setBackgroundResource(R.drawable.finish_record);

        } else if (mDaysRecord.getDayList().get(position).getPast() == 1 && mDaysRecord.getDayList().get(position).getHasTask() == 0) {
            holder.tvDays.setBackgroundResource(R.drawable.unfinished_record);

        }

    }

    @Override
    public int getItemCount() {
        // The count follows mDays, so mDaysRecord's day list needs at least as many entries.
        return mDays.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Listener captured when the holder is created. Later calls to setItemClickListener do not
         * reach this holder.
         */
        private TaskRecordAdapter.MyItemClickListener mListener;

        public ViewHolder(View convertView, TaskRecordAdapter.MyItemClickListener listener) {
            super(convertView);
            mListener = listener;
            tvDays = convertView.findViewById(R.id.tv_days);
            convertView.setOnClickListener(this);
        }

        TextView tvDays;

        @Override
        public void onClick(View v) {
            // Taps are ignored when no listener had been set by the time this row was created.
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }

        }

    }

    //define interface


    public interface MyItemClickListener {
        /**
         * Receives the tapped row's view and its position in the adapter.
         */
        void onItemClick(View view, int position);
    }

    //setter

    public TaskRecordAdapter.MyItemClickListener mItemClickListener;

    /**
     * Affects only ViewHolders created after this call, because each holder copies the listener in
     * its constructor.
     */
    public void setItemClickListener(TaskRecordAdapter.MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
