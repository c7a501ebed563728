package com.ralvomex.bluedo.home;

import android.os.Handler;

import com.orange.zhongzo.db.SettingParameter;
import com.orange.zhongzo.util.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import appserver.AppServer;

import static com.orange.zhongzo.view.MembershipJobsTest.await;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HomeMembershipTest {
    private final SettingParameter spf = new SettingParameter();

    @Test
    public void homeStoresAdBlockAndCloudBoButNoMembership() throws Exception {
        AppServer server = AppServer.start(0);
        try {
            Pref.saveString("server_url", server.url(), RuntimeEnvironment.getApplication());
            Robolectric.buildActivity(MainActivity.class).setup();
            await(() -> !spf.getYunBos().isEmpty() && !spf.getAdBlock().isEmpty());
        } finally {
            server.stop();
        }
        assertEquals("http://www.yunbtv.com/search.php?wd=", spf.getYunBos());
        assertTrue(spf.getAdBlock().contains("is_show_baidu"));
        assertFalse(spf.getIsVip());
        assertEquals("", spf.getExpiredate());
    }

    @Test
    public void expiryDateDecidesMembership() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Field f = MainActivity.class.getDeclaredField("handler");
        f.setAccessible(true);
        Handler h = (Handler) f.get(a);
        String[] dates = {"forever", "2000-01-01 00:00:00", "2999-01-01 12:30:00", ""};
        boolean[] vip = {true, false, true, false};
        for (int i = 0; i < dates.length; i++) {
            h.obtainMessage(19, dates[i]).sendToTarget();
            final boolean want = vip[i];
            await(() -> spf.getIsVip() == want);
            assertEquals(dates[i], want, spf.getIsVip());
        }
        assertEquals("2999-01-01 12:30:00", spf.getExpiredate());
    }
}
