/*
 * Shows a match's home-win, draw and away-win percentages as labels and animated bars, taken from
 * a data bean passed to the constructor and kept in the arguments. When the quiz advert callback
 * arrives, the first advert's image is shown, its link is saved to shared preferences, and a tap
 * opens that link with a VIEW intent. View bindings are made when the layout is inflated and
 * released in onDestroyView.
 */
package com.jalnotra.we.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpFragment;
import com.jalnotra.we.bean.AdvBean;
import com.jalnotra.we.bean.ScheludleDetailsBean;
import com.jalnotra.we.presenter.QuizPresenter;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.jalnotra.we.view.IQuizView;

import java.util.List;

@SuppressLint("ValidFragment")
public class QuizFragment extends BaseMvpFragment<QuizPresenter> implements IQuizView {
    Unbinder unbinder;

    @BindView(R.id.img_view)
    ImageView imgView;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.tv_team_name_left)
    TextView tvTeamNameLeft;
    @BindView(R.id.progressbar_left)
    AnimateHorizontalProgressBar progressbarLeft;
    @BindView(R.id.tv_percent_left)
    TextView tvPercentLeft;
    @BindView(R.id.tv_draw)
    TextView tvDraw;
    @BindView(R.id.progressbar_draw)
    AnimateHorizontalProgressBar progressbarDraw;
    @BindView(R.id.tv_percent_center)
    TextView tvPercentCenter;
    @BindView(R.id.tv_team_name_right)
    TextView tvTeamNameRight;
    @BindView(R.id.progressbar_right)
    AnimateHorizontalProgressBar progressbarRight;
    @BindView(R.id.tv_percent_right)
    TextView tvPercentRight;
    @BindView(R.id.img_adv)
    ImageView imgAdv;
    /**
     * Must be non-null; processLogic reads its fields directly. Kept in the arguments for a
     * re-created fragment.
     */
    private ScheludleDetailsBean.DataBeanX.DataBean data;

    /**
     * No-argument constructor the platform uses when it re-creates the fragment. The match data
     * then comes only from the arguments.
     */
    public QuizFragment() {
    }

    @SuppressLint("ValidFragment")
    public QuizFragment(ScheludleDetailsBean.DataBeanX.DataBean data) {
        // The bean is stored with putSerializable, so its type must be Serializable.
        this.data = data;
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        setArguments(args);
    }

    @Override
    protected QuizPresenter createPresenter() {
        return new QuizPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_quiz, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void bindViews(View view) {
    }

    @Override
    protected void processLogic() {
        // Replaces the field with the copy from the arguments, which is present even after
        // re-creation.
        data = (ScheludleDetailsBean.DataBeanX.DataBean) getArguments().getSerializable("data");
        tvTeamNameLeft.setText(data.homeName);
        // Each percentage arrives as a string. For example, "45" sets the bar to 45 and the label
        // to "45%"; a non-numeric value throws NumberFormatException.
        progressbarLeft.setProgress(Integer.parseInt(data.homeWin));
        tvPercentLeft.setText(data.homeWin + "%");
        progressbarDraw.setProgress(Integer.parseInt(data.deuce));
        tvPercentCenter.setText(data.deuce + "%");
        tvTeamNameRight.setText(data.awayName);
        progressbarRight.setProgress(Integer.parseInt(data.awayWin));
        tvPercentRight.setText(data.awayWin + "%");
        if (mvpPresenter.mvpView == null) {
            createPresenter();
            getData();
        } else {
            getData();
        }
    }

    private void getData() {
    }

    @Override
    protected void setListener() {

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }


    @Override
    public void onGetQuizAdvSuccess(final List<AdvBean.DataBeanX.DataBean> response) {
        // Only the first advert in the list is used; a null or empty list leaves the advert image
        // as the layout defines it.
        if (response != null && response.size() >= 1) {
            imgAdv.setVisibility(View.VISIBLE);
            // Saves the advert link under a fixed preference key so other code can read it.
            SharePreferenceUtil.setStringSP("caipiaoUrl", response.get(0).url);
            Glide.with(mContext).load(response.get(0).imgUrl).into(imgAdv);
            imgAdv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An implicit VIEW intent for the link. If no installed app can handle it,
                    // startActivity throws ActivityNotFoundException.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(response.get(0).url);
                    intent.setData(content_url);
                    startActivity(intent);
                }
            });

        }
    }


    /**
     * Failures are ignored, so the advert image keeps its layout state.
     */
    @Override
    public void onError() {

    }
}
