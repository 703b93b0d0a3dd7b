/*
 * Gives each Robolectric test a new stub server built from Store.load(), wired in through
 * StubServer.proxySettings, plus a phone-state permission. After the test it destroys every screen
 * the test launched and stops the server. The test fails if the server recorded credentials sent
 * in cleartext. Subclasses drive screens through launch and next, act with click, drag and type,
 * and wait with idle, until, awaitReplies and toast. idle pumps only the main looper, while until
 * also sleeps so replies from network threads can arrive.
 */
package com.jalnotra.we;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.jalnotra.we.ui.activity.mine.RegisterActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens under Robolectric against a fresh stub server in this JVM; the proxy setting sends the
 * app's hosts to it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(Store.load());
        StubServer.proxySettings(server.start(0));
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the test body launches any screen, so permission checks made during
        // screen creation see it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // Checked after stop. Any recorded entry fails the test, and the failure message lists the
        // entries.
        assertEquals("credentials sent over plain HTTP", Collections.emptyList(), server.cleartextCredentials);
    }

    /** The screens the test started; some run timers of their own (the reading reward): closed after the test. */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @After
    public void closeScreens() {
        // Closes the newest screen first, like a back stack, and skips screens the test already
        // destroyed.
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isDestroyed()) {
                started.get(i).pause().stop().destroy();
            }
        }
        // The list is static, so clearing it keeps one test's screens out of the next test.
        started.clear();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return start(Robolectric.buildActivity(cls));
    }

    private static <T extends Activity> T start(ActivityController<T> screen) {
        started.add(screen);
        // setup() takes the screen through create, start and resume, so the returned activity is
        // already showing.
        return screen.setup().get();
    }

    /** Starts the activity that `from` started last, as the system would. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            // fail throws, so a null intent never reaches getComponent.
            fail(from.getClass().getSimpleName() + " started nothing");
        }
        try {
            // The intent must name a component. It is passed on so that the new screen's
            // getIntent() returns it, extras included.
            return start(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper before the caller checks
        // results.
        idle();
    }

    /** A finger drag across the view from its middle, dy pixels down (up when negative). */
    protected static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 10ms apart, each a tenth further: dy = 200 gives y + 20, y + 40 and so on
            // up to y + 200, where UP then lands.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    /**
     * setText runs attached text watchers at once, so no idle follows.
     */
    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected static void until(Callable<Boolean> condition) throws Exception {
        // 250 rounds with a 20ms sleep each give roughly five seconds, plus looper work, before
        // the test fails.
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Runs the main looper until the app's requests have been answered and their callbacks have run. */
    protected static void awaitReplies() throws Exception {
        // Zero running calls is not enough on its own, because their callbacks may still be queued
        // on the main looper; hence the extra idle.
        until(() -> OkHttpUtils.client().dispatcher().runningCallsCount() == 0);
        idle();
    }

    /** Waits for the toast with this text. */
    protected static void toast(String text) throws Exception {
        // Only the most recent toast is compared, so a later toast with different text hides an
        // earlier match.
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in with the seeded password through the login screen, as a user does. */
    protected static void login(String phone) throws Exception {
        Activity reg = launch(RegisterActivity.class);
        click(reg, R.id.ll_login);
        type(reg, R.id.edt_phone_number2, phone);
        type(reg, R.id.edt_password2, "123456");
        click(reg, R.id.btn_login);
        // Waits for the success toast, so when login returns the whole login round trip is done.
        toast("登录成功");
    }

    /** The SMS code the server made for the phone (the server prints it for testers), once the app has its reply. */
    protected String smsCode(String phone) throws Exception {
        // The code appears in the store before the reply reaches the app, which is why waiting for
        // replies comes second.
        until(() -> server.store.codes.containsKey(phone));
        awaitReplies();
        return server.store.codes.get(phone).code;
    }

    /** Makes the server answer these services with an error reply that has no data. */
    protected void noData(String... services) {
        for (String service : services) {
            // Replaces the handler for each named service for the rest of this test. The reply
            // carries ret 400 and msg but no data field.
            server.register(service, req -> StubServer.map("ret", 400, "msg", "服务器错误"));
        }
    }

    /** What the server answers to a GET of this URL, through the same proxy setting as the app's requests. */
    protected static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n = in.read(buf); n > 0; n = in.read(buf)) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
