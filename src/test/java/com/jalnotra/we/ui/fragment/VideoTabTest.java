/*
 * Drives the app's video tab under Robolectric against the stub server. Each test opens
 * MainActivity, switches to the video tab and waits until the category, highlight and hot lists
 * show rows, then taps through to the list screens, the video detail and the full-screen share
 * panel. Server data is changed during a test through VideoServices, or the server is stopped and
 * restarted, so failed and empty answers are checked as well as normal ones. Screens that were
 * started are read back as intents from Robolectric's shadow, or taken as live activities with
 * next().
 */
package com.jalnotra.we.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalnotra.we.AppTestBase;
import com.jalnotra.we.R;
import com.jalnotra.we.bean.VideoNormalBean;
import com.jalnotra.we.ui.activity.MainActivity;
import com.jalnotra.we.ui.activity.RecommendVideoDetailActivity;
import com.jalnotra.we.ui.activity.VideoDetailActivity;
import com.jalnotra.we.ui.activity.VideoJijinListActivity;
import com.jalnotra.we.ui.activity.VideoNormalListActivity;
import com.jalnotra.we.ui.activity.mine.RegisterActivity;
import com.jalnotra.we.ui.adapter.StickyHeaderAdapter;
import com.jalnotra.we.ui.dialog.FullScreenShareDialog;
import com.jalnotra.we.ui.view.JZVideoPlayerStandardShowShareButtonAfterFullscreen;
import com.jalnotra.we.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import stub.server.StubServer;
import stub.server.VideoServices;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video tab, its lists, the video detail and the full-screen share panel. */
public class VideoTabTest extends AppTestBase {

    /**
     * Title the stub server gives the first highlight, video 1001. firstHighlight() waits until
     * the detail page shows it, and the share panel opened from that page must carry it as its
     * title extra.
     */
    private static final String FIRST_HIGHLIGHT = "【集锦】英超-红魔联2-1蓝狮城 补时头球绝杀逆转";

    /**
     * Controller of the MainActivity built by videoTab(). It is kept so a test can drive the
     * activity's later lifecycle, as the first test does with pause and stop.
     */
    private ActivityController<MainActivity> main;

