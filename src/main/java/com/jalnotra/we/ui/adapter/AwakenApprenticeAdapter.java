/*
 * Fills rows of an apprentice list with a nickname, a phone number and an action button. The
 * button is styled by each record's awaken status, and tapping it opens AwakenShareDialog for that
 * record. The row count is the dataSize given to the constructor, not data.size(), so callers must
 * keep it within the list. The click handler builds a seven-string list whose sixth entry is the
 * tapped record's id and passes it to the dialog. A MyItemClickListener set through
 * setItemClickListener is handed to each holder when the holder is created, so it has to be set
 * before holders are made.
 */
package com.jalnotra.we.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotra.we.R;
import com.jalnotra.we.bean.MyAppresenticeBean;
import com.jalnotra.we.ui.dialog.AwakenShareDialog;

import java.util.ArrayList;
import java.util.List;

public class AwakenApprenticeAdapter extends RecyclerView.Adapter<AwakenApprenticeAdapter.ViewHolder> {
    private  final List<MyAppresenticeBean.DataBeanX.DataBean> data;
    private final Context context;
    /**
     * Reported by getItemCount; onBindViewHolder reads data.get(position) for every position below
     * it, so a value above data.size() throws IndexOutOfBoundsException.
     */
    private final int dataSize;
    private static final String TAG = "NoviceTask2Adapter";
    public AwakenApprenticeAdapter(Context mContext, List<MyAppresenticeBean.DataBeanX.DataBean> data, int dataSize) {
        this.data = data;
        this.context = mContext;
        this.dataSize = dataSize;
    }
    /**
     * These fields are shared by all rows and are overwritten on every button click before being
     * copied into stringList.
     */
    private String mTitle;
    private String mContent;
    private String mImgUrl;
    private String mHtmlUrl;
    private List<String> stringList;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_awaken_apprentice, parent, false);
        // The listener is read once here, so a later setItemClickListener call does not reach
        // holders that already exist.
        return new ViewHolder(inflate, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {

        // getHasAwaken must not be null, since equals is called on it. Only "1" (awaken_h) and "3"
        // (awaken_n) write the name, phone and background; "2" clears them, since holders are reused.
        if (data.get(position).getHasAwaken().equals("1")){
            // The mail nickname is shown when it is not empty, otherwise the plain nickname; the
            // "" prefix turns a null nickname into the text "null".
            if (!data.get(position).getFMailNickName().isEmpty()){
                holder.tvNickName.setText(""+data.get(position).getFMailNickName());
            }else {
                holder.tvNickName.setText(""+data.get(position).getNickName());
            }
            holder.tvPhoneNumber.setText(data.get(position).getPhone());
             holder.tvToDo.setBackgroundResource(R.drawable.awaken_h);
        }else if (data.get(position).getHasAwaken().equals("2")){
            holder.tvNickName.setText("");
            holder.tvPhoneNumber.setText("");
            holder.tvToDo.setBackgroundResource(0);
        }else if (data.get(position).getHasAwaken().equals("3")){
            if (!data.get(position).getFMailNickName().isEmpty()){
                holder.tvNickName.setText(""+data.get(position).getFMailNickName());
            }else {
                holder.tvNickName.setText(""+data.get(position).getNickName());
            }
            holder.tvPhoneNumber.setText(data.get(position).getPhone());
            holder.tvToDo.setBackgroundResource(R.drawable.awaken_n);

        }

        // Each bind replaces the button's listener, and the anonymous class captures this bind's
        // position, so a reused holder opens the dialog for the record it now shows.
        holder.tvToDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareTitleText="唤醒徒弟";
                stringList = new ArrayList<>();
                mTitle="唤醒好友领取金币";
                mImgUrl="http://share.example/logo.jpg";
                mHtmlUrl="http://share.example/prephone/#/wake?id=51";
                mContent="看球，就用We体育";
                // Read at tap time from the position captured at bind time.
                String userId=data.get(position).getId();
                String flag="1";
                // AwakenShareDialog receives the strings in this order: share title text, title,
                // content, image URL, page URL, user id, flag.
                stringList.add(shareTitleText);
                stringList.add(mTitle);
                stringList.add(mContent);
                stringList.add(mImgUrl);
                stringList.add(mHtmlUrl);
                stringList.add(userId);
                stringList.add(flag);
                AwakenShareDialog awakenShareDialog = new AwakenShareDialog(context, stringList);
                awakenShareDialog.show();
            }
        });



    }
    @Override
    public int getItemCount() {
        // The count comes from the constructor, not from data, so the two must agree.
        return dataSize;
    }
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvNickName;
        TextView tvPhoneNumber;
        TextView tvToDo;
        private MyItemClickListener mListener;


        public ViewHolder(View convertView,MyItemClickListener listener) {
            super(convertView);

            this.mListener=listener;
            tvNickName=convertView.findViewById(R.id.tv_nickName);
            tvPhoneNumber=convertView.findViewById(R.id.tv_phone_number);
            tvToDo=convertView.findViewById(R.id.tv_to_do);
        }
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Reports the holder's current position to the item listener, if one was set.
                mListener.onItemClick(v, getPosition());

            }
        }
    }
    public interface MyItemClickListener {
        public void onItemClick(View view,int position);
    }


    public  MyItemClickListener mItemClickListener;
    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }
}
