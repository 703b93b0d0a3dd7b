/*
 * Renders a leaderboard from one RankingBean data object: each row shows a rank marker plus an
 * invitation code, a son count and a money total, taken from the rank-list entry at the row's
 * position. The first three rows show the one, two and three drawables instead of a number. The
 * row count is the size passed to the constructor, not the list's own size, so the rank list must
 * hold at least that many entries. Each holder copies the click listener when it is created.
 */
package com.jalnotra.we.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotra.we.R;
import com.jalnotra.we.bean.RankingBean;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.ViewHolder> {
    private static final String TAG = "NoviceTask2Adapter";
    private final Context context;
    private final RankingBean.DataBeanX.DataBean data;
    public MyItemClickListener mItemClickListener;
    private final int dataSize;

    public RankingAdapter(Context mContext, RankingBean.DataBeanX.DataBean response, int size) {
        this.data = response;
        this.context = mContext;
        this.dataSize = size;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_ranking, parent, false);
        return new ViewHolder(inflate, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Both branches set the visibility of imgRanking and tvRankingNumber explicitly, because a
        // holder can be recycled between a top-three row and a numbered row.
        if (position == 0 || position == 1 || position == 2) {
            holder.imgRanking.setVisibility(View.VISIBLE);
            holder.tvRankingNumber.setVisibility(View.GONE);
            if (position == 0) {
                holder.imgRanking.setImageResource(R.drawable.one);
            } else if (position == 1) {
                holder.imgRanking.setImageResource(R.drawable.two);
            } else if (position == 2) {
                holder.imgRanking.setImageResource(R.drawable.three);
            }

        } else {
            holder.imgRanking.setVisibility(View.GONE);
            holder.tvRankingNumber.setVisibility(View.VISIBLE);
            // The addition runs before the string concatenation, so position 3 shows "4", not
            // "31".
            holder.tvRankingNumber.setText(position + 1 + "");
        }
        // Prefixing "" turns each value into text, and a null value displays as "null".
        holder.tvId.setText("" + data.getRankList().get(position).getInvitationCode());
        holder.tvApprenticeNumber.setText("" + data.getRankList().get(position).getSon());
        holder.tvTotalMoney.setText("" + data.getRankList().get(position).getMoney());
    }

    @Override
    public int getItemCount() {
        // dataSize, not getRankList().size(), decides how many rows are bound; a dataSize larger
        // than the list makes the get calls in onBindViewHolder throw IndexOutOfBoundsException.
        return dataSize;
    }

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvRankingNumber;
        ImageView imgRanking;
        TextView tvId;
        TextView tvApprenticeNumber;
        TextView tvTotalMoney;
        private MyItemClickListener mListener;

        /**
         * The listener is fixed for each holder, so a listener set on the adapter after holders
         * exist does not reach them.
         */
        public ViewHolder(@NonNull View convertView, MyItemClickListener myItemClickListener) {
            super(convertView);
            this.mListener = myItemClickListener;
            tvRankingNumber = convertView.findViewById(R.id.tv_ranking_number);
            imgRanking = convertView.findViewById(R.id.img_ranking);
            tvId = convertView.findViewById(R.id.tv_id);
            tvApprenticeNumber = convertView.findViewById(R.id.tv_apprentice_number);
            tvTotalMoney = convertView.findViewById(R.id.tv_total_money);
            convertView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }
}
