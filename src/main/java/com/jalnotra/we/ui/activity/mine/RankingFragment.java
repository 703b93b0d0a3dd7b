/*
 * Shows one ranking list for a type string that travels in the fragment arguments. processLogic
 * shows the loading view and asks the presenter for that type's list. The presenter answers
 * through onGetRankingSuccess or onError, and both hide the loading view. On success the rank list
 * fills the RecyclerView, or the empty layout replaces the content when the list is absent. The
 * response's first list, when present, is posted on the default EventBus.
 */
package com.jalnotra.we.ui.activity.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.jalnotra.we.bean.RankingBean;
import com.jalnotra.we.presenter.RankingkPresenter;
import com.jalnotra.we.ui.adapter.RankingAdapter;
import com.jalnotra.we.view.RankingView;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the ranking list for one type. The type is given at construction, kept in the arguments
 * and sent with every request.
 */
@SuppressLint("ValidFragment")
public class RankingFragment extends BaseMvpFragment<RankingkPresenter> implements RankingView {
    @BindView(R.id.tv_coming)
    TextView tvComing;
    @BindView(R.id.pb)
    ProgressBar pb;
    Unbinder unbinder1, rootUnbinder;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rv_ranking)
    RecyclerView rvRanking;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.loading)
    RelativeLayout loading;
    private String type;
    private Unbinder unbinder;

    /** For the system's re-creation; type comes back from the arguments. */
    public RankingFragment() {
    }

    /**
     * The type goes into the arguments as well as the field. That lets getData recover it after
     * the system re-creates the fragment with the no-argument constructor, where the field starts
     * null.
     */
    @SuppressLint("ValidFragment")
    public RankingFragment(String type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    protected RankingkPresenter createPresenter() {
        return new RankingkPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_ranking, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void bindViews(View view) {

    }

    /**
     * Reads the type from the arguments rather than the field, so the value survives re-creation;
     * it needs arguments to have been set, as the one-argument constructor does.
     */
    private void getData() {
        type = getArguments().getString("type");
        mvpPresenter.getRankingList(type);
    }

    @Override
    protected void processLogic() {
        // The loading view is hidden in onGetRankingSuccess, or in onError.
        loading.setVisibility(View.VISIBLE);
        // If the presenter no longer holds a view, a fresh presenter is built around this fragment
        // before the request, so the callbacks still reach this screen.
        if (mvpPresenter.mvpView != null) {
            getData();
        } else {
            mvpPresenter = createPresenter();
            getData();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onGetRankingSuccess(RankingBean.DataBeanX.DataBean response) {
        loading.setVisibility(View.GONE);
        if (response != null) {
            if (response.getRankList() != null) {
                // The adapter gets the rank-list size as its count. An empty list therefore gives
                // an empty RecyclerView, and the empty layout appears only when the list is null.
                RankingAdapter adapter = new RankingAdapter(mContext, response, response.getRankList().size());
                rvRanking.setNestedScrollingEnabled(false);
                rvRanking.setLayoutManager(new LinearLayoutManager(mContext));
                rvRanking.setAdapter(adapter);
                llEmpty.setVisibility(View.GONE);
            } else {
                llView.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            }

            if (response.getFirstList() != null) {
                // Subscribers on the default bus receive the first-list object itself, and only
                // when the response carries one.
                EventBus.getDefault().post(response.getFirstList());
            }
        }


    }

    @Override
    public void onError() {
        // Only the loading view changes; the list and the empty layout keep whatever state they
        // had.
        loading.setVisibility(View.GONE);
    }


    @Override
    public void onDestroyView() {
        // Releases the binding made in loadViewLayout before the base class tears down the view.
        unbinder.unbind();
        super.onDestroyView();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields against the root view returned by the base class and keeps that binding
        // in rootUnbinder.
        rootUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
}
