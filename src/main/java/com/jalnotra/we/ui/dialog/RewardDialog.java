/*
 * Dialog that shows a reward amount prefixed with a plus sign. Each constructor takes a different
 * data bean and reads the amount from it, getHasReadTask from one and getPushTask from the other;
 * onCreate binds the views and writes the text.
 */
package com.jalnotra.we.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnotra.we.R;
import com.jalnotra.we.bean.RecordEffectivieTimesBean;
import com.jalnotra.we.bean.RecordPushArticleTimesBean;

public class RewardDialog extends AlertDialog {
    @BindView(R.id.tv_view)
    TextView tvView;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    private Context context;
    private String money;
    private RecordEffectivieTimesBean.DataBeanX.DataBean data;
    private RecordPushArticleTimesBean.DataBeanX.DataBean data2;

    public RewardDialog(Context context, RecordEffectivieTimesBean.DataBeanX.DataBean data) {
        super(context, R.style.dialog);
        this.context = context;
        this.data = data;
        // The amount is read in the constructor, so data must be non-null when the dialog is
        // created.
        money = data.getHasReadTask();
    }
    public RewardDialog(Context context, RecordPushArticleTimesBean.DataBeanX.DataBean data2) {
        super(context, R.style.dialog);
        this.context = context;
        this.data2 = data2;
        money = data2.getPushTask();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reward);
        ButterKnife.bind(this);
        // For example, a money of "5" shows as "+5", and a null getter result shows as "+null".
        tvMoney.setText("+" + money);
    }
}
