/*
 * Binds WifiAdapter rows with fake IWifi entries and reads the row views back. It checks how a
 * signal level maps to a percent and a bar icon, and how the description picks a mode icon. It
 * also checks how each listener kind turns clicks into callbacks. One holder from
 * onCreateViewHolder serves each test.
 */
package com.ralvomex.bluedo.adapter.base;

import android.view.View;
import android.widget.*;

import com.ralvomex.bluedo.R;
import com.ralvomex.bluedo.adapter.WifiAdapter;
import com.ralvomex.bluedo.adapter.base.i.*;
import com.ralvomex.wifimanager.IWifi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.lang.reflect.Proxy;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiViewHolderTest {
    private final WifiAdapter adapter = new WifiAdapter();
    private final WifiViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);

    private static IWifi wifi(String desc, int level) {
        // A dynamic proxy: level() returns the given level, name() returns "n" plus the level
        // (e.g. n-58), and every other method returns desc.
        return (IWifi) Proxy.newProxyInstance(IWifi.class.getClassLoader(), new Class[]{IWifi.class},
                (p, m, a) -> m.getName().equals("level") ? level : m.getName().equals("name") ? "n" + level : desc);
    }

    private String shown(int id) {
        View v = holder.itemView.findViewById(id);
        // Each view reads as its text, or as its drawable's source resource id with 0 for no
        // drawable. A space is appended so the fields can be joined.
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        ImageView iv = (ImageView) v;
        return (iv.getDrawable() == null ? 0 : shadowOf(iv.getDrawable()).getCreatedFromResId()) + " ";
    }

    @Test
    public void percentAndIconBuckets() {
        // Levels come in pairs across each icon boundary. The percents fit (level + 100) × 2
        // capped at 100, so −58 gives 84% and −45 gives 110, shown as 100%. Icon 4 holds from −58
        // up, 3 from −70 to −59, 2 from −90 to −71, and 1 from −91 down.
        int[] levels = {-100, -58, -91, -59, -90, -70, -71, -45};
        String[] percents = {"0%", "84%", "18%", "82%", "20%", "60%", "58%", "100%"};
        int s4 = R.mipmap.stat_sys_wifi_signal_4, s3 = R.mipmap.stat_sys_wifi_signal_3,
                s2 = R.mipmap.stat_sys_wifi_signal_2, s1 = R.mipmap.stat_sys_wifi_signal_1;
        int[] signals = {s1, s4, s1, s3, s2, s3, s2, s4};
        String[] descs = {"已连接", "加密", ""};
        // descs[i % 3] picks the mode icon: the first two texts have their own icons, and the
        // empty text has none (0).
        int[] modes = {R.mipmap.wifi_connected, R.mipmap.wifi_key, 0};
        List<IWifi> list = new ArrayList<>();
        for (int i = 0; i < levels.length; i++) list.add(wifi(descs[i % 3], levels[i]));
        adapter.setData(list);
        for (int i = 0; i < levels.length; i++) { // one holder rebound, as the list recycles rows
            adapter.onBindViewHolder(holder, i);
            assertEquals("n" + levels[i] + " " + percents[i] + " " + signals[i] + " " + descs[i % 3] + " " + modes[i % 3] + " ",
                    shown(R.id.tv_name) + shown(R.id.tv_level) + shown(R.id.iv_wifi_level_image) + shown(R.id.tv_desc) + shown(R.id.iv_wifi_mode));
        }
    }

    @Test
    public void rowClicksReachTheRegisteredListener() {
        adapter.setData(Arrays.asList(wifi("", -50), wifi("", -60)));
        adapter.onBindViewHolder(holder, 1);
        View row = holder.itemView;
        new FrameLayout(row.getContext()).addView(row);
        // A new listener replaces the last one. With no long-click listener, performLongClick
        // returns false. Once a long-click listener is set, a plain click adds nothing.
        List<Object> got = new ArrayList<>();
        adapter.setOnRecyclerViewListener((OnItemClickListener<IWifi>) e -> got.add(e.name()));
        row.performClick();
        assertFalse(row.performLongClick());
        adapter.setOnRecyclerViewListener((OnItemClickListener2<IWifi>) (e, pos, size, v) -> got.addAll(Arrays.asList(e.name(), pos, size, v)));
        row.performClick();
        adapter.setOnRecyclerViewListener((OnItemLongClickListener<IWifi>) e -> got.add(e.name()));
        assertTrue(row.performLongClick());
        row.performClick();
        // add returns true, so the && false makes this listener report the long click as not
        // handled.
        adapter.setOnRecyclerViewListener((OnItemLongClickListener2<IWifi>) (e, pos, size, v) -> got.add(pos) && false);
        assertFalse(row.performLongClick());
        assertEquals(Arrays.asList("n-60", "n-60", 1, 2, row, "n-60", 1), got);
    }
}
