/*
 * Shows the past-meeting record and each team's recent results for one match, for football when
 * type is "1" and basketball when type is "2". processLogic reads fid and type from the arguments,
 * shows the loading overlay and asks the presenter for the data. The presenter answers through the
 * IRecordView callbacks, which store the response in mAllFootballData or mAllBasketballData, count
 * wins and losses into the label pairs and fill two RecyclerViews. The top list holds the meetings
 * between the two teams; the second list shows either the home or the away team's history, chosen
 * by two tabs. Click handlers then redraw either list capped at 5 rows or in full, reading the
 * stored data without null checks, so they rely on a success callback having run first.
 */
package com.jalnotra.we.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.jalnotra.we.bean.RecordBasketballBean;
import com.jalnotra.we.bean.RecordFootballBean;
import com.jalnotra.we.presenter.RecordPresenter;
import com.jalnotra.we.ui.adapter.AwayTeamAdapter2;
import com.jalnotra.we.ui.adapter.AwayTeamBasketAdapter;
import com.jalnotra.we.ui.adapter.HomeTeamAdapter2;
import com.jalnotra.we.ui.adapter.HomeTeamBasketAdapter;
import com.jalnotra.we.ui.adapter.ScheduleBasketballAdapter2;
import com.jalnotra.we.ui.adapter.ScheduleRecordFootballHistoryAdapter;
import com.jalnotra.we.ui.adapter.TabAdapter;
import com.jalnotra.we.view.IRecordView;

/**
 * Lint's ValidFragment check is silenced because of the two-argument constructor; the argument
 * bundle it fills still lets a fragment re-created through the no-argument constructor find fid
 * and type.
 */
