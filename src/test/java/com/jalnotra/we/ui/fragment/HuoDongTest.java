/*
 * Checks the activities tab, which loads a web page in a WebView and exposes an object named
 * huodong that the page's script calls to open screens in the app. openTab loads the tab and hands
 * back that object, and call plays the part of the script by invoking one of its no-argument
 * methods through reflection. started then reads which activity the call launched. The tests cover
 * the two calls for a user who is logged in, the login and phone checks that come before them, and
 * how the WebViewClient handles links and a page that finishes late.
 */
package com.jalnotra.we.ui.fragment;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnotra.we.AppTestBase;
import com.jalnotra.we.R;
import com.jalnotra.we.ui.activity.MainActivity;
import com.jalnotra.we.ui.activity.mine.InvitingApprenticeActivity;
import com.jalnotra.we.ui.activity.mine.RegisterActivity;
import com.jalnotra.we.ui.activity.mine.TaskSystemActivity;
import com.jalnotra.we.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The activities tab: the backend's H5 page and the two calls its script makes into the app. */
public class HuoDongTest extends AppTestBase {

    /**
     * The page address includes a #fragment route, and the test expects the WebView to load
     * exactly this string.
     */
    private static final String PAGE = "http://admin.portal.example/phone/#/share";

    /** Opens the activities tab and returns the JS interface object the page calls (Robolectric runs no script). */
    private static Object openTab(MainActivity main) {
        click(main, R.id.tab_huodong);
        // Advancing the main looper by a second lets the fragment run any posted or delayed work
        // before its WebView is inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WebView web = main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.webView);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // Robolectric runs no JavaScript, so the object registered under the name the page uses is
        // fetched from the shadow and called directly.
        return shadowOf(web).getJavascriptInterface("huodong");
    }

    /** The page's script calling window.huodong.name(). */
    private static void call(Object huodong, String name) throws Exception {
        // getMethod finds only public methods, so each name passed in must be a public no-argument
        // method of the interface object.
        Method m = huodong.getClass().getMethod(name);
        m.setAccessible(true);
        m.invoke(huodong);
        // Idling lets any work the call posts to the main thread finish before the test reads the
        // started activity.
        idle();
    }

    private static String started(MainActivity main) {
        // getNextStartedActivity removes the intent it returns, so each call's launch is read on
        // its own, and a call that starts nothing leaves null.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void activitiesPageOpensInvitingAndTasks() throws Exception {
        login("13800000001");
        MainActivity main = launch(MainActivity.class);
        Object huodong = openTab(main);

        // the server gets the page without its #fragment, and serves the one whose script picks the view
        String html = new String(get(PAGE), StandardCharsets.UTF_8);
        assertTrue(html.contains("window.huodong.callJavaFriends()"));
        assertTrue(html.contains("window.huodong.callJavaTask()"));

        call(huodong, "callJavaFriends");
        assertEquals(InvitingApprenticeActivity.class.getName(), started(main));
        call(huodong, "callJavaTask");
        assertEquals(TaskSystemActivity.class.getName(), started(main));
    }

    @Test
    public void pageKeepsToItsHostAndOutlivesItsView() {
        MainActivity main = launch(MainActivity.class);
        openTab(main);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab3");
        WebView web = tab.getView().findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // a link elsewhere does not open where the page's script reaches the app; one on its own host does
        assertTrue(client.shouldOverrideUrlLoading(web, "http://other.example/phone/"));
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        String survey = "http://admin.portal.example/phone/#/survey?userId=1";
        // A link on the page's own host is loaded by the client into the same WebView, which makes
        // it the last loaded address.
        client.shouldOverrideUrlLoading(web, survey);
        assertEquals(survey, shadowOf(web).getLastLoadedUrl());

        // the page finishes loading after its screen has gone
        main.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        // Passes if finishing the load after the fragment is removed does not throw.
        client.onPageFinished(web, PAGE);
    }

    @Test
    public void callsNeedALoginThenAPhone() throws Exception {
        MainActivity main = launch(MainActivity.class);
        Object huodong = openTab(main);
        // Without a login, both calls send the user to RegisterActivity.
        for (String name : new String[]{"callJavaFriends", "callJavaTask"}) {
            call(huodong, name);
            assertEquals(RegisterActivity.class.getName(), started(main));
        }

        login("13800000002");
        // Clearing the stored phone number makes the logged-in user one with no bound phone.
        SharePreferenceUtil.setStringSP("loginPhoneNumber", "");
        for (String name : new String[]{"callJavaFriends", "callJavaTask"}) {
            ShadowToast.reset();
            call(huodong, name);
            toast("绑定手机号码，才能进行下一步操作哦");
            Dialog bind = ShadowDialog.getLatestDialog();
            assertTrue(bind.isShowing());
            bind.dismiss();
            // After the phone prompt is dismissed, neither call has started an activity.
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }
}
