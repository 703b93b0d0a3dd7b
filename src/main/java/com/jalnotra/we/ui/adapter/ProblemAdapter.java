/*
 * Lists question rows, each a two-element String array: index 0 is plain text shown in
 * problem_text, and index 1 is an HTML fragment rendered in a Tencent X5 WebView inside the same
 * row. Binding wraps the fragment in a small HTML page before loading it. A click and a long click
 * both increment a static counter, then report the row's layout position and the new counter value
 * through OnItemClickListener.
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
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

public class ProblemAdapter extends RecyclerView.Adapter<ProblemAdapter.ViewHolder> {

    /**
     * Because the count is static, every ProblemAdapter instance shares it, and nothing shown
     * resets it, so the value passed on keeps growing across adapters.
     */
    private static int flag = 0; // counts item clicks, passed on to the listener
    private Context mContext;
    private ArrayList<String[]> mData;
    private OnItemClickListener onItemClickListener;

    public ProblemAdapter(Context context, ArrayList<String[]> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_problem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.problemText.setText(mData.get(position)[0]);
        // The viewport tag sizes the page to the WebView's width, and the style rule stretches
        // each img to full width with proportional height, so images in the fragment scale to the
        // row.
        String head = "<!DOCTYPE HTML html>\n" +
                "<head><meta charset=\"utf-8\"/>\n" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, user-scalable=no\"/>\n" +
                "</head>\n" +
                "<body>\n" +
                "<style> \n" +
                "img{width:100%!important;height:auto!important}\n" +
                " </style>";
        String end = "</body></html>";
        String htmlData = head + mData.get(position)[1] + end;
        // A null base URL and a null history URL load the string as a standalone UTF-8 document.
        holder.webView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
        // Set back to the push image on every bind, so a recycled row does not show an image left
        // by another row.
        holder.pushPullImage.setImageResource(R.drawable.push);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    flag++;
                    // The layout position is read at click time rather than taken from the bind
                    // position, so it reflects where the holder is when clicked.
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos, flag);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemClickListener != null) {
                    flag++;
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos, flag);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView problemText;
        ImageView pushPullImage;
        WebView webView;

        public ViewHolder(View itemView) {
            super(itemView);
            problemText = itemView.findViewById(R.id.problem_text);
            webView = itemView.findViewById(R.id.webView);
            pushPullImage = itemView.findViewById(R.id.open_close_image);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position, int flag);
    }


}
