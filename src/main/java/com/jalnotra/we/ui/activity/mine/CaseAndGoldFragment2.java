/*
 * Shows one income type's records for the id passed to the constructor, in the same way as
 * CaseAndGoldFragment. processLogic shows the loading overlay and asks IncomePresenter for the
 * records, and onGetCaseAndGoldDetail or onError hides it again. Rows are rendered by
 * IncomeCaseAndGoldAdapter2 instead of IncomeCaseAndGoldAdapter, while the layout, bound views and
 * presenter are the same.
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
import com.jalnotra.we.ui.adapter.IncomeCaseAndGoldAdapter2;
import com.jalnotra.we.view.IncomeDetailView;

import java.util.List;

@SuppressLint("ValidFragment")
public class CaseAndGoldFragment2 extends BaseMvpFragment<IncomePresenter> implements IncomeDetailView {

    /**
     * Uses the same tag string as CaseAndGoldFragment, so log lines from the two fragments cannot
     * be told apart by tag.
     */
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
    public CaseAndGoldFragment2() {
    }

    /**
     * The id goes into the arguments under "id" so that getData still finds it after the system
     * re-creates the fragment with the no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public CaseAndGoldFragment2(String id) {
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
        // Shown until onGetCaseAndGoldDetail or onError hides it.
        loading.setVisibility(View.VISIBLE);
        // A presenter made by the base class is reused. If none exists, one is created, and then
        // the request is sent.
        if (mvpPresenter != null) {
            getData();
        } else {
            mvpPresenter = createPresenter();
            getData();
        }
    }

    Unbinder rootUnbinder;

    private void getData() {
        // Throws if the fragment has no arguments, as with an instance built with the no-argument
        // constructor and never given any.
        id = getArguments().getString("id");
        mvpPresenter.getCaseAndGoldDetail(id);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onDestroyView() {
        // Unbinds the views bound in loadViewLayout before the base class destroys the view.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onGetIncomeDetail(IncomeDetailBean.DataBeanX.DataBean response) {

    }

    @Override
    public void onGetCaseAndGoldDetail(List<IncomeCaseAndGoldBean.DataBeanX.DataBean> response) {
        loading.setVisibility(View.GONE);
        // A null response shows the empty view. An empty list hides it and leaves the list with no
        // rows.
        if (response != null) {
            llEmpty.setVisibility(View.GONE);
            Log.d(TAG, "onGetCaseAndGoldDetail: ----------------");
            IncomeCaseAndGoldAdapter2 incomeCaseAndGoldAdapter = new IncomeCaseAndGoldAdapter2(mContext, response);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields a second time to the root view from the base class and keeps that
        // binding in rootUnbinder.
        rootUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
}
