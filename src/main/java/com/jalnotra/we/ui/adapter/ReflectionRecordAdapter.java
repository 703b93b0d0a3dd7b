/*
 * Binds reflection record beans to RecyclerView rows that show the amount, a status label, the
 * note and the first ten characters of the update time. Row taps are forwarded to an optional
 * listener. onCreateViewHolder hands each new ViewHolder the listener held at that moment, and the
 * holder keeps it. So setItemClickListener has to be called before the RecyclerView creates its
 * holders for taps to reach the listener.
 */
package com.jalnotra.we.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotra.we.R;
import com.jalnotra.we.bean.ReflectionRecordBean;
import com.jalnotra.we.bean.TaskSystemTaskBean;

import java.util.ArrayList;
import java.util.List;

public class ReflectionRecordAdapter extends RecyclerView.Adapter<ReflectionRecordAdapter.ViewHolder>{

    private static final String TAG = "ReflectionRecordAdapter";
    /**
     * Held by reference, so callers that change this list must notify the adapter themselves.
     */
    private final List<ReflectionRecordBean.DataBeanX.DataBean> data;
    private Context context;
    private List<TaskSystemTaskBean.DataBeanX.DataBean.NewbieListBean> data2;
    private ArrayList<String> list2;
    /**
     * Read only in onCreateViewHolder, which passes the current value into each holder it builds.
     */
    public  MyItemClickListener mItemClickListener;

    public ReflectionRecordAdapter(Context context, List<ReflectionRecordBean.DataBeanX.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_reflection_record, parent, false);
        return new ViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The concatenation turns getMoney's value into text; a null value would show as the text
        // null rather than failing.
        holder.tvMoney.setText(data.get(position).getMoney()+"");
        // mType 1, 2 and 3 map to the pending-review, completed and rejected labels, each with its
        // own text colour; getMType must not return null.
        if (data.get(position).getMType().equals("1")){
            holder.tvState.setText("待审核");
            holder.tvState.setTextColor(Color.parseColor("#FF171615"));
        } else if (data.get(position).getMType().equals("2")){
            holder.tvState.setText("已完成");
            holder.tvState.setTextColor(Color.parseColor("#FF757575") );
        }else if (data.get(position).getMType().equals("3")){
            holder.tvState.setText("驳回");
            holder.tvState.setTextColor(Color.parseColor("#FFFF0000") );
        }
        holder.tvContent.setText(""+data.get(position).getNote());
        // Keeps the first ten characters of updateTime, so the value must be at least that long.
        holder.tvTime.setText(""+data.get(position).getUpdateTime().substring(0,10));


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    //创建ViewHolder
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private  MyItemClickListener mListener;
        TextView tvMoney,tvState,tvContent,tvTime,tv_check_detail;
        RelativeLayout rlView;
        public final View itemView;

        public ViewHolder(View convertView, MyItemClickListener mListener) {
            super(convertView);
            this.mListener = mListener;
            itemView = convertView;
            convertView.setOnClickListener(this);
            tvMoney = convertView.findViewById(R.id.tv_money);
            tvState = convertView.findViewById(R.id.tv_state);
            tvContent = convertView.findViewById(R.id.tv_content);
            tvTime = convertView.findViewById(R.id.tv_time);
        }

        @Override
        public void onClick(View v) {
            Log.d(TAG, "onClick: -----------"+mListener);
            if (mListener != null) {
                // getLayoutPosition gives the row's position in the current layout, and that is
                // what the listener receives as position.
                mListener.onItemClick(itemView, getLayoutPosition());
            }
        }
    }
    public interface MyItemClickListener {
        void onItemClick(View view , int position);
    }

    /**
     * Affects only holders created after this call; holders that already exist keep the listener
     * they were built with.
     */
    public void setItemClickListener(MyItemClickListener mListener) {
        this.mItemClickListener = mListener;
        Log.d(TAG, "setItemClickListener: ----------"+mListener);

    }
}
