/*
 * Shared helpers for getting from the main screen's schedule tab to a match's detail screen.
 * schedule opens the tab, basketball changes the sport through its popup, and openMatch clicks a
 * match row, then detail waits until the detail screen has its pages. The list helpers read the
 * ListView inside the sticky-header view and find rows by the match id in each adapter item. Other
 * helpers tap tabs, read text and counts, and reach the stub server as another client with a token
 * issued for a seed user.
 */
package com.jalnotra.we.ui.fragment;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalnotra.we.AppTestBase;
import com.jalnotra.we.R;
import com.jalnotra.we.bean.ScheduleBean;
import com.jalnotra.we.ui.activity.MainActivity;
import com.jalnotra.we.ui.activity.ScheduleDetailsActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The way to the match screens: the schedule tab, its lists and gestures, and the match pages. */
abstract class MatchTestBase extends AppTestBase {

    /**
     * Sport values for openMatch: basketball needs a switch in the popup, and football is the
     * tab's default.
     */
    protected static final int FOOTBALL = 0, BASKETBALL = 1;

    /** The main screen on its schedule tab, the first page of football shown. */
    protected static MainActivity schedule() throws Exception {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tab_schedule);
        // Waits until the first page of football has arrived from the stub server.
        until(() -> list(main).getCount() > 0);
        return main;
    }

    /** Picks 篮球 in the schedule's ball popup and waits for its first page. */
    protected static void basketball(MainActivity main) throws Exception {
        click(main, R.id.img_ball);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((RecyclerView) popup.getContentView().findViewById(R.id.lsvMore)).getChildAt(1).performClick();
        // Match 8 is on the first basketball page, so its arrival shows the switch has taken
        // effect.
        until(() -> ids(list(main)).contains("8"));
    }

    /** Opens a match of the first page of the sport from the schedule tab, once its details are shown. */
    protected static ScheduleDetailsActivity openMatch(int sport, String id) throws Exception {
        MainActivity main = schedule();
        if (sport == BASKETBALL) {
            basketball(main);
        }
        row(list(main), id).performClick();
        return detail(main);
    }

    /** The activity `from` starts once a reply has come. */
    protected static Activity started(Activity from) throws Exception {
        // peekNextStartedActivity leaves the intent in place, so next can still take it once it is
        // there.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    protected static ScheduleDetailsActivity detail(Activity from) throws Exception {
        ScheduleDetailsActivity detail = (ScheduleDetailsActivity) next(from);
        // The pager adapter is set only once the match details are in, so pages and tabs are ready
        // after this.
        until(() -> ((ViewPager) detail.findViewById(R.id.viewpager)).getAdapter() != null);
        return detail;
    }

    /** The list inside a StickyHeaderListView (R.id.lv). */
    protected static ListView list(Activity a) {
        // The sticky-header view keeps its ListView as its first child.
        return (ListView) ((ViewGroup) a.findViewById(R.id.lv)).getChildAt(0);
    }

    /** The match ids of the list's rows, in order. */
    protected static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int p = 0; p < list.getCount(); p++) {
            Object item = list.getAdapter().getItem(p);
            // Rows whose adapter item is null are left out, so the list can be shorter than
            // getCount.
            if (item != null) {
                ids.add(((ScheduleBean.DataBeanX.DataBean) item).id);
            }
        }
        return ids;
    }

    /** Scrolls the match's row into view and returns it. */
    protected static View row(ListView list, String id) {
        for (int p = 0; p < list.getCount(); p++) {
            Object item = list.getAdapter().getItem(p);
            if (item != null && ((ScheduleBean.DataBeanX.DataBean) item).id.equals(id)) {
                list.setSelection(p);
                idle();
                // Children are indexed from the first visible row, so after scrolling to p=12 with
                // row 10 at the top the match's view is child 2.
                return list.getChildAt(p - list.getFirstVisiblePosition());
            }
        }
        // The failure lists the ids that are present, to show which page was loaded.
        throw new AssertionError("no row " + id + " in " + ids(list));
    }

    /** Scrolls the list to its end and pulls up there (load more). */
    protected static void loadMore(ListView list, View refreshLayout) {
        // Scrolling to the last row first makes the upward pull count as loading more, not a
        // refresh.
        list.setSelection(list.getCount() - 1);
        idle();
        drag(refreshLayout, -refreshLayout.getHeight());
    }

    /** Taps a tab of a TabLayout (R.id.tab) and returns the root view of the page it shows. */
    protected static View tab(View root, int index) {
        // The TabLayout's first child is the strip that holds one view per tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) root.findViewById(R.id.tab)).getChildAt(0);
        strip.getChildAt(index).performClick();
        idle();
        ViewPager pager = root.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static int count(View recycler) {
        RecyclerView.Adapter adapter = ((RecyclerView) recycler).getAdapter();
        // A RecyclerView with no adapter yet counts as 0 rows, so until can poll it before data
        // arrives.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** A call of another client (not the app) to the stub server, through the same proxy setting. */
    protected static String call(String query) throws Exception {
        // The request goes through the same proxy setting as the app's requests, so it lands on
        // the stub server.
        try (InputStream in = new URL("https://api.matchfeed.example/?" + query).openStream()) {
            // The \A delimiter makes Scanner read the whole reply as a single token.
            String reply = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // A reply without "code":1 fails, and the reply itself is the failure message.
            assertTrue(reply, reply.contains("\"code\":1"));
            return reply;
        }
    }

    /** A token of the seed user, as another client of that user would hold it. */
    protected String token(String userId) {
        // The token is issued directly by the stub store for an existing user, so no login is
        // needed.
        return server.store.issueToken(server.store.userById(userId));
    }
}
