/*
 * Lists question entries in a RecyclerView, each a String array whose index 0 is the heading and
 * index 1 an HTML fragment shown in a WebView from the com.tencent.smtt.sdk package.
 * onBindViewHolder wraps the fragment in a fixed HTML shell, resets the arrow image and attaches
 * click and long-click handlers. Both handlers increment the static counter flag and pass it, with
 * the row's current layout position, to the listener set through setOnItemClickListener.
 */
package com.jalnotra.we.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotra.we.R;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

public class NewPersonProblemAdapter extends RecyclerView.Adapter<NewPersonProblemAdapter.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    private ArrayList<String[]> dataList;
    /**
     * Static, so every instance of this adapter shares one counter that keeps rising across
     * rebinds; after two taps anywhere, the next tap or long press reports 3.
     */
    private static int flag = 0;
    public interface OnItemClickListener {
        void onItemClick(View view,int position,int flag);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView newPersonProblemText;
        WebView webView;
        ImageView pushPullImage;
        public ViewHolder(View itemView) {
            super(itemView);
            newPersonProblemText=itemView.findViewById(R.id.new_person_problem_text);
            webView=itemView.findViewById(R.id.webView);
            pushPullImage=itemView.findViewById(R.id.open_close_image);
        }
    }
    public NewPersonProblemAdapter(ArrayList<String[]> data){
        dataList=data;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_new_person_problem,parent,false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.newPersonProblemText.setText(dataList.get(position)[0]);
        // The style rule sets every image to full width with proportional height, and the viewport
        // meta turns off zooming, so fragment images fit the row's width.
        String before="<!DOCTYPE HTML html>\n" +
                "<head><meta charset=\"utf-8\"/>\n" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, user-scalable=no\"/>\n" +
                "</head>\n" +
                "<body>\n" +
                "<style> \n" +
                "img{width:100%!important;height:auto!important}\n" +
                " </style>";
        String after="</body></html>";
        String linkStr=before+dataList.get(position)[1]+after;
        // Loads the assembled string as UTF-8 HTML with no base URL and no history URL.
        holder.webView.loadDataWithBaseURL(null,linkStr,"text/html","UTF-8",null);
        // Reset on every bind, so a recycled holder starts with the push image.
        holder.pushPullImage.setImageResource(R.drawable.push);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    flag++;
                    // Read when tapped rather than captured from position, so the index stays
                    // right after items move without a rebind.
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos, flag);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(onItemClickListener != null){
                    flag++;
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos, flag);
                }
                // Returning true consumes the long press, so no ordinary click follows it and one
                // long press increments flag once.
                return true;
            }
        });
    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
