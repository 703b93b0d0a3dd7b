/*
 * Covers the match detail screen, reached from the schedule through the MatchTestBase helpers.
 * Most tests open a match with openMatch, pick a page with page(detail, index), then wait on that
 * page's views while the stub server answers. ownMatch builds the ScheduleDetailsActivity with its
 * own controller so a test can recreate or destroy it. Some tests register a replacement stub
 * service, or stop the server, before the screen asks for the data. The chat tests use call and
 * token to post as a second client.
 */
package com.jalnotra.we.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jalnotra.we.R;
import com.jalnotra.we.base.ApiService;
import com.jalnotra.we.ui.activity.BrokeTheNewsWebViewActivity;
import com.jalnotra.we.ui.activity.LiveActivity;
import com.jalnotra.we.ui.activity.MainActivity;
import com.jalnotra.we.ui.activity.ScheduleDetailsActivity;
import com.jalnotra.we.ui.activity.mine.RegisterActivity;
import com.jalnotra.we.ui.dialog.ShareDialog;
import com.jalnotra.we.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The match detail page and its tabs: lines, chat, text live, record, squads and scoops. */
public class MatchDetailTest extends MatchTestBase {

    /**
     * Tab indexes on the detail screen, in the order of the titles the header test checks.
     */
    private static final int CHAT = 0, TEXT_LIVE = 1, DATA = 2, SCOOPS = 3;

    private static View page(Activity detail, int tab) {
        // Taps that tab in the activity's content view and returns the page it shows.
        return tab(detail.findViewById(android.R.id.content), tab);
    }

    /** Football match 1 opened from the schedule on a screen the test itself recreates or closes. */
    private static ActivityController<ScheduleDetailsActivity> ownMatch() throws Exception {
        MainActivity main = schedule();
        row(list(main), "1").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Building the activity from the captured intent gives the test a controller it can
        // recreate, pause or destroy, which next(main) does not offer.
        ActivityController<ScheduleDetailsActivity> screen = Robolectric.buildActivity(ScheduleDetailsActivity.class, intent).setup();
        // The pager gets its adapter only after the match data arrives, so the pages are not there
        // before this.
        until(() -> ((ViewPager) screen.get().findViewById(R.id.viewpager)).getAdapter() != null);
        return screen;
    }

    private static RecyclerView messages(View chat) {
        // chat_list wraps the message RecyclerView, which is its first child.
        return (RecyclerView) ((ViewGroup) chat.findViewById(R.id.chat_list)).getChildAt(0);
    }

    /** Types the text and presses the soft keyboard's Send key. */
    private static void send(View chat, String text) {
        EditText edit = chat.findViewById(R.id.write_comment_layout);
        edit.setText(text);
        // Sends the Send action the same way the soft keyboard would, so the screen's
        // editor-action handling runs.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
    }

    @Test
    public void matchDetailShowsItsHeaderAndTabsAndSharesTheMatch() throws Exception {
        login("13800000001");
        // The gold balance is read before sharing so the reward can be shown later as an increase.
        int gold = server.store.userById("1").gold;
        ScheduleDetailsActivity detail = openMatch(FOOTBALL, "1");
        View root = detail.getWindow().getDecorView();
        assertEquals("英超", text(root, R.id.tv_type_sports));
        assertEquals("红魔联", text(root, R.id.tv_team_name_left));
        assertEquals("蓝狮城", text(root, R.id.tv_team_name_right));
        assertTrue(text(root, R.id.tv_time_hh_mm).endsWith("开始"));
        TabLayout tabs = detail.findViewById(R.id.tab);
        String[] titles = {"8.7千", "文字直播", "数据", "爆料"};    // 8682 viewers and this one
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
        }

