/*
 * Tests the schedule tab's match list and paging, the reservation bells on that list and on the
 * home tab's hot preview, and the my-reservations screen. It builds on MatchTestBase helpers such
 * as schedule, list, row, ids, loadMore, drag, login, token and call, and confirms reservations by
 * calling the server directly. Several tests stop the server and start it again mid-flow. This
 * shows that failed loads still retract their spinners and that the same page is asked for again
 * rather than skipped. After each restart on port 0, the value start returns is passed to
 * StubServer.proxySettings so the app reaches the new server.
 */
package com.jalnotra.we.ui.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalnotra.we.R;
import com.jalnotra.we.ui.activity.MainActivity;
import com.jalnotra.we.ui.activity.ScheduleDetailsActivity;
import com.jalnotra.we.ui.activity.YuyueActivity;
import com.jalnotra.we.ui.activity.mine.RegisterActivity;
import com.jalnotra.we.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The schedule tab, reservations from it and from the hot preview, and my reservations. */
public class ScheduleTest extends MatchTestBase {

    /**
     * Every listed view must exist and be VISIBLE; a missing id throws NullPointerException.
     */
    private static void assertShown(View row, int... ids) {
        for (int id : ids) {
            assertEquals(View.VISIBLE, row.findViewById(id).getVisibility());
        }
    }

    private static String startedClass(Activity from) {
        // Throws NullPointerException when nothing was started, so callers assert that a start
        // happened.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** The main screen on its home tab, the hot page's match preview shown. */
    private static MainActivity home() throws Exception {
        MainActivity main = launch(MainActivity.class);
        // The null check comes first because the preview may not be inflated yet; non-empty text
        // means the hot page's data has arrived.
        until(() -> main.findViewById(R.id.tv_match_type_left) != null
                && !text(main.getWindow().getDecorView(), R.id.tv_match_type_left).isEmpty());
        return main;
    }

    private String reservations(String token) throws Exception {
        // Returns page 1 of the token's reservations as raw JSON, and tests search it for "id"
        // substrings.
        return call("service=WeMatch.BespeakListTwo&page=1&accessToken=" + token);
    }

    @Test
    public void scheduleRowsShowEachStateAndOpenTheMatch() throws Exception {
        MainActivity main = schedule();
        ListView list = list(main);
        // The first page holds 10 matches.
        assertEquals(10, ids(list).size());
        View live = row(list, "1");
        // Match 1 is live, shows a 1 : 0 score and has no reservation bell.
        assertShown(live, R.id.ll_state_ing);
        assertEquals("1", text(live, R.id.tv_sore_top));
        assertEquals("0", text(live, R.id.tv_sore_bottom));
        assertEquals(View.GONE, live.findViewById(R.id.img_ling_n).getVisibility());
        assertShown(row(list, "3"), R.id.tv_state_prepare, R.id.tv_time);
        View later = row(list, "22");
        // Match 22 is in the future: it shows a bell and a start time.
        assertShown(later, R.id.img_ling_n, R.id.tv_time);
        assertTrue(text(later, R.id.tv_time).endsWith("开始"));

        row(list, "1").performClick();
        ScheduleDetailsActivity detail = detail(main);
        assertEquals("1", detail.getIntent().getStringExtra("itemId"));
        assertEquals("红魔联", text(detail.getWindow().getDecorView(), R.id.tv_team_name_left));
    }

    @Test
    public void schedulePagesEarlierAndLaterAndAgainAfterASportSwitch() throws Exception {
        MainActivity main = schedule();
        ListView list = list(main);
        View refresh = main.findViewById(R.id.refreshLayout);
        List<String> first = ids(list);

        // A pull down over the layout's full height loads earlier days. They are added in front,
        // which pushes the first page to positions 10 to 19.
        drag(refresh, refresh.getHeight());
        until(() -> ids(list).size() == 20);
        assertEquals(first, ids(list).subList(10, 20));
        assertShown(row(list, "9"), R.id.tv_vs, R.id.tv_state_end);

        loadMore(list, refresh);
        until(() -> ids(list).contains("34"));  // the last football page: short, no more to load

        // Switching sport drops the football rows and starts again from a first page of 10.
        basketball(main);
        assertEquals(10, ids(list).size());
        loadMore(list, refresh);
        until(() -> ids(list).contains("60"));
        assertFalse(ids(list).contains("1"));
    }

    @Test
    public void failedScheduleLoadsStopTheirSpinnersAndSkipNoPage() throws Exception {
        server.stop();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tab_schedule);
        View refresh = main.findViewById(R.id.refreshLayout);
        // The loading view sits beside the refresh layout; when the offline load fails, it must
        // still hide.
        until(() -> ((View) refresh.getParent()).findViewById(R.id.loadingView).getVisibility() == View.GONE);
        click(main, R.id.img_ball);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((RecyclerView) popup.getContentView().findViewById(R.id.lsvMore)).getChildAt(1).performClick();
        until(() -> !ShadowDialog.getLatestDialog().isShowing());

        StubServer.proxySettings(server.start(0));
        basketball(main);
        ListView list = list(main);
        server.stop();
        loadMore(list, refresh);
        // The list moving back to zero translation means the load-more footer retracted after the
        // failure.
        until(() -> main.findViewById(R.id.lv).getTranslationY() == 0);
        StubServer.proxySettings(server.start(0));
        // The retry after restart loads page 2, so the failed page was not skipped.
        loadMore(list, refresh);
        until(() -> ids(list).contains("60"));  // page 2, the last
        server.stop();
        list.setSelection(0);
        idle();
        // A refresh made offline must also retract.
        drag(refresh, refresh.getHeight());
        until(() -> main.findViewById(R.id.lv).getTranslationY() == 0);
        StubServer.proxySettings(server.start(0));
        drag(refresh, refresh.getHeight());
        until(() -> ids(list).size() == 27);    // and the first page of earlier days
    }

