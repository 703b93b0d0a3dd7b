/*
 * Shows menu entries, each a two-element String array whose index 0 is passed to Glide as the
 * image source and whose index 1 is the label. A click and a long click on a row both report the
 * row's layout position through OnMenuItemClickListener, which is read at click time, so it can be
 * set after binding. MarginDecoration adds the same fixed spacing on every side of each item.
 */
package com.jalnotra.we.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotra.we.R;
import com.jalnotra.we.base.GlideApp;
import com.jalnotra.we.utils.PxUtils;

import java.util.ArrayList;

public class ProblemMenuAdapter extends RecyclerView.Adapter<ProblemMenuAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<String[]> menuTextList;
    private OnMenuItemClickListener onMenuItemClickListener;

    public ProblemMenuAdapter(Context context, ArrayList<String[]> data) {
        mContext = context;
        menuTextList = data;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_problem_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Logs the image source on every bind, including rebinds while scrolling.
        Log.d("ProblemMenuAdapter", "onBindViewHolder: --------" + menuTextList.get(position)[0]);
        // Glide loads the image asynchronously, and the request is tied to mContext's lifecycle.
        GlideApp.with(mContext).load(menuTextList.get(position)[0]).into(holder.problem_menu_image);
        holder.problem_menu_text.setText(menuTextList.get(position)[1]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMenuItemClickListener != null) {
                    int pos = holder.getLayoutPosition();
                    onMenuItemClickListener.onMenuItemClick(holder.itemView, pos);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onMenuItemClickListener != null) {
                    int pos = holder.getLayoutPosition();
                    onMenuItemClickListener.onMenuItemClick(holder.itemView, pos);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuTextList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView problem_menu_image;
        TextView problem_menu_text;

        public ViewHolder(View itemView) {
            super(itemView);
            problem_menu_image = itemView.findViewById(R.id.item_img);
            problem_menu_text = itemView.findViewById(R.id.item_text);
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(View view, int position);
    }

    /**
     * Gives every item the same inset on all four sides, so two neighbouring items sit twice the
     * margin apart while the outer edges of the list get a single margin.
     */
    public static class MarginDecoration extends RecyclerView.ItemDecoration {
        float margin;

        public MarginDecoration(Context context) {
            // Converted from 10 dp once, at construction, so it follows the screen density of the
            // given context.
            margin = PxUtils.dpToPx(context, 10);
        }

        /**
         * @param outRect ItemView和otherView之间的边距存入outRect上，否则RecyclerView无法识别。系统不会主动修改outRect的值，所以需要我们手动去修改,outRect为手动添加的
         * @param view    带添加间隔的View
         * @param parent  父布局RecyclerView
         * @param state   RecyclerView的状态
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The float is truncated to an int for each side; a computed 27.5 px, for example,
            // becomes 27 px, which leaves 54 px between adjacent items.
            outRect.set((int) margin, (int) margin, (int) margin, (int) margin);
        }
    }

}