    /**
     * setup() runs create, start and resume before the tab is clicked. The wait then requires
     * exactly three category blocks, at least one highlight and at least two hot rows, because the
     * tests tap hot row 1 and block rows 0 and 1.
     */
    private MainActivity videoTab() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.tab_video);
        MainActivity tab = main.get();
        until(() -> ((RecyclerView) tab.findViewById(R.id.rv_normal)).getChildCount() == 3
                && ((RecyclerView) tab.findViewById(R.id.rv_jijin)).getChildCount() > 0
                && ((RecyclerView) tab.findViewById(R.id.rv_hot_point)).getChildCount() > 1);
        return tab;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so callers
     * scroll or wait before asking for a row that might be off screen.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The URL the player has selected: JZUtils picks the entry at currentUrlMapIndex out of its
     * data source objects. The tests compare it with the server's media URL for a video id.
     */
    private static Object playing(JZVideoPlayer player) {
        return JZUtils.getCurrentFromDataSource(player.dataSourceObjects, player.currentUrlMapIndex);
    }

    /** Checks that `from` has just opened the detail of this video. */
    private static void opensVideo(Activity from, int id) {
        // getNextStartedActivity removes the intent it returns, so each start can be checked only
        // once. itemId defaults to 0, so a missing extra fails the comparison instead of passing
        // by chance.
        Intent detail = shadowOf(from).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getIntExtra("itemId", 0));
    }

    /** The videos of a category block. */
    private static List<?> block(RecyclerView blocks, int position) {
        // Reads the data list of the adapter on the rv_sports list inside the given block row.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) row(blocks, position).findViewById(R.id.rv_sports)).getAdapter()).getData();
    }

    /**
     * Maps block rows to their consultName, the title that the pull-down check looks for after a
     * server-side rename.
     */
    private static List<String> names(List<?> rows) {
        List<String> out = new ArrayList<>();
        for (Object o : rows) {
            out.add(((VideoNormalBean.DataBeanX.DataBean.ListBean) o).consultName);
        }
        return out;
    }

    /**
     * Counts data rows of the sticky-header list by summing rowCounts over every section, so
     * section headers are not counted. A list with no adapter yet gives 0 instead of failing. For
     * example, sections of 4 and 6 rows give 10, the first page size the tests wait for.
     */
    private static int rows(ListView list) {
        StickyHeaderAdapter a = (StickyHeaderAdapter) list.getAdapter();
        int n = 0;
        for (int s = 0; a != null && s < a.sectionCounts(); s++) {
            n += a.rowCounts(s);
        }
        return n;
    }

    /** The video tab's first highlight, opened from its strip. */
    private VideoDetailActivity firstHighlight() throws Exception {
        // next(tab) returns the started VideoDetailActivity as a live activity. The wait on the
        // title ensures the detail reply has landed before callers read its player or comments.
        MainActivity tab = videoTab();
        row(tab.findViewById(R.id.rv_jijin), 0).performClick();
        VideoDetailActivity detail = (VideoDetailActivity) next(tab);
        until(() -> FIRST_HIGHLIGHT.equals(text(detail, R.id.tv_title)));
        return detail;
    }

    /** Takes the player full screen and taps its 分享: the share panel that opens. */
    private static Activity fullScreenShare(Activity from, JZVideoPlayer player) {
        // After the click, the player on screen is the full-screen one held by
        // JZVideoPlayerManager, not the one passed in. The share button is therefore read from
        // that player, and it must be visible and labelled 分享 before it is tapped.
        player.fullscreenButton.performClick();
        idle();
        JZVideoPlayerStandardShowShareButtonAfterFullscreen full =
                (JZVideoPlayerStandardShowShareButtonAfterFullscreen) JZVideoPlayerManager.getCurrentJzvd();
        assertEquals(View.VISIBLE, full.shareButton.getVisibility());
        assertEquals("分享", full.shareButton.getText().toString());
        full.shareButton.performClick();
        Activity panel = next(from);
        assertTrue(panel instanceof FullScreenShareDialog);
        return panel;
    }

    @Test
    public void videoTabPlaysSwitchesAndOpensItsLists() throws Exception {
        MainActivity tab = videoTab();
        RecyclerView highlights = tab.findViewById(R.id.rv_jijin);
        // The stub server answers with 10 highlights for the strip.
        assertEquals(10, highlights.getAdapter().getItemCount());
        row(highlights, 0).performClick();
        opensVideo(tab, 1001);
        click(tab, R.id.tv_more_jj);
        assertEquals(VideoJijinListActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());

        // the hot player: a tap switches it to that video, plays it and describes it for the full-screen share
        JZVideoPlayer player = tab.findViewById(R.id.videoPlayer);
        // Before any tap, the hot player already holds the media of video 1001.
        assertEquals("http://cdn.sports-app.example/media/video_1001.mp4", playing(player));
        // Hot row 1 is video 1020. One tap switches the source, starts preparing it and stores its
        // title, image and page URL under the fullShare_ keys.
        row(tab.findViewById(R.id.rv_hot_point), 1).performClick();
        idle();
        assertEquals("http://cdn.sports-app.example/media/video_1020.mp4", playing(player));
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        // The same title and page URL reappear below as the extras of the share panel's intent.
        assertEquals("扣篮大赛回顾：罚球线起跳的暴扣", SharePreferenceUtil.getStringSP("fullShare_title", ""));
        assertEquals("http://cdn.sports-app.example/media/video_1.png", SharePreferenceUtil.getStringSP("fullShare_imgUrl", ""));
        assertEquals("http://admin.videoshare.example/phone/#/video?id=1020", SharePreferenceUtil.getStringSP("fullShare_htmlUrl", ""));
        // its full screen offers 分享, which opens the panel for that hot video
        Activity panel = fullScreenShare(tab, player);
        assertEquals("扣篮大赛回顾：罚球线起跳的暴扣", panel.getIntent().getStringExtra("title"));
        assertEquals("http://admin.videoshare.example/phone/#/video?id=1020", panel.getIntent().getStringExtra("htmlUrl"));
        // a WeChat target closes the panel, and its progress dialog with it
        panel.findViewById(R.id.full_screen_weixin_share_layout).performClick();
        assertTrue(panel.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Leaves full screen before the block checks; idle() lets the exit finish.
        JZVideoPlayer.backPress();
        idle();

        // the category blocks: 换一批 shuffles the block, 更多 opens its list
        RecyclerView blocks = tab.findViewById(R.id.rv_normal);
        assertEquals("足球", ((TextView) row(blocks, 0).findViewById(R.id.tv_cate_name)).getText().toString());
        List<?> football = block(blocks, 0);
        List<Object> before = new ArrayList<>(football);
        // A shuffle can produce the same order, so up to five taps are tried and the loop stops at
        // the first change. before is a copy of the list, and the checks after the loop require a
        // new order that holds the same videos.
        for (int i = 0; i < 5 && before.equals(football); i++) {
            row(blocks, 0).findViewById(R.id.tv_change_data).performClick();
        }
        assertNotEquals(before, football);
        assertTrue(football.containsAll(before));
        row(blocks, 1).findViewById(R.id.tv_more).performClick();
        Intent more = shadowOf(tab).getNextStartedActivity();
        assertEquals(VideoNormalListActivity.class.getName(), more.getComponent().getClassName());
        // groupId 3 and the title 篮球 belong to block row 1; the list screen receives both through
        // the intent.
        assertEquals(3, more.getIntExtra("groupId", 0));
        assertEquals("篮球", more.getStringExtra("title"));

        // pull-down asks again
        VideoServices.video("1013").consultName = "主帅发布会（更新）";
        drag(tab.findViewById(R.id.swl), 600);
        until(() -> names(block(blocks, 0)).contains("主帅发布会（更新）"));

        // leaving the tab while the player prepares
        main.pause().stop();
    }

    /**
     * Lets the answers on their way land (or fail); the list screens ask for page 1 twice (processLogic and
     * initAdapter), and both answers land before paging.
     */
    private static void settle() throws InterruptedException {
        // The 500 ms are wall-clock time for replies produced on the server's own thread. idle()
        // then runs whatever those replies posted to the main looper.
        Thread.sleep(500);
        idle();
    }

    @Test
    public void videoTabBearsRepliesWithoutData() throws Exception {
        // Three of the tab's list calls answer without data. The tab must then show no category
        // blocks instead of failing.
        noData("WeOpen.GoodVideoConsultList", "WeOpen.HotVideoConsultList", "WeOpen.FirstVideoConsultList");
        MainActivity tab = launch(MainActivity.class);
        click(tab, R.id.tab_video);
        awaitReplies();
        assertEquals(0, ((RecyclerView) tab.findViewById(R.id.rv_normal)).getChildCount());
    }

    @Test
    public void highlightsListPagesAndRefreshes() throws Exception {
        MainActivity tab = videoTab();
        click(tab, R.id.tv_more_jj);
        Activity list = next(tab);
        assertEquals("精彩集锦", text(list, R.id.title));
        // The ListView is child 0 of the lv container. The container itself is what moves when the
        // footer opens, as the translation check in the next test shows.
        ListView rows = (ListView) ((ViewGroup) list.findViewById(R.id.lv)).getChildAt(0);
        until(() -> rows(rows) == 10);
        settle();

        // a failed page is asked for again, not skipped
        server.stop();
        pullUp(list, rows);
        settle();
        // start(0) lets the server pick a port, so the app's proxy is pointed again at whatever
        // start returned.
        StubServer.proxySettings(server.start(0));
        pullUp(list, rows);
        // The count goes from 10 to 12: after the retry, the second page's rows were added exactly
        // once.
        until(() -> rows(rows) == 12);

        // The list is scrolled to the top first, so the downward drag is taken as a refresh, not a
        // load-more. The refresh replaces the loaded pages with page 1, which brings the count
        // back to 10.
        rows.setSelection(0);
        idle();
        drag(list.findViewById(R.id.refreshLayout), 600);
        until(() -> rows(rows) == 10);

        // Rows without tv_video_title, the section headers, are skipped. The first video row must
        // open video 1001.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.tv_video_title) != null) {
                rows.getChildAt(i).performClick();
                break;
            }
        }
        opensVideo(list, 1001);
    }

    private static void pullUp(Activity list, ListView rows) {
        // Selecting the last row puts the list at its bottom, so the upward drag (a negative
        // distance) is taken as a load-more.
        rows.setSelection(rows.getCount() - 1);
        idle();
        drag(list.findViewById(R.id.refreshLayout), -400);
    }

    @Test
    public void highlightsListLoadsAfterAFailedFirstLoadAndEndsOnAnEmptyPage() throws Exception {
        MainActivity tab = videoTab();
        // The server is stopped before the list screen opens, so its first load fails. The wait is
        // for the loading view to go away after that failure.
        server.stop();
        click(tab, R.id.tv_more_jj);
        Activity list = next(tab);
        until(() -> list.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        StubServer.proxySettings(server.start(0));
        ListView rows = (ListView) ((ViewGroup) list.findViewById(R.id.lv)).getChildAt(0);
        // with no list yet, pulling up loads the first page
        pullUp(list, rows);
        until(() -> rows(rows) == 10);

        // a further page that comes back empty closes the footer
        server.register("WeOpen.VideoConsultList", req -> StubServer.ok(new ArrayList<>()));
        pullUp(list, rows);
        // The footer counts as closed once the list container is back at translation 0.
        until(() -> list.findViewById(R.id.lv).getTranslationY() == 0);
    }

    @Test
    public void categoryListPagesAndRefreshes() throws Exception {
        MainActivity tab = videoTab();
        row(tab.findViewById(R.id.rv_normal), 0).findViewById(R.id.tv_more).performClick();
        Activity list = next(tab);
        assertEquals("足球", text(list, R.id.title));
        RecyclerView rv = list.findViewById(R.id.rv_video_list);
        until(() -> rv.getAdapter().getItemCount() == 10);
        settle();

        // Scrolling to the last of the 10 rows is enough to trigger load-more. The second page
        // adds one row, which gives 11.
        rv.scrollToPosition(9);
        until(() -> rv.getAdapter().getItemCount() == 11);

        rv.scrollToPosition(0);
        idle();
        swipeDown(list);
        until(() -> rv.getAdapter().getItemCount() == 10);

        row(rv, 0).performClick();
        // Row 0 of the football list is video 1013, the video renamed in the first test.
        opensVideo(list, 1013);
    }

    /** Pulls the category list's SwipeRefreshLayout down. */
    private static void swipeDown(Activity list) throws Exception {
        ViewGroup swipe = list.findViewById(R.id.swipeRefresh);
        drag(swipe, 600);
        // the swipe opened the spinner; Robolectric draws no frames, so the end of its animation is told here
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // onAnimationEnd is a hidden View method, so it is reached by reflection. The spinner is
        // whichever of the first two children is not the RecyclerView.
        animationEnd.invoke(swipe.getChildAt(0) instanceof RecyclerView ? swipe.getChildAt(1) : swipe.getChildAt(0));
    }

    @Test
    public void categoryListRefreshesWhenEmptyAndRetriesAFailedPage() throws Exception {
        MainActivity tab = videoTab();
        // The first page fails while the server is down, and the swipe on the empty list must then
        // load it.
        server.stop();
        row(tab.findViewById(R.id.rv_normal), 0).findViewById(R.id.tv_more).performClick();
        Activity list = next(tab);
        RecyclerView rv = list.findViewById(R.id.rv_video_list);
        settle();
        StubServer.proxySettings(server.start(0));
        swipeDown(list);
        until(() -> rv.getAdapter().getItemCount() == 10);

        // the footer's retry asks for the page that failed
        server.stop();
        rv.scrollToPosition(9);
        idle();
        settle();
        StubServer.proxySettings(server.start(0));
        ((BaseQuickAdapter.RequestLoadMoreListener) list).onLoadMoreRequested();
        until(() -> rv.getAdapter().getItemCount() == 11);
    }

    @Test
    public void videoDetailPlaysTheServersVideo() throws Exception {
        VideoDetailActivity detail = firstHighlight();
        JZVideoPlayer player = detail.findViewById(R.id.videoPlayer);
        assertEquals("http://cdn.sports-app.example/media/video_1001.mp4", playing(player));
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        RecyclerView recommended = detail.findViewById(R.id.recyclerView);
        // The recommended list must hold 4 entries before its row 0 is tapped.
        until(() -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() == 4);

        player.fullscreenButton.performClick();
        idle();
        assertEquals(JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN, JZVideoPlayerManager.getCurrentJzvd().currentScreen);
        // Full screen also turns the detail page to landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        // the player takes a back press only when full screen is older than FULL_SCREEN_NORMAL_DELAY (wall-clock time)
        Thread.sleep(JZVideoPlayer.FULL_SCREEN_NORMAL_DELAY + 100);
        detail.onBackPressed();
        assertEquals(JZVideoPlayer.SCREEN_WINDOW_NORMAL, JZVideoPlayerManager.getCurrentJzvd().currentScreen);
        // A back press from full screen only returns the player to normal size; the page stays
        // open.
        assertFalse(detail.isFinishing());

        // a recommended video replaces this page, which pauses its player on the way out
        row(recommended, 0).performClick();
        assertTrue(detail.isFinishing());
        Activity recommendedVideo = next(detail);
        assertTrue(recommendedVideo instanceof RecommendVideoDetailActivity);
        // onPause is run directly so the page's player-pausing path is exercised. The second call
        // does the same for the new page once its title has loaded.
        getInstrumentation().callActivityOnPause(detail);
        until(() -> !text(recommendedVideo, R.id.tv_title).isEmpty());
        getInstrumentation().callActivityOnPause(recommendedVideo);
    }

    @Test
    public void commentsAreGatedAndLimited() throws Exception {
        VideoDetailActivity detail = firstHighlight();
        // The empty-comments view shows once the comment request has answered with no comments.
        until(() -> detail.findViewById(R.id.tv_comment_empty).getVisibility() == View.VISIBLE);
        EditText write = detail.findViewById(R.id.write_comment_layout);
        write.setText("好球");
        // Without a login, sending shows a prompt toast and starts RegisterActivity.
        write.onEditorAction(EditorInfo.IME_ACTION_SEND);
        toast("来分享一下你想说的吧");
        assertEquals(RegisterActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        login("13800000001");
        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 201; i++) {
            tooLong.append('好');
        }
        // The text is 203 characters with its spaces and 201 without them, so it is rejected.
        write.setText(" " + tooLong + " ");
        write.onEditorAction(EditorInfo.IME_ACTION_SEND);
        toast("抱歉，评论字数不能超过200");
        // Spaces only: the text is empty after trimming.
        write.setText("   ");
        write.onEditorAction(EditorInfo.IME_ACTION_SEND);
        toast("抱歉，内容不能为空");
        // The rejected sends never reached the server, so the video still has no comments.
        assertEquals(0, VideoServices.video("1001").commentNum);

        // The text is 202 characters with its spaces and 200 without them, and it is accepted.
        // This shows the limit is checked on the trimmed text.
        write.setText(" " + tooLong.substring(1) + " ");
        write.onEditorAction(EditorInfo.IME_ACTION_SEND);
        toast("评论发送成功");
        assertEquals(1, VideoServices.video("1001").commentNum);
    }

    @Test
    public void fullScreenShareOpensThePanel() throws Exception {
        VideoDetailActivity detail = firstHighlight();
        JZVideoPlayerStandardShowShareButtonAfterFullscreen player = detail.findViewById(R.id.videoPlayer);
        // Outside full screen, the share button stays hidden.
        assertEquals(View.GONE, player.shareButton.getVisibility());
        Activity panel = fullScreenShare(detail, player);
        assertEquals(FIRST_HIGHLIGHT, panel.getIntent().getStringExtra("title"));
        assertEquals("http://cdn.sports-app.example/media/video_1.png", panel.getIntent().getStringExtra("imgUrl"));
        assertEquals("http://admin.videoshare.example/phone/#/video?id=1001", panel.getIntent().getStringExtra("htmlUrl"));
        getInstrumentation().callActivityOnPause(detail);

        // ShareSDK.nextResult is left at COMPLETE, so the QQ share completes, shows 分享成功 and
        // closes the panel.
        click(panel, R.id.full_screen_qq_share_layout);
        toast("分享成功");
        assertTrue(panel.isFinishing());
    }
}
