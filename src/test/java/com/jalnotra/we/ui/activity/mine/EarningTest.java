/*
 * Covers the earning screens reached from the mine tab: task centre, sign-in, chest, invitation
 * code, income, ranking, withdrawal and apprentices. Each test logs in through the real UI and
 * then compares what the screens show with what the server's store holds. Tests start with mine(),
 * which leaves the built MainActivity in the main field so later steps can open more screens from
 * the same tab. The helpers use until() to wait for lists, adapters and texts that fill in once
 * replies arrive. Several tests hold the store's lock, stop and restart the server, or send
 * requests themselves to set up timing and failure cases the UI alone cannot reach.
 */
package com.jalnotra.we.ui.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnotra.we.AppTestBase;
import com.jalnotra.we.R;
import com.jalnotra.we.presenter.MyApprenticePresenter;
import com.jalnotra.we.ui.activity.MainActivity;
import com.jalnotra.we.ui.activity.WebViewActivity;
import com.jalnotra.we.ui.dialog.AwakenShareDialog;
import com.jalnotra.we.ui.dialog.BxDialog;
import com.jalnotra.we.ui.dialog.ExampleDialog;
import com.jalnotra.we.ui.dialog.IncomeShareDialog;
import com.jalnotra.we.ui.dialog.RedpacketDialog;
import com.jalnotra.we.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import cn.sharesdk.framework.ShareSDK;
import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The earning screens of the mine tab, against the stub server. */
public class EarningTest extends AppTestBase {

    /**
     * Stored users as the tests use them: ZHANG owns invitation code 518001 and has apprentices,
     * WANG has none, and JIE has withdrawal records.
     */
    private static final String ZHANG = "13800000001", WANG = "13800000002", JIE = "13900000100";

    /**
     * Set on every call to mine(). Tests use it to open further screens from the same MainActivity
     * or to pause and resume it.
     */
    private ActivityController<MainActivity> main;

