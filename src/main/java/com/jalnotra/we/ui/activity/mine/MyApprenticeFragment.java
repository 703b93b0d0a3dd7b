/*
 * Shows one of two apprentice lists, chosen by a type string: "0" for the my-apprentice list with
 * the llView header, and "1" for the awaken list with llView2. The type travels in the fragment
 * arguments, and bindViews reads it back to set which header is visible. processLogic shows the
 * loading view and asks the presenter for page 1 of that type. onGetMyAppresenticeSuccess hides
 * the loading view, then fills the RecyclerView with the adapter for that type or shows the empty
 * view. Each received list is also kept in a static field shared by every instance.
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
import com.jalnotra.we.bean.MyAppresenticeBean;
import com.jalnotra.we.presenter.MyApprenticePresenter;
import com.jalnotra.we.ui.adapter.AwakenApprenticeAdapter;
import com.jalnotra.we.ui.adapter.MyAppresenticeAdapter;
import com.jalnotra.we.view.MyAppresenticeView;

import java.util.List;

/**
 * 我的徒弟 / 唤醒徒弟 列表页面
 */
@SuppressLint("ValidFragment")
public class MyApprenticeFragment extends BaseMvpFragment<MyApprenticePresenter> implements MyAppresenticeView {

    @BindView(R.id.rv_ranking)
    RecyclerView rvRanking;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.ll_view2)
    LinearLayout llView2;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.tv_coming)
    TextView tvComing;
    @BindView(R.id.loading)
    RelativeLayout loading;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private Unbinder unbinder;
    Unbinder unbinder1;
    Unbinder rootUnbinder;
    /**
     * Last type "0" list received by any instance; each response replaces it, including an empty
     * one.
     */
    public static List<MyAppresenticeBean.DataBeanX.DataBean> myAppresenticeData;
    /**
     * Last type "1" list received by any instance, replaced the same way.
     */
    public static List<MyAppresenticeBean.DataBeanX.DataBean> awakenApprenticeData;

    /**
     * Page sent with each request; nothing in this class moves it from 1.
     */
    private int page = 1;
    private String type;


    /** For the system's re-creation; type comes back from the arguments. */
    public MyApprenticeFragment() {
    }

    /**
     * Puts type into the arguments as well as the field, so an instance re-created through the
     * empty constructor can still read it in bindViews.
     */
    @SuppressLint("ValidFragment")
    public MyApprenticeFragment(String type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    protected MyApprenticePresenter createPresenter() {
        return new MyApprenticePresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_my_appresentice, null);
        // Binds the view fields to the freshly inflated layout; this unbinder is the one
        // onDestroyView releases.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void bindViews(View view) {
        // Read back from the arguments because a re-created fragment has not run the constructor
        // that sets the field. A type other than "0" or "1" leaves both headers as the layout
        // defines them.
        type = getArguments().getString("type");
        if (type.equals("0")) {//点击我的徒弟
            llView.setVisibility(View.VISIBLE);
            llView2.setVisibility(View.GONE);
        } else if (type.equals("1")) {//点击唤醒徒弟
            llView.setVisibility(View.GONE);
            llView2.setVisibility(View.VISIBLE);
        }
    }

    private void getData() {
        //根据类型获取我的徒弟/唤醒徒弟列表
        mvpPresenter.getMyApprentice(type, page);
    }

    @Override
    protected void processLogic() {
        // Stays visible until a response or onError hides it.
        loading.setVisibility(View.VISIBLE);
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
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();

    }

    @Override
    public void onGetMyAppresenticeSuccess(List<MyAppresenticeBean.DataBeanX.DataBean> response) {
        loading.setVisibility(View.GONE);

        // A null response only hides the loading view.
        if (response != null) {
            if (type.equals("0")) {//点击我的徒弟
                myAppresenticeData = response;
                // A non-empty list gets a fresh adapter with its size, and nested scrolling is off
                // so the list scrolls with its parent. An empty list shows the empty view and
                // hides the header, e.g. type "1" with 0 items leaves llEmpty visible and llView2
                // gone.
                if (response.size() > 0) {
                    MyAppresenticeAdapter myAppresenticeAdapter = new MyAppresenticeAdapter(mContext, response, response.size());
                    rvRanking.setNestedScrollingEnabled(false);
                    rvRanking.setLayoutManager(new LinearLayoutManager(mContext));
                    rvRanking.setAdapter(myAppresenticeAdapter);
                    llEmpty.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    llView.setVisibility(View.GONE);
                }

            } else if (type.equals("1")) {//点击唤醒徒弟
                awakenApprenticeData = response;
                if (response.size() > 0) {
                    AwakenApprenticeAdapter awakenApprenticeAdapter = new AwakenApprenticeAdapter(mContext, response, response.size());
                    rvRanking.setNestedScrollingEnabled(false);
                    rvRanking.setLayoutManager(new LinearLayoutManager(mContext));
                    rvRanking.setAdapter(awakenApprenticeAdapter);
                    llEmpty.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    llView2.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onGetIndentifyAppresenticeSuccess(List<MyAppresenticeBean.DataBeanX.DataBean> response) {

    }

    @Override
    public void onError() {
        // Only hides the loading view; the list and header shown before stay as they were.
        loading.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields to the root view the base class returns, keeping this unbinder in
        // rootUnbinder.
        rootUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
}
