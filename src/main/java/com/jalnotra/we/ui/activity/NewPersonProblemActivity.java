/*
 * Lists the questions of one problem class chosen on the common-problems screen, and each row
 * expands to show its answer. The class id and name arrive as intent extras: the name titles the
 * screen and the id is appended to the request URL sent through the presenter. A non-empty reply
 * is turned into name and detail pairs and bound to a vertical list; an empty reply or an error
 * leaves the list unset.
 */
package com.jalnotra.we.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.bean.OftenProblemBean;
import com.jalnotra.we.bean.ProblemMenuBean;
import com.jalnotra.we.presenter.OftenProblemPresenter;
import com.jalnotra.we.ui.adapter.NewPersonProblemAdapter;
import com.jalnotra.we.view.IOftenProblemView;

import java.util.ArrayList;
import java.util.List;

/*
* 常见问题 Activity
* */
public class NewPersonProblemActivity extends BaseMvpActivity<OftenProblemPresenter> implements IOftenProblemView {

    private RecyclerView.LayoutManager layoutManager;
    private NewPersonProblemAdapter newPersonProblemAdapter;
    /**
     * Set only by a non-empty success reply, and getData reads it, so initData must run after that
     * assignment.
     */
    private List<OftenProblemBean.DataBeanX.DataBean> dataBeans;
    private RecyclerView recyclerView;

    @BindView(R.id.back_btn)
    ImageView backBtn;

    private Unbinder unbinder;
    private ImageView pushPullImage;
    private RelativeLayout itemNewPersonProblemLayout2;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected OftenProblemPresenter createPresenter() {
        return new OftenProblemPresenter(this);
    }


    private void initData() {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        newPersonProblemAdapter = new NewPersonProblemAdapter(getData(dataBeans));
        newPersonProblemAdapter.setOnItemClickListener(new NewPersonProblemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, int flag) {
                // The views are looked up inside the tapped row each time, so these fields only
                // ever point at the last row clicked.
                pushPullImage = v.findViewById(R.id.open_close_image);
                itemNewPersonProblemLayout2 = v.findViewById(R.id.item_new_person_problem_layout_2);
                // The adapter's flag sets the state by parity: an even flag such as 2 shows the
                // push icon and hides the answer, while an odd flag such as 1 shows the pull icon
                // and the answer.
                if (flag % 2 == 0) {
                    pushPullImage.setImageResource(R.drawable.push);
                    itemNewPersonProblemLayout2.setVisibility(View.GONE);
                } else {
                    pushPullImage.setImageResource(R.drawable.pull);
                    itemNewPersonProblemLayout2.setVisibility(View.VISIBLE);
                }
            }
        });

        recyclerView = findViewById(R.id.new_person_problem_recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(newPersonProblemAdapter);
    }

    private ArrayList<String[]> getData(List<OftenProblemBean.DataBeanX.DataBean> data) {
        ArrayList<String[]> dataList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Each entry is a two-element array, name first and then detail, which is the order
            // the adapter receives.
            String[] text = new String[]{data.get(i).getProblemName(), data.get(i).getProblemDetail()};
            dataList.add(text);
        }
        return dataList;
    }

    private void initTitleView() {
        titleText = findViewById(R.id.title);
        // Appends the fixed suffix to the class name passed in by OftensProblemActivity.
        titleText.setText(getIntent().getStringExtra("ProblemClassName") + "问题");
    }

    private void getProblemRequest(String url) {
        // The class id from the intent becomes the problemClass query parameter; for example, id 2
        // adds "&problemClass=2" to the base URL.
        String requestUrl = url + "&problemClass=" + getIntent().getStringExtra("ProblemClassId");
        mvpPresenter.getProblemList(requestUrl);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_new_person_problem);
        // Runs after setContentView because findViewById needs the inflated layout.
        initTitleView();
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        getProblemRequest("http://api.portal.example/?service=WeOpen.GetProblem");
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onGetOftenProblemSuccess(List<OftenProblemBean.DataBeanX.DataBean> response) {
        if (!response.isEmpty()) {
            dataBeans = response;
            initData();
        }
    }

    @Override
    public void onGetProblemMenuSuccess(List<ProblemMenuBean.DataBeanX.DataBean> response) {

    }

    @Override
    public void onError() {

    }

    @OnClick(R.id.back_btn)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
