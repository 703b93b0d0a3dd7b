/*
 * Robolectric tests drive the app's main screen, its home category pages and the news, comment and
 * share screens they open, against an in-process stub server whose store the tests also read and
 * change. Each step follows one pattern: launch or tap, let the main looper and the server's
 * replies advance with `idle`, `frames` or `settle`, then poll a condition with `until`. `route`
 * pops the next started intent and reduces it to a short string, so navigation checks compare
 * plain text. Tests that stop the server start it again and hand the result to
 * `StubServer.proxySettings` (or restart on the port it already had), so the app's requests reach
 * it once more. `server`, `launch`, `until`, `idle`, `drag`, `next`, `click`, `toast`, `login`,
 * `get` and `noData` are inherited from AppTestBase.
 */
package com.jalnotra.we.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnotra.we.AppTestBase;
import com.jalnotra.we.R;
import com.jalnotra.we.bean.CommentBean;
import com.jalnotra.we.ui.activity.MainActivity;
import com.jalnotra.we.ui.activity.NewsDetailActivity;
import com.jalnotra.we.ui.activity.RecommendNewsDetailActivity;
import com.jalnotra.we.ui.activity.RecommendVideoDetailActivity;
import com.jalnotra.we.ui.activity.mine.RegisterActivity;
import com.jalnotra.we.ui.adapter.StickyHeaderAdapter;
import com.jalnotra.we.ui.dialog.FastNewsContentDialog;
import com.jalnotra.we.ui.dialog.RewardDialog;
import com.jalnotra.we.ui.dialog.ShareDialog;
import com.jalnotra.we.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

import cn.sharesdk.framework.ShareSDK;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab and the news screens it leads to, against the stub server. */
public class HomeNewsTest extends AppTestBase {

    /**
     * The number passed to `login` and looked up again by `user()`, so gold checks read the same
     * account the app is signed in with.
     */
    private static final String PHONE = "13800000001";
    /**
     * Expected `route` result when a banner or ad opens the share page: intents without a
     * component are reported by their data string.
     */
    private static final String SHARE_PAGE = "http://admin.portal.example/phone/#/share";

    // ---- helpers ------------------------------------------------------------------------------------

    /** Lets the answers already on their way land. */
    private static void settle() throws InterruptedException {
        // Replies come from server threads on the wall clock, so a real sleep comes first; only
        // then does `frames` run the main-thread callbacks they posted.
        Thread.sleep(300);
        frames();
    }

    /** The main screen once the home tab holds its categories. */
    private static MainActivity home() throws Exception {
        MainActivity main = launch(MainActivity.class);
        // Six tabs means the category list has arrived: the three fixed tabs (hot, recommended,
        // fast news) plus three categories, as `homeCategoryTabs` checks; on failure only the
        // three fixed ones remain.
        until(() -> tabs(main).getTabCount() == 6);
        return main;
    }

    private static TabLayout tabs(MainActivity main) {
        return main.findViewById(R.id.home_tab);
    }