    /** Logs in from the mine tab as a user does, back on the tab once its figures are in. */
    private MainActivity mine(String phone) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity m = main.get();
        click(m, R.id.tab_mine);
        click(m, R.id.txt_user_name);
        Activity reg = next(m);
        click(reg, R.id.ll_login);
        type(reg, R.id.edt_phone_number2, phone);
        type(reg, R.id.edt_password2, "123456");
        click(reg, R.id.btn_login);
        toast("登录成功");
        // Pausing and resuming the main screen makes the mine tab load the new user's figures. The
        // wait on tv_cash then ends only once they match the store.
        main.pause().resume();
        Store.User u = user(phone);
        until(() -> u.money.equals(text(m, R.id.tv_cash)));
        return m;
    }

    private Store.User user(String phone) {
        return server.store.userByPhone(phone);
    }

    /**
     * Taps the view and returns the activity it started.
     */
    private static Activity open(Activity from, int id) {
        click(from, id);
        return next(from);
    }

    /**
     * Reads through the decor view, so together with the View overload the same helper serves
     * activities, dialog windows and list rows.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void tap(View v) {
        v.performClick();
        idle();
    }

    /**
     * Taps the view with that id in the dialog and drains the looper, so the dialog's effects are
     * in before the caller checks them.
     */
    private static void tap(Dialog d, int id) {
        tap(d.findViewById(id));
    }

    /** The row at position of a list, once laid out. */
    private static View row(View root, int listId, int position) throws Exception {
        RecyclerView list = root.findViewById(listId);
        // Holders exist only after the data has come and the list is laid out, so it waits for the
        // holder rather than failing early.
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(View root, int listId) throws Exception {
        RecyclerView list = root.findViewById(listId);
        // Waits only for an adapter to be attached, and the count is read at that moment.
        until(() -> list.getAdapter() != null);
        return list.getAdapter().getItemCount();
    }

    /** The view of the pager's page-th fragment. */
    private static View page(Activity a, int page) {
        // Relies on the fragment manager listing the pager's fragments in page order.
        return ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(page).getView();
    }

    private Activity taskCentre(String phone) throws Exception {
        Activity task = open(mine(phone), R.id.rl_task_system);
        // The screen counts as ready once the loading view is gone and the daily list has an
        // adapter; before that it holds no task data.
        until(() -> task.findViewById(R.id.loadingView).getVisibility() == View.GONE
                && ((RecyclerView) task.findViewById(R.id.rv_rc)).getAdapter() != null);
        return task;
    }

    @Test
    public void signInOnceADay() throws Exception {
        Activity task = taskCentre(ZHANG);
        assertEquals("签到", text(task, R.id.tv_sign_in));
        click(task, R.id.tv_sign_in);
        toast("签到成功");
        // Signing in adds 10 gold, taking ZHANG from 860 to 870, and the button turns into
        // tomorrow's reward line.
        assertEquals("明天签到可领20金币", text(task, R.id.tv_sign_in));
        assertEquals(870, user(ZHANG).gold);

        // A second sign-in on the same day is refused and leaves the gold at 870.
        click(task, R.id.tv_sign_in);
        toast("每天只能签到一次哦");
        assertEquals(870, user(ZHANG).gold);

        // A second screen opened from the novice task row shows day 1 as claimed and the same
        // sign-in line, both loaded from the server.
        Activity again = open(main.get(), R.id.rl_novice_task);
        until(() -> "已领取".equals(text(again, R.id.tv_day1)));
        assertEquals("明天签到可领20金币", text(again, R.id.tv_sign_in));
    }

    @Test
    public void signInAndChestBeforeTheTaskDataCameDoNothing() throws Exception {
        mine(ZHANG);
        int gold = user(ZHANG).gold;
        // the server answers nothing while the test holds its store
        synchronized (server.store) {
            // Launched while replies are held, so both buttons are tapped before any task data
            // came; the chest answers with its not-yet toast.
            Activity task = launch(TaskSystemActivity.class);
            click(task, R.id.tv_sign_in);
            click(task, R.id.ll_btn_bx);
            toast("还没到时间哦");
        }
        // Once the lock is released all held replies go through, and the unchanged gold shows that
        // neither early tap earned anything.
        awaitReplies();
        assertEquals(gold, user(ZHANG).gold);
    }

    @Test
    public void chestOpensOnceInFourHours() throws Exception {
        Activity task = taskCentre(ZHANG);
        click(task, R.id.ll_btn_bx);
        toast("领取成功");
        Dialog bx = ShadowDialog.getLatestDialog();
        assertTrue(bx instanceof BxDialog);
        // The dialog shows the gold gained over the starting 860, whatever amount the server
        // picked.
        assertEquals("+" + (user(ZHANG).gold - 860), text(bx.getWindow().getDecorView(), R.id.tv_money));
        // Right after opening, a four-hour countdown reads 04:00:00 or 03:xx:xx, which is what the
        // pattern accepts.
        until(() -> text(task, R.id.tv_time).matches("0[34]:\\d\\d:\\d\\d"));
        int gold = user(ZHANG).gold;

        click(task, R.id.ll_btn_bx);
        toast("还没到时间哦");
        Activity again = open(main.get(), R.id.rl_task_system);
        until(() -> again.findViewById(R.id.ll_has_open_bx).getVisibility() == View.VISIBLE);
        // The new screen shows the chest as opened, from the server. ShadowToast is reset so the
        // toast check sees this screen's refusal and not the earlier one.
        ShadowToast.reset();
        click(again, R.id.ll_btn_bx);
        toast("还没到时间哦");
        assertEquals(gold, user(ZHANG).gold);
    }

    @Test
    public void eachDailyRowDoesItsTask() throws Exception {
        Activity task = taskCentre(ZHANG);
        View content = task.getWindow().getDecorView();
        // Expected activity for each of the eight daily rows in order, null where a row starts
        // none. Rows that go to MainActivity must also set mainPage to 0.
        String[] opens = {InvitingApprenticeActivity.class.getName(), IncomeActivity.class.getName(),
                InvitingApprenticeActivity.class.getName(), null, MainActivity.class.getName(), null,
                MainActivity.class.getName(), MainActivity.class.getName()};
        int gold = user(ZHANG).gold;
        for (int i = 0; i < opens.length; i++) {
            // Reset before each row, so a 0 read afterwards can only come from that row.
            SharePreferenceUtil.setIntSP("mainPage", -1);
            tap(row(content, R.id.rv_rc, i).findViewById(R.id.tv_insert));
            Intent intent = shadowOf(task).getNextStartedActivity();
            assertEquals(opens[i], intent == null ? null : intent.getComponent().getClassName());
            assertEquals(MainActivity.class.getName().equals(opens[i]) ? 0 : -1, SharePreferenceUtil.getIntSP("mainPage", -1));
            if (i == 1) {
                // Row 1 opens IncomeActivity with this flag_value extra.
                assertEquals("晒收入分享", intent.getStringExtra("flag_value"));
            } else if (i == 3) {
                // the invite link shared to WeChat Moments, which the server pays
                toast("分享成功");
                until(() -> user(ZHANG).gold == gold + 20);
            } else if (i == 5) {
                // Row 5 shows ExampleDialog instead of starting an activity.
                assertTrue(ShadowDialog.getLatestDialog() instanceof ExampleDialog);
            }
        }
    }

    @Test
    public void surveyRowOpensTheSurveyWhoseFormPaysOnceADay() throws Exception {
        Activity task = taskCentre(ZHANG);
        Store.User u = user(ZHANG);
        // Row 8, past the eight checked above, opens the survey in WebViewActivity with the user's
        // id in the loaded URL.
        tap(row(task.getWindow().getDecorView(), R.id.rv_rc, 8).findViewById(R.id.tv_insert));
        Activity survey = next(task);
        assertTrue(survey instanceof WebViewActivity);
        String url = shadowOf((WebView) survey.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("http://admin.sportsapp.example/phone/#/survey?userId=" + u.id, url);
        // Fetching the page through get checks that the server serves it and that its script names
        // the survey service.
        String page = new String(get(url), StandardCharsets.UTF_8);
        assertTrue(page.contains("WeTask.Survey"));

        // Robolectric runs no script: the test sends the form as the page does, twice
        int gold = u.gold;
        String form = "http://admin.sportsapp.example/?service=WeTask.Survey&userId=" + u.id + "&sport=football";
        assertTrue(new String(get(form), StandardCharsets.UTF_8).contains("\"code\":1"));
        // The first submission pays 100 gold; the second on the same day is refused and pays
        // nothing.
        assertEquals(gold + 100, u.gold);
        assertTrue(new String(get(form), StandardCharsets.UTF_8).contains("今天已经完成过问卷调查了"));
        assertEquals(gold + 100, u.gold);
    }

    @Test
    public void newbieTasksAndReadingRecord() throws Exception {
        Activity task = taskCentre(ZHANG);
        View content = task.getWindow().getDecorView();
        // Row 0 of the newbie list shows its reward; row 1 opens InvitationCodeActivity and hands
        // it the red packet amount as an extra.
        assertEquals("+3600", text(row(content, R.id.rv_xs, 0), R.id.tv_gold_or_money));
        tap(row(content, R.id.rv_xs, 1).findViewById(R.id.tv_insert));
        Intent code = shadowOf(task).getNextStartedActivity();
        assertEquals(InvitationCodeActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("1.00", code.getStringExtra("InvitationCodeMoney"));

        tap(row(content, R.id.rv_xs, 0).findViewById(R.id.tv_check_detail));
        Activity record = next(task);
        assertTrue(record instanceof TaskRecordActivity);
        View page = record.getWindow().getDecorView();
        // The record screen shows 3 tips and a 30-day grid, and the second tip reports zero
        // reading and zero days for a user who has read nothing.
        assertEquals(3, rows(page, R.id.rv_tip));
        assertEquals(30, rows(page, R.id.rv_record_days));
        assertEquals("今天已阅读0篇，最长连续完成0天", text(row(page, R.id.rv_tip, 1), R.id.tv_tip));
        click(record, R.id.tv_go_read);
        assertEquals(MainActivity.class.getName(), shadowOf(record).getNextStartedActivity().getComponent().getClassName());
        // The go-read button sets mainPage to 0 before it starts MainActivity.
        assertEquals(0, SharePreferenceUtil.getIntSP("mainPage", -1));
    }

    @Test
    public void invitationCodeGivesTheRedPacketOnce() throws Exception {
        Activity code = open(mine(WANG), R.id.rl_invitation_code);
        // 518001 is ZHANG's own code, so WANG becomes his apprentice.
        type(code, R.id.edt_invitation_code, "518001");
        click(code, R.id.btn_receive);
        until(() -> ShadowDialog.getLatestDialog() instanceof RedpacketDialog);
        assertEquals("1.00", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_money));
        // WANG gains the 1.00 red packet (3.20 to 4.20), and ZHANG as inviter gains 2.00 (12.50 to
        // 14.50).
        assertEquals("4.20", user(WANG).money);
        assertEquals("14.50", user(ZHANG).money);

        // Using a code a second time is refused and changes neither balance.
        click(code, R.id.btn_receive);
        toast("邀请码错误");
        assertEquals("4.20", user(WANG).money);
        assertEquals("14.50", user(ZHANG).money);
    }

    @Test
    public void invitationCodeRefusesEmptyWrongAndOwnCode() throws Exception {
        Activity code = open(mine(ZHANG), R.id.rl_invitation_code);
        click(code, R.id.btn_receive);
        toast("邀请码不能为空哦");
        // Both a wrong code and ZHANG's own code are refused. Toasts are reset each round so that
        // each refusal is checked on its own.
        for (String c : new String[]{"000000", "518001"}) {
            ShadowToast.reset();
            type(code, R.id.edt_invitation_code, c);
            click(code, R.id.btn_receive);
            toast("邀请码错误");
        }
        // No refusal changed ZHANG's starting 12.50.
        assertEquals("12.50", user(ZHANG).money);
    }

    @Test
    public void incomeShowsBalancesAndLogs() throws Exception {
        Activity income = open(mine(JIE), R.id.ll_gold);
        Store.User u = user(JIE);
        // Waits for the cash balance, then checks the gold and that the total line starts with its
        // fixed label.
        until(() -> u.money.equals(text(income, R.id.tv_money)));
        assertEquals(String.valueOf(u.gold), text(income, R.id.tv_gold));
        assertTrue(text(income, R.id.tv_total_money).startsWith("累计收入+"));
        // Page 0 holds gold entries and page 1 cash entries; JIE's first of each is a chest of +68
        // gold and a withdrawal of -30.00.
        View gold = row(page(income, 0), R.id.rv_case_gold, 0);
        assertEquals("开宝箱", text(gold, R.id.tv_income_title));
        assertEquals("+68金币", text(gold, R.id.tv_income_amount));
        View cash = row(page(income, 1), R.id.rv_case_gold, 0);
        assertEquals("提现", text(cash, R.id.tv_income_title));
        assertEquals("-30.00元", text(cash, R.id.tv_income_amount));
    }

    @Test
    public void incomeAndWithdrawalBearRepliesWithoutData() throws Exception {
        MainActivity m = mine(ZHANG);
        // These three services answer without data. The withdrawal screen must stay open rather
        // than finish, as it does when a user has no account bound.
        noData("WeTask.MyPage", "WeTask.MoneyLog", "WeTask.HasBindAccount");
        open(m, R.id.rl_income_details);
        Activity reflection = open(m, R.id.rl_exchange_gift);
        awaitReplies();
        assertFalse(reflection.isFinishing());
    }

    @Test
    public void showOffIncomeOnceADay() throws Exception {
        Activity income = open(mine(ZHANG), R.id.rl_income_details);
        click(income, R.id.tv_total_money);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof IncomeShareDialog);
        // Cancelling closes the dialog without sharing.
        tap(share, R.id.income_share_cancel);
        assertFalse(share.isShowing());

        int gold = user(ZHANG).gold;
        // ShareSDK is set to cancel, and the test expects that to hold for the first share only:
        // cancelled, then the daily reward, then already done for today.
        String[] toasts = {"分享取消", "恭喜你完成了今天的晒一晒任务", "你今天已经完成过晒一晒任务了"};
        ShareSDK.nextResult = ShareSDK.Result.CANCEL;
        for (String t : toasts) {
            ShadowToast.reset();
            click(income, R.id.tv_total_money);
            tap(ShadowDialog.getLatestDialog(), R.id.income_share_button_layout);
            toast(t);
        }
        // Only the middle share paid, 50 gold.
        assertEquals(gold + 50, user(ZHANG).gold);
    }

    @Test
    public void rankingWeeklyAndTotal() throws Exception {
        Activity ranking = open(open(mine(ZHANG), R.id.rl_income_details), R.id.img_top);
        assertTrue(ranking instanceof RankingActivity);
        // Expected invitation codes per page, in order: two rows on page 0 and three on page 1.
        String[][] codes = {{"618100", "518001"}, {"618100", "618104", "518001"}};
        for (int p = 0; p < 2; p++) {
            assertEquals(codes[p].length, rows(page(ranking, p), R.id.rv_ranking));
            for (int i = 0; i < codes[p].length; i++) {
                assertEquals(codes[p][i], text(row(page(ranking, p), R.id.rv_ranking, i), R.id.tv_id));
            }
        }
    }

    @Test
    public void rankingApprenticeAndIncomePagesAreRecreatedAndEndTheirLoadingOffline() throws Exception {
        mine(ZHANG);
        // recreate() rebuilds each activity, so its pages come back from saved state and must
        // still load: 3 ranking rows, 1 apprentice to awaken, and cash logs that end in the
        // currency sign.
        Activity ranking = Robolectric.buildActivity(RankingActivity.class).setup().recreate().get();
        assertEquals(3, rows(page(ranking, 1), R.id.rv_ranking));
        Activity inviting = Robolectric.buildActivity(InvitingApprenticeActivity.class).setup().recreate().get();
        assertEquals(1, rows(page(inviting, 1), R.id.rv_ranking));
        Activity income = Robolectric.buildActivity(IncomeActivity.class).setup().recreate().get();
        assertTrue(text(row(page(income, 1), R.id.rv_case_gold, 0), R.id.tv_income_amount).endsWith("元"));

        // With the server stopped every request fails, and each page of each screen must still
        // hide its loading view.
        server.stop();
        for (Class<? extends Activity> c : Arrays.asList(RankingActivity.class, InvitingApprenticeActivity.class, IncomeActivity.class)) {
            Activity a = launch(c);
            awaitReplies();
            for (int p = 0; p < 2; p++) {
                assertEquals(View.GONE, page(a, p).findViewById(R.id.loading).getVisibility());
            }
        }
    }

    /**
     * Credits the user the difference up to money, then opens withdrawal and waits for the
     * balance. The label prints the amount through Double, so 180.00 shows as 180.0.
     */
    private Activity withdraw(String phone, String money) throws Exception {
        Store.User u = user(phone);
        // For example, a balance of 12.50 and a target of 180.00 credits 167.50.
        server.store.credit(u, "1", new BigDecimal(money).subtract(new BigDecimal(u.money)).toPlainString(), "收徒奖励");
        Activity reflection = open(mine(phone), R.id.rl_exchange_gift);
        until(() -> text(reflection, R.id.tv_money).equals("当前零钱：" + Double.parseDouble(money) + "元"));
        return reflection;
    }

    @Test
    public void withdrawTwiceLowersTheBalance() throws Exception {
        Activity reflection = withdraw(JIE, "180.00");
        // Two withdrawals from 180: 100 leaves 80.0, then 50 leaves 30.0, and the store agrees at
        // 30.00.
        click(reflection, R.id.tv_money100);
        click(reflection, R.id.tv_get_case);
        toast("提现申请成功，请留意提现详情");
        until(() -> "当前零钱：80.0元".equals(text(reflection, R.id.tv_money)));
        click(reflection, R.id.tv_money50);
        click(reflection, R.id.tv_get_case);
        until(() -> "当前零钱：30.0元".equals(text(reflection, R.id.tv_money)));
        assertEquals("30.00", user(JIE).money);
    }

    @Test
    public void withdrawRefusesNoPickAndOverTheBalance() throws Exception {
        Activity reflection = withdraw(JIE, "86.00");
        // Starting from 86: submitting with no amount is refused, picking 100 is refused at once,
        // 50 goes through and leaves 36, and picking 50 again is refused.
        click(reflection, R.id.tv_get_case);
        toast("请先选择提现金额");
        click(reflection, R.id.tv_money100);
        toast("抱歉，您的零钱少于100元");
        click(reflection, R.id.tv_money50);
        click(reflection, R.id.tv_get_case);
        until(() -> "当前零钱：36.0元".equals(text(reflection, R.id.tv_money)));
        click(reflection, R.id.tv_money50);
        toast("抱歉，您的零钱少于50元");

        // the 50 picked before goes to the server, which refuses it
        click(reflection, R.id.tv_get_case);
        // The server refuses the withdrawal and the balance stays at 36.00.
        toast("如有疑问请联系客服");
        assertEquals("36.00", user(JIE).money);
    }

    /** Withdraw without an account opens MyAccountActivity; there the QR code is uploaded and the code sent. */
    private Activity accountForm() throws Exception {
        // ZHANG has no withdrawal account, so the withdrawal screen finishes and starts
        // MyAccountActivity.
        Activity reflection = open(mine(ZHANG), R.id.rl_exchange_gift);
        until(() -> reflection.isFinishing());
        Activity account = next(reflection);
        assertTrue(account instanceof MyAccountActivity);
        // The space and ampersand in the name are checked later to arrive in the stored account
        // unchanged.
        type(account, R.id.edt_account, "老张 & 小李");
        click(account, R.id.tv_send_code);
        // smsCode waits for all replies, so the upload token asked for on opening has come too
        smsCode(ZHANG);
        pickQrCode(account);
        toast("二维码上传成功");
        return account;
    }

    /** Adds a QR code from the album. */
    private static void pickQrCode(Activity account) throws Exception {
        // Tapping add shows a chooser dialog, and the album entry is found by its text.
        click(account, R.id.img_add);
        ArrayList<View> album = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(album, "从相册选择", View.FIND_VIEWS_WITH_TEXT);
        tap(album.get(0));
        // Copies a bundled image into the cache dir and returns it as the album result for the
        // intent the chooser started.
        File qr = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (InputStream in = Store.class.getResourceAsStream("/media/news_1.png")) {
            Files.copy(in, qr.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(account).receiveResult(shadowOf(account).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qr)));
    }

    @Test
    public void bindWithdrawalAccount() throws Exception {
        Activity account = accountForm();
        // Takes the real code for ZHANG from the store.
        type(account, R.id.edt_code, server.store.codes.get(ZHANG).code);
        click(account, R.id.tv_save);
        toast("您已成功绑定提现账户");
        assertTrue(account.isFinishing());
        // Asks the bind-check service directly whether the bound name arrived whole, ampersand
        // included.
        String bound = new String(get("https://api.wevsport.com/?service=WeTask.HasBindAccount&accessToken="
                + SharePreferenceUtil.getStringSP("userToken", "")), StandardCharsets.UTF_8);
        assertTrue(bound, bound.contains("\"OtherName\":\"老张 & 小李\""));

        Activity reflection = open(main.get(), R.id.rl_exchange_gift);
        // With an account bound, withdrawal stays open and shows ZHANG's 12.5.
        until(() -> "当前零钱：12.5元".equals(text(reflection, R.id.tv_money)));
        assertFalse(reflection.isFinishing());
    }

    @Test
    public void aCodePickedBeforeTheUploadTokenCameIsUploadedWhenItComes() throws Exception {
        mine(ZHANG);
        synchronized (server.store) {
            // The picked code arrives while the upload token cannot, and the success toast after
            // the lock is released shows it was uploaded once the token came.
            pickQrCode(launch(MyAccountActivity.class));
        }
        toast("二维码上传成功");
    }

    @Test
    public void bindingRefusesAWrongSmsCode() throws Exception {
        Activity account = accountForm();
        String code = server.store.codes.get(ZHANG).code;
        // The same pick as in codeLogin, so the code is always wrong.
        type(account, R.id.edt_code, "999999".equals(code) ? "888888" : "999999");
        click(account, R.id.tv_save);
        toast("抱歉，提现账户绑定失败");
        assertFalse(account.isFinishing());

        Activity reflection = open(main.get(), R.id.rl_exchange_gift);
        until(() -> reflection.isFinishing());
        // The failed bind leaves no account, so withdrawal still sends the user on to
        // MyAccountActivity.
        assertTrue(next(reflection) instanceof MyAccountActivity);
    }

    @Test
    public void withdrawalRecordsAndEachStatesDetail() throws Exception {
        Activity records = open(open(mine(JIE), R.id.rl_exchange_gift), R.id.tv_reflection_record);
        View list = records.getWindow().getDecorView();
        assertEquals(3, rows(list, R.id.rv_reflection_record));
        // The three records are in these states in order; only the rejected one at index 1 shows
        // the reason block.
        String[] states = {"待审核", "驳回", "已完成"};
        for (int i = 0; i < states.length; i++) {
            tap(row(list, R.id.rv_reflection_record, i));
            Activity detail = next(records);
            String state = states[i];
            until(() -> state.equals(text(detail, R.id.tv_state)));
            assertEquals("阿杰", text(detail, R.id.tv_account));
            assertEquals(i == 1, detail.findViewById(R.id.ll_reason).getVisibility() == View.VISIBLE);
            if (i == 1) {
                assertEquals("收款二维码无法识别，请重新绑定提现账户", text(detail, R.id.tv_reason));
            }
        }
    }

    @Test
    public void withdrawalRecordsAfterFailedLoadsAndLeavingDuringARefresh() throws Exception {
        mine(JIE);
        // Ten more withdrawals of 1 make the list longer than one page. With JIE's three records
        // that is 13 rows, so the last index is 12.
        for (int i = 0; i < 10; i++) {
            get("https://api.matchfeed.example/?service=WeTask.AddWithdrawals&money=1&accessToken=" + SharePreferenceUtil.getStringSP("userToken", ""));
        }
        // The port is taken from the proxy setting so the server can be restarted where the app
        // expects it.
        int port = Integer.getInteger("http.proxyPort");
        server.stop();
        ActivityController<RefrectionRecordActivity> screen = Robolectric.buildActivity(RefrectionRecordActivity.class).setup();
        Activity records = screen.get();
        awaitReplies();
        // A failed first load still hides the loading view.
        assertEquals(View.GONE, records.findViewById(R.id.loadingView).getVisibility());

        // the first page comes with a refresh; page 2 fails once, then comes
        server.start(port);
        View srl = records.findViewById(R.id.srl);
        RecyclerView rv = records.findViewById(R.id.rv_reflection_record);
        // Dragging down refreshes the first page. Dragging up at the bottom asks for page 2, which
        // fails while the server is stopped and succeeds on the retry.
        drag(srl, 400);
        awaitReplies();
        rv.scrollToPosition(9);
        idle();
        server.stop();
        drag(srl, -400);
        awaitReplies();
        server.start(port);
        drag(srl, -400);
        awaitReplies();
        rv.scrollBy(0, 100000);
        idle();
        // All 13 rows are there and the failed try added none twice, since the last visible index
        // is exactly 12.
        assertEquals(12, ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition());

        rv.scrollToPosition(0);
        idle();
        // The refresh reply is held until the screen is destroyed, so it arrives for an activity
        // that is gone; awaiting it afterwards must not fail.
        synchronized (server.store) {
            drag(srl, 400);
            screen.pause().stop().destroy();
        }
        awaitReplies();
    }

    @Test
    public void myApprenticesAndThoseToAwaken() throws Exception {
        Activity inviting = open(mine(ZHANG), R.id.rl_shoutu);
        assertEquals("518001", text(inviting, R.id.tv_invitation_code));
        // Page 0 lists ZHANG's two apprentices and page 1 the one to awaken.
        assertEquals(2, rows(page(inviting, 0), R.id.rv_ranking));
        assertEquals("周末看球", text(row(page(inviting, 0), R.id.rv_ranking, 0), R.id.tv_nickName));
        assertEquals("足球小将", text(row(page(inviting, 0), R.id.rv_ranking, 1), R.id.tv_nickName));
        assertEquals(1, rows(page(inviting, 1), R.id.rv_ranking));
        assertEquals("13900000107", text(row(page(inviting, 1), R.id.rv_ranking, 0), R.id.tv_phone_number));
    }

    @Test
    public void identifyingAnApprenticeNamesHimAsInTheContacts() throws Exception {
        MainActivity m = mine(ZHANG);
        // The presenter is built with a null view because only its request matters. Afterwards the
        // contact's name replaces the nickname in the first row.
        new MyApprenticePresenter(null).identifyApprentice("[{\"name\":\"表哥 & 表嫂\",\"phone\":\"13900000107\"}]");
        awaitReplies();
        Activity inviting = open(m, R.id.rl_shoutu);
        assertEquals("表哥 & 表嫂", text(row(page(inviting, 0), R.id.rv_ranking, 0), R.id.tv_nickName));
    }

    @Test
    public void noApprenticesShowsTheEmptyState() throws Exception {
        Activity inviting = open(mine(WANG), R.id.rl_shoutu);
        for (int p = 0; p < 2; p++) {
            View page = page(inviting, p);
            // Both pages finish loading and show the empty layout.
            until(() -> page.findViewById(R.id.loading).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, page.findViewById(R.id.ll_empty).getVisibility());
        }
    }

    @Test
    public void awakenAnIdleApprenticeOnce() throws Exception {
        Activity inviting = open(mine(ZHANG), R.id.rl_shoutu);
        int gold = user(ZHANG).gold;
        String[] toasts = {"唤醒成功", "唤醒失败"};
        for (String t : toasts) {
            ShadowToast.reset();
            // The same apprentice is awakened twice: the first time pays 30 gold, the second is
            // refused.
            tap(row(page(inviting, 1), R.id.rv_ranking, 0).findViewById(R.id.tv_to_do));
            Dialog share = ShadowDialog.getLatestDialog();
            assertTrue(share instanceof AwakenShareDialog);
            tap(share, R.id.img_wechat);
            toast(t);
        }
        assertEquals(gold + 30, user(ZHANG).gold);
    }
}
