/*
 * Lists reward tasks, each row with a name, a detail, a "+" reward, a title that toggles the
 * detail panel, and an action button chosen by row position. Row 3's button shares to WeChat
 * through ShareSDKUtils.shareWXM, with this adapter as the listener. The ShareSDK callbacks wrap
 * the outcome in a Message with arg1 set to 1, 2 or 3 and post it through UIHandler to
 * handleMessage. handleMessage shows a toast, reports a successful share via getShareList, and
 * dismisses the progress dialog that the share click opened, so that dialog must exist before a
 * result arrives.
 */
package com.jalnotra.we.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.jalnotra.we.R;
import com.jalnotra.we.bean.GetTaskListBean;
import com.jalnotra.we.ui.activity.MainActivity;
import com.jalnotra.we.ui.activity.WebViewActivity;
import com.jalnotra.we.ui.activity.mine.IncomeActivity;
import com.jalnotra.we.ui.activity.mine.InvitingApprenticeActivity;
import com.jalnotra.we.ui.dialog.CustomProgressDialog;
import com.jalnotra.we.ui.dialog.ExampleDialog;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.utils.ShareSDKUtils;
import com.jalnotra.we.utils.ToastUtils;
import com.mob.tools.utils.UIHandler;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class CommonTaskAdapter extends RecyclerView.Adapter<CommonTaskAdapter.ViewHolder> implements PlatformActionListener, Handler.Callback {
    private static final String TAG = "CommonTaskAdapter";
    private final Context context;
    /**
     * Handed to each ViewHolder when it is created, so it must be set through setItemClickListener
     * before the holders are made; holders built earlier keep the old value.
     */
    public CommonTaskAdapter.MyItemClickListener mItemClickListener;
    /**
     * Kept as given, not copied; getItemCount reads its size each time.
     */
    private List<GetTaskListBean.DataBeanX.DataBean> mData;

    /**
     * One flag for the whole adapter: each title tap flips it and shows or hides the tapped row's
     * detail panel to match.
     */
    private boolean isOpen = false;

    public CommonTaskAdapter(Context context, List<GetTaskListBean.DataBeanX.DataBean> response) {
        this.context = context;
        this.mData = response;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_common_task, parent,false);
        return new ViewHolder(view,mItemClickListener);
    }

    @Override
    public void onBindViewHolder
            (final ViewHolder holder, final int position) {
        holder.tvTitle.setText(mData.get(position).getTaskName());
        holder.tvContent.setText(mData.get(position).getTaskDetail());
        // Prefixes the reward with a plus sign; for example, 50 is shown as +50.
        holder.tv_gold_or_money.setText("+"+mData.get(position).getGlod());
        //展开关闭状态
        holder.ll_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpen) {
                    isOpen = false;
                    holder.ll_content2.setVisibility(View.GONE);
                    holder.img_zhankai.setImageResource(R.drawable.zhankai);
                } else {
                    isOpen = true;
                    holder.ll_content2.setVisibility(View.VISIBLE);
                    holder.img_zhankai.setImageResource(R.drawable.shouqi);
                }
            }
        });


        // The first row gets a red amount and the red-packet icon; every other row gets a yellow
        // amount and the gold icon. Both colours are opaque ARGB.
        if (position == 0){
            holder.tv_gold_or_money.setTextColor(Color.parseColor("#FFFF0033"));
            holder.img_gold_or_redpacket.setBackgroundResource(R.drawable.redpacket_icon);
        }else {
            holder.tv_gold_or_money.setTextColor(Color.parseColor("#FFFFCC00"));
            holder.img_gold_or_redpacket.setBackgroundResource(R.drawable.gold_h);
        }
        // Actions are picked by list position, for positions 0 to 8, and not by any field of the
        // task.
        switch (position) {
            case 0:
                holder.tvInsert.setText("现在收徒");
                holder.tvInsert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cases 0 and 2 both open InvitingApprenticeActivity.
                        context.startActivity(new Intent(context, InvitingApprenticeActivity.class));
                    }
                });
                break;
            case 1:
                holder.tvInsert.setText("晒收入");
                holder.tvInsert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // IncomeActivity receives a flag_value extra carrying this row's fixed
                        // label.
                        Intent intent = new Intent(context, IncomeActivity.class);
                        intent.putExtra("flag_value","晒收入分享");
                        context.startActivity(intent);
                    }
                });

                break;
            case 2:
                holder.tvInsert.setText("去唤醒");
                holder.tvInsert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, InvitingApprenticeActivity.class));
                    }
                });

                break;
            case 3:
                holder.tvInsert.setText("马上分享");
                holder.tvInsert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The share text, picture and landing page are fixed, not taken from the
                        // task.
                        String titleText = "玩转体育大事件，轻松赚取零花钱";//分享文本
                        String imageUrl = "http://admin.matchfeed.example/logo.jpg";//网络图片url
                        String htmlUrl = "http://admin.matchfeed.example/phone/#/register";
                        String contentText = "看球，就用We体育";
                        // Shown before the share starts and left up until handleMessage dismisses
                        // it; touching outside does not close it.
                        customProgressDialog = new CustomProgressDialog(context, "正在启动分享");
                        customProgressDialog.setCanceledOnTouchOutside(false);
                        customProgressDialog.show();

                        // Passing this makes onComplete, onError or onCancel below report the
                        // outcome.
                        ShareSDKUtils.shareWXM(titleText, contentText, imageUrl, htmlUrl, CommonTaskAdapter.this);
                    }
                });
                break;
            case 4:
                holder.tvInsert.setText("阅读资讯");
                holder.tvInsert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cases 4, 6 and 7 do the same thing: store 0 under "mainPage" and open
                        // MainActivity.
                        SharePreferenceUtil.setIntSP("mainPage",0);
                        context.startActivity(new Intent(context, MainActivity.class));
                    }
                });

                break;
            case 5:
                holder.tvInsert.setText("查看示例");
                holder.tvInsert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExampleDialog exampleDialog = new ExampleDialog(context);
                        exampleDialog.show();
                    }
                });
                break;
            case 6:
                holder.tvInsert.setText("去分享");
                holder.tvInsert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharePreferenceUtil.setIntSP("mainPage",0);
                        context.startActivity(new Intent(context, MainActivity.class));
                    }
                });
                break;
            case 7:
                holder.tvInsert.setText("去评论");
                holder.tvInsert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharePreferenceUtil.setIntSP("mainPage",0);
                        context.startActivity(new Intent(context, MainActivity.class));
                    }
                });
                break;
            case 8:
                holder.tvInsert.setText("去答题");
                holder.tvInsert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the row's own task URL, passed as the "diaochaUrl" extra.
                        context.startActivity(new Intent(context, WebViewActivity.class)
                                .putExtra("diaochaUrl", mData.get(position).getTaskUrl()));


                    }
                });
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Receives the clicked view and the holder's position.
     */
    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
    /**
     * Created only by the row-3 share click and dismissed by handleMessage, so it stays null until
     * a share has been started from this adapter.
     */
    private CustomProgressDialog customProgressDialog;
    @Override
    public boolean handleMessage(Message message) {
        // The arg1 codes come from the callbacks: 1 for success, 2 for error and 3 for cancel.
        // Only success reports the share to the server.
        switch (message.arg1) {
            case 1: {
                ToastUtils.showToast("分享成功");
                getShareList();
            }
            break;
            case 2: {

                ToastUtils.showToast("分享失败");
            }
            break;
            case 3: {
                ToastUtils.showToast("分享取消");
            }
            break;
        }
        // Runs for every code, closing the dialog whatever the outcome.
        customProgressDialog.dismiss();
        return false;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // Each callback only wraps its outcome in a Message and hands it to UIHandler, so the
        // toasts and dialog work happen in handleMessage. The platform placed in obj is not read
        // there.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Message msg = new Message();
        msg.arg1 = 2;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = new Message();
        msg.arg1 = 3;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    private void getShareList() {
        // Identifies the user by the saved "id" and "userToken" values.
        String url= "https://api.matchfeed.example/?service=WeTask.ShareRegister&userId="+ SharePreferenceUtil.getStringSP("id","")
                + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");
        // Logs the URL up to "&accessToken=", keeping the token out of the log.
        Logger.t(TAG).d("getShareList: -------"+url.substring(0, url.indexOf("&accessToken=")));
        OkHttpUtils.post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    // Both callbacks are empty, so the result of the report is neither checked nor
                    // shown.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {

                    }
                });
    }
    //添加自定义事件监听器
    public void setItemClickListener(CommonTaskAdapter.MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Holds the row's views and the click listener given at creation. Its onClick forwards the
     * clicked view and position when a listener is set.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RecyclerView rvContent;
        TextView tvTitle;
        TextView tv_gold_or_money;
        ImageView img_gold_or_redpacket;
        TextView tvInsert;
        TextView tvContent;
        LinearLayout ll_title;
        LinearLayout ll_content2;
        LinearLayout ll_content1;
        ImageView img_zhankai;
        private CommonTaskAdapter.MyItemClickListener mListener;

        public ViewHolder(View convertView, MyItemClickListener myItemClickListener) {
            super(convertView);
            this.mListener = myItemClickListener;
            tvTitle = convertView.findViewById(R.id.tv_title);
            tv_gold_or_money = convertView.findViewById(R.id.tv_gold_or_money);
            img_gold_or_redpacket = convertView.findViewById(R.id.img_gold_or_redpacket);
            tvInsert = convertView.findViewById(R.id.tv_insert);
            tvContent = convertView.findViewById(R.id.tv_content);

            ll_title = convertView.findViewById(R.id.ll_title);
            ll_content2 = convertView.findViewById(R.id.ll_content2);
            img_zhankai = convertView.findViewById(R.id.img_zhankai);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, the click is ignored.
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }
}
