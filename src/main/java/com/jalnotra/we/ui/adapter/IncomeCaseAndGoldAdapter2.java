/*
 * Reuses the parent's rows unchanged and passes only the gold layout and the 金币 unit, so a credit
 * of "50" shows "+50金币".
 */
package com.jalnotra.we.ui.adapter;

import android.content.Context;

import com.jalnotra.we.R;
import com.jalnotra.we.bean.IncomeCaseAndGoldBean;

import java.util.List;

/**
 * The gold (金币) wallet's log: the rows of IncomeCaseAndGoldAdapter, counted in 金币.
 */
public class IncomeCaseAndGoldAdapter2 extends IncomeCaseAndGoldAdapter {

    public IncomeCaseAndGoldAdapter2(Context context, List<IncomeCaseAndGoldBean.DataBeanX.DataBean> data) {
        super(context, data, R.layout.item_income_gold, "金币");
    }
}
