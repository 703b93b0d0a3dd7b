/*
 * Shows a ranked list in a RecyclerView, one row per bean, with a rank, a nickname and a gold
 * amount. The constructor stores the list and a separate item count, and getItemCount reports that
 * count, so onBindViewHolder reads data.get(position) for every position below it. A listener set
 * through setItemClickListener is handed to each ViewHolder as it is created, and the holder
 * forwards row taps to it with the row position.
 */
package com.jalnotra.we.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotra.we.R;
import com.jalnotra.we.bean.MyAppresenticeBean;

import java.util.List;

public class MyAppresenticeAdapter
        extends RecyclerView.Adapter<MyAppresenticeAdapter.ViewHolder> {
    private final List<MyAppresenticeBean.DataBeanX.DataBean> data;
    private final Context context;
    /**
     * Row count reported to the RecyclerView; it is not taken from data, so it must not exceed
     * data.size(), since each bound position is read from the list.
     */
    private final int dataSize;
    private static final String TAG = "NoviceTask2Adapter";
    /**
     * Read only in onCreateViewHolder and copied into each new holder, so a listener set after
     * holders exist reaches only holders created later.
     */
    public MyAppresenticeAdapter.MyItemClickListener mItemClickListener;

    public MyAppresenticeAdapter(Context mContext, List<MyAppresenticeBean.DataBeanX.DataBean> response, int size) {
        this.data=response;
        context=mContext;
        dataSize=size;
    }
    @Override
    public MyAppresenticeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_my_appresentice, parent, false);
        return new MyAppresenticeAdapter.ViewHolder(inflate,mItemClickListener);
    }

    @Override
    public void onBindViewHolder( MyAppresenticeAdapter.ViewHolder viewHolder, int position) {
        // The first three rows show a medal image and hide the number; every other row hides the
        // image and shows position+1, so position 3 displays 4.
        if (position ==0 || position ==1 || position ==2){
            viewHolder.imgRanking.setVisibility(View.VISIBLE);
            viewHolder.tvRankingNumber.setVisibility(View.GONE);
            if (position == 0){
                viewHolder.imgRanking.setImageResource(R.drawable.one);
            }else if (position == 1){
                viewHolder.imgRanking.setImageResource(R.drawable.two);
            }else if (position == 2){
                viewHolder.imgRanking.setImageResource(R.drawable.three);
            }

        }else {
            viewHolder.imgRanking.setVisibility(View.GONE);
            viewHolder.tvRankingNumber.setVisibility(View.VISIBLE);
            // Concatenating with an empty string selects TextView's CharSequence overload; passing
            // the int alone would be read as a string resource id.
            viewHolder.tvRankingNumber.setText(""+(position+1));
        }
        // Uses the FMail nickname and falls back to the plain nickname only when the former is an
        // empty string.
        if (!data.get(position).getFMailNickName().isEmpty()){
            viewHolder.tvNickName.setText(""+data.get(position).getFMailNickName());
        }else {
            viewHolder.tvNickName.setText(""+data.get(position).getNickName());
        }
        viewHolder.tvGold.setText(""+data.get(position).getRebateGold());

    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
    @Override
    public int getItemCount() {
        return dataSize;
    }
    public void setItemClickListener(MyAppresenticeAdapter.MyItemClickListener myItemClickListener){
        this.mItemClickListener=myItemClickListener;
    }
    /**
     * Looks up the four row views once per inflated layout and makes the whole row clickable.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tvRankingNumber;
        ImageView imgRanking;
        TextView tvNickName;
        TextView tvGold;
        private  MyAppresenticeAdapter.MyItemClickListener mListener;

        public ViewHolder(View convertView,MyAppresenticeAdapter.MyItemClickListener myItemClickListener) {
            super(convertView);
            mListener=myItemClickListener;
            tvRankingNumber = convertView.findViewById(R.id.tv_ranking_number);
            imgRanking = convertView.findViewById(R.id.img_ranking);
            tvNickName = convertView.findViewById(R.id.tv_nickName);
            tvGold = convertView.findViewById(R.id.tv_gold);
            convertView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener!=null){
                // getPosition is read at tap time, so the callback gets the row's current index
                // and not the one it was bound with.
                mListener.onItemClick(v,getPosition());
            }

        }
    }
}
