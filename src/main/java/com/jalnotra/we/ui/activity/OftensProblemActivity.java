/*
 * Shows the frequently asked problems together with a grid of problem classes, each of which opens
 * the questions of its class. processLogic fires two independent requests through one presenter.
 * Whichever reply arrives, its callback stores its list and calls initData, with 1 for the problem
 * list or 2 for the menu, so each part is built on its own. Problem rows expand and collapse on
 * tap, and a menu tap starts NewPersonProblemActivity with a class id and name.
 */
package com.jalnotra.we.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.jalnotra.we.ui.adapter.ProblemAdapter;
import com.jalnotra.we.ui.adapter.ProblemMenuAdapter;
import com.jalnotra.we.view.IOftenProblemView;

import java.util.ArrayList;
import java.util.List;

/*
 * 常用问题 Activity
 * */
public class OftensProblemActivity extends BaseMvpActivity<OftenProblemPresenter> implements IOftenProblemView {

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.LayoutManager menuLayoutManager;
    private ProblemAdapter adapter;
    private ProblemMenuAdapter menuAdapter;
    /**
     * Replaced by a non-empty problem reply; if the reply is empty, this initial list stays and no
     * problem list is built.
     */
    private List<OftenProblemBean.DataBeanX.DataBean> dataBeans = new ArrayList<>();
    /**
     * Replaced by a non-empty menu reply; if the reply is empty, no menu grid is built.
     */
    private List<ProblemMenuBean.DataBeanX.DataBean> menuDataBeans = new ArrayList<>();
    private RecyclerView recyclerView;
    private RecyclerView menuRecyclerView;

    @BindView(R.id.back_btn)
    ImageView backBtn;

    private Unbinder unbinder;
    private ImageView pushPullImage;
    private RelativeLayout itemProblemLayout2;
    private TextView itemProblemClassText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected OftenProblemPresenter createPresenter() {
        return new OftenProblemPresenter(this);
    }


    /**
     * Turns each problem into a name and detail pair for ProblemAdapter.
     */
    private ArrayList<String[]> getData(List<OftenProblemBean.DataBeanX.DataBean> data) {
        ArrayList<String[]> dataList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            String[] oftenProblemItem = new String[]{data.get(i).getProblemName(), data.get(i).getProblemDetail()};
            dataList.add(oftenProblemItem);
        }
        return dataList;
    }

    private ArrayList<String[]> getMenuData(List<ProblemMenuBean.DataBeanX.DataBean> menuData) {
        ArrayList<String[]> menuDataList = new ArrayList<>();
        for (int i = 0; i < menuData.size(); i++) {
            // Each menu item holds the logo first and then the class, which is the order
            // ProblemMenuAdapter receives.
            String[] menuItem = new String[]{menuData.get(i).getProblemLogo(), menuData.get(i).getProblemClass()};
            menuDataList.add(menuItem);
        }
        return menuDataList;
    }

    private void getProblemRequest(String url) {
        // Adds isCommon=1 to the query, where NewPersonProblemActivity adds a problemClass
        // parameter instead.
        mvpPresenter.getProblemList(url + "&isCommon=1");
    }

    private void getProblemMenuRequest(String url) {
        mvpPresenter.getProblemMenuList(url);
    }


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_oftens_problem);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The two requests are sent back to back without waiting, so their replies can arrive in
        // either order.
        getProblemRequest("http://api.portal.example/?service=WeOpen.GetProblem");
        getProblemMenuRequest("http://api.portal.example/?service=WeOpen.GetProblemClass");
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onGetOftenProblemSuccess(List<OftenProblemBean.DataBeanX.DataBean> response) {
        if (!response.isEmpty()) {
            dataBeans = response;
            initData(1);
        }
    }

    @Override
    public void onGetProblemMenuSuccess(List<ProblemMenuBean.DataBeanX.DataBean> response) {
        if (!response.isEmpty()) {
            menuDataBeans = response;
            initData(2);
        }
    }

    @Override
    public void onError() {

    }

    /**
     * A type of 1 builds the problem list and any other value builds the menu grid. Each call
     * creates new managers and adapters, so a second reply of the same kind replaces the earlier
     * one.
     */
    private void initData(int type) {
        if (type == 1) {
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            adapter = new ProblemAdapter(OftensProblemActivity.this, getData(dataBeans));
            adapter.setOnItemClickListener(new ProblemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position, int flag) {
                    pushPullImage = v.findViewById(R.id.open_close_image);
                    itemProblemLayout2 = v.findViewById(R.id.item_problem_layout_2);
                    // An even flag such as 2 collapses the row and shows the push icon; an odd
                    // flag such as 1 expands it and shows the pull icon.
                    if (flag % 2 == 0) {
                        pushPullImage.setImageResource(R.drawable.push);
                        itemProblemLayout2.setVisibility(View.GONE);
                    } else {
                        pushPullImage.setImageResource(R.drawable.pull);
                        itemProblemLayout2.setVisibility(View.VISIBLE);
                    }
                }
            });
            recyclerView = findViewById(R.id.problem_recycler_view);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            // Four menu items per row.
            menuLayoutManager = new GridLayoutManager(this, 4);
            menuAdapter = new ProblemMenuAdapter(OftensProblemActivity.this, getMenuData(menuDataBeans));
            menuAdapter.setOnMenuItemClickListener(new ProblemMenuAdapter.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(View view, int position) {
                    itemProblemClassText = view.findViewById(R.id.item_text);
                    Intent intent = new Intent(OftensProblemActivity.this,NewPersonProblemActivity.class);
                    // The class id comes from the grid position plus one, not from the bean:
                    // position 0 sends "1" and position 3 sends "4".
                    intent.putExtra("ProblemClassId",String.valueOf(position+1));
                    // The name is read from the tapped item's text view and becomes the title of
                    // the next screen.
                    intent.putExtra("ProblemClassName",itemProblemClassText.getText());
                    startActivity(intent);
                }
            });
            menuRecyclerView = findViewById(R.id.menu_recycler_view);
            menuRecyclerView.setLayoutManager(menuLayoutManager);
            menuRecyclerView.setAdapter(menuAdapter);
            // The decoration is added each time the menu is built, after the adapter has been set.
            menuRecyclerView.addItemDecoration(new ProblemMenuAdapter.MarginDecoration(this));
        }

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
