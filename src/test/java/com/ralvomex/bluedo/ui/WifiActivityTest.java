package com.ralvomex.bluedo.ui;

import android.content.*;
import android.location.LocationManager;
import android.net.wifi.*;
import android.provider.Settings;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.orange.zhongzo.util.Pref;
import com.ralvomex.bluedo.R;
import com.ralvomex.bluedo.home.MainActivity;
import com.ralvomex.bluedo.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.lang.reflect.Method;
import java.util.Arrays;

import static com.ralvomex.bluedo.home.HomeTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h800dp")
public class WifiActivityTest {
    private WifiActivity a;

    @Test
    public void wifiScreenFromTheOnlineTab() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        String caps = "[WPA2-PSK-CCMP][ESS]";
        shadowOf(wm).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "b1", caps, -45, 2412),
                ShadowScanResult.newInstance("Office", "b2", caps, -65, 2412),
                ShadowScanResult.newInstance("Cafe", "b3", "[ESS]", -80, 2412),
                ShadowScanResult.newInstance("Lab", "b4", caps, -95, 2412)));
        WifiConfiguration c = new WifiConfiguration();
        c.SSID = "\"Home\"";
        int home = wm.addNetwork(c);
        c.SSID = "\"Office\"";
        int office = wm.addNetwork(c);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setNetworkId(home);
        shadowOf(wm).setConnectionInfo(info);
        shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = ((com.flyco.tablayout.CommonTabLayout) main.findViewById(R.id.tab_layout)).getTitleView(1);
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tab.performClick();
        idle();
        main.findViewById(R.id.btn_wifi).performClick();
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(WifiActivity.class.getName(), start.getComponent().getClassName());
        a = Robolectric.buildActivity(WifiActivity.class, start).setup().get();

        assertTrue(((Switch) a.findViewById(R.id.open)).isChecked());
        assertEquals("Home", text(a.findViewById(R.id.current_name)));
        assertEquals("Home 已连接 100%|Office 已保存 70%|Cafe  40%|Lab 加密 10%|", rows());

        a.findViewById(R.id.see_wifi_pwd).performClick();
        assertEquals("没有保存该网络的密码", ShadowToast.getTextOfLatestToast());
        Pref.saveString("Home", "kept1", a);
        a.findViewById(R.id.see_wifi_pwd).performClick();
        assertEquals("密码：kept1", ShadowToast.getTextOfLatestToast());

        assertEquals(View.VISIBLE, a.findViewById(R.id.rb_open_location).getVisibility());
        a.findViewById(R.id.rb_open_location).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());

        assertTrue(tap(1) instanceof SavedDialog);
        confirm();
        assertEquals(office, (int) shadowOf(wm).getLastEnabledNetwork().first);
        assertEquals("Office", text(a.findViewById(R.id.current_name)));

        assertTrue(tap(2) instanceof NoPassDialog); // Cafe
        confirm();
        assertTrue(rows().startsWith("Cafe 已连接 40%|"));

        assertTrue(tap(3) instanceof ConnectDialog); // Lab, empty password
        confirm();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertEquals(3, wm.getConfiguredNetworks().size());
        tap(3);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_password)).setText("pw123");
        confirm();
        assertEquals("Lab", text(a.findViewById(R.id.current_name)));
        assertEquals("pw123", Pref.getString("Lab", a));
        assertEquals("\"pw123\"", wm.getConfiguredNetworks().get(3).preSharedKey);

        assertTrue(tap(0) instanceof ConnectedDialog); // Lab, connected: forget
        confirm();
        assertEquals(3, wm.getConfiguredNetworks().size());
        assertEquals(View.GONE, a.findViewById(R.id.cv_current).getVisibility());

        shadowOf(wm).setScanResults(Arrays.asList(ShadowScanResult.newInstance("New", "b5", "[ESS]", -60, 2412)));
        ViewGroup refresh = a.findViewById(R.id.refresh); // pull down, then let the spinner settle
        for (int i = 0; i <= 10; i++)
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, i, i == 0 ? 0 : i == 10 ? 1 : 2, 100, 100 + i * 80, 0));
        Method spun = View.class.getDeclaredMethod("onAnimationEnd"); // no frames are drawn here
        spun.setAccessible(true);
        spun.invoke(refresh.getChildAt(1));
        assertFalse(((SwipeRefreshLayout) refresh).isRefreshing());
        assertEquals("New  80%|", rows());

        ((Switch) a.findViewById(R.id.open)).performClick();
        assertFalse(wm.isWifiEnabled());
        assertEquals("", rows());
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private String rows() {
        idle();
        RecyclerView rv = a.findViewById(R.id.rc_view);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            s.append(text(r.findViewById(R.id.tv_name))).append(' ').append(text(r.findViewById(R.id.tv_desc)))
                    .append(' ').append(text(r.findViewById(R.id.tv_level))).append('|');
        }
        return s.toString();
    }

    private android.app.Dialog tap(int row) {
        rows();
        ((RecyclerView) a.findViewById(R.id.rc_view)).getChildAt(row).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
    }
}
