/*
 * Exercises sign-up, login, password change, phone binding and logout end to end. Each test types
 * into the real screens and taps buttons, then checks the toast and what ended up in
 * SharePreferenceUtil and in the server's store. Verification codes are read back with smsCode
 * after the screen asks for one, so the tests type the same code a user would receive. Flows that
 * span screens follow next() from one activity to the one it started. Stored accounts are logged
 * into with 123456, and NEW_PHONE is a number that has no account.
 */
package com.jalnotra.we.ui.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnotra.we.AppTestBase;
import com.jalnotra.we.R;
import com.jalnotra.we.ui.activity.ForgetPasswordActivity;
import com.jalnotra.we.ui.activity.MainActivity;
import com.jalnotra.we.ui.activity.SettingActivity;
import com.jalnotra.we.ui.activity.SettingPasswordActivity;
import com.jalnotra.we.utils.MD5Utils;
import com.jalnotra.we.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    /**
     * A number with no account in the store; registerRefusesTakenPhoneAndWrongCode asserts that it
     * is still absent after a refused sign-up.
     */
    private static final String NEW_PHONE = "13911112222";

    /**
     * Switches the register screen to its password form through ll_login before filling it, and
     * returns the screen so callers can check whether it finished.
     */
    private RegisterActivity passwordLogin(String phone, String password) {
        RegisterActivity reg = launch(RegisterActivity.class);
        click(reg, R.id.ll_login);
        type(reg, R.id.edt_phone_number2, phone);
        type(reg, R.id.edt_password2, password);
        click(reg, R.id.btn_login);
        return reg;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void registerByPhone() throws Exception {
        RegisterActivity reg = launch(RegisterActivity.class);
        type(reg, R.id.edt_phone_number, NEW_PHONE);
        click(reg, R.id.tv_get_code);
        toast("验证码发送成功");
        type(reg, R.id.edt_password, smsCode(NEW_PHONE));
        click(reg, R.id.tv_register);
        // Sign-up goes on to SettingPasswordActivity, and the login only happens once the password
        // is confirmed there.
        Activity setPassword = next(reg);
        assertTrue(setPassword instanceof SettingPasswordActivity);
        type(setPassword, R.id.edt_password, "abc123");
        type(setPassword, R.id.edt_password2, "abc123");
        click(setPassword, R.id.tv_sure);
        toast("登录成功");
        assertTrue(SharePreferenceUtil.isLogin());
        assertEquals(NEW_PHONE, SharePreferenceUtil.getStringSP("loginPhoneNumber", ""));
        Store.User user = server.store.userByPhone(NEW_PHONE);
        assertEquals(user.id, SharePreferenceUtil.getStringSP("id", ""));
        // The store keeps the MD5 of the chosen password, not the password itself.
        assertEquals(MD5Utils.encode("abc123"), user.pwd);
        assertTrue(setPassword.isFinishing());
    }

    @Test
    public void registerRefusesTakenPhoneAndWrongCode() throws Exception {
        // Each case is {phone, code to type or null for the real one, expected toast}: a phone
        // that is already registered with its real code, then NEW_PHONE with a wrong code. Both
        // get through to the password screen and are refused only when it is confirmed.
        for (String[] c : new String[][]{{"13800000001", null, "该手机号已注册"}, {NEW_PHONE, "000000", "验证码错误"}}) {
            RegisterActivity reg = launch(RegisterActivity.class);
            type(reg, R.id.edt_phone_number, c[0]);
            click(reg, R.id.tv_get_code);
            String code = smsCode(c[0]);
            type(reg, R.id.edt_password, c[1] == null ? code : c[1]);
            click(reg, R.id.tv_register);
            Activity setPassword = next(reg);
            type(setPassword, R.id.edt_password, "abc123");
            type(setPassword, R.id.edt_password2, "abc123");
            click(setPassword, R.id.tv_sure);
            toast(c[2]);
            assertFalse(SharePreferenceUtil.isLogin());
        }
        // Neither refused case leaves an account for NEW_PHONE.
        assertNull(server.store.userByPhone(NEW_PHONE));
    }

    @Test
    public void passwordLogin() throws Exception {
        RegisterActivity reg = passwordLogin("13800000001", "123456");
        toast("登录成功");
        assertTrue(SharePreferenceUtil.isLogin());
        assertEquals("球迷老张", SharePreferenceUtil.getStringSP("nickName", ""));
        // The saved token resolves in the store to user 1, so login kept the server's token and
        // not just the login flag.
        assertEquals("1", server.store.userByToken(SharePreferenceUtil.getStringSP("userToken", "")).id);
        assertTrue(reg.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        RegisterActivity reg = passwordLogin("13800000001", "654321");
        toast("登录失败");
        assertFalse(SharePreferenceUtil.isLogin());
        // A refused login keeps the register screen open so the user can try again.
        assertFalse(reg.isFinishing());
    }

    @Test
    public void codeLoginCreatesTheAccountAndTheCodeWorksOnce() throws Exception {
        RegisterActivity reg = launch(RegisterActivity.class);
        click(reg, R.id.tv_login_in_code);
        type(reg, R.id.edt_phone_number0, NEW_PHONE);
        click(reg, R.id.tv_get_code0);
        String code = smsCode(NEW_PHONE);
        // Picks whichever of two fixed codes differs from the real one, so the wrong try can never
        // match by chance.
        type(reg, R.id.edt_code, "999999".equals(code) ? "888888" : "999999");
        click(reg, R.id.tv_login);
        toast("登录失败");
        assertFalse(SharePreferenceUtil.isLogin());

        // a wrong code does not use up the right one
        type(reg, R.id.edt_code, code);
        click(reg, R.id.tv_login);
        toast("登录成功");
        assertEquals(NEW_PHONE, server.store.userByToken(SharePreferenceUtil.getStringSP("userToken", "")).phone);

        // Only the local login flag is cleared. The account and the code already used stay in the
        // store, so the third try, which types the old code without asking for a new one, shows
        // that a code works once.
        SharePreferenceUtil.setIsLogin(false);
        RegisterActivity again = launch(RegisterActivity.class);
        click(again, R.id.tv_login_in_code);
        type(again, R.id.edt_phone_number0, NEW_PHONE);
        type(again, R.id.edt_code, code);
        click(again, R.id.tv_login);
        toast("登录失败");
        assertFalse(SharePreferenceUtil.isLogin());
    }

    @Test
    public void thirdPartyLoginFindsTheSameUserAgain() throws Exception {
        RegisterActivity reg = launch(RegisterActivity.class);
        click(reg, R.id.ll_login);
        click(reg, R.id.ll_other_login);
        click(reg, R.id.img_wechat);
        toast("登录成功");
        String id = SharePreferenceUtil.getStringSP("id", "");
        // The default "x" tells an absent key from one stored empty: a third-party login saves the
        // phone as an empty string.
        assertEquals("", SharePreferenceUtil.getStringSP("loginPhoneNumber", "x"));
        // The user count is taken after the first login, so the second login can be shown to add
        // nobody.
        int users = server.store.users.size();

        RegisterActivity again = launch(RegisterActivity.class);
        click(again, R.id.ll_login);
        click(again, R.id.ll_other_login);
        click(again, R.id.img_wechat);
        // The second time the test waits for the screen to finish rather than for a toast. The
        // same id and the unchanged user count show that the login matched the first user instead
        // of creating another.
        until(() -> again.isFinishing());
        assertEquals(id, SharePreferenceUtil.getStringSP("id", ""));
        assertEquals(users, server.store.users.size());
    }

    @Test
    public void changePasswordFromSettings() throws Exception {
        passwordLogin("13800000002", "123456");
        toast("登录成功");
        SettingActivity settings = launch(SettingActivity.class);
        // The change-password row opens ForgetPasswordActivity with a changed title. Opened
        // directly, the same screen keeps its forgot-password title, as forgotPasswordTitle
        // checks.
        click(settings, R.id.rl_chnage_pwd);
        Activity forget = next(settings);
        assertTrue(forget instanceof ForgetPasswordActivity);
        assertEquals("修改密码", text(forget, R.id.title));
        type(forget, R.id.edt_phone_number, "13800000002");
        click(forget, R.id.tv_get_code);
        type(forget, R.id.edt_code, smsCode("13800000002"));
        click(forget, R.id.tv_next);
        toast("验证码正确");
        Activity setPassword = next(forget);
        type(setPassword, R.id.edt_password, "newpass1");
        type(setPassword, R.id.edt_password2, "newpass1");
        click(setPassword, R.id.tv_sure);
        toast("密码已重置");

        // After the reset the old password is refused and the new one accepted, so the store
        // really holds the new password.
        SharePreferenceUtil.setIsLogin(false);
        passwordLogin("13800000002", "123456");
        toast("登录失败");
        passwordLogin("13800000002", "newpass1");
        toast("登录成功");
    }

    @Test
    public void forgotPasswordTitle() {
        assertEquals("忘记密码", text(launch(ForgetPasswordActivity.class), R.id.title));
    }

    @Test
    public void bindPhoneOpensTheEarningScreens() throws Exception {
        RegisterActivity reg = launch(RegisterActivity.class);
        click(reg, R.id.ll_login);
        click(reg, R.id.ll_other_login);
        // The qq login leaves the account without a phone, so the task system row shows the bind
        // dialog instead of opening.
        click(reg, R.id.img_qq);
        toast("登录成功");

        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tab_mine);
        click(main, R.id.rl_task_system);
        toast("绑定手机号码，才能进行下一步操作哦");
        Dialog bind = ShadowDialog.getLatestDialog();
        assertTrue(bind.isShowing());
        // The first phone already belongs to another account, so that try fails and the dialog
        // stays open for NEW_PHONE, which succeeds. Only the final toast and the closed dialog are
        // checked.
        for (String phone : new String[]{"13800000001", NEW_PHONE}) {
            ((EditText) bind.findViewById(R.id.edt_phone_number)).setText(phone);
            bind.findViewById(R.id.tv_get_code).performClick();
            idle();
            ((EditText) bind.findViewById(R.id.edt_code)).setText(smsCode(phone));
            bind.findViewById(R.id.btn_sure).performClick();
            idle();
        }
        toast("绑定成功");
        assertFalse(bind.isShowing());
        assertEquals(NEW_PHONE, server.store.userByToken(SharePreferenceUtil.getStringSP("userToken", "")).phone);

        click(main, R.id.rl_task_system);
        // Once a phone is bound, the same row starts TaskSystemActivity directly.
        assertEquals(TaskSystemActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindPhoneRefusesAPhoneOfAnotherUser() throws Exception {
        passwordLogin("13800000002", "123456");
        toast("登录成功");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tab_mine);
        // Clearing the stored phone makes the app treat this user as unbound, so income details
        // shows the bind dialog even though the account in the store has a phone.
        SharePreferenceUtil.setStringSP("loginPhoneNumber", "");
        click(main, R.id.rl_income_details);
        Dialog bind = ShadowDialog.getLatestDialog();
        ((EditText) bind.findViewById(R.id.edt_phone_number)).setText("13800000001");
        bind.findViewById(R.id.tv_get_code).performClick();
        idle();
        ((EditText) bind.findViewById(R.id.edt_code)).setText(smsCode("13800000001"));
        bind.findViewById(R.id.btn_sure).performClick();
        // The phone belongs to another account, so the bind is refused and the dialog stays open
        // for another try.
        toast("该手机号已被其他账号绑定");
        assertTrue(bind.isShowing());
    }

    @Test
    public void logoutEndsTheToken() throws Exception {
        passwordLogin("13800000001", "123456");
        toast("登录成功");
        String token = SharePreferenceUtil.getStringSP("userToken", "");
        SettingActivity settings = launch(SettingActivity.class);
        click(settings, R.id.exist_login);
        toast("退出成功");
        assertFalse(SharePreferenceUtil.isLogin());
        // Logout also ends the token in the store, not just the local flag.
        assertNull(server.store.userByToken(token));
        assertTrue(settings.isFinishing());

        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tab_mine);
        // Once logged out, the mine tab falls back to the login label.
        assertEquals("登录", text(main, R.id.txt_user_name));
    }

    @Test
    public void minePageShowsTheUsersFigures() throws Exception {
        MainActivity loggedOut = launch(MainActivity.class);
        click(loggedOut, R.id.tab_mine);
        // Logged out, the name slot shows the login label, and tapping it opens RegisterActivity.
        assertEquals("登录", text(loggedOut, R.id.txt_user_name));
        click(loggedOut, R.id.txt_user_name);
        assertEquals(RegisterActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        passwordLogin("13800000001", "123456");
        toast("登录成功");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tab_mine);
        // The figures come from the server after the tab shows, so the test waits for the cash
        // text before it checks gold, name and id.
        until(() -> "12.50".equals(text(main, R.id.tv_cash)));
        assertEquals("860", text(main, R.id.tv_gold));
        assertEquals("球迷老张", text(main, R.id.txt_user_name));
        assertEquals("ID：1", text(main, R.id.tv_id));
    }

    @Test
    public void formsRefuseMissingOrBadInputWithoutAsking() throws Exception {
        RegisterActivity reg = launch(RegisterActivity.class);
        click(reg, R.id.ll_login);
        // An empty form, then a malformed phone, then a missing password each get their own
        // validation toast.
        click(reg, R.id.btn_login);
        toast("手机号不能为空");
        type(reg, R.id.edt_phone_number2, "12345");
        click(reg, R.id.btn_login);
        toast("请输入正确的手机号码");
        type(reg, R.id.edt_phone_number2, "13800000001");
        click(reg, R.id.btn_login);
        toast("密码不能为空");

        click(reg, R.id.ll_register);
        type(reg, R.id.edt_phone_number, NEW_PHONE);
        type(reg, R.id.edt_password, "123456");
        // img_check toggles the agreement box, and this click leaves it unticked, so sign-up is
        // refused before the code is checked.
        click(reg, R.id.img_check);
        click(reg, R.id.tv_register);
        toast("请勾选用户协议");

        SettingPasswordActivity setPassword = launch(SettingPasswordActivity.class);
        type(setPassword, R.id.edt_password, "abc123");
        type(setPassword, R.id.edt_password2, "abc124");
        click(setPassword, R.id.tv_sure);
        // Two passwords that differ are refused, and nobody ends up logged in.
        toast("两次输入密码不一致");
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(SharePreferenceUtil.isLogin());
    }
}
