/*
 * Binds a list of label strings into item_novice_read rows, pairing each row with a gold amount
 * from the entry at the same position in taskData's newbie list and styling the row from
 * taskData's newbie-finish record. Both collections are given at construction and never replaced.
 * The row count follows the label list, so the newbie list must be at least as long. Clicks reach
 * MyItemClickListener through each ViewHolder, which copies the listener when it is created, so
 * setItemClickListener must be called before the RecyclerView creates holders for the listener to
 * reach them.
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
import com.jalnotra.we.bean.TaskSystemTaskBean;

import java.util.List;

public class NoviceTaskContent2Adapter extends RecyclerView.Adapter<NoviceTaskContent2Adapter.ViewHolder> {
    private static final String TAG = "NoviceTaskContent2Adapter";
    private final Context context;
    /**
     * Supplies both the per-row gold amounts (getNewbieList) and the progress record
     * (getNewbieFinish), and both are read again on every bind.
     */
    private final TaskSystemTaskBean.DataBeanX.DataBean taskData;
    /**
     * Read only in onCreateViewHolder, so changing it later does not update holders that already
     * exist.
     */
    public MyItemClickListener mItemClickListener;
    /**
     * One label per row; its size sets the row count.
     */
    private List<String> data;

    public NoviceTaskContent2Adapter(Context mContext, List<String> list, TaskSystemTaskBean.DataBeanX.DataBean listBeanList) {
        this.context = mContext;
        this.data = list;
        this.taskData = listBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_novice_read, parent, false);
        return new ViewHolder(inflate, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position indexes both the label list and the newbie list, so a newbie list shorter
        // than the label list throws IndexOutOfBoundsException here.
        holder.tvContent.setText(data.get(position));
        // The gold value is prefixed with a plus sign, so a gold of 10 shows as "+10".
        holder.tvGold.setText("+" + taskData.getNewbieList().get(position).getGold());
        // Row 0 depends only on the first-task flag: the exact string "1" selects the text_fc
        // style (gold_n icon, imgGou visible), and any other value selects the text_9 style
        // (gold_h icon, imgGou gone).
        if (position == 0) {
            if (taskData.getNewbieFinish().getFirstTask().equals("1")) {
                // Every branch sets the text color, the icon and imgGou's visibility together
                // because holders are recycled, and a branch that skipped one would leave the
                // previous row's state on the reused view.
                holder.tvContent.setTextColor(context.getResources().getColor(R.color.text_fc));
                holder.imgGold.setImageResource(R.drawable.gold_n);
                holder.imgGou.setVisibility(View.VISIBLE);
            } else {
                holder.tvContent.setTextColor(context.getResources().getColor(R.color.text_9));
                holder.imgGold.setImageResource(R.drawable.gold_h);
                holder.imgGou.setVisibility(View.GONE);
            }
        } else {
            // Rows 1 to 6 use a threshold on otherTask, which is parsed as an int on each check:
            // row n takes the text_fc style when n <= otherTask <= 7. For example, otherTask "3"
            // gives rows 1, 2 and 3 the text_fc style and rows 4 to 7 the text_9 style, while a
            // value of zero, a negative value or a value above 7 gives all of them text_9. A
            // non-numeric value makes Integer.parseInt throw NumberFormatException, and the bind
            // fails.
            switch (position) {
                case 1:
                    if (1 <= Integer.parseInt(taskData.getNewbieFinish().getOtherTask()) && Integer.parseInt(taskData.getNewbieFinish().getOtherTask()) <= 7) {
                        holder.tvContent.setTextColor(context.getResources().getColor(R.color.text_fc));
                        holder.imgGold.setImageResource(R.drawable.gold_n);
                        holder.imgGou.setVisibility(View.VISIBLE);
                        // Each branch ends with its own break, so no case falls through into the
                        // next one.
                        break;
                    } else {
                        holder.tvContent.setTextColor(context.getResources().getColor(R.color.text_9));
                        holder.imgGold.setImageResource(R.drawable.gold_h);
                        holder.imgGou.setVisibility(View.GONE);
                        break;
                    }
                case 2:
                    if (2 <= Integer.parseInt(taskData.getNewbieFinish().getOtherTask()) && Integer.parseInt(taskData.getNewbieFinish().getOtherTask()) <= 7) {
                        holder.tvContent.setTextColor(context.getResources().getColor(R.color.text_fc));
                        holder.imgGold.setImageResource(R.drawable.gold_n);
                        holder.imgGou.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        holder.tvContent.setTextColor(context.getResources().getColor(R.color.text_9));
                        holder.imgGold.setImageResource(R.drawable.gold_h);
                        holder.imgGou.setVisibility(View.GONE);
                        break;
                    }
                case 3:

                    if (3 <= Integer.parseInt(taskData.getNewbieFinish().getOtherTask()) && Integer.parseInt(taskData.getNewbieFinish().getOtherTask()) <= 7) {
                        holder.tvContent.setTextColor(context.getResources().getColor(R.color.text_fc));
                        holder.imgGold.setImageResource(R.drawable.gold_n);
                        holder.imgGou.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        holder.tvContent.setTextColor(context.getResources().getColor(R.color.text_9));
                        holder.imgGold.setImageResource(R.drawable.gold_h);
                        holder.imgGou.setVisibility(View.GONE);
                        break;
                    }
                case 4:
                    if (4 <= Integer.parseInt(taskData.getNewbieFinish().getOtherTask()) && Integer.parseInt(taskData.getNewbieFinish().getOtherTask()) <= 7) {
                        holder.tvContent.setTextColor(context.getResources().getColor(R.color.text_fc));
                        holder.imgGold.setImageResource(R.drawable.gold_n);
                        holder.imgGou.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        holder.tvContent.setTextColor(context.getResources().getColor(R.color.text_9));
                        holder.imgGold.setImageResource(R.drawable.gold_h);
                        holder.imgGou.setVisibility(View.GONE);
                        break;
                    }
                case 5:
                    if (5 <= Integer.parseInt(taskData.getNewbieFinish().getOtherTask()) && Integer.parseInt(taskData.getNewbieFinish().getOtherTask()) <= 7) {
                        holder.tvContent.setTextColor(context.getResources().getColor(R.color.text_fc));
                        holder.imgGold.setImageResource(R.drawable.gold_n);
                        holder.imgGou.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        holder.tvContent.setTextColor(context.getResources().getColor(R.color.text_9));
                        holder.imgGold.setImageResource(R.drawable.gold_h);
                        holder.imgGou.setVisibility(View.GONE);
                        break;
                    }
                case 6:
                    if (6 <= Integer.parseInt(taskData.getNewbieFinish().getOtherTask()) && Integer.parseInt(taskData.getNewbieFinish().getOtherTask()) <= 7) {
                        holder.tvContent.setTextColor(context.getResources().getColor(R.color.text_fc));
                        holder.imgGold.setImageResource(R.drawable.gold_n);
                        holder.imgGou.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        holder.tvContent.setTextColor(context.getResources().getColor(R.color.text_9));
                        holder.imgGold.setImageResource(R.drawable.gold_h);
                        holder.imgGou.setVisibility(View.GONE);
                        break;
                    }
                case 7:
                    // Row 7 needs otherTask to equal exactly 7, the same upper bound that rows 1
                    // to 6 check.
                    if (Integer.parseInt(taskData.getNewbieFinish().getOtherTask()) == 7) {
                        holder.tvContent.setTextColor(context.getResources().getColor(R.color.text_fc));
                        holder.imgGold.setImageResource(R.drawable.gold_n);
                        holder.imgGou.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        holder.tvContent.setTextColor(context.getResources().getColor(R.color.text_9));
                        holder.imgGold.setImageResource(R.drawable.gold_h);
                        holder.imgGou.setVisibility(View.GONE);
                        break;
                    }
                // Positions 8 and above always get the text_9 style, whatever the progress values
                // are.
                default:
                    holder.tvContent.setTextColor(context.getResources().getColor(R.color.text_9));
                    holder.imgGold.setImageResource(R.drawable.gold_h);
                    holder.imgGou.setVisibility(View.GONE);
                    break;
            }
        }

    }

    @Override
    public int getItemCount() {
        // Only the label list decides the row count; taskData does not limit it.
        return data.size();
    }

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    /**
     * Looks up the four views once per inflated row and passes row clicks to the listener it
     * captured at construction.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvGold;
        TextView tvContent;
        ImageView imgGold;
        ImageView imgGou;
        private MyItemClickListener mListener;

        public ViewHolder(@NonNull View convertView, MyItemClickListener myItemClickListener) {
            super(convertView);
            this.mListener = myItemClickListener;
            tvGold = convertView.findViewById(R.id.tv_gold);
            tvContent = convertView.findViewById(R.id.tv_content);
            imgGold = convertView.findViewById(R.id.img_gold2);
            imgGou = convertView.findViewById(R.id.img_gou);
            // The holder itself handles clicks for the whole row view.
            convertView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // If no listener was set when this holder was created, the click is ignored.
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Implemented by the caller to receive the clicked row's view and position.
     */
    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
