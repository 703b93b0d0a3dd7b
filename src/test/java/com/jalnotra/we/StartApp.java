/*
 * Starts at the splash screen and follows each screen's next started activity, clicking the
 * guide's start button when the guide appears, until a screen starts nothing. That last screen is
 * taken as the main screen, and its bottom tabs are then clicked in turn. After each step it waits
 * about a second on the main looper. It then prints the screen's class name and every visible
 * non-empty text, depth first.
 */
package com.jalnotra.we;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotra.we.ui.activity.GuideActivity;
import com.jalnotra.we.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;
import stub.server.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: runs the app under Robolectric against the stub server, from the launcher on, and prints what each
 * screen shows. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer(Store.load());
        StubServer.proxySettings(server.start(0));
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (true) {
            // Waits before reading the next intent, so screens that move on after a delay or a
            // network reply have done so.
            settle();
            print(activity);
            if (activity instanceof GuideActivity) {
                activity.findViewById(R.id.guide_start).performClick();
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // Earlier screens stay created. Each new screen gets the intent that started it.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
        // the main screen: each bottom tab in turn
        for (int id : new int[]{R.id.tab_schedule, R.id.tab_video, R.id.tab_huodong, R.id.tab_mine, R.id.tab_home}) {
            activity.findViewById(id).performClick();
            settle();
            System.out.println("-- tab " + ((TextView) activity.findViewById(id)).getText());
            print(activity);
        }
        server.stop();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of idle plus a 50ms sleep, about one second in all.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        System.out.print(out);
    }

    private static void texts(View v, StringBuilder out) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("   ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
