/*
 * Drives the launch flow through Robolectric: the splash screen sends a first run to the guide and
 * later runs straight to the main screen, and the main screen's tab bar answers clicks and the
 * "mainPage" preference. Each test builds its activities itself from the intent the previous
 * screen started, so the guide and main screens get exactly what the splash sent. The first test
 * relies on the first-open flag still being at its default, while the second sets it to false
 * beforehand.
 */
package com.jalnotra.we.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalnotra.we.R;
import com.jalnotra.we.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstRunGoesToGuideThenMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getNextStartedActivity returns the intent the splash started during setup, and the guide
        // below is built from that same intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.findViewById(R.id.guide_start).performClick();
        // The click's effect can be posted to the main looper, so the looper is drained before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterRunGoesToMainWithItsTabs() {
        SharePreferenceUtil.setIsFirstOpen(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        // The mine tab's label is checked before the click, so the test knows it is tapping the
        // right view.
        assertEquals("我的", ((TextView) main.findViewById(R.id.tab_mine)).getText().toString());
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.tab_mine).isSelected());
    }

    @Test
    public void mainPagePreferenceOpensThatTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.tab_video).isSelected());

        // what CommonTaskAdapter and TaskRecordActivity do before starting MainActivity
        SharePreferenceUtil.setIntSP("mainPage", 0);
        // Pausing and resuming the screen that is already built makes it act on the preference
        // again. The asserts then show that it switched from the video tab back to home and used
        // the value up, since it now reads back as the -1 default.
        controller.pause().resume();
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_layout).getVisibility());
        assertEquals(-1, SharePreferenceUtil.getIntSP("mainPage", -1));
    }
}