@SuppressLint("ValidFragment")
public class ScheduleRecordFragment extends BaseMvpFragment<RecordPresenter> implements IRecordView {
    private static final String TAG = "ScheduleRecordFragment";
    @BindView(R.id.tv_home_team)
    TextView tvHomeTeam;
    @BindView(R.id.tv_win)
    TextView tvWin;
    @BindView(R.id.tv_fail)
    TextView tvFail;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView;
    private ScheduleRecordFootballHistoryAdapter recordAdapter;
    @BindView(R.id.tv_home_team_type)
    TextView tvHomeTeamType;
    @BindView(R.id.tv_away_team_type)
    TextView tvAwayTeamType;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.tv_home_team2)
    TextView tvHomeTeam2;
    @BindView(R.id.tv_win2)
    TextView tvWin2;
    @BindView(R.id.tv_fail2)
    TextView tvFail2;
    @BindView(R.id.img_zhankai_or_shouqi)
    ImageView imgZhankaiOrShouqi;
    @BindView(R.id.img_zhankai_or_shouqi2)
    ImageView imgZhankaiOrShouqi2;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.ll_jinqi)
    LinearLayout llJinqi;
    @BindView(R.id.tv_coming)
    TextView tvComing;
    private int sum;
    /**
     * Scratch counters shared by the three caculate methods; each method resets both to zero
     * before counting, so a result never carries over from an earlier list or click.
     */
    private int winNum = 0;
    private int failNum = 0;
    Unbinder unbinder;
    Unbinder unbinder1;
    Unbinder unbinder2;
    /**
     * Set by onGetRecordSuccess and read by onGetRecordHomeSuccess, onGetRecordAwaySuccess, the
     * click handler and the adapter builders on the football path.
     */
    private RecordFootballBean.DataBeanX.DataBean mAllFootballData;
    /**
     * Set by onGetBasketRecordSuccess and read by the click handler and the adapter builders on
     * the basketball path.
     */
    private RecordBasketballBean.DataBeanX.DataBean mAllBasketballData;
    private String fid;
    private String type;
    @BindView(R.id.sign_1)
    View sign1;
    @BindView(R.id.sign_2)
    View sign2;
    public String[] tabTitle = {"雄鹿", "步行者"};
    @BindView(R.id.loading)
    RelativeLayout loading;
    @BindView(R.id.pb)
    ProgressBar pb;
    /**
     * Expansion state of the lists, one flag each for the top list and for the home and away
     * variants of the second list: false means at most 5 rows are shown, true means the whole
     * list. They start false because every success callback draws capped lists.
     */
    private boolean isZhankaiHome = false;
    private boolean isZhankaiAway = false;
    private boolean isZhankai = false;
    /**
     * Chooses which history the second toggle and the label tvHomeTeam2 refer to; the two tab
     * clicks set it, and it starts on the home team.
     */
    private boolean isHomeTeam = true;
    private TabAdapter adapter;
    /**
     * Basketball team names worked out in onGetBasketRecordSuccess by matching team ids; they are
     * passed to the counting methods and the basketball adapters.
     */
    private String aName;
    private String hName;
    private String allhName;

    /**
     * Used when the system re-creates the fragment; fid and type are then left unset until
     * processLogic reads them back from the arguments.
     */
    public ScheduleRecordFragment() {
    }

    /**
     * fid and type are given here, kept in the arguments for a re-created fragment, and read on
     * every load and click. type must be non-null, since every branch calls type.equals.
     */
    @SuppressLint("ValidFragment")
    public ScheduleRecordFragment(String fid, String type) {
        this.fid = fid;
        this.type = type;
        // Mirrors the two values into the arguments, which processLogic reads again, so the fields
        // and the bundle must hold the same values.
        Bundle args = new Bundle();
        args.putString("fid", fid);
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    protected RecordPresenter createPresenter() {
        // The presenter keeps this fragment as its view and calls the onGet...Success or onError
        // methods below when a request ends.
        return new RecordPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent so the view is not attached here; binding right after fills
        // every @BindView field before processLogic touches loading or the lists.
        View v = inflater.inflate(R.layout.fragment_schedule_data_record, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void bindViews(View view) {

    }

    @Override
    protected void processLogic() {
        // Reading from the arguments rather than trusting the fields covers a fragment built
        // through the no-argument constructor.
        fid = getArguments().getString("fid");
        type = getArguments().getString("type");
        // The overlay stays visible until a success callback or onError hides it.
        loading.setVisibility(View.VISIBLE);
        // When the presenter no longer holds a view, a fresh one bound to this fragment is built
        // before the request; otherwise the existing presenter is reused. Both paths end in
        // getData.
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
            getData();
        } else {
            getData();
        }

    }

    /**
     * Picks the request by sport. A type other than "1" or "2" sends no request, so the loading
     * overlay then stays visible.
     */
    private void getData() {
        if (type.equals("1")) {
            mvpPresenter.getFootBallRecordList(fid);
        } else if (type.equals("2")) {
            mvpPresenter.getBasketBallRecordList(fid);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onDestroyView() {
        // ButterKnife clears the bound view fields here; it runs before the base class tears down
        // the view.
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick({R.id.img_zhankai_or_shouqi, R.id.img_zhankai_or_shouqi2, R.id.tv_away_team_type, R.id.tv_home_team_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Top list toggle. Example with 8 stored meetings: the first click shows and counts
            // all 8 and sets isZhankai; the next click counts and shows 5 and clears it. The image
            // switches to the shouqi drawable while expanded and back to zhankai when collapsed.
            case R.id.img_zhankai_or_shouqi:
                if (type.equals("1")) {
                    tvHomeTeam2.setText(mAllFootballData.homeName);
                    // Expanding: both size branches below pass the full list size, so every stored
                    // meeting is counted and listed.
                    if (!isZhankai) {
                        imgZhankaiOrShouqi.setImageResource(R.drawable.shouqi);
                        if (mAllFootballData.allHistory != null) {
                            if (mAllFootballData.allHistory.size() < 5) {
                                // Counting must use the same row count as the adapter so the win
                                // and loss labels match the rows on screen.
                                caculateAllResult(mAllFootballData.allHistory.size(), type, mAllFootballData.homeName);
                                initAllView(mAllFootballData.allHistory.size(), type);
                            } else {
                                caculateAllResult(mAllFootballData.allHistory.size(), type, mAllFootballData.homeName);
                                initAllView(mAllFootballData.allHistory.size(), type);
                            }

                        }
                        isZhankai = true;
                    } else {
                        // Collapsing: a list shorter than 5 is shown whole, a longer one is cut to
                        // its first 5 entries.
                        imgZhankaiOrShouqi.setImageResource(R.drawable.zhankai);
                        if (mAllFootballData.allHistory != null) {
                            if (mAllFootballData.allHistory.size() < 5) {
                                caculateAllResult(mAllFootballData.allHistory.size(), type, mAllFootballData.homeName);
                                initAllView(mAllFootballData.allHistory.size(), type);
                            } else {
                                caculateAllResult(5, type, mAllFootballData.homeName);
                                initAllView(5, type);
                            }
                        }
                        isZhankai = false;
                    }
                } else if (type.equals("2")) {
                    // On the basketball path the header label takes hName while the counts on
                    // expand use allhName, the name found from the meetings list.
                    tvHomeTeam2.setText(hName);
                    if (!isZhankai) {
                        imgZhankaiOrShouqi.setImageResource(R.drawable.shouqi);
                        if (mAllBasketballData.allHistory != null) {
                            if (mAllBasketballData.allHistory.size() < 5) {
                                caculateAllResult(mAllBasketballData.allHistory.size(), type, allhName);
                                initAllView(mAllBasketballData.allHistory.size(), type);
                            } else {
                                caculateAllResult(mAllBasketballData.allHistory.size(), type, allhName);
                                initAllView(mAllBasketballData.allHistory.size(), type);
                            }

                        }
                        isZhankai = true;
                    } else {
                        imgZhankaiOrShouqi.setImageResource(R.drawable.zhankai);
                        if (mAllBasketballData.allHistory != null) {
                            if (mAllBasketballData.allHistory.size() < 5) {
                                caculateAllResult(mAllBasketballData.allHistory.size(), type, allhName);
                                initAllView(mAllBasketballData.allHistory.size(), type);
                            } else {
                                caculateAllResult(5, type, hName);
                                initAllView(5, type);
                            }
                        }
                        isZhankai = false;
                    }
                }
                break;
            // Second list toggle; isHomeTeam decides whether the home or the away history and its
            // own flag are used. Football checks the list for null, while the basketball branches
            // call isEmpty and so need a non-null list.
            case R.id.img_zhankai_or_shouqi2:
                if (type.equals("1")) {
                    if (isHomeTeam) {
                        if (!isZhankaiHome) {
                            imgZhankaiOrShouqi2.setImageResource(R.drawable.shouqi);
                            if (mAllFootballData.homeHistory != null) {
                                if (mAllFootballData.homeHistory.size() < 5) {
                                    caculateHomeResult(mAllFootballData.homeHistory.size(), type, mAllFootballData.homeName);
                                    initHomeTeamView(mAllFootballData.homeHistory.size(), type);
                                } else {
                                    caculateHomeResult(mAllFootballData.homeHistory.size(), type, mAllFootballData.homeName);
                                    initHomeTeamView(mAllFootballData.homeHistory.size(), type);
                                }
                            }
                            isZhankaiHome = true;
                        } else {
                            imgZhankaiOrShouqi2.setImageResource(R.drawable.zhankai);
                            if (mAllFootballData.homeHistory != null) {
                                if (mAllFootballData.homeHistory.size() < 5) {
                                    caculateHomeResult(mAllFootballData.homeHistory.size(), type, mAllFootballData.homeName);
                                    initHomeTeamView(mAllFootballData.homeHistory.size(), type);
                                } else {
                                    caculateHomeResult(5, type, mAllFootballData.homeName);
                                    initHomeTeamView(5, type);
                                }
                            }
                            isZhankaiHome = false;
                        }
                    } else {
                        if (!isZhankaiAway) {
                            imgZhankaiOrShouqi2.setImageResource(R.drawable.shouqi);
                            if (mAllFootballData.awayHistory != null) {
                                if (mAllFootballData.awayHistory.size() < 5) {
                                    caculateAwayResult(mAllFootballData.awayHistory.size(), type, mAllFootballData.awayName);
                                    initAwayTeamView(mAllFootballData.awayHistory.size(), type);
                                } else {
                                    caculateAwayResult(mAllFootballData.awayHistory.size(), type, mAllFootballData.awayName);
                                    initAwayTeamView(mAllFootballData.awayHistory.size(), type);
                                }
                            }
                            isZhankaiAway = true;
                        } else {
                            imgZhankaiOrShouqi2.setImageResource(R.drawable.zhankai);
                            if (mAllFootballData.awayHistory != null) {
                                if (mAllFootballData.awayHistory.size() < 5) {
                                    caculateAwayResult(mAllFootballData.awayHistory.size(), type, mAllFootballData.awayName);
                                    initAwayTeamView(mAllFootballData.awayHistory.size(), type);
                                } else {
                                    caculateAwayResult(5, type, mAllFootballData.awayName);
                                    initAwayTeamView(5, type);
                                }
                            }
                            isZhankaiAway = false;
                        }
                    }
                } else if (type.equals("2")) {
                    if (isHomeTeam) {
                        if (!isZhankaiHome) {
                            imgZhankaiOrShouqi2.setImageResource(R.drawable.shouqi);
                            // An empty basketball list leaves the rows and labels as they were,
                            // but the image still changes and the flag still flips.
                            if (!mAllBasketballData.homeHistory.isEmpty()) {
                                if (mAllBasketballData.homeHistory.size() < 5) {
                                    caculateHomeResult(mAllBasketballData.homeHistory.size(), type, hName);
                                    initHomeTeamView(mAllBasketballData.homeHistory.size(), type);
                                } else {
                                    caculateHomeResult(mAllBasketballData.homeHistory.size(), type, hName);
                                    initHomeTeamView(mAllBasketballData.homeHistory.size(), type);
                                }
                            }
                            isZhankaiHome = true;
                        } else {
                            imgZhankaiOrShouqi2.setImageResource(R.drawable.zhankai);
                            if (!mAllBasketballData.homeHistory.isEmpty()) {
                                if (mAllBasketballData.homeHistory.size() < 5) {
                                    caculateHomeResult(mAllBasketballData.homeHistory.size(), type, hName);
                                    initHomeTeamView(mAllBasketballData.homeHistory.size(), type);
                                } else {
                                    caculateHomeResult(5, type, hName);
                                    initHomeTeamView(5, type);
                                }
                            }
                            isZhankaiHome = false;
                        }
                    } else {
                        if (!isZhankaiAway) {
                            imgZhankaiOrShouqi2.setImageResource(R.drawable.shouqi);
                            if (!mAllBasketballData.awayHistory.isEmpty()) {
                                if (mAllBasketballData.awayHistory.size() < 5) {
                                    caculateAwayResult(mAllBasketballData.awayHistory.size(), type, aName);
                                    initAwayTeamView(mAllBasketballData.awayHistory.size(), type);
                                } else {
                                    caculateAwayResult(mAllBasketballData.awayHistory.size(), type, aName);
                                    initAwayTeamView(mAllBasketballData.awayHistory.size(), type);
                                }
                            }
                            isZhankaiAway = true;
                        } else {
                            imgZhankaiOrShouqi2.setImageResource(R.drawable.zhankai);
                            if (!mAllBasketballData.awayHistory.isEmpty()) {
                                if (mAllBasketballData.awayHistory.size() < 5) {
                                    caculateAwayResult(mAllBasketballData.awayHistory.size(), type, aName);
                                    initAwayTeamView(mAllBasketballData.awayHistory.size(), type);
                                } else {
                                    caculateAwayResult(5, type, aName);
                                    initAwayTeamView(5, type);
                                }
                            }
                            isZhankaiAway = false;
                        }
                    }
                }
                break;
            // Away tab: selects the away history and always redraws it collapsed, to at most 5
            // rows. isZhankaiAway and the second image are left as they were.
            case R.id.tv_away_team_type:
                isHomeTeam = false;
                // The selected tab gets R.color.three and the other R.color.cccc; getColor(int) on
                // Resources is deprecated in newer Android releases but still returns the colour.
                tvAwayTeamType.setTextColor(mContext.getResources().getColor(R.color.three));
                tvHomeTeamType.setTextColor(mContext.getResources().getColor(R.color.cccc));
                if (type.equals("1")) {
                    if (mAllFootballData.awayHistory != null) {
                        if (mAllFootballData.awayHistory.size() < 5) {
                            caculateAwayResult(mAllFootballData.awayHistory.size(), type, mAllFootballData.awayName);
                            initAwayTeamView(mAllFootballData.awayHistory.size(), type);
                        } else {
                            caculateAwayResult(5, type, mAllFootballData.awayName);
                            initAwayTeamView(5, type);
                        }
                    } else {
                        // A null football away history counts over zero matches, so the labels
                        // read 0胜 and 0负 and the list is rebuilt with no rows.
                        caculateAwayResult(0, type, mAllFootballData.awayName);
                        initAwayTeamView(0, type);
                    }
                    tvHomeTeam2.setText(mAllFootballData.awayName);
                } else if (type.equals("2")) {
                    // The basketball path calls isEmpty, so awayHistory must be non-null; an empty
                    // list leaves the second list and its labels unchanged, although the team
                    // label below is still updated.
                    if (!mAllBasketballData.awayHistory.isEmpty()) {
                        if (mAllBasketballData.awayHistory.size() < 5) {
                            caculateAwayResult(mAllBasketballData.awayHistory.size(), type, aName);
                            initAwayTeamView(mAllBasketballData.awayHistory.size(), type);
                        } else {
                            caculateAwayResult(5, type, aName);
                            initAwayTeamView(5, type);
                        }
                    }
                    // tvHomeTeam2 names whichever team the second list currently shows, not only
                    // the home team.
                    tvHomeTeam2.setText(aName);
                }
                break;
            // Home tab: mirror of the away tab, redrawing the home history collapsed to at most 5
            // rows and leaving isZhankaiHome untouched.
            case R.id.tv_home_team_type:
                isHomeTeam = true;
                tvHomeTeamType.setTextColor(mContext.getResources().getColor(R.color.three));
                tvAwayTeamType.setTextColor(mContext.getResources().getColor(R.color.cccc));
                if (type.equals("1")) {
                    if (mAllFootballData.homeHistory != null) {
                        if (mAllFootballData.homeHistory.size() < 5) {
                            caculateHomeResult(mAllFootballData.homeHistory.size(), type, mAllFootballData.homeName);
                            initHomeTeamView(mAllFootballData.homeHistory.size(), type);
                        } else {
                            caculateHomeResult(5, type, mAllFootballData.homeName);
                            initHomeTeamView(5, type);
                        }
                    } else {
                        caculateHomeResult(0, type, mAllFootballData.homeName);
                        initHomeTeamView(0, type);
                    }
                    tvHomeTeam2.setText(mAllFootballData.homeName);
                } else if (type.equals("2")) {
                    if (!mAllBasketballData.homeHistory.isEmpty()) {
                        if (mAllBasketballData.homeHistory.size() < 5) {
                            caculateHomeResult(mAllBasketballData.homeHistory.size(), type, hName);
                            initHomeTeamView(mAllBasketballData.homeHistory.size(), type);
                        } else {
                            caculateHomeResult(5, type, hName);
                            initHomeTeamView(5, type);
                        }
                    }
                    tvHomeTeam2.setText(hName);
                }
                break;
        }
    }

    // Counts wins and losses of the team named homeName over the first num matches;
    // a match is the team's home game when its home team name equals or starts with homeName.
    private void caculateAllResult(int num, String type, String homeName) {
        // num must not exceed the list size, or get(i) throws IndexOutOfBoundsException; every
        // caller passes either the list size or 5 once the size is at least 5. With num 0 the loop
        // is skipped and both labels show 0.
        if (type.equals("1")) {
            winNum = 0;
            failNum = 0;
            for (int i = 0; i < num; i++) {
                // A longer home team name counts as the team's home game when it starts with
                // homeName. For example, homeName "Lyon" matches "Lyon B"; a shorter or
                // equal-length name must equal homeName exactly. Any other match counts as an away
                // game for the team.
                if (mAllFootballData.allHistory.get(i).homeTeamName.length() > homeName.length()) {
                    if (homeName.equals(mAllFootballData.allHistory.get(i).homeTeamName.substring(0, homeName.length()))) {
                        // Football: a home game is a win when the home side scored more and a loss
                        // when it scored fewer; equal goals count as neither. Traced over three
                        // matches (home 2-1, away at 0-3, home 1-1) the result is 2 wins and 0
                        // losses.
                        if (mAllFootballData.allHistory.get(i).finalHomeGoals > mAllFootballData.allHistory.get(i).finalAwayGoals) {
                            winNum = winNum + 1;
                        } else if (mAllFootballData.allHistory.get(i).finalHomeGoals < mAllFootballData.allHistory.get(i).finalAwayGoals) {
                            failNum = failNum + 1;
                        }
                    } else {
                        // Not the team's home game, so the sides swap: a home side win is this
                        // team's loss and an away side win is its win.
                        if (mAllFootballData.allHistory.get(i).finalHomeGoals > mAllFootballData.allHistory.get(i).finalAwayGoals) {
                            failNum = failNum + 1;
                        } else if (mAllFootballData.allHistory.get(i).finalHomeGoals < mAllFootballData.allHistory.get(i).finalAwayGoals) {
                            winNum = winNum + 1;
                        }
                    }
                } else {
                    if (homeName.equals(mAllFootballData.allHistory.get(i).homeTeamName)) {
                        if (mAllFootballData.allHistory.get(i).finalHomeGoals > mAllFootballData.allHistory.get(i).finalAwayGoals) {
                            winNum = winNum + 1;
                        } else if (mAllFootballData.allHistory.get(i).finalHomeGoals < mAllFootballData.allHistory.get(i).finalAwayGoals) {
                            failNum = failNum + 1;
                        }
                    } else {
                        if (mAllFootballData.allHistory.get(i).finalHomeGoals > mAllFootballData.allHistory.get(i).finalAwayGoals) {
                            failNum = failNum + 1;
                        } else if (mAllFootballData.allHistory.get(i).finalHomeGoals < mAllFootballData.allHistory.get(i).finalAwayGoals) {
                            winNum = winNum + 1;
                        }
                    }
                }

            }
            // Results go to the top labels as a number followed by 胜 for wins and 负 for losses.
            tvWin.setText(winNum + "胜");
            tvFail.setText(failNum + "负");
        } else if (type.equals("2")) {
            winNum = 0;
            failNum = 0;
            for (int i = 0; i < num; i++) {

                // Basketball uses the same name rule on hName; the scores are strings, so
                // Integer.parseInt throws NumberFormatException on a null or non-numeric hPoint or
                // aPoint.
                if (mAllBasketballData.allHistory.get(i).hName.length() > homeName.length()) {
                    if (homeName.equals(mAllBasketballData.allHistory.get(i).hName.substring(0, homeName.length()))) {
                        if (Integer.parseInt(mAllBasketballData.allHistory.get(i).hPoint) > Integer.parseInt(mAllBasketballData.allHistory.get(i).aPoint)) {
                            winNum = winNum + 1;
                        } else if (Integer.parseInt(mAllBasketballData.allHistory.get(i).hPoint) < Integer.parseInt(mAllBasketballData.allHistory.get(i).aPoint)) {
                            failNum = failNum + 1;
                        }
                    } else {
                        if (Integer.parseInt(mAllBasketballData.allHistory.get(i).hPoint) > Integer.parseInt(mAllBasketballData.allHistory.get(i).aPoint)) {
                            failNum = failNum + 1;
                        } else if (Integer.parseInt(mAllBasketballData.allHistory.get(i).hPoint) < Integer.parseInt(mAllBasketballData.allHistory.get(i).aPoint)) {
                            winNum = winNum + 1;
                        }
                    }
                } else {
                    if (homeName.equals(mAllBasketballData.allHistory.get(i).hName)) {
                        if (Integer.parseInt(mAllBasketballData.allHistory.get(i).hPoint) > Integer.parseInt(mAllBasketballData.allHistory.get(i).aPoint)) {
                            winNum = winNum + 1;
                        } else if (Integer.parseInt(mAllBasketballData.allHistory.get(i).hPoint) < Integer.parseInt(mAllBasketballData.allHistory.get(i).aPoint)) {
                            failNum = failNum + 1;
                        }
                    } else {
                        if (Integer.parseInt(mAllBasketballData.allHistory.get(i).hPoint) > Integer.parseInt(mAllBasketballData.allHistory.get(i).aPoint)) {
                            failNum = failNum + 1;
                        } else if (Integer.parseInt(mAllBasketballData.allHistory.get(i).hPoint) < Integer.parseInt(mAllBasketballData.allHistory.get(i).aPoint)) {
                            winNum = winNum + 1;
                        }
                    }
                }


            }
            tvWin.setText(winNum + "胜");
            tvFail.setText(failNum + "负");
        }
    }

    /**
     * Same counting rules as caculateAllResult, applied to the first num entries of homeHistory;
     * the result goes to the second label pair, tvWin2 and tvFail2.
     */
    private void caculateHomeResult(int num, String type, String homeName) {
        if (type.equals("1")) {
            winNum = 0;
            failNum = 0;
            for (int i = 0; i < num; i++) {
                if (mAllFootballData.homeHistory.get(i).homeTeamName.length() > homeName.length()) {
                    if (homeName.equals(mAllFootballData.homeHistory.get(i).homeTeamName.substring(0, homeName.length()))) {
                        if (mAllFootballData.homeHistory.get(i).finalHomeGoals > mAllFootballData.homeHistory.get(i).finalAwayGoals) {
                            winNum = winNum + 1;
                        } else if (mAllFootballData.homeHistory.get(i).finalHomeGoals < mAllFootballData.homeHistory.get(i).finalAwayGoals) {
                            failNum = failNum + 1;
                        }
                    } else {
                        if (mAllFootballData.homeHistory.get(i).finalHomeGoals > mAllFootballData.homeHistory.get(i).finalAwayGoals) {
                            failNum = failNum + 1;
                        } else if (mAllFootballData.homeHistory.get(i).finalHomeGoals < mAllFootballData.homeHistory.get(i).finalAwayGoals) {
                            winNum = winNum + 1;
                        }
                    }
                } else {
                    if (homeName.equals(mAllFootballData.homeHistory.get(i).homeTeamName)) {
                        if (mAllFootballData.homeHistory.get(i).finalHomeGoals > mAllFootballData.homeHistory.get(i).finalAwayGoals) {
                            winNum = winNum + 1;
                        } else if (mAllFootballData.homeHistory.get(i).finalHomeGoals < mAllFootballData.homeHistory.get(i).finalAwayGoals) {
                            failNum = failNum + 1;
                        }
                    } else {
                        if (mAllFootballData.homeHistory.get(i).finalHomeGoals > mAllFootballData.homeHistory.get(i).finalAwayGoals) {
                            failNum = failNum + 1;
                        } else if (mAllFootballData.homeHistory.get(i).finalHomeGoals < mAllFootballData.homeHistory.get(i).finalAwayGoals) {
                            winNum = winNum + 1;
                        }
                    }
                }
            }
            // Shares tvWin2 and tvFail2 with caculateAwayResult, so the labels show whichever
            // history was counted last.
            tvWin2.setText(winNum + "胜");
            tvFail2.setText(failNum + "负");
        } else if (type.equals("2")) {
            winNum = 0;
            failNum = 0;
            for (int i = 0; i < num; i++) {
                if (mAllBasketballData.homeHistory.get(i).hName.length() > homeName.length()) {
                    if (homeName.equals(mAllBasketballData.homeHistory.get(i).hName.substring(0, homeName.length()))) {
                        if (Integer.parseInt(mAllBasketballData.homeHistory.get(i).hPoint) > Integer.parseInt(mAllBasketballData.homeHistory.get(i).aPoint)) {
                            winNum = winNum + 1;
                        } else if (Integer.parseInt(mAllBasketballData.homeHistory.get(i).hPoint) < Integer.parseInt(mAllBasketballData.homeHistory.get(i).aPoint)) {
                            failNum = failNum + 1;
                        }
                    } else {
                        if (Integer.parseInt(mAllBasketballData.homeHistory.get(i).hPoint) > Integer.parseInt(mAllBasketballData.homeHistory.get(i).aPoint)) {
                            failNum = failNum + 1;
                        } else if (Integer.parseInt(mAllBasketballData.homeHistory.get(i).hPoint) < Integer.parseInt(mAllBasketballData.homeHistory.get(i).aPoint)) {
                            winNum = winNum + 1;
                        }
                    }
                } else {
                    if (homeName.equals(mAllBasketballData.homeHistory.get(i).hName)) {
                        if (Integer.parseInt(mAllBasketballData.homeHistory.get(i).hPoint) > Integer.parseInt(mAllBasketballData.homeHistory.get(i).aPoint)) {
                            winNum = winNum + 1;
                        } else if (Integer.parseInt(mAllBasketballData.homeHistory.get(i).hPoint) < Integer.parseInt(mAllBasketballData.homeHistory.get(i).aPoint)) {
                            failNum = failNum + 1;
                        }
                    } else {
                        if (Integer.parseInt(mAllBasketballData.homeHistory.get(i).hPoint) > Integer.parseInt(mAllBasketballData.homeHistory.get(i).aPoint)) {
                            failNum = failNum + 1;
                        } else if (Integer.parseInt(mAllBasketballData.homeHistory.get(i).hPoint) < Integer.parseInt(mAllBasketballData.homeHistory.get(i).aPoint)) {
                            winNum = winNum + 1;
                        }
                    }
                }


            }
            tvWin2.setText(winNum + "胜");
            tvFail2.setText(failNum + "负");
        }
    }

    /**
     * Same counting rules applied to awayHistory; here the parameter homeName carries the away
     * team's name, so a match counts as that team's home game when the listed home team matches
     * it. Football example: with homeName "Lyon", a meeting whose home team is "Nice" and which
     * ended 0-1 counts as a win.
     */
    private void caculateAwayResult(int num, String type, String homeName) {
        if (type.equals("1")) {
            winNum = 0;
            failNum = 0;
            for (int i = 0; i < num; i++) {
                if (mAllFootballData.awayHistory.get(i).homeTeamName.length() > homeName.length()) {
                    if (homeName.equals(mAllFootballData.awayHistory.get(i).homeTeamName.substring(0, homeName.length()))) {
                        if (mAllFootballData.awayHistory.get(i).finalHomeGoals > mAllFootballData.awayHistory.get(i).finalAwayGoals) {
                            winNum = winNum + 1;
                        } else if (mAllFootballData.awayHistory.get(i).finalHomeGoals < mAllFootballData.awayHistory.get(i).finalAwayGoals) {
                            failNum = failNum + 1;
                        }
                    } else {
                        if (mAllFootballData.awayHistory.get(i).finalHomeGoals > mAllFootballData.awayHistory.get(i).finalAwayGoals) {
                            failNum = failNum + 1;
                        } else if (mAllFootballData.awayHistory.get(i).finalHomeGoals < mAllFootballData.awayHistory.get(i).finalAwayGoals) {
                            winNum = winNum + 1;
                        }
                    }
                } else {
                    if (homeName.equals(mAllFootballData.awayHistory.get(i).homeTeamName)) {
                        if (mAllFootballData.awayHistory.get(i).finalHomeGoals > mAllFootballData.awayHistory.get(i).finalAwayGoals) {
                            winNum = winNum + 1;
                        } else if (mAllFootballData.awayHistory.get(i).finalHomeGoals < mAllFootballData.awayHistory.get(i).finalAwayGoals) {
                            failNum = failNum + 1;
                        }
                    } else {
                        if (mAllFootballData.awayHistory.get(i).finalHomeGoals > mAllFootballData.awayHistory.get(i).finalAwayGoals) {
                            failNum = failNum + 1;
                        } else if (mAllFootballData.awayHistory.get(i).finalHomeGoals < mAllFootballData.awayHistory.get(i).finalAwayGoals) {
                            winNum = winNum + 1;
                        }
                    }
                }
            }
            tvWin2.setText(winNum + "胜");
            tvFail2.setText(failNum + "负");
        } else if (type.equals("2")) {
            winNum = 0;
            failNum = 0;
            // num is capped by the callers as elsewhere; each row's point strings are parsed again
            // for every comparison.
            for (int i = 0; i < num; i++) {
                if (mAllBasketballData.awayHistory.get(i).hName.length() > homeName.length()) {
                    if (homeName.equals(mAllBasketballData.awayHistory.get(i).hName.substring(0, homeName.length()))) {
                        if (Integer.parseInt(mAllBasketballData.awayHistory.get(i).hPoint) > Integer.parseInt(mAllBasketballData.awayHistory.get(i).aPoint)) {
                            winNum = winNum + 1;
                        } else if (Integer.parseInt(mAllBasketballData.awayHistory.get(i).hPoint) < Integer.parseInt(mAllBasketballData.awayHistory.get(i).aPoint)) {
                            failNum = failNum + 1;
                        }
                    } else {
                        if (Integer.parseInt(mAllBasketballData.awayHistory.get(i).hPoint) > Integer.parseInt(mAllBasketballData.awayHistory.get(i).aPoint)) {
                            failNum = failNum + 1;
                        } else if (Integer.parseInt(mAllBasketballData.awayHistory.get(i).hPoint) < Integer.parseInt(mAllBasketballData.awayHistory.get(i).aPoint)) {
                            winNum = winNum + 1;
                        }
                    }
                } else {
                    if (homeName.equals(mAllBasketballData.awayHistory.get(i).hName)) {
                        if (Integer.parseInt(mAllBasketballData.awayHistory.get(i).hPoint) > Integer.parseInt(mAllBasketballData.awayHistory.get(i).aPoint)) {
                            winNum = winNum + 1;
                        } else if (Integer.parseInt(mAllBasketballData.awayHistory.get(i).hPoint) < Integer.parseInt(mAllBasketballData.awayHistory.get(i).aPoint)) {
                            failNum = failNum + 1;
                        }
                    } else {
                        if (Integer.parseInt(mAllBasketballData.awayHistory.get(i).hPoint) > Integer.parseInt(mAllBasketballData.awayHistory.get(i).aPoint)) {
                            failNum = failNum + 1;
                        } else if (Integer.parseInt(mAllBasketballData.awayHistory.get(i).hPoint) < Integer.parseInt(mAllBasketballData.awayHistory.get(i).aPoint)) {
                            winNum = winNum + 1;
                        }
                    }
                }


            }
            tvWin2.setText(winNum + "胜");
            tvFail2.setText(failNum + "负");
        }
    }

    /**
     * Football record callback: stores the response for later clicks and fills the top section,
     * capped at 5 rows, only when there is more than one meeting.
     */
    @Override
    public void onGetRecordSuccess(RecordFootballBean.DataBeanX.DataBean response) {
        loading.setVisibility(View.GONE);
        mAllFootballData = response;
        // A null list, or a list with a single meeting, hides the whole top section; basketball
        // shows the section from one meeting upward.
        if (response.allHistory != null && response.allHistory.size() > 1) {
            llHistory.setVisibility(View.VISIBLE);
            tvHomeTeam.setText(response.homeName);
            // Example: 3 meetings are counted and listed whole; 12 meetings are counted and listed
            // as their first 5.
            if (response.allHistory.size() < 5) {
                caculateAllResult(response.allHistory.size(), type, mAllFootballData.homeName);
                // Built here rather than through initAllView, with the same arguments initAllView
                // would pass, and kept in the recordAdapter field.
                recordAdapter = new ScheduleRecordFootballHistoryAdapter(mContext, response.allHistory, response.homeName, response.allHistory.size());
            } else {
                caculateAllResult(5, type, mAllFootballData.homeName);
                recordAdapter = new ScheduleRecordFootballHistoryAdapter(mContext, response.allHistory, response.homeName, 5);
            }
            // Nested scrolling is turned off so the list does not scroll on its own inside the
            // parent; each list set-up below does the same.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
            recyclerView.setAdapter(recordAdapter);
        } else {
            llHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Football home-history callback. It does nothing but hide the loader unless
     * onGetRecordSuccess has already stored mAllFootballData, so it must come after that callback.
     */
    @Override
    public void onGetRecordHomeSuccess(RecordFootballBean.DataBeanX.DataBean response) {
        loading.setVisibility(View.GONE);
        if (mAllFootballData != null) {
            tvHomeTeamType.setText(mAllFootballData.homeName);
            // Visibility follows response.homeHistory, while the counts and rows are taken from
            // the stored mAllFootballData.homeHistory.
            if (response.homeHistory != null) {
                llJinqi.setVisibility(View.VISIBLE);
                tvHomeTeam2.setText(response.homeName);
                if (mAllFootballData.homeHistory.size() < 5) {
                    caculateHomeResult(mAllFootballData.homeHistory.size(), type, mAllFootballData.homeName);
                    initHomeTeamView(mAllFootballData.homeHistory.size(), type);
                } else {
                    caculateHomeResult(5, type, mAllFootballData.homeName);
                    initHomeTeamView(5, type);
                }
            } else {
                // With no home history the section is hidden and the counts and list are reset to
                // zero rows.
                llJinqi.setVisibility(View.GONE);
                caculateHomeResult(0, type, mAllFootballData.homeName);
                initHomeTeamView(0, type);
            }
        }
    }

    /**
     * Football away-history callback: fills only the away tab label from the stored data and the
     * team label from response; the away list itself is drawn later when the away tab is clicked.
     */
    @Override
    public void onGetRecordAwaySuccess(RecordFootballBean.DataBeanX.DataBean response) {
        loading.setVisibility(View.GONE);
        tvAwayTeamType.setText(mAllFootballData.awayName);
        tvHomeTeam2.setText(response.homeName);
    }

    /**
     * Basketball callback: one response carries the meetings and both teams' histories, so all
     * three sections are filled here; the names resolved by team id are kept in allhName, hName
     * and aName for later clicks.
     */
    @Override
    public void onGetBasketRecordSuccess(RecordBasketballBean.DataBeanX.DataBean response) {
        loading.setVisibility(View.GONE);
        mAllBasketballData = response;
        // One meeting is enough to show the section here; the second section is shown or hidden
        // together with it.
        if (response.allHistory != null && response.allHistory.size() >= 1) {
            llHistory.setVisibility(View.VISIBLE);
            llJinqi.setVisibility(View.VISIBLE);
            // Each meeting overwrites allhName, taking the home side's name when its id equals
            // homeTeamId and the away side's otherwise, so the name from the last entry is used.
            for (int i = 0; i < response.allHistory.size(); i++) {
                if (response.allHistory.get(i).hId.equals(response.homeTeamId)) {
                    allhName = response.allHistory.get(i).hName;
                    tvHomeTeam.setText(allhName);
                } else {
                    allhName = response.allHistory.get(i).aName;
                    tvHomeTeam.setText(allhName);
                }
            }
            // Counts and rows are capped at 5, as in the football path; example: 7 meetings give 5
            // counted rows.
            if (response.allHistory.size() < 5) {
                caculateAllResult(response.allHistory.size(), type, allhName);
                initAllView(response.allHistory.size(), type);
            } else {
                caculateAllResult(5, type, allhName);
                initAllView(5, type);
            }
        } else {
            llHistory.setVisibility(View.GONE);
            llJinqi.setVisibility(View.GONE);
        }
        // hName is taken from the last entry whose home id equals homeTeamId; with no such entry
        // it keeps its earlier value, which is null on first load.
        if (response.homeHistory != null && response.homeHistory.size() >= 1) {
            for (int i = 0; i < response.homeHistory.size(); i++) {
                if (response.homeHistory.get(i).hId.equals(response.homeTeamId)) {
                    hName = response.homeHistory.get(i).hName;
                    tvHomeTeam2.setText(hName);
                    tvHomeTeamType.setText(hName);
                }
            }
            if (response.homeHistory.size() < 5) {
                caculateHomeResult(response.homeHistory.size(), type, hName);
                initHomeTeamView(response.homeHistory.size(), type);
            } else {
                caculateHomeResult(5, type, hName);
                initHomeTeamView(5, type);
            }

        }
        // Only resolves aName and the away tab label; the away list is built later when the away
        // tab is clicked.
        if (response.awayHistory != null && response.awayHistory.size() >= 1) {
            for (int i = 0; i < response.awayHistory.size(); i++) {
                if (response.awayHistory.get(i).aId.equals(response.awayTeamId)) {
                    aName = response.awayHistory.get(i).aName;
                    tvAwayTeamType.setText(aName);
                }
            }
        }
    }

    /**
     * Hides the loader only; all sections keep whatever they showed before.
     */
    @Override
    public void onError() {
        loading.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the top list with a new adapter and layout manager on each call, handing over the
     * whole stored list and the row count size chosen by the caller. type picks the football or
     * basketball adapter; any other value changes nothing.
     */
    public void initAllView(int size, String type) {
        if (type.equals("1")) {
            ScheduleRecordFootballHistoryAdapter recordAdapter = new ScheduleRecordFootballHistoryAdapter(mContext, mAllFootballData.allHistory, mAllFootballData.homeName, size);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
            recyclerView.setAdapter(recordAdapter);
        } else if (type.equals("2")) {
            // The basketball adapter takes allhName, the same name used for the counts of this
            // list.
            ScheduleBasketballAdapter2 scheduleBasketballAdapter2 = new ScheduleBasketballAdapter2(mContext, mAllBasketballData.allHistory, allhName, size);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
            recyclerView.setAdapter(scheduleBasketballAdapter2);
        }
    }

    /**
     * Rebuilds the second list from the home history; the adapter gets the whole list plus the row
     * count, and the team name it is given matches the one passed to caculateHomeResult.
     */
    public void initHomeTeamView(int size, String type) {
        if (type.equals("1")) {
            HomeTeamAdapter2 homeTeamAdapter = new HomeTeamAdapter2(mContext, mAllFootballData.homeHistory, mAllFootballData.homeName, size);
            recyclerView2.setNestedScrollingEnabled(false);
            recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
            recyclerView2.setAdapter(homeTeamAdapter);
        } else if (type.equals("2")) {
            HomeTeamBasketAdapter homeTeamBasketAdapter = new HomeTeamBasketAdapter(mContext, mAllBasketballData.homeHistory, hName, size);
            recyclerView2.setNestedScrollingEnabled(false);
            recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
            recyclerView2.setAdapter(homeTeamBasketAdapter);
        }

    }

    /**
     * Rebuilds the second list from the away history, in the same way as initHomeTeamView, so the
     * last builder called decides what recyclerView2 shows.
     */
    public void initAwayTeamView(int size, String type) {
        if (type.equals("1")) {
            AwayTeamAdapter2 awayTeamAdapter = new AwayTeamAdapter2(mContext, mAllFootballData.awayHistory, mAllFootballData.awayName, size);
            recyclerView2.setNestedScrollingEnabled(false);
            recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
            recyclerView2.setAdapter(awayTeamAdapter);
        } else if (type.equals("2")) {
            AwayTeamBasketAdapter awayTeamBasketAdapter = new AwayTeamBasketAdapter(mContext, mAllBasketballData.awayHistory, aName, size);
            recyclerView2.setNestedScrollingEnabled(false);
            recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
            recyclerView2.setAdapter(awayTeamBasketAdapter);
        }
    }
}
