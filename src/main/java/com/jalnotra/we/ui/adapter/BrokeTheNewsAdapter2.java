/*
 * Shows a list of scoop items, each with a title, a time, a share button, a "more" link and a
 * WebView that renders the item's HTML content. The adapter keeps the list it was given and a fid
 * that is used for every item's share link. On a share click it pulls the first image and the
 * tag-free text out of the HTML and opens ShareDialog. On a "more" click it hands the raw HTML to
 * BrokeTheNewsWebViewActivity. The WebView loads the same HTML after its images are made to fit
 * the width.
 */
package com.jalnotra.we.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotra.we.R;
import com.jalnotra.we.base.ApiService;
import com.jalnotra.we.bean.BrokeTheNewsBean;
import com.jalnotra.we.ui.activity.BrokeTheNewsWebViewActivity;
import com.jalnotra.we.ui.dialog.ShareDialog;
import com.jalnotra.we.utils.ToastUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BrokeTheNewsAdapter2 extends RecyclerView.Adapter<BrokeTheNewsAdapter2.ViewHolder> {

    private final List<BrokeTheNewsBean.DataBeanX.DataBean> dataBean;
    private final Context context;
    /**
     * Appended to ApiService.ScheduleBrokeShareUrl, so every item in the list shares the same
     * link.
     */
    private final String fid;

    public BrokeTheNewsAdapter2(Context mContext, List<BrokeTheNewsBean.DataBeanX.DataBean> response, String fid) {
        this.context = mContext;
        this.dataBean = response;
        this.fid = fid;
    }

    @Override
    public BrokeTheNewsAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_broke_the_news, parent, false);
        return new BrokeTheNewsAdapter2.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BrokeTheNewsAdapter2.ViewHolder holder, final int position) {
        holder.tv_title_name.setText(dataBean.get(position).title);
        holder.tv_time.setText(dataBean.get(position).time);

        // Both listeners capture the position passed to this bind and read the list again at click
        // time.
        holder.img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast("分享");
                // the scoop's title, its text without tags, its first picture (if any) and the match's share link
                String content = dataBean.get(position).content;
                // Group 1 is the src value of the first img tag with a double-quoted src. For
                // <p>Goal<img src="a.jpg"></p> the picture is a.jpg and the stripped text is Goal;
                // with no img tag, imgUrl is null.
                Matcher img = Pattern.compile("<img[^>]+src=\"([^\"]+)\"").matcher(content);
                context.startActivity(new Intent(context, ShareDialog.class).putExtra("title", dataBean.get(position).title)
                        .putExtra("content", content.replaceAll("<[^>]+>", "")).putExtra("imgUrl", img.find() ? img.group(1) : null)
                        .putExtra("htmlUrl", ApiService.ScheduleBrokeShareUrl + fid).putExtra("type", 4));
            }
        });
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, BrokeTheNewsWebViewActivity.class)
                        .putExtra("broke_title", dataBean.get(position).title)
                        .putExtra("broke_time", dataBean.get(position).time)
                        .putExtra("broke_content", dataBean.get(position).content).putExtra("type", 4));
            }
        });


        WebSettings webSettings = holder.webView.getSettings();
        // Script inside the item HTML is allowed to run, and text is drawn one step smaller than
        // the default.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        String data = dataBean.get(position).content;
        // Adds size attributes to every img tag so pictures scale to the WebView's width; for
        // example, <img src="x"> becomes <img height="auto"; width="100%" src="x">.
        String body = data.replace("<img", "<img height=\"auto\"; width=\"100%\"");
        holder.webView.loadDataWithBaseURL(null, "<html><head><title> 欢迎您 </title>" +
                "</head>" + body + "</html>", "text/html", "utf-8", null);
    }


    @Override
    public int getItemCount() {
        return dataBean.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title_name;
        TextView tvMore;
        ImageView img_share;
        TextView tv_time;
        WebView webView;

        public ViewHolder(View convertView) {
            super(convertView);
            tv_title_name = convertView.findViewById(R.id.tv_title_name);
            tvMore = convertView.findViewById(R.id.tv_more);
            img_share = convertView.findViewById(R.id.img_share);
            tv_time = convertView.findViewById(R.id.tv_time);
            webView = convertView.findViewById(R.id.webView);
        }
    }
}
