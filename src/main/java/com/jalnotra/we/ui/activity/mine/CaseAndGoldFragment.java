/*
 * Shows the income records of one type id. processLogic shows the loading overlay and asks
 * IncomePresenter for that id's records. The presenter answers through onGetCaseAndGoldDetail or
 * onError, and both hide the overlay. A non-null answer goes into a new IncomeCaseAndGoldAdapter
 * on the RecyclerView, and a null answer shows the empty view. The id is kept in the fragment
 * arguments, so getData reads it from there rather than from the field.
 */
package com.jalnotra.we.ui.activity.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpFragment;
import com.jalnotra.we.bean.IncomeCaseAndGoldBean;
import com.jalnotra.we.bean.IncomeDetailBean;
import com.jalnotra.we.presenter.IncomePresenter;
import com.jalnotra.we.ui.adapter.IncomeCaseAndGoldAdapter;
import com.jalnotra.we.view.IncomeDetailView;

import java.util.List;

/**
 * Lists the records of one income type, chosen by the id given to the constructor, which also
 * keeps it in the fragment arguments for the system's re-creation.
 */
@SuppressLint("ValidFragment")
public class CaseAndGoldFragment extends BaseMvpFragment<IncomePresenter> implements IncomeDetailView {

    private static final String TAG = "CaseAndGoldFragment";
    @BindView(R.id.rv_case_gold)
    RecyclerView rvCaseGold;
    @BindView(R.id.loading)
    RelativeLayout loading;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.tv_coming)
    TextView tvComing;
    @BindView(R.id.tv_end_tip)
    TextView tvEndTip;
    private Unbinder unbinder;
    private String id;

    /** For the system's re-creation; id comes back from the arguments. */
    public CaseAndGoldFragment() {
    }

    /**
     * Stores the id in the field and in the arguments Bundle under "id". Only the Bundle survives
     * when the system re-creates the fragment through the no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public CaseAndGoldFragment(String id) {
        this.id = id;
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }

    @Override
    protected IncomePresenter createPresenter() {
        return new IncomePresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_case_and_gold, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void bindViews(View view) {

    }

    @Override
    protected void processLogic() {
        // Stays visible until onGetCaseAndGoldDetail runs, which hides it whatever the response,
        // or until onError.
        loading.setVisibility(View.VISIBLE);
        // Reuses the presenter made by the base class if there is one, and otherwise creates one
        // here. Either way the request is sent once.
        if (mvpPresenter != null) {
            getData();
        } else {
            mvpPresenter = createPresenter();
            getData();
        }
    }

    /**
     * Holds the binding made in onCreateView on the root view that the base class returns.
     */
    Unbinder rootUnbinder;

    private void getData() {
        // Requires arguments holding "id": getArguments() is null for an instance built with the
        // no-argument constructor and never given arguments. The field is refreshed from the
        // Bundle because after re-creation it starts out null.
        id = getArguments().getString("id");
        mvpPresenter.getCaseAndGoldDetail(id);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife binding from loadViewLayout, which clears the bound view
        // fields, before the base class tears the view down.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onGetIncomeDetail(IncomeDetailBean.DataBeanX.DataBean response) {

    }

    @Override
    public void onGetCaseAndGoldDetail(List<IncomeCaseAndGoldBean.DataBeanX.DataBean> response) {
        loading.setVisibility(View.GONE);
        // Only null counts as no data. An empty list still hides the empty view and sets an
        // adapter with zero rows.
        if (response != null) {
            llEmpty.setVisibility(View.GONE);
            Log.d(TAG, "onGetCaseAndGoldDetail: ----------------");
            IncomeCaseAndGoldAdapter incomeCaseAndGoldAdapter = new IncomeCaseAndGoldAdapter(mContext, response);
            // A new layout manager and adapter are set on every response, so they replace any
            // earlier list rather than add to it.
            rvCaseGold.setLayoutManager(new LinearLayoutManager(mContext));
            rvCaseGold.setNestedScrollingEnabled(false);
            rvCaseGold.setAdapter(incomeCaseAndGoldAdapter);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //页面从不可见变成可见时调用
            Log.d(TAG, "setUserVisibleHint: ----------");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        rootUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
}
