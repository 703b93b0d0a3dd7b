/*
 * Drives the mine tab of MainActivity under Robolectric and checks each outcome twice: on screen,
 * and in the record that the AppTestBase server's store keeps for the user. Most tests start with
 * mineTab. It builds the activity, opens the tab and, when given a phone, logs in through the
 * password form. It also sets the shared main field, which open and backToMain depend on, so it
 * must run first. Profile and settings edits are checked only after backToMain, because the server
 * sees them once the tab resumes. Push tests send a payload through PushManager and read the
 * intent that the application started.
 */
package com.jalnotra.we.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.jalnotra.we.AppTestBase;
import com.jalnotra.we.R;
import com.jalnotra.we.bean.MessageListBean;
import com.jalnotra.we.ui.activity.AgreementActivity;
import com.jalnotra.we.ui.activity.MainActivity;
import com.jalnotra.we.ui.activity.MessageDetailActivity;
import com.jalnotra.we.ui.activity.NewsDetailActivity;
import com.jalnotra.we.ui.activity.ScheduleDetailsActivity;
import com.jalnotra.we.ui.activity.VideoDetailActivity;
import com.jalnotra.we.ui.activity.mine.RegisterActivity;
import com.jalnotra.we.ui.dialog.RewardDialog;
import com.jalnotra.we.utils.SharePreferenceUtil;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import stub.server.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's profile, settings, FAQ, messages and history screens, and the push client. */
public class MineTest extends AppTestBase {

    /**
     * Phone of a user that the server store already holds. mineTab logs in with it, and user()
     * reads that user's record back.
     */
    private static final String USER = "13800000001";

    /**
     * Set by mineTab and read by open and backToMain. It stays null until mineTab runs, so those
     * helpers throw if called before it.
     */
    private ActivityController<MainActivity> main;

    /** MainActivity on its mine tab; with a phone, logged in there first as that seeded user. */
    private void mineTab(String phone) throws Exception {
        // setup() takes the activity through create, start and resume, so the tab views exist
        // before the first click.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.tab_mine);
        if (phone != null) {
            click(main.get(), R.id.txt_user_name);
            // The user-name click on a logged-out tab starts the login and register screen, which
            // is taken here as the activity that main started.
            Activity reg = next(main.get());
            // Switches to the password login form; the fields ending in 2 belong to it, not to the
            // register form.
            click(reg, R.id.ll_login);
            type(reg, R.id.edt_phone_number2, phone);
            type(reg, R.id.edt_password2, "123456");
            click(reg, R.id.btn_login);
            // Waiting for the success toast proves the server accepted the seeded password before
            // the test leaves the screen.
            toast("登录成功");
            backToMain();
        }
    }

    /** The user comes back to the main screen: the mine tab resumes. */
    private void backToMain() {
        // Pausing and then resuming replays a return from another screen. idle lets the tab's
        // resume work and its queued callbacks finish before the caller asserts.
        main.pause().resume();
        idle();
    }

    /** Opens the row's screen from the mine tab. */
    private Activity open(int row) {
        click(main.get(), row);
        return next(main.get());
    }

    /**
     * Reads the server's current record rather than local preferences, so assertions see what the
     * app actually sent.
     */
    private Store.User user() {
        return server.store.userByPhone(USER);
    }

