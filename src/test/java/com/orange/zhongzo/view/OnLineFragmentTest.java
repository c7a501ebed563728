/*
 * Tests the online tab of the tabbed home and MainEasyActivity. A URL typed into the box plays in
 * the embedded player. Plays count against a free limit that depends on the local hour, and a
 * spent limit opens a PayDialog whose buttons start different screens. Each test fixes the hour
 * through the default time zone with hour, opens a screen, and plays through play, which types the
 * text, clicks play and idles.
 */
package com.orange.zhongzo.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.orange.zhongzo.CustomMedia.JZMediaExo;
import com.orange.zhongzo.CustomMedia.MyJzvdStd;
import com.orange.zhongzo.db.SettingParameter;
import com.orange.zhongzo.util.Pref;
import com.orange.zhongzo.widget.PayDialog;
import com.ralvomex.bluedo.R;
import com.ralvomex.bluedo.home.MainActivity;
import com.ralvomex.bluedo.home.MainEasyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import appserver.AppServer;

import static com.ralvomex.bluedo.home.HomeTest.idle;
import static com.ralvomex.bluedo.home.HomeTest.tab;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnLineFragmentTest {
    /**
     * Saved at construction, so stop can restore the default zone after hour has replaced it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private AppServer server;
    private String url;

    @Before
    public void serve() {
        server = AppServer.start(0);
        url = server.url() + "v.mp4";
        Pref.saveString("server_url", server.url(), RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
                .putBoolean(MainActivity.HAS_DUTY, true).commit();
    }

    @After
    public void stop() {
        server.stop();
        TimeZone.setDefault(zone);
    }

    /** TimeUtil.isDarkNight reads the local hour: a zone makes it the given hour now. */
    private static void hour(int h) {
        // This is the current UTC hour of day, e.g. 20 at 20:xx UTC. With h = 2 the offset becomes
        // (2 − 20) h = −18 h, so local time reads 02:xx.
        long utc = System.currentTimeMillis() / 3600000 % 24;
        TimeZone.setDefault(new SimpleTimeZone((int) (h - utc) * 3600000, "T"));
    }

    private static MainActivity online() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches to tab index 1, the screen with the URL box that this class plays through.
        tab(a, 1);
        return a;
    }

    private static MyJzvdStd play(Activity a, String url) {
        ((EditText) a.findViewById(R.id.et_url)).setText(url);
        a.findViewById(R.id.btn_play).performClick();
        idle();
        return a.findViewById(R.id.jz_video);
    }

    @Test
    public void urlPlaysInPlayer() throws Exception {
        hour(12);
        MainActivity a = online();
        // A blank URL is refused with a toast. One particular rtsp address is swapped for another
        // address before it reaches the player.
        play(a, " ");
        assertEquals("请输入网址", ShadowToast.getTextOfLatestToast());
        MyJzvdStd jz = play(a, "rtsp://184.72.239.149/vod/mp4://BigBuckBunny_175k.mov");
        assertEquals("http://media.example/BigBuckBunny_640x360.m4v", jz.jzDataSource.getCurrentUrl());

        // Gives the shadow MediaPlayer a 9000 ms duration and no preparation delay for the
        // server's URL, so that source can be prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(9000, 0));
        play(a, url);
        assertEquals(View.VISIBLE, jz.getVisibility());
        assertTrue(jz.mediaInterface instanceof JZMediaExo);
        // the surface the system hands over once the texture view is drawn
        jz.mediaInterface.onSurfaceTextureAvailable(new SurfaceTexture(0), 9, 9);
        // Polls up to 100 × 20 ms, about 2 s, for playback to start. The loop does not fail by
        // itself; the assert after it does.
        for (int i = 0; i < 100 && !jz.mediaInterface.isPlaying(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(jz.mediaInterface.isPlaying());
    }

    /**
     * At hour 12, five plays pass and the sixth opens PayDialog. At hour 2, only one play passes.
     * Each round builds a new screen, and ShadowDialog.reset clears the dialog between rounds.
     */
    @Test
    public void freePlaysByDayAndNightThenPayDialog() {
        int[] free = {5, 1};
        int[] hours = {12, 2};
        for (int k = 0; k < 2; k++) {
            hour(hours[k]);
            MainActivity a = online();
            for (int i = 0; i < free[k]; i++) play(a, url);
            assertNull(ShadowDialog.getLatestDialog());
            play(a, url);
            assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog);
            ShadowDialog.reset();
        }
        server.stop(); // its refusal would end the membership set here at the screen's start
        // With membership on, three night plays, more than the night limit, open no dialog.
        new SettingParameter().setIsVip(true);
        MainActivity a = online();
        for (int i = 0; i < 3; i++) play(a, url);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Checks that the showing PayDialog's button has white text on colorPrimary, clicks it, and
     * expects the dialog to close. The closing play of "x" while the limit is spent shows the
     * dialog again, which the next call of pay needs.
     */
    private static Dialog pay(Activity a, int button) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof PayDialog && d.isShowing());
        Button b = d.findViewById(button);
        assertEquals("white words on the app's blue", a.getColor(R.color.colorPrimary),
                b.getBackgroundTintList().getColorForState(b.getDrawableState(), 0));
        assertEquals(Color.WHITE, b.getCurrentTextColor());
        b.performClick();
        assertFalse(d.isShowing());
        play(a, "x");
        return d;
    }

    @Test
    public void payDialogButtons() {
        hour(2);
        MainActivity a = online();
        // At hour 2 the first play is free and the second opens the dialog.
        play(a, url);
        play(a, url);
        // Clears activities started earlier, so each assert sees only what its own button started.
        shadowOf(a).clearNextStartedActivities();
        pay(a, R.id.ok_fuliapp_btn);
        assertNull(shadowOf(a).getNextStartedActivity());
        pay(a, R.id.ok_pay_btn);
        assertEquals(VipActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Dialog d = pay(a, R.id.ok_hao_btn);
        assertEquals("market", shadowOf(a).getNextStartedActivity().getData().getScheme());
        // A further play shows the very same dialog instance rather than a new one.
        play(a, url);
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    /**
     * MainEasyActivity has no play limit: four night plays open no dialog, and the URL reaches the
     * player unchanged.
     */
    @Test
    public void easyHomePlaysWithoutLimit() {
        hour(2);
        MainEasyActivity a = Robolectric.buildActivity(MainEasyActivity.class).setup().get();
        for (int i = 0; i < 3; i++) play(a, url);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(url, play(a, url).jzDataSource.getCurrentUrl());
    }
}
