package com.ralvomex.bluedo.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.flyco.tablayout.CommonTabLayout;
import com.orange.zhongzo.util.Pref;
import com.orange.zhongzo.view.SetActivity;
import com.orange.zhongzo.widget.DutyDialog;
import com.ralvomex.bluedo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import appserver.AppServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private AppServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void serve() {
        server = AppServer.start(0);
        Pref.saveString("server_url", server.url(), app);
    }

    @After
    public void stop() {
        server.stop();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tab(Activity a, int i) {
        ((ViewGroup) ((CommonTabLayout) a.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(i).performClick();
        idle();
    }

    private static String visible(FragmentActivity a) {
        String s = "";
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f.isVisible()) s += f.getClass().getSimpleName();
        return s;
    }

    private MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void tabsShowTheirFragmentOnly() {
        MainActivity a = home();
        String[] names = {"VideoListFragment", "OnLineFragment", "XWebViewFragment", "SetFragment"};
        for (int i : new int[]{2, 0, 3, 1}) {
            tab(a, i);
            assertEquals(names[i], visible(a));
        }
        MainEasyActivity e = Robolectric.buildActivity(MainEasyActivity.class).setup().get();
        assertEquals("OnLineFragment2", visible(e));
        tab(e, 1);
        assertEquals("XWebViewFragment", visible(e));
    }

    @Test
    public void recreatedHomesReuseTheirRestoredTabs() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        idle();
        assertEquals(4, a.getSupportFragmentManager().getFragments().size());
        tab(a, 3);
        assertEquals("SetFragment", visible(a));
        MainEasyActivity e = Robolectric.buildActivity(MainEasyActivity.class).setup().recreate().get();
        idle();
        assertEquals(2, e.getSupportFragmentManager().getFragments().size());
        tab(e, 1);
        assertEquals("XWebViewFragment", visible(e));
    }

    @Test
    public void searchResultBackReturnsToSearchAndTabsComeBack() {
        MainActivity a = home();
        ShadowDialog.reset();
        a.showVipSearchFragment(11, "k");
        idle();
        a.onBackPressed(); // the result page takes the first press
        idle();
        assertEquals("MovFragment", visible(a));
        a.onBackPressed();
        idle();
        assertEquals("SearchIndexFragment", visible(a));
        assertNull(ShadowDialog.getLatestDialog());
        tab(a, 1);
        assertEquals("OnLineFragment", visible(a));
    }

    @Test
    public void dutyDialogUntilAgreedAndExitDialog() {
        MainActivity a = home();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof DutyDialog && d.isShowing());
        d.findViewById(R.id.no).performClick();
        home();
        d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof DutyDialog && d.isShowing());
        d.findViewById(R.id.yes).performClick();
        assertFalse(d.isShowing());
        ShadowDialog.reset();
        home();
        assertNull(ShadowDialog.getLatestDialog());

        a.onBackPressed();
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.no).performClick();
        assertFalse(d.isShowing() || a.isFinishing());
        a.onBackPressed();
        assertTrue(d.isShowing());
        d.findViewById(R.id.yes).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void permissionResultListsVideosOrWarns() throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), "Movies/a.mp4");
        assertTrue(f.getParentFile().mkdirs() && f.createNewFile());
        MainActivity a = home();
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        String[] p = {Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(app).grantPermissions(p);
        a.onRequestPermissionsResult(1, p, new int[]{0});
        assertEquals("文件信息权限申请成功,正在扫描本地视频文件，请稍后", snack(a));
        ListView lv = a.findViewById(R.id.lv_video);
        for (int i = 0; i < 100 && lv.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("a.mp4", lv.getAdapter().getItem(0));

        a.onRequestPermissionsResult(1, p, new int[]{-1});
        assertEquals("权限被拒绝，无法扫描本地视频文件", snack(a));
        assertEquals("没有读取文件的权限", ((TextView) a.findViewById(R.id.tv_empty)).getText().toString());
    }

    private static String snack(Activity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ((TextView) a.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void browserTabLoadsTypedAddress() {
        MainActivity a = home();
        tab(a, 2);
        a.findViewById(R.id.btn_go).performClick();
        assertEquals("请输入网址", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_address)).setText("example.com");
        a.findViewById(R.id.btn_go).performClick();
        assertEquals("http://example.com", shadowOf((WebView) a.findViewById(R.id.x_webview)).getLastLoadedUrl());
    }

    @Test
    public void myTabOpensSettings() {
        MainActivity a = home();
        tab(a, 3);
        a.findViewById(R.id.btn_set).performClick();
        assertEquals(SetActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
