/*
 * Runs the app's screens under Robolectric against a local AppServer and checks the membership and
 * downloaded settings they leave in SettingParameter. Before each test, the server's URL is saved
 * as the server_url setting. Each test starts or pokes a screen and then calls await. await idles
 * the main looper until a condition holds and HttpUtil's OkHttp client has no call running.
 * ParseFragmentTest reuses await.
 */
package com.orange.zhongzo.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;

import com.alipay.sdk.app.PayTask;
import com.google.android.material.navigation.NavigationView;
import com.orange.zhongzo.db.SettingParameter;
import com.orange.zhongzo.util.ADFilterTool;
import com.orange.zhongzo.util.HttpUtil;
import com.orange.zhongzo.util.Pref;
import com.orange.zhongzo.util.UrlUtil;
import com.ralvomex.bluedo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import okhttp3.OkHttpClient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The server stand-in's answers, membership and the VIP purchase, run as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class MembershipJobsTest {
    private AppServer server;
    /**
     * Used both to seed membership before a screen starts and to read back what the screens
     * stored.
     */
    private final SettingParameter spf = new SettingParameter();

    @Before
    public void startServer() {
        server = AppServer.start(0);
        // This is done before any activity is built, so a screen that reads server_url at start
        // already sees this server.
        Pref.saveString("server_url", server.url(), RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
        // Resets the payment answer so that a paid answer set in one test cannot carry into the
        // next.
        PayTask.answerPaidForTest(false);
    }

    /** Sleeps and idles the main looper until c holds and HttpUtil has no call in flight (5 s at most). */
    public static void await(BooleanSupplier c) throws Exception {
        // Read by reflection from HttpUtil's private static field, so the loop can see whether any
        // request is still running.
        Field f = HttpUtil.class.getDeclaredField("client");
        f.setAccessible(true);
        OkHttpClient client = (OkHttpClient) f.get(null);
        // Runs up to 100 rounds of 50 ms, about 5 s. It stops early only when c holds and the
        // dispatcher has no running call. It never fails on timeout, so every caller asserts
        // afterwards.
        for (int i = 0; i < 100 && !(c.getAsBoolean() && client.dispatcher().runningCallsCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs whatever the last finished call posted after the check passed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The drawer home fetches its settings at start. The test waits for the search prefix to be
     * stored, then checks the ad filter, the search URL built with the keyword percent-encoded as
     * UTF-8, and the visible menu item, and confirms that no membership was granted.
     */
    @Test
    public void drawerHomeStoresAdBlockAndCloudBoButNoMembership() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !spf.getYunBos().isEmpty());
        assertEquals("http://www.yunbtv.com/search.php?wd=", spf.getYunBos());
        assertTrue(ADFilterTool.hasAd(a, "http://pos.baidu.com/s.js"));
        assertTrue(ADFilterTool.isTagEnable(a, "is_show_baidu"));
        assertEquals("http://www.yunbtv.com/search.php?wd=%E7%94%B5%E5%BD%B1", UrlUtil.getYunBoUrl(a, "电影"));
        Menu menu = ((NavigationView) a.findViewById(R.id.menu_view)).getMenu();
        assertTrue(menu.findItem(R.id.menu_fuli).isVisible());
        assertFalse(spf.getIsVip());
        assertEquals("", spf.getExpiredate());
    }

    /**
     * For each of the two home screens, a stored membership with a past expiry is cleared by a
     * single start. isVip is set true again on each pass, so the second screen is judged on its
     * own.
     */
    @Test
    public void expiredMembershipEndsAtOneStartOfEitherHome() throws Exception {
        for (Class<? extends Activity> home : Arrays.asList(MainActivity.class, com.ralvomex.bluedo.home.MainActivity.class)) {
            spf.setIsVip(true);
            spf.setExpiredate("2020-01-01 00:00:00");
            Robolectric.buildActivity(home).setup();
            await(() -> !spf.getIsVip());
            assertFalse(home.getName(), spf.getIsVip());
        }
    }

    @Test
    public void splashClosesWithoutAdAndGrantsNothing() throws Exception {
        Activity a = Robolectric.buildActivity(RecomeActivity.class).setup().get();
        await(a::isFinishing);
        assertTrue(a.isFinishing());
        assertFalse(spf.getIsVip());
    }

    /**
     * ShadowToast.reset before each click makes await wait for this click's toast, not the
     * previous one. While unpaid, both price buttons fail and the screen stays open. Once PayTask
     * answers paid, a click finishes with RESULT_OK, yet isVip stays false.
     */
    @Test
    public void bothPricesFailUnpaidAndOnlyATestsPaidAnswerCloses() throws Exception {
        VipActivity a = Robolectric.buildActivity(VipActivity.class).setup().get();
        for (int id : new int[]{R.id.vip_btn, R.id.vip_high_btn}) {
            ShadowToast.reset();
            a.findViewById(id).performClick();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(a.isFinishing());
        assertFalse(spf.getIsVip());
        PayTask.answerPaidForTest(true);
        a.findViewById(R.id.vip_btn).performClick();
        await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertFalse(spf.getIsVip());
    }

    /**
     * await(() -> true) only waits for in-flight HTTP calls to end. With the server stopped, all
     * three screens still start and store no ad list, no search prefix and no membership.
     */
    @Test
    public void screensStartWithTheServerStopped() throws Exception {
        server.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(com.ralvomex.bluedo.home.MainActivity.class).setup();
        Robolectric.buildActivity(RecomeActivity.class).setup();
        await(() -> true);
        assertEquals("", spf.getAdBlock());
        assertEquals("", spf.getYunBos());
        assertFalse(spf.getIsVip());
    }

    /**
     * Message 19 on the private handler carries an expiry date. A future date turns membership on.
     * A past date turns it off and is stored as the expiry. An empty string turns it off.
     */
    @Test
    public void drawerHandlerSetsMembershipFromTheDate() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Field f = MainActivity.class.getDeclaredField("handler");
        f.setAccessible(true);
        Handler h = (Handler) f.get(a);
        h.obtainMessage(19, "2999-01-01 00:00:00").sendToTarget();
        await(spf::getIsVip);
        assertTrue(spf.getIsVip());
        h.obtainMessage(19, "2000-01-01 12:30:00").sendToTarget();
        await(() -> !spf.getIsVip());
        assertFalse(spf.getIsVip());
        assertEquals("2000-01-01 12:30:00", spf.getExpiredate());
        // Membership is switched back on first, so that the empty-date message makes a change for
        // await to wait on.
        h.obtainMessage(19, "2999-01-01 00:00:00").sendToTarget();
        await(spf::getIsVip);
        h.obtainMessage(19, "").sendToTarget();
        await(() -> !spf.getIsVip());
        assertFalse(spf.getIsVip());
    }
}
