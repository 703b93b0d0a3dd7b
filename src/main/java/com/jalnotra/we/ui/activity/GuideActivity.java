/*
 * First-run guide. A ViewPager shows one full-page TextView for each entry of the guide_pages
 * string array, coloured from a fixed three-colour list. The start button opens MainActivity and
 * finishes this screen, so Back does not return here. Pages are built in code; there is no layout
 * per page.
 */
package com.jalnotra.we.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

/**
 * 首次打开的引导页，最后进入 MainActivity
 */
public class GuideActivity extends BaseActivity {

    /**
     * Three colours serve any number of pages. Position modulo 3 picks one, so position 3, the
     * fourth page, reuses the first colour.
     */
    private static final int[] PAGE_COLORS = {R.color.guide_page_1, R.color.guide_page_2, R.color.guide_page_3};

    @BindView(R.id.guide_pager)
    ViewPager guidePager;
    @BindView(R.id.guide_start)
    TextView guideStart;

    private Unbinder unbinder;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.guide_activity);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void bindViews() {
        // Final so the anonymous adapter can read it; the page count follows the array length.
        final String[] pages = getResources().getStringArray(R.array.guide_pages);
        guidePager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key object, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(GuideActivity.this);
                page.setGravity(Gravity.CENTER);
                page.setTextSize(22);
                page.setTextColor(getResources().getColor(R.color.white));
                page.setBackgroundColor(getResources().getColor(PAGE_COLORS[position % PAGE_COLORS.length]));
                page.setText(pages[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added, so pages the pager drops do not
                // pile up in the container.
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {
    }

    @OnClick(R.id.guide_start)
    public void onClick(View v) {
        intent2Activity(MainActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