    /**
     * Throws ClassCastException when the id is not a TextView, and NullPointerException when the
     * view is absent.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Clicks the view that shows this text inside root. */
    private static boolean clickText(View root, String text) {
        // Depth-first search that needs the full text to match exactly; the first match in child
        // order is clicked, and idle then runs its effects.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            idle();
            return true;
        }
        // Recursion stops at the first child that returns true; when nothing matches, false comes
        // back, and pickFromAlbum asserts against that.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The list once it holds rows, laid out. */
    private static RecyclerView list(Activity a, int id) throws Exception {
        RecyclerView rv = a.findViewById(id);
        // Waits until an adapter is set and holds at least one item. An empty list never meets
        // this, so empty states are checked through other views.
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // Gives the main looper 100 ms so the RecyclerView can lay out rows; before that,
        // findViewHolderForAdapterPosition has no holders to return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        // Works only for positions that are laid out on screen; any other position gives a null
        // holder and a NullPointerException. That is why the message test scrolls before it reads
        // rows.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drag across the view from the point (x, y), in ten steps. */
    private static void drag(View v, float x, float y, float dx, float dy) {
        // Every event shares down time t. Move i lands at t + 20·i at one tenth of the way per
        // step; with dy = -400, step 5 is at y - 200 and time t + 100. UP comes at t + 220, 20 ms
        // after the last move.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // One second of looper time lets flings, refresh animations and the loads they trigger
        // start before the caller polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the avatar row and "从相册选择" (the permissions were granted before); returns the picker's request. */
    private static ShadowActivity.IntentForResult pickFromAlbum(Activity edit) {
        // With both permissions granted up front, the avatar row goes straight to its choice
        // dialog with no permission prompt in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(edit, R.id.image_user_layout);
        // The choice lives in the newest dialog, so the search starts from that dialog's decor
        // view.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        // The album choice must start an activity for result, and that activity must be a pick
        // action; later steps answer that same intent.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        return pick;
    }

    /** The user reads an item (as on any client): the server notes it in the read history. */
    private static String read(String type, int id) throws Exception {
        // Calls the detail service directly with the stored userToken, so the server records the
        // read for the logged-in user as if the app had opened the item.
        String json = new String(get("https://api.wevsport.com/?service=WeOpen.ConsultDetail&type=" + type + "&id=" + id
                + "&accessToken=" + SharePreferenceUtil.getStringSP("userToken", "")), StandardCharsets.UTF_8);
        // The non-greedy prefix and (?s) capture the first consultName value even across newlines.
        // If the field is missing, replaceAll returns the whole JSON unchanged.
        return json.replaceAll("(?s).*?\"consultName\":\"([^\"]*)\".*", "$1");
    }

    @Test
    public void avatarUploadIsStoredAndServed() throws Exception {
        mineTab(USER);
        Activity edit = open(R.id.img_avatar);
        ImageView avatar = edit.findViewById(R.id.image_user_edit);
        // The current drawable is kept so the wait below can tell when a new bitmap has replaced
        // it.
        Object logo = avatar.getDrawable();
        ShadowActivity.IntentForResult pick = pickFromAlbum(edit);
        // The same bytes act as the picked photo, as the crop result and as the expected download,
        // so the final array comparison covers the whole upload path.
        byte[] photo = Files.readAllBytes(Paths.get("stubs/server/data/media/news_1.png"));
        File picked = new File(edit.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), photo);
        // Returning the file URI as the pick result is what makes the app start the crop screen.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // the crop screen returns its 1:1 crop in the file the app named
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        // The app names the crop output location in the crop intent; the test writes the photo
        // there before it reports success.
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.write(Paths.get(cropped.getPath()), photo);
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        until(() -> avatar.getDrawable() instanceof BitmapDrawable && avatar.getDrawable() != logo);

        toast("头像上传成功");
        // The upload is complete only when userPhoto holds the server's media URL. Until then it
        // holds the old value.
        until(() -> SharePreferenceUtil.getStringSP("userPhoto", "").startsWith("http://cdn.sports-app.example/"));
        String url = SharePreferenceUtil.getStringSP("userPhoto", "");
        // Downloading the stored URL must return exactly the uploaded bytes.
        assertArrayEquals(photo, get(url));
        backToMain();
        // The server record takes the new photo URL only after the tab resumes.
        until(() -> url.equals(user().photo));
    }

    @Test
    public void nicknameAndSexReachTheServerOnTheNextMineResume() throws Exception {
        mineTab(USER);
        Activity edit = open(R.id.img_avatar);
        click(edit, R.id.sex_layout);
        // Picks the female option in the sex dialog; the label below updates at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_female).performClick();
        idle();
        assertEquals("女", text(edit, R.id.sex));
        click(edit, R.id.nick_name_layout);
        Activity nick = next(edit);
        // A nickname mixing non-ASCII text with & and % checks that the value survives encoding on
        // its way to the server.
        type(nick, R.id.edt_nickname, "C罗&梅西 100%球迷");
        click(nick, R.id.tv_save);
        assertTrue(nick.isFinishing());
        // The server still holds "1" here, because the edits so far are local only.
        assertEquals("1", user().sex);

        backToMain();
        until(() -> "C罗&梅西 100%球迷".equals(user().nickName));
        // After the resume the server holds "2", which is the code the female choice is sent as.
        assertEquals("2", user().sex);
        assertEquals("C罗&梅西 100%球迷", text(main.get(), R.id.txt_user_name));
    }

    @Test
    public void pushSwitchIsKeptAndSentAsPushButton() throws Exception {
        mineTab(USER);
        Activity settings = open(R.id.ll_setting);
        // The subscription switch starts on for the seeded user.
        assertTrue(((Switch) settings.findViewById(R.id.subscribe_remind_switch)).isChecked());
        click(settings, R.id.subscribe_remind_switch);
        // A newly opened settings screen shows the switch off, so the choice was stored locally.
        assertFalse(((Switch) open(R.id.ll_setting).findViewById(R.id.subscribe_remind_switch)).isChecked());
        backToMain();
        // The server's pushButton becomes "2" for the off state only after the tab resumes.
        until(() -> "2".equals(user().pushButton));
    }

    @Test
    public void clearCache() throws Exception {
        mineTab(null);
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk");
        // 3 MiB of zeros in the app cache makes the size label predictable.
        Files.write(junk.toPath(), new byte[3 * 1024 * 1024]);
        Activity settings = open(R.id.ll_setting);
        // Accepts 3.00MB to 3.09MB, which leaves room for other small files in the cache.
        assertTrue(text(settings, R.id.cache_value).matches("3\\.0\\dMB"));
        click(settings, R.id.clean_cache_layout);
        toast("缓存清理完毕");
        assertFalse(junk.exists());
        // The label is emptied at once on the current screen, while a new settings screen computes
        // and shows 0B.
        assertEquals("", text(settings, R.id.cache_value));
        assertEquals("0B", text(open(R.id.ll_setting), R.id.cache_value));
    }

    @Test
    public void aboutShowsTheVersionAndTheServersAgreement() throws Exception {
        mineTab(null);
        Activity settings = open(R.id.ll_setting);
        click(settings, R.id.about_layout);
        Activity about = next(settings);
        assertEquals("v1.0", text(about, R.id.app_version_text));
        click(about, R.id.app_agreement);
        Activity agreement = next(about);
        WebView web = agreement.findViewById(R.id.webView);
        // The agreement page's HTML comes from the server and is loaded with loadDataWithBaseURL,
        // so the wait is for that call.
        until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>WE体育用户协议</h3>"));

        // The register screen's protocol link opens the same agreement activity.
        Activity reg = open(R.id.txt_user_name);
        click(reg, R.id.tv_protocol);
        assertTrue(next(reg) instanceof AgreementActivity);
    }

    @Test
    public void agreementLeftBeforeItsTextCame() throws Exception {
        // the server answers nothing while the test holds its store
        synchronized (server.store) {
            // The activity is destroyed while its request is still unanswered.
            Robolectric.buildActivity(AgreementActivity.class).setup().pause().stop().destroy();
        }
        // After the lock is released, the held replies are delivered to a destroyed activity; the
        // test passes if that throws nothing.
        awaitReplies();
    }

    @Test
    public void faqCommonQuestionsAndCategories() throws Exception {
        mineTab(null);
        Activity faq = open(R.id.rl_frequently);
        RecyclerView common = list(faq, R.id.problem_recycler_view);
        assertEquals(4, common.getAdapter().getItemCount());
        View first = row(common, 0);
        assertEquals("什么是金币？", text(first, R.id.problem_text));
        // Two clicks on the same row must leave the answer panel in different states, which proves
        // the click toggles it.
        first.performClick();
        int opened = first.findViewById(R.id.item_problem_layout_2).getVisibility();
        first.performClick();
        assertNotEquals(opened, first.findViewById(R.id.item_problem_layout_2).getVisibility());

        RecyclerView classes = list(faq, R.id.menu_recycler_view);
        assertEquals(4, classes.getAdapter().getItemCount());
        // The second category row opens that category's question list.
        row(classes, 1).performClick();
        Activity money = next(faq);
        assertEquals("金币与提现问题", text(money, R.id.title));
        RecyclerView inClass = list(money, R.id.new_person_problem_recycler_view);
        assertEquals(3, inClass.getAdapter().getItemCount());
        assertEquals("如何提现？", text(row(inClass, 0), R.id.new_person_problem_text));
    }

    @Test
    public void messagesPageOpenAndDelete() throws Exception {
        mineTab(USER);
        Activity messages = open(R.id.ll_news);
        RecyclerView rv = list(messages, R.id.recyclerView);
        // The first page holds 10 messages.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("你预约的比赛即将开始", text(row(rv, 0), R.id.tv_msg_title));

        // at the list's end, pulling up loads page 2
        rv.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View srl = messages.findViewById(R.id.srl);
        // An upward drag of 400 px from the centre of the refresh layout, made while the last row
        // shows, asks for the next page.
        drag(srl, srl.getWidth() / 2f, srl.getHeight() / 2f, 0, -400);
        // Page 2 adds 2 messages, which gives 12.
        until(() -> rv.getAdapter().getItemCount() == 12);

        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        row(rv, 0).performClick();
        Activity detail = next(messages);
        assertEquals("你预约的比赛即将开始", text(detail, R.id.tv_message_title));
        click(detail, R.id.tv_go);
        Intent go = shadowOf(detail).getNextStartedActivity();
        assertEquals(ScheduleDetailsActivity.class.getName(), go.getComponent().getClassName());
        // The message's target reaches the schedule screen with a string itemId and an int type of
        // 5.
        assertEquals("1", go.getStringExtra("itemId"));
        assertEquals(5, go.getIntExtra("type", 0));

        View top = row(rv, 0);
        // A horizontal swipe across the full list width deletes the top row.
        drag(rv, top.getWidth() / 2f, top.getTop() + top.getHeight() / 2f, rv.getWidth(), 0);
        assertEquals(11, rv.getAdapter().getItemCount());
        RecyclerView again = list(open(R.id.ll_news), R.id.recyclerView);
        // A newly opened list starts with a different message, so the delete reached the server.
        assertEquals("焦点战预约提醒", text(row(again, 0), R.id.tv_msg_title));
    }

    @Test
    public void messagesComeWithARefreshAfterAFailedFirstPage() throws Exception {
        mineTab(USER);
        // The server is down before the screen opens, so the first page fails.
        server.stop();
        Activity messages = open(R.id.ll_news);
        awaitReplies();
        // A failed load must still hide the loading view.
        assertEquals(View.GONE, messages.findViewById(R.id.loadingView).getVisibility());
        // The server restarts on the port given by the http.proxyPort system property, which is
        // where the app's traffic is sent.
        server.start(Integer.getInteger("http.proxyPort"));
        View srl = messages.findViewById(R.id.srl);
        // A downward drag refreshes, and that loads the first page.
        drag(srl, srl.getWidth() / 2f, srl.getHeight() / 2f, 0, 400);
        assertEquals(10, list(messages, R.id.recyclerView).getAdapter().getItemCount());
    }

    @Test
    public void aNoticeWithoutATargetOpensAndGoesNowhere() {
        MessageListBean.DataBeanX.DataBean notice = new MessageListBean.DataBeanX.DataBean();
        notice.msgTitle = "系统维护通知";
        // An empty transmission means the message has no target screen.
        notice.transmission = "";
        Activity detail = Robolectric.buildActivity(MessageDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MessageDetailActivity.class).putExtra("data", notice)).setup().get();
        assertEquals("系统维护通知", text(detail, R.id.tv_message_title));
        click(detail, R.id.tv_go);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void readHistoryNewestFirstOpenAndClear() throws Exception {
        mineTab(USER);
        // Reads a news item and then a video, so the video is the newest entry in the history.
        read("1", 1);
        String video = read("2", 1001);
        Activity history = open(R.id.rl_my_comment);
        RecyclerView rv = list(history, R.id.rv_history);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(video, text(row(rv, 0), R.id.tv_title));
        row(rv, 0).performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), open.getComponent().getClassName());
        // History passes the id as an int extra, while messages pass the schedule id as a string.
        assertEquals(1001, open.getIntExtra("itemId", 0));