    /** Taps the home category tab and returns its page's view. */
    private static View page(MainActivity main, int index) {
        ((ViewGroup) tabs(main).getChildAt(0)).getChildAt(index).performClick();
        // The tap must be processed before the pager's fragment is read, or its view may not exist
        // yet.
        idle();
        // Reads the view of the fragment `getItem` returns for this index, so the tests depend on
        // that being the fragment on screen; a fresh, unattached fragment would give a null view.
        Fragment page = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.home_pager)).getAdapter()).getItem(index);
        return page.getView();
    }

    private static RecyclerView list(View v, int id) throws Exception {
        RecyclerView list = v.findViewById(id);
        // Ten items is a full first page on these lists; later checks count on from it (10, then
        // 20 or 15 after one load-more).
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        return list;
    }

    private static List<?> data(RecyclerView list) {
        // Only valid for lists whose adapter is a `BaseQuickAdapter`, which holds the item objects
        // the tests compare.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static void frames() {
        // Advances the main looper's clock by 100 ms, running whatever is posted in that window,
        // such as the layout pass after a scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void tapItem(RecyclerView list, int position) {
        // `findViewHolderForAdapterPosition` returns null for rows not laid out, so the row is
        // scrolled in and laid out before it is looked up.
        list.scrollToPosition(position);
        frames();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Scrolls the list to its end, then pulls up. */
    private static void loadMore(View page, RecyclerView list) {
        // A pull up only loads more once the list sits at its last item, so the scroll and a
        // layout pass come before the drag; the negative distance is the upward pull.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        frames();
        drag(page.findViewById(R.id.srl), -800);
    }

    /** Scrolls the hot page to its end, then pulls up. */
    private static void hotLoadMore(View hot) {
        ((NestedScrollView) hot.findViewById(R.id.nestedScrollView)).scrollTo(0, 100000);
        // The scroll to offset 100000 goes beyond any content; the scroll view stops at its
        // bottom, which is what lets the pull up load more.
        drag(hot.findViewById(R.id.srl), -800);
    }

    /** Scrolls the fast news to its end, then pulls up. */
    private static void fastLoadMore(View fast) {
        // The fast-news wrapper's first child is the `ListView` itself; selecting its last row
        // brings the list to its end before the pull.
        ListView rows = (ListView) ((ViewGroup) fast.findViewById(R.id.lv)).getChildAt(0);
        rows.setSelection(rows.getCount() - 1);
        frames();
        drag(fast.findViewById(R.id.refreshLayout), -800);
    }

    /** What the next started activity is: its class (or the URL it views) and the item id. */
    private static String route(Activity from) {
        // `getNextStartedActivity` removes the intent it returns, so each call reports the next
        // start, and the assertion fails when nothing was started since the last one.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", i);
        // For a component such as `.ui.activity.NewsDetailActivity` everything up to the last dot
        // is stripped, leaving `NewsDetailActivity`; a component-less view intent yields its URL
        // instead.
        String what = i.getComponent() == null ? i.getDataString() : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
        // With an `itemId` extra of 3 the result is "NewsDetailActivity 3"; the extra is read as
        // an object, so int and string ids print the same way.
        return i.hasExtra("itemId") ? what + " " + i.getExtras().get("itemId") : what;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void send(Activity a, String comment) {
        EditText box = a.findViewById(R.id.write_comment_layout);
        box.setText(comment);
        // Feeding `IME_ACTION_SEND` to the box runs the screen's editor-action handler as the
        // keyboard's send key would, then `idle` lets the resulting request start.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
    }

    /** An article opened from the hot list (position 0 is the newest, consult 1). */
    private NewsDetailActivity article(MainActivity main, int position) throws Exception {
        // Opens the hot list's item at `position`; position 0 is consult 1, and position 2 is used
        // elsewhere for an article with a different recommended list.
        tapItem(list(page(main, 0), R.id.recyclerView), position);
        NewsDetailActivity detail = (NewsDetailActivity) next(main);
        RecyclerView comments = detail.findViewById(R.id.comment_recyclerView);
        // The detail is ready once its recommended list has an adapter and at least one comment
        // has been shown.
        until(() -> ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter() != null && !data(comments).isEmpty());
        // the screen asks for the first page of comments twice; let both answers land
        settle();
        // Called after `settle`, so the second copy of the first comment page has landed before a
        // caller counts comments.
        return detail;
    }

    private static ListView fastNewsRows(View page) throws Exception {
        ListView rows = (ListView) ((ViewGroup) page.findViewById(R.id.lv)).getChildAt(0);
        // Looked up anew on every call, so callers that poll after a filter change always read the
        // list the wrapper currently holds.
        until(() -> rows.getAdapter() != null);
        frames();
        return rows;
    }

    private static int rowCount(ListView rows) {
        // Sums the rows of every section from the sticky-header adapter, which leaves the section
        // headers out; sections of 6 and 4 rows give 10, whatever `getCount` says with headers
        // included.
        StickyHeaderAdapter a = (StickyHeaderAdapter) rows.getAdapter();
        int n = 0;
        for (int s = 0; s < a.sectionCounts(); s++) {
            n += a.rowCounts(s);
        }
        return n;
    }

    /** The n-th news row on screen (section headers skipped). */
    private static View row(ListView rows, int n) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Only news rows have `tv_more`, so headers are skipped; the post-decrement means for
            // n = 1 the first news row compares 1 (and drops n to 0) and the second compares 0 and
            // is returned.
            if (rows.getChildAt(i).findViewById(R.id.tv_more) != null && n-- == 0) {
                return rows.getChildAt(i);
            }
        }
        // Only children currently laid out are searched, so asking beyond the visible rows fails
        // here.
        throw new AssertionError("no row");
    }

    private Store.User user() {
        // Reads the server's record of the user, so gold reflects what the server granted rather
        // than what the screen shows.
        return server.store.userByPhone(PHONE);
    }

    // ---- the home tab and news screens --------------------------------------------------------------

    @Test
    public void updatePromptOpensTheNewerApk() throws Exception {
        // a build of the beta channel, for which the server lists version 2 (this build is 1)
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The channel is written into the package's meta-data before launch, so the main screen
        // reads "beta" when it checks for updates on start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg)
                .applicationInfo.metaData.putString("CHANNEL", "beta");
        MainActivity main = launch(MainActivity.class);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", shadowOf(prompt).getTitle().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button starts a view intent with no component, so `route` reports its APK
        // URL.
        assertEquals("http://cdn.sports-app.example/media/info_we_beta.apk", route(main));
    }

    /**
     * The category list feeds the tabs after the fixed three; a reply without data and an
     * unreachable server both leave just those three.
     */
    @Test
    public void homeCategoryTabs() throws Exception {
        MainActivity main = home();
        assertEquals(Arrays.asList("热闻", "推荐", "快讯", "足球", "篮球", "综合"), titles(main));

        noData("WeOpen.ConsultClassList");
        MainActivity failed = launch(MainActivity.class);
        until(() -> tabs(failed).getTabCount() == 3);

        server.stop();
        MainActivity offline = launch(MainActivity.class);
        until(() -> tabs(offline).getTabCount() == 3);
        assertEquals(Arrays.asList("热闻", "推荐", "快讯"), titles(offline));
    }

    private static List<String> titles(MainActivity main) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs(main).getTabCount(); i++) {
            out.add(tabs(main).getTabAt(i).getText().toString());
        }
        return out;
    }

    @Test
    public void hotTab() throws Exception {
        MainActivity main = home();
        View hot = page(main, 0);
        RecyclerView news = list(hot, R.id.recyclerView);
        ViewGroup ticker = hot.findViewById(R.id.bannerView);
        // The ticker is filled asynchronously; five children means all short-news headlines are in
        // place.
        until(() -> ticker.getChildCount() == 5);
        assertEquals("官方：主队前锋续约至2029年", text(ticker.getChildAt(0), R.id.tv_short_news_title));

        assertEquals(View.VISIBLE, hot.findViewById(R.id.rl_match).getVisibility());
        assertFalse(text(hot, R.id.tv_team_name_left_top).isEmpty());
        hot.findViewById(R.id.ll_match_right).performClick();
        // The right-hand match box opens the match schedule screen with an item id appended, which
        // is why only the prefix is compared.
        assertTrue(route(main).startsWith("ScheduleDetailsActivity "));

        // the banner turns every 6 s; tap each of its pages as it comes
        ViewGroup banner = (ViewGroup) ((ViewGroup) hot.findViewById(R.id.banner)).getChildAt(0);
        // Keyed by the page's title, so pages met again on later turns overwrite the same entry;
        // three turns of 6 s make sure every page has been in the banner's views at least once.
        Map<String, String> routes = new HashMap<>();
        for (int turn = 0; turn < 3; turn++) {
            for (int i = 0; i < banner.getChildCount(); i++) {
                banner.getChildAt(i).findViewById(R.id.banner_image).performClick();
                routes.put(text(banner.getChildAt(i), R.id.tv_title), route(main));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        }
        Map<String, String> expected = new HashMap<>();
        expected.put("冬窗前瞻：这五名中场或将成为抢手货", "NewsDetailActivity 3");
        expected.put("视频集锦：本轮联赛十佳进球", "VideoDetailActivity 4");
        expected.put("邀请好友一起看球，领现金红包", SHARE_PAGE);
        expected.put("官方：主队前锋续约至2029年", "NewsDetailActivity 1");
        expected.put("焦点战：红魔联对阵蓝狮城", "ScheduleDetailsActivity 1");
        assertEquals(expected, routes);

        // Position 3 of the hot list is a video, which opens the video detail screen instead of
        // the news detail.
        tapItem(news, 0);
        assertEquals("NewsDetailActivity 1", route(main));
        tapItem(news, 3);
        assertEquals("VideoDetailActivity 4", route(main));

        hotLoadMore(hot);
        // One load-more adds a second page of 10, taking the list from 10 to 20.
        until(() -> news.getAdapter().getItemCount() == 20);

        // shown again after another page, it loads afresh: each banner page and article once
        page(main, 1);
        // Returning to the hot page reloads it, so the count first moves off 20 and, once settled,
        // is back to one page of 10 rather than 30.
        page(main, 0);
        until(() -> news.getAdapter().getItemCount() != 20);
        settle();
        assertEquals(10, news.getAdapter().getItemCount());
        // Five views under the banner's second child show the five pages were set once on reload,
        // not added on top of the earlier five.
        assertEquals(5, ((ViewGroup) ((ViewGroup) hot.findViewById(R.id.banner)).getChildAt(1)).getChildCount());
    }

    @Test
    public void recommendedFeed() throws Exception {
        MainActivity main = home();
        View feed = page(main, 1);
        RecyclerView news = list(feed, R.id.recyclerView);
        Object first = data(news).get(0);

        // A pull down on the recommended feed puts a new page of 10 in front: the previous first
        // item moves to index 10 and the tip shows the count a second later.
        drag(feed.findViewById(R.id.srl), 800);
        until(() -> news.getAdapter().getItemCount() == 20);
        assertEquals(first, data(news).get(10));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("已更新10篇文章", text(feed, R.id.tip_view));

        loadMore(feed, news);
        // A load-more then appends another 10, giving 30.
        until(() -> news.getAdapter().getItemCount() == 30);
        tapItem(news, 0);
        // The feed mixes articles and videos, so the first item may open either detail screen.
        assertTrue(route(main).matches("(News|Video)DetailActivity \\d+"));
    }

    @Test
    public void recommendedFeedRecoversFromFailedLoads() throws Exception {
        server.stop();
        MainActivity main = launch(MainActivity.class);
        // With the server down the categories fail, leaving the three fixed tabs, and the
        // recommended feed's first load fails too.
        until(() -> tabs(main).getTabCount() == 3);
        View feed = page(main, 1);
        settle();
        StubServer.proxySettings(server.start(0));
        // the first load failed: a pull loads the list
        drag(feed.findViewById(R.id.srl), 800);
        // The pull down after the restart loads the first page; `list` waits for its 10 items.
        RecyclerView news = list(feed, R.id.recyclerView);

        // a failed load-more closes its footer, so the next pull refreshes
        server.stop();
        // The load-more fails while the server is down; unless its footer closed, the later pull
        // down would not start a refresh.
        loadMore(feed, news);
        settle();
        StubServer.proxySettings(server.start(0));
        news.scrollToPosition(0);
        frames();
        drag(feed.findViewById(R.id.srl), 800);
        // The refresh puts 10 new items in front of the 10 already shown, so reaching 20 proves
        // the pull was accepted after the failed load-more.
        until(() -> news.getAdapter().getItemCount() == 20);
    }

    @Test
    public void categoryList() throws Exception {
        MainActivity main = home();
        View basketball = page(main, 4);
        RecyclerView news = list(basketball, R.id.recyclerView);
        // The basketball category (tab 4) pages 10, then 5 on load-more.
        assertEquals(10, news.getAdapter().getItemCount());
        loadMore(basketball, news);
        until(() -> news.getAdapter().getItemCount() == 15);
        tapItem(news, 0);
        assertEquals("NewsDetailActivity 2", route(main));

        // shown again after another page, it starts over from page one, and pages on
        page(main, 3);
        // Leaving for football and back restarts the category at page one (10 items), and the next
        // load-more asks for page two again, giving 15.
        page(main, 4);
        until(() -> news.getAdapter().getItemCount() != 15);
        assertEquals(10, news.getAdapter().getItemCount());
        loadMore(basketball, news);
        until(() -> news.getAdapter().getItemCount() == 15);
    }

    @Test
    public void fastNewsTab() throws Exception {
        MainActivity main = home();
        View fast = page(main, 2);
        ListView rows = fastNewsRows(fast);
        until(() -> rowCount(rows) == 10);
        // football ends after its first page; the tabs after it can still load more
        fast.findViewById(R.id.tv_football).performClick();
        // The football filter shows 8 rows; the pull up that follows finds no further page for
        // football.
        until(() -> rowCount(fastNewsRows(fast)) == 8);
        fastLoadMore(fast);
        settle();
        // Each pair is a filter view and the row count it must show; "all" keeps its 10 rows even
        // after football's load-more was tried.
        for (int[] filter : new int[][]{{R.id.tv_football, 8}, {R.id.tv_basketball, 7}, {R.id.tv_all, 10}}) {
            fast.findViewById(filter[0]).performClick();
            until(() -> rowCount(fastNewsRows(fast)) == filter[1]);
        }
        ListView all = fastNewsRows(fast);
        View top = row(all, 0);
        assertEquals("官方：主队前锋续约至2029年", text(top, R.id.tv_title));
        top.performClick();
        // A tap on a row shows its description and turns the toggle label to the collapse text.
        assertEquals(View.VISIBLE, top.findViewById(R.id.ll_dec).getVisibility());
        assertEquals("收起", text(top, R.id.tv_zhankai));
        View second = row(all, 1);
        second.performClick();
        assertEquals(View.VISIBLE, second.findViewById(R.id.ll_dec).getVisibility());
        // the expanded view, reused for the first item (as when scrolled), shows it collapsed
        all.getAdapter().getView(all.getPositionForView(top), second, all);
        assertEquals(View.GONE, second.findViewById(R.id.ll_dec).getVisibility());
        top.performClick();
        assertEquals(View.GONE, top.findViewById(R.id.ll_dec).getVisibility());

        top.findViewById(R.id.tv_share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareDialog.class.getName(), share.getComponent().getClassName());
        // The share sheet is an activity; its `type` extra is 4 for fast news, against 1 for an
        // article and 2 for a recommended video in later tests.
        assertEquals(4, share.getIntExtra("type", 0));

        top.findViewById(R.id.tv_more).performClick();
        Activity article = next(main);
        assertTrue(article instanceof NewsDetailActivity);
        // The row's more link opens the full article, whose title arrives asynchronously.
        until(() -> "官方：主队前锋续约至2029年".equals(text(article.getWindow().getDecorView(), R.id.tv_title)));

        // A one-element array so the anonymous observer can count calls to `onChanged`.
        int[] changes = {0};
        all.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        all.setSelection(all.getCount() - 1);
        frames();
        // Moving to the last row must not change the adapter's data; the count stays 0.
        assertEquals("scrolling changed the list's data", 0, changes[0]);
        fastLoadMore(fast);
        // The load-more adds a page of 5 to the 10 rows of "all".
        until(() -> rowCount(fastNewsRows(fast)) == 15);

        // shown again after another page, it loads the chosen tab afresh
        fast.findViewById(R.id.tv_football).performClick();
        // Football is chosen before leaving, so the page reloads that filter and not "all" when
        // shown again.
        until(() -> rowCount(fastNewsRows(fast)) == 8);
        page(main, 3);
        page(main, 2);
        // The loading view hides once the reload ends; the check then expects football's 8 rows,
        // not all 15.
        until(() -> fast.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        assertEquals(8, rowCount(fastNewsRows(fast)));
    }

    @Test
    public void failedLoadsEndAndAskForTheSamePageAgain() throws Exception {
        MainActivity main = home();
        View hot = page(main, 0);
        RecyclerView hotNews = list(hot, R.id.recyclerView);
        server.stop();
        // While down, a pull down and two pull ups fail; after the restart one more pull up
        // reaches exactly the second page (10 to 20), showing the failed tries did not move the
        // page counter on.
        pullsWhileDown(hot.findViewById(R.id.srl), () -> hotLoadMore(hot));
        until(() -> hotNews.getAdapter().getItemCount() == 20);

        View basketball = page(main, 4);
        RecyclerView news = list(basketball, R.id.recyclerView);
        server.stop();
        pullsWhileDown(basketball.findViewById(R.id.srl), () -> loadMore(basketball, news));
        until(() -> news.getAdapter().getItemCount() == 15);

        View fast = page(main, 2);
        fastNewsRows(fast);
        server.stop();
        fast.findViewById(R.id.tv_all).performClick();
        settle();
        // Switching the filter while the server is down must leave no dialog showing once the
        // request has failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        pullsWhileDown(fast.findViewById(R.id.refreshLayout), () -> fastLoadMore(fast));
        until(() -> rowCount(fastNewsRows(fast)) == 15);
    }

    /** With the server down, a pull down and two pulls up fail, each ending so the next can start; then it is up for one more. */
    private void pullsWhileDown(View refresh, Runnable pullUp) throws Exception {
        // Each failure must end its refresh or load-more; otherwise the next pull would not start
        // and the final count would not be reached.
        drag(refresh, 800);
        settle();
        for (int i = 0; i < 2; i++) {
            pullUp.run();
            settle();
        }
        // The server is started again only for the last pull up, which is the one expected to
        // land.
        StubServer.proxySettings(server.start(0));
        pullUp.run();
    }

    @Test
    public void emptyFirstPagesStillPage() throws Exception {
        // no news at all; a refresh of the fast news is answered only once its screen has gone
        List<String> asked = new CopyOnWriteArrayList<>();
        // While `hold` is set, the fast-news handler blocks on `held` on its server thread, so its
        // reply waits until the test releases it; the main thread stays free to switch pages.
        AtomicBoolean hold = new AtomicBoolean();
        Semaphore held = new Semaphore(0);
        server.register("WeOpen.ConsultList", req -> {
            // The page parameter of every list request is recorded, whatever the caller, for the
            // count of second-page requests below.
            asked.add(req.p("page"));
            return StubServer.ok(new ArrayList<>());
        });
        server.register("WeOpen.NewConsultList", req -> {
            asked.add(req.p("page"));
            if (hold.get()) {
                held.acquireUninterruptibly();
            }
            return StubServer.ok(new ArrayList<>());
        });
        MainActivity main = home();
        View hot = page(main, 0);
        settle();
        hotLoadMore(hot);
        settle();
        View football = page(main, 3);
        settle();
        // The football page must finish loading an empty first page, or its pull up would not ask
        // for page 2.
        assertEquals(View.GONE, football.findViewById(R.id.loadingView).getVisibility());
        drag(football.findViewById(R.id.srl), -800);
        settle();
        View fast = page(main, 2);
        settle();
        drag(fast.findViewById(R.id.refreshLayout), -800);
        settle();
        // the hot list, the category and the fast news each asked for their second page
        assertEquals(3, Collections.frequency(asked, "2"));

        // A refresh of the fast news is started while its handler is held; the page switch to the
        // hot tab comes before the reply, which `settle` then lets land on a screen no longer
        // shown.
        hold.set(true);
        drag(fast.findViewById(R.id.refreshLayout), 800);
        page(main, 0);
        held.release();
        settle();
    }

    @Test
    public void fastNewsCommentSheet() throws Exception {
        login(PHONE);
        MainActivity main = home();
        View fast = page(main, 2);
        // The comment link of the first fast-news row opens the comment sheet, itself an activity.
        row(fastNewsRows(fast), 0).findViewById(R.id.tv_comment).performClick();
        Activity sheet = next(main);
        assertTrue(sheet instanceof FastNewsContentDialog);
        RecyclerView comments = sheet.findViewById(R.id.comment_recyclerView);
        until(() -> data(comments).size() == 2);

        // The ampersand and hash check the comment is sent and stored intact; the new comment
        // shows first, a second after the success toast.
        send(sheet, "A&B队#1");
        toast("评论发送成功");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        until(() -> data(comments).size() == 3);
        assertEquals("A&B队#1", ((CommentBean.DataBeanX.DataBean) data(comments).get(0)).comment);
    }

    /** The comment sheet of a fast news, as its row's 评论 opens it. */
    private static ActivityController<FastNewsContentDialog> sheet(int id) {
        // `setup` takes the sheet through create, start and resume with the item id in its intent,
        // so its first page is requested at once.
        return Robolectric.buildActivity(FastNewsContentDialog.class,
                new Intent(RuntimeEnvironment.getApplication(), FastNewsContentDialog.class).putExtra("itemId", id)).setup();
    }

    /** Whether the view shows this text, once laid out. */
    private static boolean shows(View v, String text) {
        // A layout pass first, so text set by the last reply is on the views `findViewsWithText`
        // searches.
        frames();
        ArrayList<View> found = new ArrayList<>();
        v.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Pulls the list down; the spinner's settling animation, which Robolectric does not draw, ends in onRefresh. */
    private static void pullToRefresh(FastNewsContentDialog sheet) {
        // After the drag, `onRefresh` is called directly, since the spinner animation that would
        // end in it is not run.
        drag(sheet.findViewById(R.id.swl), 600);
        sheet.onRefresh();
    }

    @Test
    public void fastNewsCommentSheetOutlastsFailuresAndClosing() throws Exception {
        login(PHONE);
        for (int i = 0; i < 9; i++) {
            get("https://api.wevsport.com/?service=WeConsult.InsertComment&fid=1&type=3&comment=c" + i
                    + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", ""));
        }
        // The current proxy port is kept so the server can be started again on the same port
        // without touching the proxy settings.
        int port = Integer.getInteger("https.proxyPort");
        // the retry of a failed page (its last row bound again) asks for that page again
        RecyclerView comments = sheet(1).get().findViewById(R.id.comment_recyclerView);
        // With the nine comments posted above the item has more than one page: the first shows 10.
        until(() -> data(comments).size() == 10);
        settle();
        server.stop();
        comments.scrollToPosition(9);
        settle();
        server.start(port);
        // Rebinding row 9, the last, asks for the next page again; after the failure above it now
        // succeeds and brings the 11th comment.
        comments.getAdapter().notifyItemChanged(9);
        until(() -> data(comments).size() == 11);

        // no comments: a failed refresh stops its spinner and shows the error, the next one the empty view again
        FastNewsContentDialog none = sheet(3).get();
        // Item 3 has no comments, so the empty view's text is the first thing shown.
        SwipeRefreshLayout pull = none.findViewById(R.id.swl);
        until(() -> shows(pull, "暂无评论，快来抢沙发吧"));
        settle();
        server.stop();
        pullToRefresh(none);
        until(() -> shows(pull, "加载失败，请稍后重试"));
        // A failed refresh must stop the spinner, or the next pull could not start the retry that
        // restores the empty view.
        assertFalse(pull.isRefreshing());
        server.start(port);
        pullToRefresh(none);
        until(() -> shows(pull, "暂无评论，快来抢沙发吧"));

        // closed before its first page arrives, or within a second of posting
        sheet(3).pause().stop().destroy();
        // The sheet opened just before is destroyed before its first page arrives; this one posts
        // twice and is destroyed within a second, and the final idle runs what was still pending
        // after destruction.
        ActivityController<FastNewsContentDialog> posted = sheet(3);
        send(posted.get(), "好");
        toast("评论发送成功");
        // a reply without data is a failed post
        noData("WeConsult.InsertComment");
        // `noData` makes the post's reply carry no data, which the sheet reports with the failure
        // toast.
        send(posted.get(), "好");
        toast("评论发送失败");
        posted.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void articleDetail() throws Exception {
        MainActivity main = home();
        NewsDetailActivity detail = article(main, 0);
        View page = detail.getWindow().getDecorView();
        assertEquals("补时绝杀！主队2比1逆转取得三连胜", text(page, R.id.tv_title));
        assertEquals("WE体育", text(page, R.id.tv_author));
        WebView body = (WebView) ((ViewGroup) detail.findViewById(R.id.webView)).getChildAt(0);
        // The body is loaded into the web view with `loadDataWithBaseURL`; the shadow keeps the
        // last call, so its data can be searched for the article text.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("比赛第93分钟"));
        assertEquals(4, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        until(() -> ((ViewGroup) detail.findViewById(R.id.bannerView)).getChildCount() == 2);
        assertEquals(10, data(detail.findViewById(R.id.comment_recyclerView)).size());

        View toolbar = detail.findViewById(R.id.rl_tool_bar);
        // The toolbar is transparent at the top and starts to show once the page is scrolled down.
        assertEquals(0f, toolbar.getAlpha(), 0f);
        ((NestedScrollView) detail.findViewById(R.id.nestedScrollView)).scrollTo(0, 100000);
        assertTrue(toolbar.getAlpha() > 0);
    }

    @Test
    public void commentsPageAndPost() throws Exception {
        login(PHONE);
        MainActivity main = home();
        NewsDetailActivity detail = article(main, 0);
        RecyclerView comments = detail.findViewById(R.id.comment_recyclerView);
        ((NestedScrollView) detail.findViewById(R.id.nestedScrollView)).scrollTo(0, 100000);
        // Scrolling to the bottom loads the second comment page, taking 10 comments to 11.
        until(() -> data(comments).size() == 11);

        send(detail, "A&B队#1");
        toast("评论发送成功");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The posted comment is put first in the list, after the success toast and a one-second
        // delay.
        until(() -> "A&B队#1".equals(((CommentBean.DataBeanX.DataBean) data(comments).get(0)).comment));

        // the same paging on an article reached from another one's recommended list
        NewsDetailActivity other = article(home(), 2);
        // Article 2's recommended list opens a recommended-article screen, which pages its
        // comments the same way (12 once scrolled).
        tapItem(other.findViewById(R.id.recyclerView), 0);
        Activity recommended = next(other);
        assertTrue(recommended instanceof RecommendNewsDetailActivity);
        RecyclerView more = list(recommended.getWindow().getDecorView(), R.id.comment_recyclerView);
        settle();
        ((NestedScrollView) recommended.findViewById(R.id.nestedScrollView)).scrollTo(0, 100000);
        until(() -> data(more).size() == 12);
    }

    @Test
    public void likeAndUnlikeAComment() throws Exception {
        login(PHONE);
        NewsDetailActivity detail = article(home(), 0);
        RecyclerView comments = detail.findViewById(R.id.comment_recyclerView);
        // The first comment starts with 7 likes; a like raises it to 8 and a second tap takes it
        // back to 7.
        View row = comments.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("7", text(row, R.id.tv_LikeCount));
        row.findViewById(R.id.ll_zan).performClick();
        toast("点赞成功");
        assertEquals("8", text(row, R.id.tv_LikeCount));
        // bound again (scrolled off and back), the row keeps the like, and the next tap takes it back
        comments.getAdapter().notifyDataSetChanged();
        // `notifyDataSetChanged` plus a layout pass rebinds every row, as scrolling off and back
        // would; the like must come from the data, not the view.
        frames();
        row = comments.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("8", text(row, R.id.tv_LikeCount));
        row.findViewById(R.id.ll_zan).performClick();
        toast("取消成功");
        assertEquals("7", text(row, R.id.tv_LikeCount));
    }

    @Test
    public void readingRewardAfterThirtySeconds() throws Exception {
        login(PHONE);
        // two articles already read today (the daily task is three)
        String token = SharePreferenceUtil.getStringSP("userToken", "");
        // Two reads are recorded on the server first, so the read of this article is the third and
        // completes the daily task.
        for (int i = 0; i < 2; i++) {
            get("https://api.wevsport.com/?service=WeTask.UserRead&accessToken=" + token);
        }
        int gold = user().gold;
        NewsDetailActivity detail = article(home(), 0);
        // the screen's timer is a java.util.Timer, which runs on the wall clock, not on the looper's
        long end = System.currentTimeMillis() + 40000;
        while (!(ShadowDialog.getLatestDialog() instanceof RewardDialog) && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(100);
        }
        RewardDialog reward = (RewardDialog) ShadowDialog.getLatestDialog();
        // The dialog's context wraps the detail activity, so it belongs to that screen.
        assertEquals(detail, ((ContextWrapper) reward.getContext()).getBaseContext());
        // The shown amount must equal the gold the server actually added, e.g. "+10" for a rise of
        // 10.
        assertEquals("+" + (user().gold - gold), ((TextView) reward.findViewById(R.id.tv_money)).getText().toString());
        assertTrue(user().gold > gold);
    }

    @Test
    public void shareResultsAndReward() throws Exception {
        login(PHONE);
        NewsDetailActivity detail = article(home(), 0);
        int gold = user().gold;
        // Each row is a share result to fake through `ShareSDK.nextResult` and the toast it must
        // produce; every outcome also closes the sheet.
        String[][] outcomes = {{"COMPLETE", "分享成功"}, {"ERROR", "分享失败"}, {"CANCEL", "分享取消"}};
        for (String[] outcome : outcomes) {
            click(detail, R.id.share_btn);
            Activity sheet = next(detail);
            assertEquals(1, sheet.getIntent().getIntExtra("type", 0));
            ShareSDK.nextResult = ShareSDK.Result.valueOf(outcome[0]);
            click(sheet, R.id.qq);
            toast(outcome[1]);
            assertTrue(sheet.isFinishing());
        }
        // Only a completed share rewards, so gold rises by 10 once; the extra second and the
        // repeat check catch a late second reward.
        until(() -> user().gold == gold + 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(gold + 10, user().gold);
    }

    @Test
    public void inlineSharesBeforeTheDetailHasLoadedDoNothing() throws Exception {
        MainActivity main = home();
        NewsDetailActivity other = article(main, 2);
        server.stop();
        tapItem(list(page(main, 0), R.id.recyclerView), 0);
        // Both screens are opened with the server down, so neither ever receives its detail.
        tapItem(other.findViewById(R.id.recyclerView), 0);
        // an article and a recommended one whose details never come
        for (Activity a : new Activity[]{next(main), next(other)}) {
            click(a, R.id.img_qq_share);
            // A share tapped before the detail has loaded must show no dialog.
            assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void adTickerLotteryButtonAndMineBanner() throws Exception {
        login(PHONE);
        MainActivity main = home();
        NewsDetailActivity detail = article(main, 0);
        ((ViewGroup) detail.findViewById(R.id.bannerView)).getChildAt(0).performClick();
        assertEquals(SHARE_PAGE, route(detail));
        // where no app opens the link, the tap does nothing
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ((ViewGroup) detail.findViewById(R.id.bannerView)).getChildAt(0).performClick();
        // While activity checking is on, a start with nothing to resolve it fails instead of being
        // recorded; the tap must be absorbed without a crash.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        View hot = page(main, 0);
        hot.findViewById(R.id.ll_match_left).performClick();
        Activity match = next(main);
        View lottery = match.findViewById(R.id.img_buy_cai);
        // The lottery button on the match screen is shown only after its data arrives.
        until(() -> lottery.getVisibility() == View.VISIBLE);
        click(match, R.id.img_buy_cai);
        assertEquals("http://admin.portal.example/phone/#/lottery", route(match));

        click(main, R.id.tab_mine);
        click(main, R.id.img_adv);
        // The banner on the mine tab opens the inviting screen.
        assertEquals("InvitingApprenticeActivity", route(main));
    }

    // ---- shares, comment limits, reservations and login ---------------------------------------------

    @Test
    public void recommendedVideoSharesAsAVideo() throws Exception {
        NewsDetailActivity detail = article(home(), 0);
        // consult 1's recommended list: 3, then the video 4 (logged out, the screen runs no timer to close)
        tapItem(detail.findViewById(R.id.recyclerView), 1);
        // The second recommended item of consult 1 is video 4, so a recommended-video screen
        // opens.
        Activity video = next(detail);
        assertTrue(video instanceof RecommendVideoDetailActivity);
        // The share button becomes clickable only once the video's detail has loaded.
        until(() -> video.findViewById(R.id.share_btn).isClickable());
        click(video, R.id.share_btn);
        Activity sheet = next(video);
        assertEquals(2, sheet.getIntent().getIntExtra("type", 0));
    }

    @Test
    public void commentsRefuseEmptyAndOverlongText() throws Exception {
        login(PHONE);
        MainActivity main = home();
        NewsDetailActivity detail = article(main, 0);
        row(fastNewsRows(page(main, 2)), 0).findViewById(R.id.tv_comment).performClick();
        Activity sheet = next(main);
        // 201 characters, one more than the 200 allowed; spaces alone count as empty, on both the
        // article and the comment sheet.
        char[] longText = new char[201];
        Arrays.fill(longText, '好');
        for (Activity a : new Activity[]{detail, sheet}) {
            send(a, "   ");
            toast("抱歉，内容不能为空");
            send(a, new String(longText));
            toast("抱歉，评论字数不能超过200");
        }
    }

    @Test
    public void oneUpcomingMatchAndARefusedCancel() throws Exception {
        login(PHONE);
        // The banner reply is fetched and its second match removed, then served for every later
        // banner request, so the hot page has only one upcoming match.
        JsonObject reply = new JsonParser().parse(new String(get("http://api.sportsfeed.example/?service=WeOpen.BannerList"), StandardCharsets.UTF_8)).getAsJsonObject();
        reply.getAsJsonObject("data").getAsJsonObject("data").getAsJsonArray("match").remove(1);
        server.register("WeOpen.BannerList", req -> reply);
        View hot = page(home(), 0);
        View bell = hot.findViewById(R.id.img_ling_left_n);
        until(() -> bell.getVisibility() == View.VISIBLE);
        // With one match the right-hand match box is hidden and only the left one shows its
        // reservation bell.
        assertEquals(View.INVISIBLE, hot.findViewById(R.id.ll_match_right).getVisibility());
        bell.performClick();
        toast("预约成功");

        // the login has lapsed: the server refuses the cancel, and nothing says it was done
        server.store.tokens.clear();
        // The store's tokens were cleared, so the server refuses the cancel; after the reply the
        // latest toast must still be the earlier success, none having been added.
        bell.performClick();
        settle();
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutUserIsSentToLogin() throws Exception {
        MainActivity main = home();
        View hot = page(main, 0);
        until(() -> hot.findViewById(R.id.img_ling_left_n).getVisibility() == View.VISIBLE);
        hot.findViewById(R.id.img_ling_left_n).performClick();
        toast("登录才能预约比赛哦");
        // A logged-out reservation shows the prompt and goes to the register screen; the comment
        // sheet, a comment and a like below do the same.
        assertEquals("RegisterActivity", route(main));

        row(fastNewsRows(page(main, 2)), 0).findViewById(R.id.tv_comment).performClick();
        toast("请先登录");
        assertEquals("RegisterActivity", route(main));

        NewsDetailActivity detail = article(main, 0);
        send(detail, "好球");
        toast("来分享一下你想说的吧");
        assertEquals("RegisterActivity", route(detail));
        View row = ((RecyclerView) detail.findViewById(R.id.comment_recyclerView)).findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.ll_zan).performClick();
        toast("登录才能点赞哦");
        assertEquals("RegisterActivity", route(detail));
    }
}