        click(detail, R.id.share_btn);
        Activity share = next(detail);
        // A match share is started with type 5, and a scoop share uses type 4.
        assertEquals(5, share.getIntent().getIntExtra("type", 0));
        assertEquals("红魔联 VS 蓝狮城", share.getIntent().getStringExtra("title"));
        click(share, R.id.weixin);
        toast("分享成功");
        // A successful share raises the user's gold on the server, and the test waits for that to
        // happen.
        until(() -> server.store.userById("1").gold > gold);
    }

    @Test
    public void lotteryAdsAfterTheSwitchTurnedItOffLeaveTheButtonHidden() throws Exception {
        // The advertising switch answers "0", which turns it off.
        server.register("WeOpen.GetAdvertisingSwitch", req -> StubServer.ok(StubServer.map("configData", "0")));
        server.register("WeOpen.GetAdvertisingPosition", req -> {
            try {
                server.store.wait(500);    // lets the switch answer first
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return StubServer.ok(Collections.singletonList(StubServer.map("imgUrl", "", "url", "http://admin.portal.example/phone/#/lottery")));
        });
        ScheduleDetailsActivity detail = openMatch(FOOTBALL, "1");
        // Waiting until the lottery address is saved means the delayed position reply was handled,
        // yet the lottery button stays hidden because the switch was off.
        until(() -> !SharePreferenceUtil.getStringSP("caipiaoUrl", "").isEmpty());
        assertEquals(View.GONE, detail.findViewById(R.id.img_buy_cai).getVisibility());
    }

    @Test
    public void liveLinesOpenTheWebPageOrPlayInTheHeader() throws Exception {
        ScheduleDetailsActivity detail = openMatch(FOOTBALL, "1");
        click(detail, R.id.img_live_way);
        Activity lines = started(detail);
        RecyclerView list = lines.findViewById(R.id.comment_recyclerView);
        // Match 1 has two live lines.
        assertEquals(2, count(list));
        list.getChildAt(0).performClick();
        Intent web = shadowOf(lines).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), web.getComponent().getClassName());
        // The first line opens LiveActivity with an address that ends in the match id.
        assertTrue(web.getStringExtra("live_html_url").endsWith("live?id=1"));

        click(detail, R.id.img_live_way);
        ((RecyclerView) started(detail).findViewById(R.id.comment_recyclerView)).getChildAt(1).performClick();
        idle();
        // The second line plays in the header: the player becomes visible and the centre block is
        // hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.player_view).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_center).getVisibility());
    }

    @Test
    public void anEndedMatchHasNoLinesAndNoTextLive() throws Exception {
        MainActivity main = schedule();
        View refresh = main.findViewById(R.id.refreshLayout);
        // Pulling down by the full height refreshes the schedule, and the test waits until match
        // 9, an ended match, is listed.
        drag(refresh, refresh.getHeight());
        until(() -> ids(list(main)).contains("9"));
        row(list(main), "9").performClick();
        ScheduleDetailsActivity detail = detail(main);
        assertEquals("已结束", text(detail.getWindow().getDecorView(), R.id.tv_time_hh_mm));
        click(detail, R.id.img_live_way);
        // An ended match has no lines, so tapping the lines button only shows this toast.
        toast("暂无直播线路");
        View live = page(detail, TEXT_LIVE);
        until(() -> live.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void chatShowsTheRoomSwitchesToTheHostSendsAndLoadsNewer() throws Exception {
        login("13800000001");
        ScheduleDetailsActivity detail = openMatch(FOOTBALL, "1");
        View chat = page(detail, CHAT);
        RecyclerView list = messages(chat);
        // The room starts with 7 messages, and tapping ll_news filters them to the 3 from the
        // host, after which the label offers all messages again.
        until(() -> count(list) == 7);
        chat.findViewById(R.id.ll_news).performClick();
        until(() -> count(list) == 3);
        assertEquals("全部消息", text(chat, R.id.tv_news_type));
        chat.findViewById(R.id.ll_news).performClick();
        until(() -> count(list) == 7);

        send(chat, "红魔联加油");
        toast("评论成功");
        // The sent comment appears in the list as soon as the success toast shows, taking it from
        // 7 to 8.
        assertEquals(8, count(list));
        // A second client, user 2, posts a comment the screen has not seen yet.
        call("service=WeMatch.InsertCommentTwo&fid=1&comment=hello&accessToken=" + token("2"));
        list.scrollToPosition(count(list) - 1);
        idle();
        View refresh = chat.findViewById(R.id.refreshLayout);
        // Scrolling to the end and pulling up loads newer messages, which brings in the one from
        // user 2 and gives 9.
        drag(refresh, -refresh.getHeight());
        until(() -> count(list) == 9);
    }

    @Test
    public void chatPullsOlderMessagesOfTheShownMode() throws Exception {
        String token = token("2");
        for (int i = 0; i < 50; i++) {
            // Fifty comments from user 2, added on top of the 7 already in the room.
            call("service=WeMatch.InsertCommentTwo&fid=1&comment=m" + i + "&accessToken=" + token);
        }
        ScheduleDetailsActivity detail = openMatch(FOOTBALL, "1");
        View chat = page(detail, CHAT);
        RecyclerView list = messages(chat);
        // The first load shows the 50 newest, and pulling down loads the older ones, giving 57 in
        // all.
        until(() -> count(list) == 50);
        View refresh = chat.findViewById(R.id.refreshLayout);
        drag(refresh, refresh.getHeight());
        until(() -> count(list) == 57);

        // With the server stopped the next pull fails, and the list must still spring back to
        // where it rests.
        server.stop();
        drag(refresh, refresh.getHeight());
        until(() -> chat.findViewById(R.id.chat_list).getTranslationY() == 0);  // the failed refresh ends
    }

    @Test
    public void chatRefusesEmptyOrOverlongMessagesAndAsksToLogIn() throws Exception {
        ScheduleDetailsActivity detail = openMatch(FOOTBALL, "1");
        View chat = page(detail, CHAT);
        send(chat, "你好");
        toast("请先登录");
        assertEquals(RegisterActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        login("13800000001");
        send(chat, "   ");
        toast("抱歉，内容不能为空");
        // 201 copies of one character, one more than the 200 allowed.
        send(chat, new String(new char[201]).replace('\0', '球'));
        toast("抱歉，评论字数不能超过200");
        // Neither the blank message nor the overlong one is added to the 7.
        assertEquals(7, count(messages(chat)));
    }

    @Test
    public void aCommentAnsweredAfterTheMatchScreenClosed() throws Exception {
        login("13800000001");
        ActivityController<ScheduleDetailsActivity> screen = ownMatch();
        CountDownLatch closed = new CountDownLatch(1);
        // The stub holds back the reply to the comment until the latch is released.
        server.register("WeMatch.InsertCommentTwo", req -> {
            try {
                closed.await();             // the reply comes once the screen is gone
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return StubServer.ok(null);
        });
        send(page(screen.get(), CHAT), "红魔联加油");
        // The screen is fully destroyed before the reply is let through.
        screen.pause().stop().destroy();
        closed.countDown();
        // Passes if the late reply is handled without an error once the screen is gone.
        awaitReplies();
    }

    @Test
    public void textLiveShowsTheHistoryThenEachLiveEventUntilTheScreenCloses() throws Exception {
        ActivityController<ScheduleDetailsActivity> screen = ownMatch();
        // The text-live page first loads the history, then adds each event pushed over the socket.
        RecyclerView list = page(screen.get(), TEXT_LIVE).findViewById(R.id.recyclerView);
        until(() -> count(list) > 0);
        assertEquals("比赛开始，红魔联开球", text(list.getChildAt(0), R.id.tv_content));
        until(() -> count(list) > 6);           // 6 in the history, then each event the socket brings
        until(() -> count(list) > 7);
        list.scrollToPosition(7);
        idle();
        assertEquals("下半场开始，蓝狮城换人", text(list.findViewHolderForAdapterPosition(7).itemView, R.id.tv_content));
        screen.pause().stop().destroy();        // by the system, not finished
        Thread.sleep(4000);                     // past the next event's push
        // Passes if the event pushed after destroy is handled without an error.
        idle();
    }

    @Test
    public void textLiveStopsLoadingWhenItsHistoryFails() throws Exception {
        server.register("WeOpen.MatchLiveSoccerBroadcast", req -> {
            // The history service throws, so the screen gets a failed reply.
            throw new IllegalStateException("history down");
        });
        View live = page(openMatch(FOOTBALL, "1"), TEXT_LIVE);
        // Even when the history fails, the loading indicator must go.
        until(() -> live.findViewById(R.id.loading).getVisibility() == View.GONE);
    }

    @Test
    public void aMatchScreenRecreatedByTheSystemShowsItsPagesAgain() throws Exception {
        // Recreating the activity, as the system does, must rebuild the chat, scoops and header
        // from scratch.
        ActivityController<ScheduleDetailsActivity> screen = ownMatch().recreate();
        Activity detail = screen.get();
        until(() -> count(messages(detail.findViewById(android.R.id.content))) == 7);
        until(() -> count(detail.findViewById(R.id.rv_broke_the_news)) == 2);
        assertEquals("红魔联", text(detail.getWindow().getDecorView(), R.id.tv_home_team));
        screen.pause().stop().destroy();
    }

    @Test
    public void recordCountsWinsAndLossesOfEachTeam() throws Exception {
        // {sport, match, head-to-head, home team's recent games, away team's recent games}
        String[][] matches = {{"0", "1", "红魔联1胜1负", "红魔联2胜2负", "蓝狮城1胜1负"},
                {"1", "8", "山城掘金3胜1负", "山城掘金2胜3负", "海港骑士3胜2负"}};
        // Each row gives the sport, the match id, the head-to-head record, the home team's recent
        // record and the away team's recent record.
        for (String[] m : matches) {
            View record = tab(page(openMatch(Integer.parseInt(m[0]), m[1]), DATA), 0);
            until(() -> record.findViewById(R.id.loading).getVisibility() == View.GONE);
            // Each record is the team name, the wins and the losses joined together, for example
            // "红魔联" + "1胜" + "1负".
            assertEquals(m[2], text(record, R.id.tv_home_team) + text(record, R.id.tv_win) + text(record, R.id.tv_fail));
            assertEquals(m[3], text(record, R.id.tv_home_team2) + text(record, R.id.tv_win2) + text(record, R.id.tv_fail2));
            // Tapping the away-team switch puts the away team's recent games in the same views
            // that showed the home team's.
            record.findViewById(R.id.tv_away_team_type).performClick();
            idle();
            assertEquals(m[4], text(record, R.id.tv_home_team2) + text(record, R.id.tv_win2) + text(record, R.id.tv_fail2));
        }
    }

    @Test
    public void squadsShowForFootballAndBasketball() throws Exception {
        View football = tab(page(openMatch(FOOTBALL, "1"), DATA), 1);
        until(() -> count(football.findViewById(R.id.recyclerView1)) > 0);
        // The football squad fills two lists, 11 rows in the first and 7 in the second.
        assertEquals(11, count(football.findViewById(R.id.recyclerView1)));
        assertEquals(7, count(football.findViewById(R.id.recyclerView2)));

        View basketball = tab(page(openMatch(BASKETBALL, "2"), DATA), 1);
        until(() -> count(basketball.findViewById(R.id.recyclerView1)) > 0);
        assertEquals(5, count(basketball.findViewById(R.id.recyclerView1)));
        // The basketball list shows 5 rows until it is expanded, then 9.
        basketball.findViewById(R.id.img_zhankai_or_shouqi).performClick();
        idle();
        assertEquals(9, count(basketball.findViewById(R.id.recyclerView1)));
    }

    @Test
    public void matchTabsBearRepliesWithoutData() throws Exception {
        // These services reply with no data, and each of the tabs that asks them is opened.
        noData("WeOpen.MatchCommentList", "WeOpen.MatchLiveSoccerBroadcast", "WeOpen.MatchSoccerPlayer", "WeOpen.GetOKOOONews");
        ScheduleDetailsActivity detail = openMatch(FOOTBALL, "1");
        View textLive = page(detail, TEXT_LIVE);
        tab(page(detail, DATA), 1);
        page(detail, SCOOPS);
        // After every reply has come, the text-live list is still empty, and no tab has thrown.
        awaitReplies();
        assertEquals(0, count(textLive.findViewById(R.id.recyclerView)));
    }

    @Test
    public void scoopsShowAndShareWithTheMatchLink() throws Exception {
        ScheduleDetailsActivity detail = openMatch(FOOTBALL, "1");
        RecyclerView list = page(detail, SCOOPS).findViewById(R.id.rv_broke_the_news);
        until(() -> count(list) == 2);
        View scoop = list.getChildAt(0);
        assertEquals("蓝狮城门将赛前热身中受伤", text(scoop, R.id.tv_title_name));

        scoop.findViewById(R.id.img_share).performClick();
        Activity share = next(detail);
        Intent intent = share.getIntent();
        assertTrue(share instanceof ShareDialog);
        assertEquals("蓝狮城门将赛前热身中受伤", intent.getStringExtra("title"));
        assertEquals("蓝狮城一号门将在赛前训练中手指受伤，替补门将或将首发。", intent.getStringExtra("content"));
        assertEquals("http://cdn.sports-app.example/media/news_3.png", intent.getStringExtra("imgUrl"));
        // The share address is the scoop share base followed by the match id, 1.
        assertEquals(ApiService.ScheduleBrokeShareUrl + "1", intent.getStringExtra("htmlUrl"));
        assertEquals(4, intent.getIntExtra("type", 0));
        click(share, R.id.weixin);
        toast("分享成功");

        // tv_more opens the scoop in BrokeTheNewsWebViewActivity, titled with the scoop's
        // headline.
        scoop.findViewById(R.id.tv_more).performClick();
        Activity more = next(detail);
        assertTrue(more instanceof BrokeTheNewsWebViewActivity);
        assertEquals("蓝狮城门将赛前热身中受伤", text(more.getWindow().getDecorView(), R.id.tv_title));
    }
}
