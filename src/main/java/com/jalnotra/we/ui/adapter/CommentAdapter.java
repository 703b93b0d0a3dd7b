/*
 * Binds comment rows (avatar, nickname, relative update time, like count and text) and lets a
 * logged-in user like or unlike a comment with a POST request. Like state is mirrored in
 * SharePreferenceUtil under keys built from the row position: "<pos>" holds the haslike flag and
 * "<pos>likeNum" holds the count. Each bind writes both values from the bean, and a like tap reads
 * the flag to pick insertCommentLike or deleteCommentLike. A successful reply updates the prefs,
 * the bean and the row's views together.
 */
package com.jalnotra.we.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.jalnotra.we.R;
import com.jalnotra.we.base.GlideApp;
import com.jalnotra.we.bean.CommentBean;
import com.jalnotra.we.bean.InserCommentBean;
import com.jalnotra.we.ui.activity.mine.RegisterActivity;
import com.jalnotra.we.utils.NewDateUtil;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class CommentAdapter extends BaseQuickAdapter<CommentBean.DataBeanX.DataBean, BaseViewHolder> {

    private boolean isClick;

    public CommentAdapter() {
        super(R.layout.item_comment,null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommentBean.DataBeanX.DataBean dataBean) {
        // Crops the avatar to fill its view and shows a solid colour while the image loads.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.ssxinbaise4_press);
        // photo must be non-null. An empty photo falls back to the image saved under "userPhoto",
        // or to a fixed default URL when none is saved.
        if (dataBean.photo.isEmpty()){
            GlideApp.with(mContext).load(SharePreferenceUtil.getStringSP("userPhoto","http://img.dongqiudi.com/uploads/avatar/2014/10/20/8MCTb0WBFG_thumb_1413805282863.jpg")).apply(options).into((ImageView) baseViewHolder.getView(R.id.ivAvatar));
        }else {
            GlideApp.with(mContext).load(dataBean.photo).apply(options).into((ImageView) baseViewHolder.getView(R.id.ivAvatar));
        }
        baseViewHolder.setText(R.id.tv_user_name,dataBean.nickName)
                .setText(R.id.tv_update_time, NewDateUtil.getTimes(dataBean.updateTime))
                .setText(R.id.tv_LikeCount,dataBean.likeNum+"")
                .setText(R.id.tv_content,dataBean.comment);
        // Overwrites the saved state on every bind; for example, row 3 writes its haslike to key
        // "3" and its count to "3likeNum", so the click handler sees the server's latest values.
        SharePreferenceUtil.setStringSP(baseViewHolder.getPosition()+"",dataBean.haslike);
        SharePreferenceUtil.setStringSP(baseViewHolder.getPosition()+"likeNum",dataBean.likeNum);

        // "0" means not liked and shows the img_zan_n icon; any other value shows img_zan_p.
        if (dataBean.haslike.equals("0")){
            baseViewHolder.getView(R.id.img_zan_p).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.img_zan_n).setVisibility(View.VISIBLE);
        }else {
            baseViewHolder.getView(R.id.img_zan_p).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.img_zan_n).setVisibility(View.GONE);
        }
            baseViewHolder.getView(R.id.ll_zan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharePreferenceUtil.isLogin()){
                    // Reads the saved flag rather than dataBean.haslike. After a successful like
                    // the flag is "1", so the next tap on the same row unlikes.
                    if (SharePreferenceUtil.getStringSP(baseViewHolder.getPosition()+"","").equals("0")) {
                        // likeNum must parse as an int, otherwise parseInt throws here.
                        insertCommentLike(baseViewHolder,dataBean,Integer.parseInt(dataBean.likeNum));
                    } else {
                        deleteCommentLike(baseViewHolder,dataBean,Integer.parseInt(dataBean.likeNum));
                    }
                }else {
                    // When the user is not logged in, sends them to RegisterActivity and explains
                    // why with a toast.
                    mContext.startActivity(new Intent(mContext, RegisterActivity.class));
                    ToastUtils.showToast("登录才能点赞哦");
                }
            }
        });
    }

    //评论点赞
    private void insertCommentLike(final BaseViewHolder baseViewHolder,final CommentBean.DataBeanX.DataBean dataBean,int likeCount) {
        String url = "https://api.matchfeed.example/?service=WeConsult.InsertCommentLike&" +
                "fid="+ dataBean.id +"&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");
        // Logs the request only up to "&accessToken=", which leaves the token out of the log.
        Logger.d(TAG, "insertCommentLike: --------" + url.substring(0, url.indexOf("&accessToken=")));
        OkHttpUtils.post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    // A failed request is dropped: no toast and no change to the icons or the
                    // count.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        InserCommentBean inserCommentBean = new Gson().fromJson(response, InserCommentBean.class);
                        // Success is detected only by this exact message in data.context; any
                        // other reply leaves the row unchanged.
                        if (inserCommentBean.data.context.equals("操作成功！")){
                            ToastUtils.showToast("点赞成功");
                            baseViewHolder.getView(R.id.img_zan_p).setVisibility(View.VISIBLE);
                            baseViewHolder.getView(R.id.img_zan_n).setVisibility(View.GONE);
                            // The new count comes from the saved value, not from likeCount. For
                            // example, a saved "12" becomes 13, which is stored, shown and copied
                            // to the bean, and the flag turns "1".
                            int num = Integer.parseInt(SharePreferenceUtil.getStringSP(baseViewHolder.getPosition() + "likeNum", "0"));
                            num = num + 1;
                            SharePreferenceUtil.setStringSP(baseViewHolder.getPosition() + "likeNum", String.valueOf(num));
                            baseViewHolder.setText(R.id.tv_LikeCount,num + "");
                            SharePreferenceUtil.setStringSP(baseViewHolder.getPosition() + "", "1");
                            // The bean too, since each bind writes it back to the saved state.
                            dataBean.haslike = "1";
                            dataBean.likeNum = String.valueOf(num);
                        }
                    }
                });
    }

    //取消评论点赞
    private void deleteCommentLike(final BaseViewHolder baseViewHolder,final CommentBean.DataBeanX.DataBean dataBean,int likeCount) {
        String url = "https://api.matchfeed.example/?service=WeConsult.DeleteCommentLike&" +
                "fid="+ dataBean.id +"&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "");
        // Same logging rule as insertCommentLike: the token is cut off.
        Logger.d(TAG, "deleteCommentLike: --------" + url.substring(0, url.indexOf("&accessToken=")));
        OkHttpUtils.post()
                .addHeader("User-Agent", "apk")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        InserCommentBean inserCommentBean = new Gson().fromJson(response, InserCommentBean.class);
                        // Mirrors insertCommentLike. On the success message the empty icon returns
                        // and the count drops by one; for example, a saved "13" becomes 12, with
                        // the flag and the bean set back to "0".
                        if (inserCommentBean.data.context.equals("操作成功！")) {
                            ToastUtils.showToast("取消成功");
                            baseViewHolder.getView(R.id.img_zan_p).setVisibility(View.GONE);
                            baseViewHolder.getView(R.id.img_zan_n).setVisibility(View.VISIBLE);
                            int num = Integer.parseInt(SharePreferenceUtil.getStringSP(baseViewHolder.getLayoutPosition() + "likeNum", "0"));
                            num = num - 1;
                            SharePreferenceUtil.setStringSP(baseViewHolder.getLayoutPosition() + "likeNum",String.valueOf(num));
                            baseViewHolder.setText(R.id.tv_LikeCount, num +"");
                            SharePreferenceUtil.setStringSP(baseViewHolder.getLayoutPosition() + "","0");
                            dataBean.haslike = "0";
                            dataBean.likeNum = String.valueOf(num);
                        }
                    }
                });
    }
}