    @Test
    public void anExpiredTokenOnTheScheduleLeadsToLogin() throws Exception {
        login("13800000001");
        server.store.tokens.clear();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tab_schedule);
        // A token rejected by the server logs the user out.
        until(() -> !SharePreferenceUtil.isLogin());
        // The default "x" shows the token was stored as empty rather than removed.
        assertEquals("", SharePreferenceUtil.getStringSP("userToken", "x"));
        assertEquals(RegisterActivity.class.getName(), startedClass(main));
    }

    @Test
    public void reserveAndCancelFromTheSchedule() throws Exception {
        login("13800000002");
        String token = SharePreferenceUtil.getStringSP("userToken", "");
        MainActivity main = schedule();
        ListView list = list(main);
        // The first tap on match 22's bell books the match; the second tap cancels it.
        row(list, "22").findViewById(R.id.img_ling_n).performClick();
        toast("预约成功");
        assertTrue(reservations(token).contains("\"id\":\"22\""));
        row(list, "22").findViewById(R.id.img_ling_n).performClick();
        toast("取消成功");
        assertFalse(reservations(token).contains("\"id\":\"22\""));
        // a match loaded after that shows the server's state: not reserved
        loadMore(list, main.findViewById(R.id.refreshLayout));
        until(() -> ids(list).contains("34"));
        ImageView bell = row(list, "34").findViewById(R.id.img_ling_n);
        // The bell of a newly loaded match shows the unreserved drawable.
        assertEquals(R.drawable.bt_ling_n, shadowOf(bell.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void reserveFromTheHotPreviewAndCancelInMyReservations() throws Exception {
        login("13800000002");
        String token = SharePreferenceUtil.getStringSP("userToken", "");
        MainActivity main = home();
        // The left bell on the hot preview books match 8.
        click(main, R.id.img_ling_left_n);
        toast("预约成功");
        assertTrue(reservations(token).contains("\"id\":\"8\""));

        click(main, R.id.tab_mine);
        click(main, R.id.layout_my_page_book);
        YuyueActivity mine = (YuyueActivity) next(main);
        until(() -> ids(list(mine)).contains("8"));
        // In my reservations, the bell cancels the booking.
        row(list(mine), "8").findViewById(R.id.img_ling_h).performClick();
        toast("取消成功");
        assertFalse(reservations(token).contains("\"id\":\"8\""));
        // drawn again, the row stays cancelled: its next tap books again
        ((BaseAdapter) list(mine).getAdapter()).notifyDataSetChanged();
        row(list(mine), "8").findViewById(R.id.img_ling_h).performClick();
        toast("预约成功");
        assertTrue(reservations(token).contains("\"id\":\"8\""));
    }

    @Test
    public void myReservationsShowEmptyThenPageAndOpenTheMatch() throws Exception {
        login("13800000002");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tab_mine);
        click(main, R.id.layout_my_page_book);
        YuyueActivity mine = (YuyueActivity) next(main);
        // With no bookings, the screen shows its empty layout.
        until(() -> mine.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);

        String token = token("2");
        for (String id : new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "22", "23", "24"}) {
            // Books 11 matches directly on the server as user "2", which is enough for one full
            // page of 10 and a second page of 1.
            call("service=WeMatch.MakeBespeakTwo&fid=" + id + "&accessToken=" + token);
        }
        ListView list = list(mine);
        View refresh = mine.findViewById(R.id.refreshLayout);
        drag(refresh, refresh.getHeight());
        // A refresh replaces the empty state with the first 10 bookings.
        until(() -> ids(list).size() == 10);
        assertEquals(View.GONE, mine.findViewById(R.id.rl_empty).getVisibility());
        // a failed page is asked for again, not skipped
        server.stop();
        loadMore(list, refresh);
        // The pause lets the offline request fail before the server comes back.
        Thread.sleep(300);
        idle();
        StubServer.proxySettings(server.start(0));
        loadMore(list, refresh);
        until(() -> ids(list).contains("24"));
        // The retry adds exactly the one remaining booking.
        assertEquals(11, ids(list).size());

        row(list, "24").performClick();
        assertEquals("24", shadowOf(mine).getNextStartedActivity().getStringExtra("itemId"));
    }

    @Test
    public void myReservationsOfflineShowEmptyAndLoadOnAPullUp() throws Exception {
        login("13800000002");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tab_mine);
        server.stop();
        click(main, R.id.layout_my_page_book);
        YuyueActivity mine = (YuyueActivity) next(main);
        // An offline first load shows the empty layout and hides the loading view.
        until(() -> mine.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.findViewById(R.id.loadingView).getVisibility());

        // with no list yet, pulling up loads the first page
        StubServer.proxySettings(server.start(0));
        call("service=WeMatch.MakeBespeakTwo&fid=1&accessToken=" + token("2"));
        // With no list loaded yet, a pull-up fetches the first page.
        loadMore(list(mine), mine.findViewById(R.id.refreshLayout));
        // Only the single booking that was just made comes back.
        until(() -> ids(list(mine)).equals(Collections.singletonList("1")));
    }

    @Test
    public void loggedOutUsersAreSentToLoginToReserve() throws Exception {
        MainActivity main = schedule();
        // A logged-out tap on a bell shows the login-to-reserve toast and starts the register
        // screen.
        row(list(main), "22").findViewById(R.id.img_ling_n).performClick();
        toast("登录才能预约比赛哦");
        assertEquals(RegisterActivity.class.getName(), startedClass(main));

        MainActivity home = home();
        click(home, R.id.img_ling_left_n);
        // The hot preview's bell sends a logged-out user to register as well.
        assertEquals(RegisterActivity.class.getName(), startedClass(home));

        click(home, R.id.tab_mine);
        click(home, R.id.layout_my_page_book);
        // Opening my reservations while logged out shows the please-log-in toast and starts the
        // register screen.
        toast("请先登录");
        assertEquals(RegisterActivity.class.getName(), startedClass(home));
    }
}
