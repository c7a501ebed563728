/*
 * Tests two groups of preference helpers that use separate stores. The typed save and get methods
 * are checked for their defaults and for keys given as string resource ids. The Object-based put,
 * get, remove, contains, getAll and clear group picks the stored type from the value's class.
 * Writes made through one group cannot be seen through the other.
 */
package com.orange.zhongzo.util;

import android.content.Context;

import com.ralvomex.bluedo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Set;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PrefTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void typedMethodsKeepTheirOwnFileAndDefaults() {
        // On an empty store, a text key gives an empty string but a resource key gives null. Int
        // and long reads give the supplied default, getBoolean and getBooleanDefFalse give false,
        // and getBooleanDefTrue gives true.
        assertEquals("", Pref.getString("s", ctx));
        assertNull(Pref.getString(R.string.app_name, ctx));
        assertEquals(7, Pref.getInt("i", ctx, 7));
        assertEquals(Long.valueOf(8), Pref.getLong("l", ctx, 8L));
        assertFalse(Pref.getBoolean("b", ctx));
        assertTrue(Pref.getBooleanDefTrue("b", ctx));
        assertFalse(Pref.getBooleanDefFalse("b", ctx));

        Pref.saveString("s", "v", ctx);
        Pref.saveInt("i", 3, ctx);
        // 1L << 40 is beyond the int range, so this checks that longs are stored without
        // truncation.
        Pref.saveLong("l", 1L << 40, ctx);
        Pref.saveBoolean("b", true, ctx);
        assertEquals("v", Pref.getString("s", ctx));
        assertEquals(3, Pref.getInt("i", ctx, 7));
        assertEquals(Long.valueOf(1L << 40), Pref.getLong("l", ctx, 8L));
        assertTrue(Pref.getBoolean("b", ctx));
        assertTrue(Pref.getBooleanDefFalse("b", ctx));

        // An int key is the text of that string resource.
        Pref.saveString(R.string.app_name, "x", ctx);
        Pref.saveBoolean(R.string.draw_open, true, ctx);
        assertEquals("x", Pref.getString("bluedo", ctx));
        assertEquals("x", Pref.getString(R.string.app_name, ctx));
        assertTrue(Pref.getBoolean(R.string.draw_open, ctx));

        // The Object group reads the other file and never sees these keys.
        assertFalse(Pref.contains(ctx, "s"));
        // get returns the caller's default when the key is absent from its own store.
        assertEquals("d", Pref.get(ctx, "s", "d"));
    }

    @Test
    public void putAndGetPickTheTypeFromTheValue() {
        Set<String> set = Collections.singleton("a");
        Pref.put(ctx, "s", "v");
        Pref.put(ctx, "i", 4);
        Pref.put(ctx, "b", true);
        Pref.put(ctx, "f", 1.5f);
        Pref.put(ctx, "l", 9L);
        Pref.put(ctx, "set", set);
        // A double is stored as its string form, so it reads back as "2.5" and not as a number.
        Pref.put(ctx, "d", 2.5d);
        assertEquals("v", Pref.get(ctx, "s", ""));
        assertEquals(4, Pref.get(ctx, "i", 0));
        assertEquals(true, Pref.get(ctx, "b", false));
        assertEquals(1.5f, Pref.get(ctx, "f", 0f));
        assertEquals(9L, Pref.get(ctx, "l", 0L));
        assertEquals(set, Pref.get(ctx, "set", null));
        assertEquals("2.5", Pref.get(ctx, "d", ""));
        assertEquals(5, Pref.get(ctx, "none", 5));
        // With a Double default, get returns null even though i is stored, so the result depends
        // on the type of the default and not only on the key.
        assertNull(Pref.get(ctx, "i", 1d));
        // The typed getter still reads its own store, where s was never written.
        assertEquals("", Pref.getString("s", ctx));

        Pref.remove(ctx, "s");
        assertFalse(Pref.contains(ctx, "s"));
        assertTrue(Pref.contains(ctx, "i"));
        // Six of the seven keys remain after s is removed.
        assertEquals(6, Pref.getAll(ctx).size());
        Pref.clear(ctx);
        assertTrue(Pref.getAll(ctx).isEmpty());
    }
}
