/*
 * Binds chat messages to one of two row layouts, chosen by each MessageInfo's type. The type
 * returned by getItemViewType is passed into OnCreateViewHolder, which picks the holder class.
 * Each holder looks up its views once and refills them in setData every time the row is reused.
 */
package com.jalnotra.we.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalnotra.we.R;
import com.jalnotra.we.bean.MessageInfo;
import com.jalnotra.we.utils.Constants;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Rows of the match chat room. Host/system messages (type CHAT_ITEM_TYPE_LEFT) sit on the left
 * with a host tag; user messages (CHAT_ITEM_TYPE_RIGHT) sit on the right with avatar and name, and
 * show a progress while sending and a red marker when sending failed.
 */
public class ChatAdapter extends RecyclerArrayAdapter<MessageInfo> {

    /**
     * For timed work of the rows. ChatFragment clears it when a scroll starts or stops; no row
     * posts to it yet.
     */
    public Handler handler;

    public ChatAdapter(Context context) {
        super(context);
        // The no-argument Handler attaches to the Looper of the thread that builds the adapter, so
        // the adapter has to be created on a thread that has one, normally the main thread.
        handler = new Handler();
    }

    @Override
    public int getItemViewType(int position) {
        // The message type doubles as the view type, so left and right rows never share recycled
        // holders.
        return getItem(position).getType();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Constants.CHAT_ITEM_TYPE_LEFT) {
            return new LeftViewHolder(parent);
        }
        // Any type other than CHAT_ITEM_TYPE_LEFT, and not only CHAT_ITEM_TYPE_RIGHT, gets the
        // right-hand layout.
        return new RightViewHolder(parent);
    }

    static class LeftViewHolder extends BaseViewHolder<MessageInfo> {
        TextView tvTime;
        TextView tvContent;

        LeftViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_chat_left);
            tvTime = itemView.findViewById(R.id.tv_chat_time);
            tvContent = itemView.findViewById(R.id.tv_chat_content);
        }

        @Override
        public void setData(MessageInfo data) {
            // Left rows bind only time and content; no name or avatar is shown for them.
            tvTime.setText(data.getTime());
            tvContent.setText(data.getContent());
        }
    }

    static class RightViewHolder extends BaseViewHolder<MessageInfo> {
        TextView tvTime;
        TextView tvName;
        TextView tvContent;
        ImageView imgHeader;
        ProgressBar pbSending;
        View tvError;

        RightViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_chat_right);
            tvTime = itemView.findViewById(R.id.tv_chat_time);
            tvName = itemView.findViewById(R.id.tv_chat_name);
            tvContent = itemView.findViewById(R.id.tv_chat_content);
            imgHeader = itemView.findViewById(R.id.img_chat_header);
            pbSending = itemView.findViewById(R.id.pb_chat_sending);
            tvError = itemView.findViewById(R.id.tv_chat_error);
        }

        @Override
        public void setData(MessageInfo data) {
            tvTime.setText(data.getTime());
            tvName.setText(data.getName());
            tvContent.setText(data.getContent());
            // CircleImageView cannot show Glide's cross-fade, so the load is not animated. An
            // empty header leaves the placeholder.
            Glide.with(itemView.getContext()).load(data.getHeader())
                    .apply(new RequestOptions().placeholder(R.color.bg_content).dontAnimate())
                    .into(imgHeader);
            // Both indicators are set on every bind because holders are recycled. A state that is
            // neither sending nor error hides both.
            pbSending.setVisibility(data.getSendState() == Constants.CHAT_ITEM_SENDING ? View.VISIBLE : View.GONE);
            tvError.setVisibility(data.getSendState() == Constants.CHAT_ITEM_SEND_ERROR ? View.VISIBLE : View.GONE);
        }
    }
}