        click(history, R.id.img_delete);
        // Clearing asks for confirmation in a dialog, which is confirmed here.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        toast("历史记录已全部清除完毕");
        assertEquals(View.VISIBLE, history.findViewById(R.id.no_consult_history_layout).getVisibility());
        Activity reopened = open(R.id.rl_my_comment);
        // Waits for the reload to finish before it checks the empty state.
        until(() -> reopened.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.no_consult_history_layout).getVisibility());
    }

    @Test
    public void loggedOutRowsAskForLogin() throws Exception {
        mineTab(null);
        for (int row : new int[]{R.id.ll_news, R.id.rl_my_comment}) {
            // Resetting toasts makes sure the toast checked below belongs to this row's click.
            ShadowToast.reset();
            assertTrue(open(row) instanceof RegisterActivity);
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        }
        // The avatar row also leads to the register screen when logged out; no toast is checked
        // for it.
        assertTrue(open(R.id.img_avatar) instanceof RegisterActivity);
    }

    @Test
    public void blankNicknameAndCancelledPickChangeNothing() throws Exception {
        mineTab(USER);
        Activity edit = open(R.id.img_avatar);
        String photo = SharePreferenceUtil.getStringSP("userPhoto", "");
        ShadowActivity.IntentForResult pick = pickFromAlbum(edit);
        // A cancelled pick returns no data.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // The next recorded start is a pick intent; no crop screen was started.
        assertEquals(Intent.ACTION_PICK, shadowOf(edit).getNextStartedActivity().getAction());
        assertEquals(photo, SharePreferenceUtil.getStringSP("userPhoto", ""));

        click(edit, R.id.nick_name_layout);
        Activity nick = next(edit);
        // A nickname made only of spaces counts as empty.
        type(nick, R.id.edt_nickname, "   ");
        click(nick, R.id.tv_save);
        toast("昵称不能为空");
        assertFalse(nick.isFinishing());
        // The stored nickname is still the seeded one.
        assertEquals("球迷老张", SharePreferenceUtil.getStringSP("nickName", ""));
    }

    @Test
    public void registeringSendsThePushClientId() throws Exception {
        String phone = "13911112222";
        mineTab(null);
        Activity reg = open(R.id.txt_user_name);
        type(reg, R.id.edt_phone_number, phone);
        click(reg, R.id.tv_get_code);
        // smsCode gives the code the server issued for this phone, which stands in for reading the
        // SMS.
        type(reg, R.id.edt_password, smsCode(phone));
        click(reg, R.id.tv_register);
        Activity setPassword = next(reg);
        type(setPassword, R.id.edt_password, "abc123");
        type(setPassword, R.id.edt_password2, "abc123");
        click(setPassword, R.id.tv_sure);
        toast("登录成功");
        String clientId = SharePreferenceUtil.getStringSP("clientid", "");
        // Registration stores a non-empty push client id and sends it to the server for the new
        // user.
        assertFalse(clientId.isEmpty());
        assertEquals(clientId, server.store.userByPhone(phone).pushClientid);
    }

    /** The testers' push: the push stand-in hands the payload to the app's registered service. */
    private static Intent push(String payload) {
        PushManager.sendMessage(payload);
        idle();
        // Returns null when the payload started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void eachPushOpensItsScreenAndRewardsUpToTheDailyCap() throws Exception {
        mineTab(USER);
        int gold = user().gold;
        // Each payload is "type,target". Types 1 and 4 open news, 2 opens video, 5 opens the
        // schedule, and 3 opens its URL through a view action.
        String[][] pushes = {{"1,1", NewsDetailActivity.class.getName()}, {"2,1001", VideoDetailActivity.class.getName()},
                {"3,http://admin.portal.example/phone/#/share", null}, {"4,1", NewsDetailActivity.class.getName()},
                {"5,1", ScheduleDetailsActivity.class.getName()}};
        for (String[] p : pushes) {
            Intent opened = push(p[0]);
            if (p[1] == null) {
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
                // substring(2) removes the leading "3," and leaves the URL.
                assertEquals(Uri.parse(p[0].substring(2)), opened.getData());
            } else {
                assertEquals(p[1], opened.getComponent().getClassName());
            }
            // The type extra equals the leading digit; for example '5' - '0' gives 5.
            assertEquals(p[0].charAt(0) - '0', opened.getIntExtra("type", 0));
            // The screen starts from outside an activity, so the intent needs the new-task flag.
            assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertEquals("+10", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_money));
            ShadowDialog.getLatestDialog().dismiss();
        }
        // Five rewarded pushes at +10 each give 50 gold.
        assertEquals(gold + 50, user().gold);
        // A sixth push in the same day shows the cap toast and adds no gold.
        push("1,2");
        toast("今天的推送阅读奖励已经领完了");
        assertEquals(gold + 50, user().gold);
    }

    @Test
    public void malformedPushesAndRewardAnswersWithoutDataAreIgnored() throws Exception {
        mineTab(USER);
        int gold = user().gold;
        // A payload with no comma starts nothing.
        assertNull(push("1"));
        // A non-numeric id also starts nothing and earns no reward.
        assertNull(push("2,abc"));
        assertEquals(gold, user().gold);
        // From here on, the reward service answers without data.
        noData("WeTask.PushTask");
        // A trailing space after the id still gives 1001.
        assertEquals(1001, push("2,1001 ").getIntExtra("itemId", 0));
        // The pause gives the reward reply time to arrive; a reply without data must not show the
        // reward dialog.
        Thread.sleep(500);
        idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof RewardDialog);
    }

    @Test
    public void pushWithoutAPhoneOpensTheScreenWithoutReward() throws Exception {
        mineTab(null);
        // A logged-out push still opens its screen.
        assertEquals(NewsDetailActivity.class.getName(), push("1,1").getComponent().getClassName());
        Activity reg = open(R.id.txt_user_name);
        click(reg, R.id.ll_login);
        click(reg, R.id.ll_other_login);
        // This login goes through the WeChat button, so the logged-in user has no phone.
        click(reg, R.id.img_wechat);
        toast("登录成功");
        assertEquals(NewsDetailActivity.class.getName(), push("1,2").getComponent().getClassName());
        Thread.sleep(500);
        idle();
        // The latest toast is still the login one, so no reward toast followed.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof RewardDialog);
        // The server shows this user's gold still at 0.
        assertEquals(0, server.store.userById(SharePreferenceUtil.getStringSP("id", "")).gold);
    }
}
