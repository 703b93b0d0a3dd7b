/*
 * Shows the expected line-ups of one match as lists, for football when the type argument is "1"
 * and basketball when it is "2". The match id, type and both team names travel in the arguments
 * bundle. processLogic reads them back, shows the loading view, picks which containers to show and
 * asks the presenter for the matching squad list. The ISquadView callbacks then fill recyclerView1
 * and recyclerView2. For football these show the starting and bench sections. For basketball they
 * show home and away rows, and each team's header image toggles between at most five rows and the
 * full list.
 */
package com.jalnotra.we.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpFragment;
import com.jalnotra.we.bean.SquadBasketballBean;
import com.jalnotra.we.bean.SquadFootballBean;
import com.jalnotra.we.presenter.SquadPresenter;
import com.jalnotra.we.ui.adapter.SquadBasketballAdapter;
import com.jalnotra.we.ui.adapter.SquadBasketballAdapter2;
import com.jalnotra.we.ui.adapter.SquadFootballFirstAdapter;
import com.jalnotra.we.ui.adapter.SquadFootballSecondAdapter;
import com.jalnotra.we.view.ISquadView;

import java.util.List;

/**
 * Function: 赛事详情-阵容意向
 */
@SuppressLint("ValidFragment")
public class ScheduleSquadFragment extends BaseMvpFragment<SquadPresenter> implements ISquadView {
    private static final String TAG = "ScheduleSquadFragment";
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;//首发阵容
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;//替补阵容
    @BindView(R.id.img_zhankai_or_shouqi)
    ImageView imgZhankaiOrShouqi;//展开收起按钮
    @BindView(R.id.rl_squad_football1)
    RelativeLayout rlSquadFootball1;//首发阵容
    @BindView(R.id.ll_squad_basketball1)
    LinearLayout llSquadBasketball1;
    @BindView(R.id.img_zhankai_or_shouqi2)
    ImageView imgZhankaiOrShouqi2;//展开收起按钮
    @BindView(R.id.ll_squad_basketball2)
    LinearLayout llSquadBasketball2;
    @BindView(R.id.rl_squad_football2)
    RelativeLayout rlSquadFootball2;//替补阵容
    @BindView(R.id.tv_home_team)
    TextView tvHomeTeam;
    @BindView(R.id.tv_away_team)
    TextView tvAwayTeam;
    @BindView(R.id.nestedScrollView_squad)
    NestedScrollView nestedScrollViewSquad;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.tv_coming)
    TextView tvComing;
    @BindView(R.id.loading)
    RelativeLayout loading;
    /**
     * Kept from the basketball response so the click handler can work out row counts; these lists
     * are never handed to the adapters.
     */
    private List<SquadBasketballBean.DataBeanX.DataBean.HomePlayerBean> mHomeData;
    private List<SquadBasketballBean.DataBeanX.DataBean.AwayPlayerBean> mAwayData;
    private View v;
    /**
     * Whole basketball response; each adapter gets all of it plus a row count and picks its own
     * team.
     */
    private SquadBasketballBean.DataBeanX.DataBean mAllData;
    /**
     * False means the team list currently shows the capped count. Each click on the team's header
     * image flips it.
     */
    private boolean isZhankaiHome = false;
    private boolean isZhankaiAway = false;
    /**
     * Set by the four-argument constructor and then overwritten from the arguments in
     * processLogic, so a fragment recreated through the no-argument constructor gets the same
     * values.
     */
    private String fid;
    private String type;
    private String hName;
    private String aName;
    private Unbinder unbinder;
    Unbinder unbinder1;
    Unbinder unbinder2;
    /**
     * Used when the system recreates the fragment; its match data then comes only from the
     * arguments bundle.
     */
    public ScheduleSquadFragment() {
    }

    @SuppressLint("ValidFragment")
    public  ScheduleSquadFragment(String fid, String type,String hName,String aName) {
        this.fid = fid;
        this.type = type;
        this.hName = hName;
        this.aName = aName;
        Bundle args = new Bundle();
        // Array order is fixed as id, type, home name, away name, and processLogic reads indices 0
        // to 3 in that order.
        args.putStringArray("match", new String[]{fid, type, hName, aName});
        setArguments(args);
    }

    @Override
    protected SquadPresenter createPresenter() {
        return new SquadPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // The binding returned here is the one released in onDestroyView.
        View v = inflater.inflate(R.layout.fragment_schedule_data_squad_basket, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void bindViews(View view) {

    }

    @Override
    protected void processLogic() {
        // Requires the arguments set by the four-argument constructor; without them getArguments
        // returns null and this line throws.
        String[] match = getArguments().getStringArray("match");
        fid = match[0];
        type = match[1];
        hName = match[2];
        aName = match[3];
        // Stays visible until one of the success callbacks hides it, so an error or an unknown
        // type leaves it showing.
        loading.setVisibility(View.VISIBLE);
        //网络请求获取意向首发阵容
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
            getData();
        } else {
            getData();
        }


    }

    private void getData() {
        // Any type other than "1" or "2" sends no request and changes no container.
        if (type.equals("1")) {
            mvpPresenter.getFootBallSquadList(fid);
            rlSquadFootball1.setVisibility(View.VISIBLE);
            rlSquadFootball2.setVisibility(View.VISIBLE);
            llSquadBasketball1.setVisibility(View.GONE);
            llSquadBasketball2.setVisibility(View.GONE);
        } else if (type.equals("2")){
            mvpPresenter.getBasketballSquadList(fid);
            rlSquadFootball1.setVisibility(View.GONE);
            rlSquadFootball2.setVisibility(View.GONE);
            llSquadBasketball1.setVisibility(View.VISIBLE);
            llSquadBasketball2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onDestroyView() {
        // Clears the fields bound in loadViewLayout before the base class tears down; a second
        // unbind on the same binding throws IllegalStateException.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onGetSquadFootballSuccess(SquadFootballBean.DataBeanX.DataBean response) {
        loading.setVisibility(View.GONE);

        // If either team's player object is missing, the whole scroll area is swapped for the
        // empty view.
        if (response.homePlayer == null || response.awayPlayer == null) {
            nestedScrollViewSquad.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            nestedScrollViewSquad.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            // The starting section is hidden if either team has no starters, e.g. 11 home and 0
            // away hides it for both.
            if (response.homePlayer.first.isEmpty() || response.awayPlayer.first.isEmpty()) {
                rlSquadFootball1.setVisibility(View.GONE);
            } else {
                // The adapter gets the whole response, not one team's list, and lays out both
                // teams itself.
                SquadFootballFirstAdapter squadFootballFirstAdapter = new SquadFootballFirstAdapter(mContext, response);
                // Turning off nested scrolling lets the outer NestedScrollView scroll the whole
                // page instead of each list scrolling on its own.
                recyclerView1.setNestedScrollingEnabled(false);
                recyclerView1.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                recyclerView1.setAdapter(squadFootballFirstAdapter);
            }
            // Same rule for the bench: one empty bench hides the section for both teams.
            if (response.homePlayer.bench.isEmpty() || response.awayPlayer.bench.isEmpty()) {
                rlSquadFootball2.setVisibility(View.GONE);
            } else {
                SquadFootballSecondAdapter squadFootballSecondAdapter = new SquadFootballSecondAdapter(mContext, response);
                recyclerView2.setNestedScrollingEnabled(false);
                recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                recyclerView2.setAdapter(squadFootballSecondAdapter);
            }
        }
    }
    @Override
    public void onGetSquadBasketballSuccess(SquadBasketballBean.DataBeanX.DataBean response) {
        loading.setVisibility(View.GONE);

            // A null response only hides the loading view; neither the empty view nor any list is
            // updated.
            if (response != null) {
                mAllData = response;
                //从网络请求拿到数据
                mHomeData = response.homePlayer;
                mAwayData = response.awayPlayer;
                //有数据需要展示
                if (response.homePlayer != null) {
                    // The first render asks for 5 rows whatever the list length; the toggle
                    // handler later uses the real size for short lists.
                    initHomeView(5);
                }
                if (response.awayPlayer != null) {
                    initAwayView(5);
                }
            }

    }

    @Override
    public void onError() {

    }


    /**
     * Both header images arrive here; the view id picks the team, and each team keeps its own
     * flag.
     */
    @OnClick({R.id.img_zhankai_or_shouqi, R.id.img_zhankai_or_shouqi2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_zhankai_or_shouqi:
                // Collapsing caps the rows at five, e.g. 12 players show 5 and 3 players show 3.
                if (isZhankaiHome) {//收起
                    imgZhankaiOrShouqi.setImageResource(R.drawable.zhankai);
                    if (mHomeData != null && !mHomeData.isEmpty()) {
                        if (mHomeData.size() < 5) {
                            initHomeView(mHomeData.size());
                        } else {
                            initHomeView(5);
                        }
                    }
                    isZhankaiHome = false;
                } else {//展开
                    imgZhankaiOrShouqi.setImageResource(R.drawable.shouqi);
                    // With a null or empty list the recycler is left as it was, but the icon and
                    // the flag still flip.
                    if (mHomeData != null && !mHomeData.isEmpty()) {
                        if (mHomeData.size() < 5) {
                            initHomeView(mHomeData.size());
                        } else {
                            initHomeView(mHomeData.size());
                        }
                    }

                    isZhankaiHome = true;
                }
                break;
            case R.id.img_zhankai_or_shouqi2:
                // Away team mirrors the home logic on recyclerView2 with its own flag.
                if (isZhankaiAway) {//收起
                    imgZhankaiOrShouqi2.setImageResource(R.drawable.zhankai);
                    if (mAwayData != null && !mAwayData.isEmpty()) {
                        if (mAwayData.size() < 5) {
                            initAwayView(mAwayData.size());
                        } else {
                            initAwayView(5);
                        }
                    }
                    isZhankaiAway = false;
                } else {
                    imgZhankaiOrShouqi2.setImageResource(R.drawable.shouqi);
                    if (mAwayData != null && !mAwayData.isEmpty()) {
                        if (mAwayData.size() < 5) {
                            initAwayView(mAwayData.size());
                        } else {
                            initAwayView(mAwayData.size());
                        }
                    }
                    isZhankaiAway = true;
                }
                break;
        }
    }

    /**
     * Builds a new adapter and layout manager on each call, so a toggle redraws the list from
     * scratch with the new row count.
     */
    private void initHomeView(int size) {
        //渲染数据--主队--篮球
        tvHomeTeam.setText(hName);
        SquadBasketballAdapter squadBasketballAdapter = new SquadBasketballAdapter(mContext, mAllData, size);
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView1.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView1.setAdapter(squadBasketballAdapter);
    }
    /**
     * Same as initHomeView but for the away team, using SquadBasketballAdapter2 and recyclerView2.
     */
    private void initAwayView(int size) {
        //渲染数据--客队--篮球
        tvAwayTeam.setText(aName);
        SquadBasketballAdapter2 squadBasketballAdapter2 = new SquadBasketballAdapter2(mContext, mAllData, size);
        recyclerView2.setNestedScrollingEnabled(false);
        recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView2.setAdapter(squadBasketballAdapter2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields again onto the root returned by the base class and keeps that binding
        // in unbinder2.
        unbinder2 = ButterKnife.bind(this, rootView);
        
        return rootView;
    }
}
