/*
 * Shows one text row per entry of the string list held by a task record, in a RecyclerView. The
 * row count and each row's text both read that same list on every call, so the adapter keeps no
 * copy and shows whatever the record holds when the view asks. Taps are passed on, with the row
 * position, to whatever listener the adapter holds when a row's holder is created.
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

public class TaskRecordTipAdapter extends RecyclerView.Adapter<TaskRecordTipAdapter.ViewHolder> {

    private final Context context;
    private final TaskRecordBean.DataBeanX.DataBean mDaysRecord;
    private static final String TAG = "TaskRecordTipAdapter";
    private List<Integer> mDays;
    private List<TaskSystemTaskBean.DataBeanX.DataBean.NewbieListBean> data2;
    private ArrayList<String> list2;
    private String InvitationCodeMoney;

    /**
     * The record must be non-null and hold a non-null string list, since every count and bind
     * reads through it.
     */
    public TaskRecordTipAdapter(Context context, TaskRecordBean.DataBeanX.DataBean daysRecord) {
        this.context = context;
        this.mDaysRecord = daysRecord;
    }

    public MyItemClickListener mItemClickListener;

    public static interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_record_tip, parent,false);
        return new ViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvTip.setText(""+mDaysRecord.getStrList().get(position));
    }

    @Override
    public int getItemCount() {
        return mDaysRecord.getStrList().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyItemClickListener mListener;
        TextView tvTip;

        /**
         * The listener is copied in once here, so setItemClickListener only reaches holders
         * created after it is called; call it before the list is first laid out.
         */
        public ViewHolder(View convertView, MyItemClickListener listener) {
            super(convertView);
            this.mListener = listener;
            tvTip = convertView.findViewById(R.id.tv_tip);
            convertView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onItemClick(view, getPosition());
            }
        }

    }

    public void setItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }


}
